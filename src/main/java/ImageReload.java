/*
 * Loads one camera's JPEG on a background thread whenever a request is set, and reports each
 * result to a WebWindow. Callers call myInit before myStartThread. GetImageYesNo records the slot,
 * the camera and the request flag, which run's polling loop then picks up. The loop fetches the
 * code base plus the camera index plus ".jpg" and waits on a MediaTracker. It then shows the image
 * with a frame rate, or reports a lost connection.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageReload implements Runnable{
	/**
	 * Volatile, so run's loop condition sees the null written by myStopThread and exits.
	 */
	private volatile Thread myThread = null;
	private WebWindow myApplet = null;
	private int myCameraIndex = -1;
	private boolean myGetImageYesNo ;
	private Image myImage = null;
	private MediaTracker myTracker = null;
	private int nIndex ;	
	private long nowTime ;
	private long lastTime;
	private boolean myBChangeLayout ;
	private boolean mySomeError ;
	private String myCodeBase;

	public ImageReload(){
		myGetImageYesNo = false ;		
		nIndex = -1;
		nowTime = System.currentTimeMillis() ;
		lastTime = System.currentTimeMillis() ;
	}

	public void myStartThread() {
		if (myThread == null) {
			myThread = new Thread(this);
			myThread.start() ;
		}
	}

	public void myStopThread() {
		if (myThread != null) {
			myThread = null;
		}
	}
	
	public void myInit(WebWindow pApplet , int pCameraIndex ,  String pCodeBase)
	{
		
		myApplet = pApplet;
		myCameraIndex = pCameraIndex;
		myCodeBase = pCodeBase ;

		myTracker = new MediaTracker(pApplet);		
		
		// Starting as an error makes any GetImageYesNo call before the first load report failure.
		mySomeError = true ;
	}

	public void ChangeLayout(boolean pbFlag) {
		myBChangeLayout = pbFlag;
	}
	
	public boolean GetImageYesNo(int pIndex  , int pCameraIndex , boolean pYesNo)
	{
		nIndex = pIndex;
		myCameraIndex = pCameraIndex;
		myGetImageYesNo = pYesNo;

		// This is the outcome of the previous load, because the new one runs later on the worker
		// thread.
		return mySomeError ;
	}

	public void run() 
	{
		while(myThread == Thread.currentThread())
		{
			// Wait for the tracked image once a request has been set, then clear the request
			if(myGetImageYesNo)
			{
					// Preset so an interrupted wait or a malformed URL is still reported as lost.
					mySomeError = true ;
					try{								
						// Dropping the old image keeps waitForID(0) waiting only on the new one.
						myTracker.removeImage(myImage);
						myImage = Toolkit.getDefaultToolkit().createImage(new URL(myCodeBase + myCameraIndex + ".jpg"));
						myTracker.addImage(myImage, 0);
						myTracker.waitForID(0);
						mySomeError = myTracker.isErrorID(0);
					}catch (InterruptedException e) {
					}catch (MalformedURLException e) {
					}

					myGetImageYesNo = false ;
					nowTime = System.currentTimeMillis() ;
					if (mySomeError)
						myApplet.ShowCameraConnectLost(nIndex, myCameraIndex);
					else
					{
						// The rate is frames per second since the last good image; for example, a
						// 250 ms gap gives 1000 / 250 = 4.
						myApplet.ShowCameraJPG(nIndex, myImage, 1000f / (nowTime - lastTime), myCameraIndex);
						lastTime = nowTime ;
					}
			}

				
				try {
					// Six or more cameras use the longer 25 ms pause between checks.
					if(myApplet.myCameraTotal < 6 )
						Thread.sleep(10);
					else
						Thread.sleep(25);					
				}
				catch(InterruptedException e){	
					myApplet.ShowCameraConnectLost(nIndex, myCameraIndex);						
					// An interrupt during the pause ends the loop after the loss is reported.
					myStopThread();
				}
				
		}

	} //run()



}
