/*
 * Tests the applet's layout, colours, paint, pop-up menu and slot shifting, each on a fresh host
 * whose document base is the build's target folder. host() stores the host and the applet in
 * fields so that tearDown can stop and dispose them. Tests that need extra parameters fill those
 * fields themselves before hosting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

public class WebWindowTest
{
	private AppletHost myHost;
	private WebWindow myApplet;

	private WebWindow host(int pCameraCount, int pWidth, int pHeight) throws Exception
	{
		myHost = new AppletHost(new File("target/").toURI().toURL());
		myApplet = myHost.host(new WebWindow(), pCameraCount, pWidth, pHeight);
		return myApplet;
	}

	@After
	public void tearDown()
	{
		myApplet.stop();
		myHost.dispose();
	}

	@Test
	public void initBuildsTheSixCameraLayoutAndTheColours() throws Exception
	{
		myHost = new AppletHost(new File("target/").toURI().toURL());
		// The value is hex RRGGBB: 102030 gives red 0x10, green 0x20 and blue 0x30. With no colour
		// parameter the background stays white.
		myHost.myParameters.put("BColor", "102030");
		myApplet = myHost.host(new WebWindow(), 6, 720, 540);

		assertEquals(new Color(0x10, 0x20, 0x30), myApplet.getBackground());
		assertEquals(Color.black, myApplet.getForeground());
		// In the 720 by 540 six-camera layout, x 720 is past the right edge and gives -1, while
		// (719, 539) still falls in the last slot.
		assertEquals(0, myApplet.WhichRect(6, 470, 350));
		assertEquals(2, myApplet.WhichRect(6, 500, 200));
		assertEquals(5, myApplet.WhichRect(6, 719, 539));
		assertEquals(-1, myApplet.WhichRect(6, 720, 100));
		assertEquals(5, AppletHost.slot(myApplet, 5).nCamIndex);
	}

	@Test
	public void oneCameraTakesCameraNoAndTheDefaultColours() throws Exception
	{
		myHost = new AppletHost(new File("target/").toURI().toURL());
		// CameraNo is one-based, so 5 gives index 4. A value of 17, beyond sixteen cameras, falls
		// back to index 0.
		myHost.myParameters.put("CameraNo", "5");
		myApplet = myHost.host(new WebWindow(), 1, 320, 240);

		assertEquals(4, AppletHost.slot(myApplet, 0).nCamIndex);
		assertEquals(Color.white, myApplet.getBackground());
		assertEquals(0, myApplet.WhichRect(1, 319, 239));
		assertEquals(-1, myApplet.WhichRect(1, 320, 0));

		myHost.myParameters.put("CameraNo", "17");
		myApplet.init();
		assertEquals(0, AppletHost.slot(myApplet, 0).nCamIndex);
	}

	@Test
	public void paintPutsTheSlotsOnTheScreenOnceInitHasBuiltThem() throws Exception
	{
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		// Painting before init() must not throw, even though no slots exist yet.
		new WebWindow().paint(screen.getGraphics());
		host(4, 640, 480);
		myApplet.paint(screen.getGraphics());
		assertEquals(Color.lightGray.getRGB(), screen.getRGB(100, 100));
	}

	@Test
	public void pickingALabelSetsTheCameraOfTheRightClickedSlot() throws Exception
	{
		host(4, 640, 480);
		assertFalse(myApplet.bAudioEnable);

		myApplet.processMouseEvent(new MouseEvent(myApplet, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), 0, 400, 300, 1, true, MouseEvent.BUTTON3));
		// x 700 is outside the 640-wide applet, and the label still lands on slot 3, the last slot
		// right-clicked inside the applet.
		myApplet.processMouseEvent(new MouseEvent(myApplet, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), 0, 700, 300, 1, true, MouseEvent.BUTTON3));
		myApplet.actionPerformed(new ActionEvent(myApplet, ActionEvent.ACTION_PERFORMED, "Camera 13"));

		assertEquals(12, AppletHost.slot(myApplet, 3).nCamIndex);
		assertEquals(0, AppletHost.slot(myApplet, 0).nCamIndex);
		assertTrue(myApplet.bAudioEnable);
	}

	@Test
	public void shiftMovesTheFirstSlotsOnAndResetPutsThemBack() throws Exception
	{
		host(16, 960, 720);

		// Counts of 0 and 17 both leave slot 0 at index 0.
		myApplet.shiftLayout(0);
		myApplet.shiftLayout(17);
		assertEquals(0, AppletHost.slot(myApplet, 0).nCamIndex);

		// Shifting by 16 rotates all sixteen slots: slot 0 gets index 1 and slot 15 wraps to 0.
		// Shifting by 2 after that gives slots 1 and 2 both index 3.
		myApplet.shiftLayout(16);
		assertEquals(1, AppletHost.slot(myApplet, 0).nCamIndex);
		assertEquals(0, AppletHost.slot(myApplet, 15).nCamIndex);
		myApplet.shiftLayout(2);
		assertEquals(3, AppletHost.slot(myApplet, 1).nCamIndex);
		assertEquals(3, AppletHost.slot(myApplet, 2).nCamIndex);

		myApplet.resetLayout(16);
		for (int i = 0; i < 16; i++)
			assertEquals(i, AppletHost.slot(myApplet, i).nCamIndex);
	}
}
