/*
 * Exercises the applet's per-slot picture threads against a folder that holds a picture for the
 * first camera only, and tests the loss counter on its own. The first test waits up to five
 * seconds for slot 0 to get an image and for slot 1 to count a loss. It then stops the applet and
 * checks the flags, the counters, the status line and that both threads end. The second test shows
 * that losses need to pass a thousand before Result() gives 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageReloadTest
{
	@Test
	public void theSlotThreadsReportServedPicturesAndCountLostCameras() throws Exception
	{
		File folder = Files.createTempDirectory("webwindow").toFile();
		// Only camera index 0 has a picture, so the second slot's thread finds nothing and counts
		// losses.
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "Cam0.jpg"));
		AppletHost host = new AppletHost(folder.toURI().toURL());
		WebWindow applet = host.host(new WebWindow(), 4, 640, 480);
		boolean[] connected = (boolean[]) AppletHost.field(applet, "myCameraConnectStatus");
		int[] lost = (int[]) AppletHost.field(applet, "myLostConnectionCounter");
		Thread[] threads = new Thread[2];
		try
		{
			applet.start();
			threads[0] = (Thread) AppletHost.field(applet, "myThread");
			threads[1] = (Thread) AppletHost.field(((ImageReload[]) AppletHost.field(applet, "myClsReload"))[1], "myThread");
			for (int i = 0; i < 100 && !(AppletHost.slot(applet, 0).img != null && lost[1] > 0); i++)
				Thread.sleep(50);
		}
		finally
		{
			applet.stop();
			host.dispose();
		}
		assertTrue(connected[0]);
		assertNotNull(AppletHost.slot(applet, 0).img);
		// Status names are one-based, so camera index 0 reports as Camera1.
		assertTrue(host.myStatus.stream().anyMatch(status -> status.startsWith("Camera1: fps:")));
		assertEquals(0, lost[0]);
		assertFalse(connected[1]);
		assertTrue(lost[1] > 0);
		for (Thread thread : threads)
		{
			thread.join(5000);
			assertFalse(thread.isAlive());
		}
	}

	@Test
	public void connectionIsLostPastAThousandLossesWithNoPictureBetween() throws Exception
	{
		AppletHost host = new AppletHost(new File("target/").toURI().toURL());
		WebWindow applet = host.host(new WebWindow(), 4, 640, 480);
		host.dispose();
		for (int i = 0; i < 1000; i++)
			applet.MarkConnectionLost(2);
		applet.ResetConnectionLost(2);
		for (int i = 0; i < 1000; i++)
			applet.MarkConnectionLost(2);
		assertEquals(0, applet.Result());

		// This 1001st loss since the reset is the first one to change the result.
		applet.MarkConnectionLost(2);
		assertEquals(1, applet.Result());
	}
}
