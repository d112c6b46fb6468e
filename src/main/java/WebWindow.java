/*
 * Shows up to 16 camera views as tiles in one applet and plays a WAV clip for the chosen camera
 * through JMF. init reads labels, colours and tile sizes from applet parameters, builds the tiles
 * with setLayout and creates an off-screen image. start takes the server host from the code base,
 * starts a polling thread and one ImageReload per tile. run then polls each tile's reloader every
 * pass. Once a popup menu choice sets bAudioEnable, each pass also creates and starts a new
 * player. Callbacks keyed by camera number update the connection state; Result reports 1 once any
 * camera has been marked lost more than 1000 times in a row.
 */
import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.CachingControlEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;

public class WebWindow extends Applet
	implements Runnable,ActionListener, ControllerListener
{

	public void stop()
	{
		// Clearing myThread is what ends the loop in run, which keeps going only while myThread is
		// the running thread.
		if (myThread != null)
		{
			myThread.interrupt();
			myThread = null;
		}
		// Only the first myCameraCount reloaders exist, since setLayout sizes the array to the
		// tile count.
		for (int i=0;i<myCameraCount;i++)
		{
			myClsReload[i].myStopThread();
		}
		myIsRunning=false;
	}

	private PopupMenu	myPopupMenu;

	private Menu	myPTZMenu;

	private Menu	myCameraMenu;

	/**
	 * Index of the tile picked by the last popup; it also chooses which camera's audio AudioEnable
	 * plays.
	 */
	private int		myMouseFocusLoc;

	public int	offset;
	private boolean myGetHostStatusReady;
	private boolean myIsRunning ;
	/**
	 * Volatile so the polling thread sees stop() clearing it.
	 */
	private volatile Thread myThread;
	Image	myWindowImage;
	Image	audioImage;
	Graphics	myGraphics;
	private MouseEvent myMouseEvent;

	private Graphics	myRunGraph;
	private Rectangle[] myRectImage;
	private Image[]		myCameraJPG;

	/**
	 * Indexed by camera number (0 to myCameraTotal-1), not by tile; it counts lost-connection
	 * reports since the last good frame.
	 */
	private int[]		myLostConnectionCounter;
	private String		myServerIP;
	private int			myServerPort;
	private int			myImageWidth;
	private int			myImageHeight;
	private int			myCameraCount;
	private int			myCameraNo;
	public int			myCameraTotal;
	public String		Reset;
	public String		Shift;
	public String		Camera;
	public String		CameraNo_0;
	public String		CameraNo_1;
	public String		CameraNo_2;
	public String		CameraNo_3;
	public String		CameraNo_4;
	public String		CameraNo_5;
	public String		CameraNo_6;
	public String		CameraNo_7;
	public String		CameraNo_8;
	public String		CameraNo_9;
	public String		CameraNo_10;
	public String		CameraNo_11;
	public String		CameraNo_12;
	public String		CameraNo_13;
	public String		CameraNo_14;
	public String		CameraNo_15;
	public String		PTZ;
	public String		Up;
	public String		Down;
	public String		Left;
	public String		Right;
	public String		Zoom_In;
	public String		Zoom_Out;
	public String		Focus_In;
	public String		Focus_Out;
	public String		Focus_Auto;	
	public String		Audiono;
	public int			iCount;
	/**
	 * Per camera number: true after a frame arrives, false after a lost-connection report; paint
	 * reads it through each tile's nCamIndex.
	 */
	private boolean[]	myCameraConnectStatus;
	private ImageReload[] myClsReload;
	private cLayout[]	clsLayout;
	/**
	 * True while a layout is being rebuilt or painted; run skips polling while it is set.
	 */
	private boolean		myUpdateLayout;
	public int			ConnectionLost;

	/**
	 * Twenty slots, filled one per audio pass at index iCount, which run resets after the
	 * twentieth.
	 */
	Player player[] = new Player[20];
	Component visualComponent= null;
	Component controlComponent = null;
	Component progressBar = null;
	boolean firstTime = true;
	long CachingSize=0;
	Panel panel = null;
	int controlPanelHeight = 0;
	int videoWidth = 0;
	int videoHeight = 0;
	String mediaFile = null;
	MediaLocator mrl = null;
	URL urlaudio = null;
	public boolean bAudioEnable=false;

	public WebWindow()
	{
		// Fixed at 16; this sizes the per-camera arrays in init and is the modulus in shiftLayout.
		myCameraTotal =		16;
		myCameraCount =		1;
		myIsRunning =		false;
		myGraphics =		null;
		myWindowImage =		null;
		myCameraJPG =		null;
		myRunGraph =		null;
		myImageWidth =		320;
		myImageHeight =		240;
		offset =			0;
		myGetHostStatusReady = false;
		myThread =				null;
		myClsReload =			null;
		clsLayout =				null;
		ConnectionLost =		0;
		myMouseFocusLoc =		0;
	}

	public void paint(Graphics g)
	{
		// Before init has built the arrays there is nothing to draw.
		if (myCameraConnectStatus == null) return;
		myUpdateLayout = true;

		for (int i=0;i<myCameraCount;i++)
		{

			// Tiles past the camera total get a grey box with a message instead of a camera check.
			if (i > myCameraTotal-1)
			{
				myGraphics.setColor(Color.lightGray);
				myGraphics.fillRect(clsLayout[i].rect.x,clsLayout[i].rect.y,
					clsLayout[i].rect.width,clsLayout[i].rect.height);
				myGraphics.setColor(Color.yellow);
				myGraphics.drawString("Camera is not exist",clsLayout[i].rect.x+10,
					clsLayout[i].rect.y + 20);
			}
			else
			{
			// Grey fill and a red label mark a tile whose assigned camera last reported a lost
			// connection.
			if (!myCameraConnectStatus[clsLayout[i].nCamIndex]) 
			{
				myGraphics.setColor(Color.lightGray);
				myGraphics.fillRect(clsLayout[i].rect.x,clsLayout[i].rect.y,
					clsLayout[i].rect.width,clsLayout[i].rect.height);
				myGraphics.setColor(Color.red);
				myGraphics.drawString("Audio",clsLayout[i].rect.x+13,
					clsLayout[i].rect.y + 20);
			}
				myGraphics.setColor(Color.lightGray);
				myGraphics.drawRect(clsLayout[i].rect.x,clsLayout[i].rect.y,
					clsLayout[i].rect.width,clsLayout[i].rect.height);
			}

		}

		// All drawing goes to the off-screen image first and is copied in one step, with
		// audioImage drawn over its top-left corner.
		g.drawImage(myWindowImage,0,0,this);
		g.drawImage(audioImage,
				0,0,
				this);

		for (int j=0;j<myCameraCount;j++)
		{
			clsLayout[j].bOPMenuDirtybit = false;
		}
			myUpdateLayout = false;
	}

	/**
	 * Each popup trigger over a tile rebuilds the camera menu from scratch, so the labels always
	 * match the current parameters; triggers outside every tile get no menu.
	 */
	public void processMouseEvent(MouseEvent e)
	{
		if (e.isPopupTrigger() && WhichRect(myCameraCount, e.getX(), e.getY()) >= 0)
		{
			// Recorded before the menu opens so actionPerformed knows which tile the choice
			// applies to.
			myMouseFocusLoc = WhichRect(myCameraCount, e.getX(), e.getY());
			myPopupMenu.removeAll();
			myCameraMenu = new Menu(Camera);
			myPopupMenu.add(myCameraMenu);

			MenuItem mi = new MenuItem(CameraNo_0);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_1);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_2);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_3);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_4);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_5);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_6);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_7);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_8);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_9);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_10);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_11);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_12);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_13);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_14);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			mi = new MenuItem(CameraNo_15);
			mi.addActionListener(this);
			myCameraMenu.add(mi);

			myPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			myMouseEvent = e;

		}
		super.processMouseEvent(e);
		

	}

	/**
	 * Marks camera nNo as connected and resets its lost counter. It then shows fps in the status
	 * bar when fps is non-zero and stores the image on tile index. Any exception, such as an index
	 * out of range, goes to the status bar instead of the caller.
	 */
	public void ShowCameraJPG( int index, Image image, float fps, int nNo)
	{
		String sAppendStr = "";
		try
		{
		  
			myCameraConnectStatus[nNo]=true;
			ResetConnectionLost(nNo);
			
			sAppendStr = "Camera" + (clsLayout[index].nCamIndex + 1);
			if(fps!=0)
				getAppletContext().showStatus(sAppendStr + ": fps:" + fps + "          Audio No:" + Audiono + "   File:" + mediaFile);
			clsLayout[index].img = image;
			
			if (clsLayout[index].nCamIndex != nNo)
				return;
		}
		catch (Exception e)
		{
			getAppletContext().showStatus(
				"Err:" + e + " i:" + index);
		}
	}

	public void destroy()
	{
	}

	/**
	 * Returns 0 until MarkConnectionLost sets 1; nothing in this class sets it back to 0 after the
	 * constructor.
	 */
	public int Result()
	{
		return ConnectionLost;

	}

	public void ShowCameraConnectLost( int index , int nNo )
	{
		myCameraConnectStatus[nNo]=false;
		MarkConnectionLost(nNo);
	}

	/**
	 * Moves each of the first layout_count tiles on by one camera, wrapping at the total; for
	 * example, nCamIndex 15 with total 16 becomes (15+1)%16 = 0. Counts outside 1..16 do nothing.
	 */
	public void shiftLayout(int layout_count)
	{
		 if (layout_count<1 || layout_count>16 || clsLayout==null)
		 {
			return;
		 }

		 for (int i=0;i<layout_count;i++)
		 {
			 clsLayout[i].nCamIndex = (clsLayout[i].nCamIndex+1)%myCameraTotal;
		 }

		repaint();

	}

	/**
	 * The command is matched against the CameraNo_* labels in order, so if two labels are equal
	 * the first one wins. A command that matches none still turns audio on and repaints.
	 */
	public void actionPerformed(ActionEvent e)
	{
		 String cmd = e.getActionCommand();

		 // Any menu choice turns audio on; from then on each run pass calls AudioEnable.
		 bAudioEnable=true;
		 if (cmd.equals(CameraNo_0))
		 {
			clsLayout[myMouseFocusLoc].nCamIndex = 0;
		 }
		else if (cmd.equals(CameraNo_1))
		{  
			clsLayout[myMouseFocusLoc].nCamIndex = 1;
		}
		else if (cmd.equals(CameraNo_2))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 2;
		}
		else if (cmd.equals(CameraNo_3))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 3;
		}
		else if (cmd.equals(CameraNo_4))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 4;
		}
		else if (cmd.equals(CameraNo_5))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 5;
		}
		else if (cmd.equals(CameraNo_6))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 6;
		}
		else if (cmd.equals(CameraNo_7))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 7;
		}
		else if (cmd.equals(CameraNo_8))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 8;
		}
		else if (cmd.equals(CameraNo_9))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 9;
		}
		else if (cmd.equals(CameraNo_10))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 10;
		}
		else if (cmd.equals(CameraNo_11))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 11;
		}
		else if (cmd.equals(CameraNo_12))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 12;
		}
		else if (cmd.equals(CameraNo_13))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 13;
		}
		else if (cmd.equals(CameraNo_14))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 14;
		}
		else if (cmd.equals(CameraNo_15))
		{
			clsLayout[myMouseFocusLoc].nCamIndex = 15;
		}

		repaint();
	}
	/**
	 * Overridden so repaint does not clear the applet first; paint covers the whole area from the
	 * off-screen image.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void ResetConnectionLost( int i)
	{
		myLostConnectionCounter[i] = 0;
	}

	/**
	 * getPort returns -1 when the code base URL has no explicit port.
	 */
	public void start()
	{
		// the server to connect to is the host the applet was loaded from
		URL url = getCodeBase();
		myServerIP = url.getHost();
		myServerPort = url.getPort();
		getAppletContext().showStatus("Connect to "+myServerIP);

		// run does no polling until this is true.
		myGetHostStatusReady = true;

		// Only one polling thread is created, even if start is called again, as resetLayout does.
		if (myThread == null) {
			myThread = new Thread(this);
			myThread.start();
		}
		for (int i=0;i<myCameraCount;i++)
		{
			if (i<myCameraTotal)
				myClsReload[i].myStartThread();
		}
		myUpdateLayout =false;
	}

	/**
	 * The 1001st call for a camera without a ResetConnectionLost in between sets ConnectionLost to
	 * 1.
	 */
	public void MarkConnectionLost( int i)
	{


		myLostConnectionCounter[i]++;
		if (myLostConnectionCounter[i] > 1000)
			ConnectionLost = 1;

	}

	public void run()
	{
		myRunGraph = getGraphics();
		myIsRunning = true;
		iCount=0;
		System.gc();
		
		try
		{
			// Stays in the loop only while this thread is still the current myThread; stop() or a
			// new thread ends it.
			while (myThread == Thread.currentThread()) 
			{
				if (myGetHostStatusReady && !myUpdateLayout)
				{
					
					for (int i=0;i<myCameraCount;i++)
					{
						// Tiles beyond the camera total are not polled.
						if ((i<myCameraTotal))
						{
							// Passes both the tile index and the camera number shown in that tile,
							// so a menu change takes effect on the next pass.
							myClsReload[i].GetImageYesNo(
								i,clsLayout[i].nCamIndex,true);
						}
					}
					System.gc();
					if (bAudioEnable)
					{
						AudioEnable();
						iCount++;
						System.gc();
						// Audio passes wait 1.2 s on top of the 100 ms sleep below, so polling
						// slows to about 1.3 s per pass while audio is on.
						Thread.sleep(1200);
						// release all players once every slot has been used
						if(iCount>19)
						{
							// Closes and deallocates every player created so far, pausing 40 ms
							// per slot. iCount goes back to 0 before the next AudioEnable, so
							// player[iCount] stays within the 20 slots.
							for(int k=0;k<player.length;k++)
							{
								if (player[k] != null)
								{
									player[k].close();
									player[k].deallocate();
								}
								Thread.sleep(40);
								System.gc();
							}
							iCount=0;
						}
					}
				}
				Thread.sleep(100);
			}
		}
		catch (InterruptedException e)
		{
			// An interrupt during any sleep also stops the reloaders and clears the running flag.
			stop();
		}
	}
	
	public void init()
	{
   	 audioImage =	getImage(getCodeBase(),"audio_o.gif");
			Reset =			getParameter("Reset");
			Shift =			getParameter("Shift");
			Camera =        getParameter("Camera");
			CameraNo_0=		getParameter("CameraNo_0");
			CameraNo_1 =    getParameter("CameraNo_1");
			CameraNo_2 =	getParameter("CameraNo_2");
			CameraNo_3 =    getParameter("CameraNo_3");
			CameraNo_4 =	getParameter("CameraNo_4");
			CameraNo_5 =    getParameter("CameraNo_5");
			CameraNo_6 =    getParameter("CameraNo_6");
			CameraNo_7 =    getParameter("CameraNo_7");
			CameraNo_8 =    getParameter("CameraNo_8");
			CameraNo_9 =    getParameter("CameraNo_9");
			CameraNo_10 =   getParameter("CameraNo_10");
			CameraNo_11 =   getParameter("CameraNo_11");
			CameraNo_12 =   getParameter("CameraNo_12");
			CameraNo_13 =   getParameter("CameraNo_13");
			CameraNo_14 =   getParameter("CameraNo_14");
			CameraNo_15 =   getParameter("CameraNo_15");
			PTZ =    getParameter("PTZ");
			Up =    getParameter("Up");
			Down =    getParameter("Down");
			Left =    getParameter("Left");
			Right =    getParameter("Right");
			Zoom_In =    getParameter("Zoom_In");
			Zoom_Out =    getParameter("Zoom_Out");
			Focus_In =    getParameter("Focus_In");
			Focus_Out =    getParameter("Focus_Out");
			Focus_Auto =    getParameter("Focus_Auto");

			// The colour must be at least six hex digits; for example "1E90FF" gives r =
			// decode("0x1E") = 30. A shorter string throws from substring.
			String colr = getParameter("BColor");
			if (colr==null) colr = "FFFFFF";
			int r = Integer.decode("0x" + colr.substring(0, 2));
			int g = Integer.decode("0x" + colr.substring(2, 4));
			int b = Integer.decode("0x" + colr.substring(4, 6));
			setBackground(new Color(r, g, b));

			colr = getParameter("FColor");
			if (colr==null) colr = "000000";
			r = Integer.decode("0x" + colr.substring(0, 2));
			g = Integer.decode("0x" + colr.substring(2, 4));
			b = Integer.decode("0x" + colr.substring(4, 6));
			setForeground(new Color(r, g, b));

			// CameraCount, ImageWidth and ImageHeight are required; a missing or non-numeric value
			// makes parseInt throw and init fails.
			myCameraCount = Integer.parseInt(getParameter("CameraCount"));

			myImageWidth = Integer.parseInt(getParameter("ImageWidth"));
			myImageHeight = Integer.parseInt(getParameter("ImageHeight"));

			setLayout(myCameraCount,myImageWidth,myImageHeight);

			// The off-screen image takes the applet size at init time; tiles placed outside it are
			// not shown.
			myWindowImage = createImage(getSize().width, getSize().height);
			myGraphics = myWindowImage.getGraphics();

			// Sized by the camera total, not the tile count, because callbacks index these arrays
			// by camera number.
			myLostConnectionCounter = new int[myCameraTotal];
			myCameraConnectStatus = new boolean[myCameraTotal];

			myPopupMenu = new PopupMenu("OP");
			add(myPopupMenu);

			enableEvents(AWTEvent.MOUSE_EVENT_MASK);

			// With a single tile, CameraNo picks its camera, counting from 1; out-of-range values
			// fall back to camera 1. myMouseFocusLoc is still 0 here, so this sets tile 0.
			if (myCameraCount==1)
			{
				 String cameraNoStr = getParameter("CameraNo");
				 myCameraNo = Integer.parseInt(cameraNoStr);
				 if (myCameraNo < 1 || myCameraNo > myCameraTotal) myCameraNo = 1;
				 clsLayout[myMouseFocusLoc].nCamIndex = myCameraNo-1;
				
			}

			repaint();
	}

	/**
	 * Gives tile i camera i for the first layout_count tiles, repaints and calls start, which
	 * starts the reloaders again. Counts outside 1..16 do nothing.
	 */
	public void resetLayout(int layout_count)
	{
		 if (layout_count<1 || layout_count>16 || clsLayout==null)
				return;

		 for (int i=0;i<layout_count;i++)
			clsLayout[i].nCamIndex = i; //Camera to show
			
			repaint();
			
			start();

	}

	public void setLayout(int nCameraCount , int width, int height)
	{
		// Stops the thread and reloaders before the arrays they use are replaced.
		if (myIsRunning)
		{
			stop();
		}

		myUpdateLayout = true;
		clsLayout = new cLayout[nCameraCount];
		myRectImage = new Rectangle[nCameraCount];
		myClsReload = new ImageReload[nCameraCount];
		myCameraJPG = new Image[nCameraCount];

		for (int i=0;i<nCameraCount;i++)
		{
			clsLayout[i] = new cLayout();
			// Every tile starts at 0,0 with size 320x240; a count the switch does not handle
			// leaves all tiles stacked at the origin.
			clsLayout[i].rect = new Rectangle(0,0,320,240);
			clsLayout[i].nCamIndex = i;
			clsLayout[i].bOPMenuDirtybit = false;

			myClsReload[i] = new ImageReload();
			URL url = getCodeBase();
			// Each reloader gets this applet, its tile index and the code base URL with "Cam"
			// appended.
			myClsReload[i].myInit(
				this,i,url.toString()+"Cam");
				
		}

		switch (nCameraCount) {
		case 1 :
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[0].rect.width =  width;
			clsLayout[0].rect.height =  height;

			break;
		// A 2x2 grid placed by the given width and height; the tile sizes keep the 320x240
		// default.
		case 4 :
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[1].rect.x = width;
			clsLayout[1].rect.y = 0;
			clsLayout[2].rect.x = 0;
			clsLayout[2].rect.y = height;
			clsLayout[3].rect.x = width;
			clsLayout[3].rect.y = height;
			break;

		// One 480x360 tile at top left, two 240x180 tiles beside it, and a row of three below,
		// filling 720x540.
		case 6:
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[0].rect.width = 480;
			clsLayout[0].rect.height = 360;
			clsLayout[1].rect.x = 480;
			clsLayout[1].rect.y = 0;
			clsLayout[1].rect.width =  240;
			clsLayout[1].rect.height =  180;


			clsLayout[2].rect.x		= 480;
			clsLayout[2].rect.y		= 180;
			clsLayout[2].rect.width =  240;
			clsLayout[2].rect.height =  180;

			clsLayout[3].rect.x = 0;
			clsLayout[3].rect.y = 360;
			clsLayout[3].rect.width =  240;
			clsLayout[3].rect.height =  180;

			clsLayout[4].rect.x = 240;
			clsLayout[4].rect.y = 360;
			clsLayout[4].rect.width =  240;
			clsLayout[4].rect.height =  180;

			clsLayout[5].rect.x = 480;
			clsLayout[5].rect.y = 360;
			clsLayout[5].rect.width =  240;
			clsLayout[5].rect.height =  180;

			break;

		// One 640x480 tile, three 213x160 tiles down its right side, and four across the bottom,
		// filling 853x640.
		case 8:
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[0].rect.width = 640;
			clsLayout[0].rect.height = 480;


			clsLayout[1].rect.x = 640;
			clsLayout[1].rect.y = 0;
			clsLayout[1].rect.width = 213;
			clsLayout[1].rect.height = 160;

			clsLayout[2].rect.x		= 640;
			clsLayout[2].rect.y		= 160;
			clsLayout[2].rect.width = 213;
			clsLayout[2].rect.height = 160;

			clsLayout[3].rect.x = 640;
			clsLayout[3].rect.y = 320;
			clsLayout[3].rect.width = 213;
			clsLayout[3].rect.height =  160;

			clsLayout[4].rect.x = 0;
			clsLayout[4].rect.y = 480;
			clsLayout[4].rect.width = 213;
			clsLayout[4].rect.height = 160;

			clsLayout[5].rect.x = 213;
			clsLayout[5].rect.y = 480;
			clsLayout[5].rect.width = 213;
			clsLayout[5].rect.height =  160;

			clsLayout[6].rect.x = 426;
			clsLayout[6].rect.y = 480;
			clsLayout[6].rect.width = 213;
			clsLayout[6].rect.height =  160;

			clsLayout[7].rect.x = 640;
			clsLayout[7].rect.y = 480;
			clsLayout[7].rect.width = 213;
			clsLayout[7].rect.height =  160;
			break;

		// A 3x3 grid of default 320x240 tiles, 960x720 in all.
		case 9:
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[1].rect.x = 320;
			clsLayout[1].rect.y = 0;
			clsLayout[2].rect.x = 640;
			clsLayout[2].rect.y = 0;
			clsLayout[3].rect.x = 0;
			clsLayout[3].rect.y = 240;
			clsLayout[4].rect.x = 320;
			clsLayout[4].rect.y = 240;
			clsLayout[5].rect.x = 640;
			clsLayout[5].rect.y = 240;
			clsLayout[6].rect.x = 0;
			clsLayout[6].rect.y = 480;
			clsLayout[7].rect.x = 320;
			clsLayout[7].rect.y = 480;
			clsLayout[8].rect.x = 640;
			clsLayout[8].rect.y = 480;
			break;

		case 10:
		// Starts at 2 because tiles 0 and 1 are set to 480x360 just below.
		for (int i=2;i<nCameraCount;i++)
		{
			clsLayout[i].rect.width = 240;
			clsLayout[i].rect.height =  180;
		}
		clsLayout[0].rect.x = 0;
		clsLayout[0].rect.y = 0;
		clsLayout[0].rect.width = 480;
		clsLayout[0].rect.height = 360;
		clsLayout[1].rect.x = 480;
		clsLayout[1].rect.y = 0;
		clsLayout[1].rect.width = 480;
		clsLayout[1].rect.height = 360;
		clsLayout[2].rect.x = 0;
		clsLayout[2].rect.y = 360;
		clsLayout[3].rect.x = 240;
		clsLayout[3].rect.y = 360;
		clsLayout[4].rect.x = 480;
		clsLayout[4].rect.y = 360;
		clsLayout[5].rect.x = 720;
		clsLayout[5].rect.y = 360;
		clsLayout[6].rect.x = 0;
		clsLayout[6].rect.y = 540;
		clsLayout[7].rect.x = 240;
		clsLayout[7].rect.y = 540;
		clsLayout[8].rect.x = 480;
		clsLayout[8].rect.y = 540;
		clsLayout[9].rect.x = 720;
		clsLayout[9].rect.y = 540;
		break;
		case 13:
			 // Tile 0 is set to 480x360 below; the other twelve wrap around it at 240x180 in a
			 // 960x720 area.
			 for (int i=1;i<nCameraCount;i++)
			 {
				 clsLayout[i].rect.width = 240;
				 clsLayout[i].rect.height =  180;
			}
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[0].rect.width = 480;
			clsLayout[0].rect.height = 360;
			clsLayout[1].rect.x = 480;
			clsLayout[1].rect.y = 0;
			clsLayout[2].rect.x = 720;
			clsLayout[2].rect.y = 0;
			clsLayout[3].rect.x = 480;
			clsLayout[3].rect.y = 180;
			clsLayout[4].rect.x = 720;
			clsLayout[4].rect.y = 180;
			clsLayout[5].rect.x = 0;
			clsLayout[5].rect.y = 360;
			clsLayout[6].rect.x = 240;
			clsLayout[6].rect.y = 360;
			clsLayout[7].rect.x = 480;
			clsLayout[7].rect.y = 360;
			clsLayout[8].rect.x = 720;
			clsLayout[8].rect.y = 360;
			clsLayout[9].rect.x = 0;
			clsLayout[9].rect.y = 540;
			clsLayout[10].rect.x = 240;
			clsLayout[10].rect.y = 540;
			clsLayout[11].rect.x = 480;
			clsLayout[11].rect.y = 540;
			clsLayout[12].rect.x = 720;
			clsLayout[12].rect.y = 540;
			break;

		case 16:
			// A 4x4 grid of 240x180 tiles, 960x720 in all.
			for (int i=0;i<nCameraCount;i++)
			{
				clsLayout[i].rect.width = 240;
				clsLayout[i].rect.height =  180;
			}
			clsLayout[0].rect.x = 0;
			clsLayout[0].rect.y = 0;
			clsLayout[1].rect.x = 240;
			clsLayout[1].rect.y = 0;
			clsLayout[2].rect.x = 480;
			clsLayout[2].rect.y = 0;
			clsLayout[3].rect.x = 720;
			clsLayout[3].rect.y = 0;
			clsLayout[4].rect.x = 0;
			clsLayout[4].rect.y = 180;
			clsLayout[5].rect.x = 240;
			clsLayout[5].rect.y = 180;
			clsLayout[6].rect.x = 480;
			clsLayout[6].rect.y = 180;
			clsLayout[7].rect.x = 720;
			clsLayout[7].rect.y = 180;
			clsLayout[8].rect.x = 0;
			clsLayout[8].rect.y = 360;
			clsLayout[9].rect.x = 240;
			clsLayout[9].rect.y = 360;
			clsLayout[10].rect.x = 480;
			clsLayout[10].rect.y = 360;
			clsLayout[11].rect.x = 720;
			clsLayout[11].rect.y = 360;
			clsLayout[12].rect.x = 0;
			clsLayout[12].rect.y = 540;
			clsLayout[13].rect.x = 240;
			clsLayout[13].rect.y = 540;
			clsLayout[14].rect.x = 480;
			clsLayout[14].rect.y = 540;
			clsLayout[15].rect.x = 720;
			clsLayout[15].rect.y = 540;
			break;
		}
	}

	/**
	 * Returns the first tile whose rectangle holds the point, counting the left and top edges but
	 * not the right and bottom, or -1 if none does. For example, with 16 tiles, (250,190) falls in
	 * tile 5 at (240,180).
	 */
	public int WhichRect(int nCount,int x,int y)
	{
			if (nCount<1 && nCount>16)
				return -1;
			for (int i=0;i<nCount;i++)
			{
				if (x>=clsLayout[i].rect.x && y>=clsLayout[i].rect.y &&
					x<clsLayout[i].rect.x+clsLayout[i].rect.width &&
					y<clsLayout[i].rect.y+clsLayout[i].rect.height)
					return i;
			}
			return -1;
	}

	public synchronized void controllerUpdate(ControllerEvent controllerevent) 
	{
		// Only EndOfMediaEvent leads to an action (destroy()); the other listed events fall into
		// empty branches.
		if(controllerevent instanceof RealizeCompleteEvent || controllerevent instanceof CachingControlEvent);
		else if(controllerevent instanceof EndOfMediaEvent)
				destroy();
		else if(controllerevent instanceof ControllerErrorEvent || controllerevent instanceof ControllerClosedEvent);
	}
    
   /**
    * Builds the clip name from the camera shown in the focused tile, zero-padded below 10: camera
    * 3 gives "wave03.wav" and 12 gives "wave12.wav". The name is resolved against the document
    * base.
    */
   public void AudioEnable()
   { 
   	Audiono=String.valueOf(clsLayout[myMouseFocusLoc].nCamIndex);
	getAppletContext().showStatus("Audio No:" + Audiono + "iCount:" + iCount); 
	try{
		if(clsLayout[myMouseFocusLoc].nCamIndex<10)
			mediaFile = "wave0" + Audiono + ".wav";
		else 
			mediaFile = "wave" + Audiono + ".wav";
			// If the URL cannot be built, mediaFile keeps the bare file name and the locator below
			// is built from that.
			urlaudio = new URL(getDocumentBase(),mediaFile);
			mediaFile = urlaudio.toExternalForm();
		}
			  
			catch(MalformedURLException e) { }
			
			try
			{
				mrl = new MediaLocator(mediaFile);
				if(mrl==null)
					System.out.println("media locator can't be found");
				try
				{
					// createRealizedPlayer blocks until the player is realized. Any failure is
					// swallowed and leaves the slot with whatever it held before.
					player[iCount] = Manager.createRealizedPlayer(mrl);
					player[iCount].addControllerListener(this);
				}
			 
				catch(Exception e) { }
			}
			catch(Exception e) { }
			
			// Starts the player in this pass's slot if the slot holds one.
			if(player[iCount]!=null)
				player[iCount].start();
   }
}
