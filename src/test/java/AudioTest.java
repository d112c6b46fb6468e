/*
 * Checks that choosing a camera label from the right-click menu makes the applet load that
 * camera's wave file from the document base and play it through a javax.media Player that the
 * applet listens to. Two short silent wave files are written into a temporary folder that serves
 * as the base. Each label is chosen in turn, and the test then waits for the player's closed event
 * to pass through controllerUpdate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.Player;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

public class AudioTest
{
	/** The applet, noting when the closing of a player reaches it. */
	static class ListenedWebWindow extends WebWindow
	{
		volatile boolean myClosed;

		public synchronized void controllerUpdate(ControllerEvent pEvent)
		{
			// Once set, the flag stays true until the test clears it before the next close.
			myClosed |= pEvent instanceof ControllerClosedEvent;
			super.controllerUpdate(pEvent);
		}
	}

	@Test
	public void aPickedCameraPlaysItsWaveThroughAListenedPlayer() throws Exception
	{
		File folder = Files.createTempDirectory("webwindow").toFile();
		writeWave(new File(folder, "wave03.wav"));
		writeWave(new File(folder, "wave12.wav"));
		AppletHost host = new AppletHost(folder.toURI().toURL());
		ListenedWebWindow applet = host.host(new ListenedWebWindow(), 4, 640, 480);
		try
		{
			// A right press with the pop-up flag set at (400, 300), inside the fourth slot of the
			// 640 by 480 four-camera layout, so the label chosen next goes to that slot.
			applet.processMouseEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 400, 300, 1, true, MouseEvent.BUTTON3));

			// Labels are one-based and wave names are two-digit and zero-based: "Camera 4" loads
			// wave03.wav, and "Camera 13" loads wave12.wav.
			assertEquals(new File(folder, "wave03.wav").toURI().toURL().toString(), play(applet, "Camera 4"));
			assertEquals(new File(folder, "wave12.wav").toURI().toURL().toString(), play(applet, "Camera 13"));
		}
		finally
		{
			host.dispose();
		}
	}

	private String play(ListenedWebWindow pApplet, String pLabel) throws Exception
	{
		pApplet.actionPerformed(new ActionEvent(pApplet, ActionEvent.ACTION_PERFORMED, pLabel));
		pApplet.AudioEnable();
		Player player = pApplet.player[pApplet.iCount];
		assertTrue(player.getState() >= Player.Realized);
		pApplet.myClosed = false;
		player.close();
		for (int i = 0; i < 50 && !pApplet.myClosed; i++)
			Thread.sleep(100);
		assertTrue(pApplet.myClosed);
		return pApplet.mediaFile;
	}

	private static void writeWave(File pFile) throws Exception
	{
		// 1600 bytes make 800 frames of 16-bit mono sound, a tenth of a second at 8000 Hz.
		byte[] silence = new byte[1600];
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, 800), AudioFileFormat.Type.WAVE, pFile);
	}
}
