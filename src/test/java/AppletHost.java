/*
 * Lets a test run an applet without a browser by serving as both its stub and its context.
 * Parameters come from a map, the code base and document base are both the one URL given, and
 * status lines are collected in a list. The constructor seeds the camera labels, and host() adds
 * the camera count and picture size, attaches the stub before init() and shows the frame.
 * dispose() closes that frame, and the static helpers read the applet's private fields by
 * reflection.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Hosts an applet as the browser's plug-in does: its parameters, code and document base, and a status line. */
public class AppletHost implements AppletStub, AppletContext
{
	/**
	 * Tests may change entries before host(), or before calling init() again, and the applet reads
	 * the new values through getParameter.
	 */
	public final Map<String, String> myParameters = new HashMap<>();
	public final List<String> myStatus = Collections.synchronizedList(new ArrayList<>());
	private final URL myBase;
	private final Frame myFrame = new Frame("WebWindow");

	public AppletHost(URL pBase)
	{
		myBase = pBase;
		myParameters.put("Camera", "Camera");
		// Labels are one-based: CameraNo_0 reads "Camera 1" and CameraNo_15 reads "Camera 16".
		for (int i = 0; i < 16; i++)
			myParameters.put("CameraNo_" + i, "Camera " + (i + 1));
	}

	/** Adds the applet to a visible frame, then calls init() as the host does. */
	public <T extends Applet> T host(T pApplet, int pCameraCount, int pWidth, int pHeight)
	{
		myParameters.put("CameraCount", String.valueOf(pCameraCount));
		// The picture size stays 320 by 240 whatever size the applet itself is given.
		myParameters.put("ImageWidth", "320");
		myParameters.put("ImageHeight", "240");
		// This must come before init(), since Applet.getParameter and the base URLs are answered
		// through the stub.
		pApplet.setStub(this);
		myFrame.setLayout(null);
		myFrame.add(pApplet);
		pApplet.setBounds(0, 0, pWidth, pHeight);
		myFrame.setSize(pWidth + 40, pHeight + 60);
		myFrame.setVisible(true);
		pApplet.init();
		return pApplet;
	}

	public void dispose()
	{
		myFrame.dispose();
	}

	/** A private field of the applet, as the applet itself sees it. */
	public static Object field(Object pObject, String pName) throws Exception
	{
		// Only fields declared on the runtime class itself are found, because getDeclaredField
		// does not search superclasses.
		java.lang.reflect.Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}

	public static cLayout slot(WebWindow pApplet, int pIndex) throws Exception
	{
		return ((cLayout[]) field(pApplet, "clsLayout"))[pIndex];
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return myBase; }
	public URL getCodeBase() { return myBase; }
	public String getParameter(String pName) { return myParameters.get(pName); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int pWidth, int pHeight) { }

	public AudioClip getAudioClip(URL pUrl) { return null; }
	public Image getImage(URL pUrl) { return Toolkit.getDefaultToolkit().createImage(pUrl); }
	public Applet getApplet(String pName) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL pUrl) { }
	public void showDocument(URL pUrl, String pTarget) { }
	public void showStatus(String pStatus) { myStatus.add(pStatus); }
	public void setStream(String pKey, InputStream pStream) { }
	public InputStream getStream(String pKey) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
