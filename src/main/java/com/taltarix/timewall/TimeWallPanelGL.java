/*
 * Hosts a JOGL canvas that draws a 3D wall of cards and turns user events into actions on it. The
 * constructor loads properties into the shared PWallContext and registers this panel as the
 * application event listener, so PWallEvents reach handleEvent. initialize rebuilds the whole
 * scene: viewport, point of view, animator, room and a PwallControl filled with objects that
 * getAOs builds from the model's cards. It runs from setBands, display and a mode change, and it
 * must run before setSize, setTooltips, search events or destroy, because those use the viewport,
 * control and tooltip manager it creates. run advances the animation while holding the JOGL
 * rendering lock.
 */
package com.taltarix.timewall;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVEventTranslator;
import com.taltarix.ivcore.IVGovernor;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivcore.IVRoomIO;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.PwallControl;
import com.taltarix.pwall.TooltipManager;
import com.taltarix.vizpw.data.PWallDataLoader;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.data.PWallModelCardFilter;
import com.taltarix.vizpw.ui.BrowserLauncher;
import com.taltarix.vizpw.ui.IVMouseListener;
import com.taltarix.vizpw.ui.IVMouseMotionListener;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;
import com.taltarix.vizpw.ui.Version;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.IOException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import net.java.games.jogl.GLCanvas;

public class TimeWallPanelGL implements Runnable, PWallEventListener
{
	private GLCanvas glCanvas;
	private Container canvasContainer;
	private TimeWall timeWall;
	private TimeWallPainter timeWallPainter;
	private TimeWallEventListener listener;

	public TimeWallPanelGL (int canvasW, int canvasH, String installDir)
	{
		super();

		JOGL.useJOGL(true);		

		System.out.println("TimeWall Version: " +  Version.getVersion());

		glCanvas = JOGL.createGL(canvasW, canvasH);
		
		canvasContainer = new Container();
		canvasContainer.setSize(canvasW, canvasH);
		canvasContainer.setLocation(0, 0);

		canvasContainer.add(glCanvas);

		// Properties are loaded before TimeWall and TimeWallPainter are constructed, and
		// registering this panel routes application events to handleEvent.
		PWallContext.get().loadProperties(installDir);
		PWallContext.get().setTheAppEventListener(this);

		timeWall = new TimeWall();
		timeWallPainter = new TimeWallPainter();
	}

	public void setEventListener(TimeWallEventListener listener)
	{
		this.listener = listener;		
	}

	public TimeWall getTimeWall()
	{
		return timeWall;
	}

	public Canvas getCanvas()
	{
		return glCanvas;
	}

	public void setTooltips(boolean state)
	{
		tooltipManager.enable(state);
	}

	/**
	 * The list is cast to ArrayList, so callers must pass one. The scene is fully rebuilt, and
	 * initialize replaces the control and viewport, so the new ones are handed to timeWall
	 * afterwards.
	 */
	public void setBands(List bands)
	{
		uiBandString = (ArrayList) bands;
		initialize(null, glCanvas.getBounds());
		timeWall.setControl(pWallCtrl);
		timeWall.setView(viewport);
	}
	
	/**
	 * Returns null rather than an empty iterator when no band list is set.
	 */
	public Iterator getBands() 
	{
		if (uiBandString == null)
			return null;
		Iterator iter = uiBandString.listIterator();
		return iter;
	}

	/**
	 * The thread is created before initialize because initialize passes it to the viewport as its
	 * thread handle. The mouse listeners are attached after initialize because they feed the event
	 * translator that initialize creates.
	 */
	public void display(JFrame frame,int x,int y) throws Exception
	{
		debug("display");
				
		// Create container 
		Container canvasContainer = new Container();
		canvasContainer.setSize(glCanvas.getWidth(), glCanvas.getHeight());
		canvasContainer.setLocation(x, y);
		canvasContainer.add(glCanvas);
		
		frame.getContentPane().add(	canvasContainer);
		frame.show();

		// Create display thread.
		runThread = new Thread(this);
		
		// Initialize the 3d scene
		initialize(null, glCanvas.getBounds());
		timeWall.setControl(pWallCtrl);
		timeWall.setView(viewport);
	
		IVMouseListener mouseListener = new IVMouseListener(canvasContainer, pET);
		glCanvas.addMouseListener(mouseListener);

		IVMouseMotionListener mm = new IVMouseMotionListener(pET);
		glCanvas.addMouseMotionListener(mm);

		debug("done");
	}

	public void setSize(int w, int h)
	{
		setSize(new Rectangle(w,h));
	}
	
	/**
	 * The canvas and client rect are always resized, but the viewport reshape is skipped while an
	 * animation runs. When the reshape does run, it holds the same rendering lock as the drawing
	 * loop.
	 */
	public void setSize(Rectangle bounds)
	{
		glCanvas.setSize((int) bounds.getWidth(), (int) bounds.getHeight());
		
		/* Set current dimensions */
		IVGL2D.setClientRect(bounds);
	
		if (IVAnimator.animInProgress() == true)
			return;
	
		JOGL.setRenderingThread("componentResized - reshape");
		viewport.reshape(bounds, bounds);
		JOGL.releaseRenderingThread("componentResized - reshape");
	
		viewport.refresh("componentResized 1");
		viewport.refresh("componentResized 2");
	}

	/**
	 * A comma after the first character selects a generated test wall of
	 * "columns,rows[,clusters]". For example, "10,5" gives 10 columns, 5 rows and 1 cluster, and
	 * "10,5,3" gives 3 clusters. "10," yields one token and throws. Any other string is treated as
	 * a file name.
	 */
	private PWallDataLoader createDataLoader(String filename) throws Exception
	{
		PWallDataLoader dataLoader = null;

		if (filename.indexOf(",") > 0)
		{
			StringTokenizer st = new StringTokenizer(filename, ",");
			if (st.countTokens() < 2)
				throw new Exception ("Bad loadtest " + filename);

			int colomns = new Integer(st.nextToken()).intValue();
			int rows = new Integer(st.nextToken()).intValue();

			int clusters = 1;
			if (st.hasMoreTokens())
				clusters = new Integer(st.nextToken()).intValue();

			dataLoader = new PWallDataLoader(colomns, rows, clusters);
		}
		else
			dataLoader = new PWallDataLoader(filename);

		return dataLoader;
	}

	/**
	 * UI state kept across rebuilds: initialize reads the band list and display mode, so changes
	 * to them take effect on the next rebuild.
	 */
	private ArrayList uiBandString = new ArrayList();
	private String uiSearchString = null;
	private String uiDisplayMode = "Icon";
	private	double uiVisibility =  1.0;

	/**
	 * data[0] is the hit object. It is null for a background hit, and then this returns null.
	 */
	private PwallAO getPwallAO(PWallEvent event)
	{
		Object[] data = (Object[])event.data();
		IVInteractiveObject pHitIO = (IVInteractiveObject)data[0];
					
		PwallAO pwallAO = null;
		
		// pHitIO may be null if user clicks on background
		if (pHitIO != null)
		{
			IVAppObject pAO = pHitIO.appObjectPtr();
			pwallAO = (PwallAO)pAO;
		}
		
		return pwallAO;
	}

	/**
	 * Event ids are checked one after another. Mouse, window and double-click events return early,
	 * while band, search and mode fall through, but at most one id can match.
	 */
	public void handleEvent(PWallEvent event)
	{
		if (event.id().equals("mouseOver"))
		{
			PwallAO pwallAO = getPwallAO(event);
			Object[] data = (Object[])event.data();
			IVMouseEvent mouseEvent = (IVMouseEvent)data[1]; 
			int x = mouseEvent.iX;
			int y = mouseEvent.iY;

			tooltipManager.MouseMoved(x,y,pwallAO);
			
			// A cardID of -1 tells the listener that the pointer is over no card.
			int cardID = -1;
			if (pwallAO != null)
			{
				PWallModel.Card card = pwallAO.getCard();
				cardID = card.getId();
			}

			if (listener != null)
				listener.handleMouseOver(cardID);

			return;
		}

		if (event.id().equals("mouseClick"))
		{
			PwallAO pwallAO = getPwallAO(event);
			if (pwallAO == null)
				return;
			PWallModel.Card card = pwallAO.getCard();

			// The preview is updated only when a preview panel is registered in the context.
			if (PWallContext.get().getThePreviewPanelUI() != null)
			PWallContext.get().getThePreviewPanelUI().setPreview(card);

			if (listener != null)
				listener.handleClick(card.getId());

			return;
		}

		if (event.id().equals("windowActivated"))
		{
			glCanvas.display();
			return;
		}

		if (event.id().equals("windowClosing"))
		{
			// destroy runs first so that tooltips stop and the drawing thread is interrupted
			// before the process exits.
			destroy();
			System.exit(0);
			return;
		}

		if(event.id().equals("band"))
		{
			setBands((ArrayList)event.data());
		}

		if(event.id().equals("search"))
		{
			uiSearchString = (String)event.data();

			// The spotlight is applied even during an animation; only the refresh is skipped then.
			pWallCtrl.spotlight(uiSearchString);

			if (IVAnimator.animInProgress() == true)
			{
				System.out.println("resize - in pogress");
				return;
			}

			viewport.refresh("handleEvent");
		}

		if(event.id().equals("mode"))
		{
			// Changing the display mode rebuilds the whole scene so that the new mode reaches the
			// fresh PwallControl.
			uiDisplayMode = event.data().toString();
			initialize(null, glCanvas.getBounds());
		}

		if (event.id().equals("doubleClick"))
		{
			int cardID = -1;
			String url = null;

			Object[] data = (Object[])event.data();
			// data[0] holds either a URL string or a hit object. In the string case, cardID stays
			// -1.
			if (data[0] instanceof String)
        	{
				url = (String) data[0];
			}
			else
			{
				IVInteractiveObject pHitIO = (IVInteractiveObject)data[0];
				PwallAO pwallAO = (PwallAO)pHitIO.appObjectPtr();
				PWallModel.Card card = pwallAO.getCard();
				if (card == null)
					return;

				url = card.getURI();
				cardID = card.getId();
			}

			// An empty or missing URL opens nothing, and the listener is not told.
			if (url == null || url.length() == 0)
				return;
			// A launch failure is only printed, and the listener is still notified afterwards.
			try
		   {
		      BrowserLauncher.openURL(url);
		   }
		   catch (IOException e)
		   {
		      System.err.println("Problem launching url : " + url + "\n" + e);
		      e.printStackTrace(System.err);
		   }

			if (listener != null)
				listener.handleDoubleClick(cardID);

			return;
		}
	}

	// Drawing thread.
	public void run()
	{
		debug("run");
		// Each pass sleeps 1 ms and then advances the animation under the rendering lock. An
		// interrupt during the sleep ends the loop, which is how destroy stops it.
		while(true)
		{
			try
			{
				Thread.sleep(1);
			}
			catch(Exception e)
			{
				debug("run: sleep exception" + e);
				return;
			}
	
			JOGL.setRenderingThread("run");
			viewport.animationTimerProc();
			JOGL.releaseRenderingThread("run");
		}
	}

	private boolean debugFlag = false;
	private IVViewport viewport;
	private IVPointOfView pPOV;
	private IVRoomIO pRoom;

	private PwallControl pWallCtrl;	
	private TooltipManager tooltipManager;

	private void debug(String string)
	{
		if(debugFlag)
			System.out.println(getClass().getName() + ":" + string);
	}

	private IVVector vecEye = new IVVector();
	private IVVector vecPOI = new IVVector();
	private Thread runThread;
	private IVEventTranslator pET;
	private int vertAxisType;
	private int horzAxisType;
	
	/**
	 * The viewport part is built while holding the rendering lock, which is released before the
	 * card control is built and filled.
	 */
	private void initialize(Container container, Rectangle bounds)
	{
		JOGL.setRenderingThread("init");

		//********************** Get WorldModel**********************
		TimeWall myTimeWall = getTimeWall();
		TimeWallModel myTimeWallModel = myTimeWall.getDataModel();
		PWallModel myPWall = myTimeWallModel.get();
		HashMap mySchemaTypesByName = myPWall.getSchemaTypesByName();
		// The schema must contain an "XaxisValue" entry. Its type picks horizontal axis type 2 or
		// 0.
		Integer typeInt = (Integer) mySchemaTypesByName.get("XaxisValue");

		if (typeInt.intValue() == 4) //integer
			horzAxisType = 2;
				
		else
		{
			horzAxisType = 0;
		}

		vertAxisType = 1;

		// 48*60 gives 2880, so the room measures 2880 wide, 1440 high and 2880 deep.
		float ROOM_WIDTH  = 48*60; 
		float ROOM_HEIGHT = 24*60; 
		float ROOM_DEPTH  = 48*60; 

		// The eye sits at (1440, 100.8, 2116.8). The point of interest keeps the same x and y and
		// lies 748 units further along -z, at z = 1368.8, so the view looks straight down the
		// depth axis.
		vecEye.XYZW(ROOM_WIDTH*0.5,  ROOM_HEIGHT*0.07,  ROOM_DEPTH*0.735, 1.0); 	
		vecPOI.XYZW(ROOM_WIDTH*0.5,  ROOM_HEIGHT*0.07, ROOM_DEPTH*0.735- 48 - 700, 1.0); 	

		viewport = new IVViewport(container);
		PWallContext.get().setTheIvViewport(viewport);
		
		IVGL2D.setClientRect(bounds);

		IVViewport.gpCurrentVisualCtx = viewport;
		IVViewport.setCurrentVisualContext(viewport); 
		IVViewport.gpCurrentVisualCtx.setThreadHandle(runThread);

		pET = new IVEventTranslator(this);
		viewport.setEventTranslator(pET);
				
		IVGL2D.setClientRect(bounds);

		// For example, 800x600 bounds give an aspect of 1.333. Zero height would divide by zero.
		double fAspect = ((double)bounds.width / (double)bounds.height); 
	
		//
		// view frustrum vert angle 450 = 45 deg
		// near clip plane 1.0
		// far clip plane 1000000.0
		//
		pPOV = new IVPointOfView(450, 1.0, 1000000.0, fAspect, 0, vecEye, vecPOI, bounds, bounds, 150L);

		viewport.setPOV(pPOV);
		
		IVGovernor pGov = new IVGovernor();
		IVAnimator pAL = new IVAnimator(pGov);

		viewport.setAnimator(pAL);

		//
		// create the room
		// 
		pRoom = new IVRoomIO();
		pRoom.setDims(ROOM_WIDTH, ROOM_HEIGHT, ROOM_DEPTH);

		viewport.setTopLevelIOPtr(pRoom);		
				
		JOGL.releaseRenderingThread("init");

		pWallCtrl = new PwallControl();

		pWallCtrl.setCardFiltering(new PWallModelCardFilter());

		PWallContext.get().setThePWallControl(pWallCtrl);

		pWallCtrl.setRoom(pRoom);
		pWallCtrl.setViewport(viewport);
		pWallCtrl.setDisplayMode(uiDisplayMode);

		// The objects built from the cards go in, minus those matching the current band list.
		// getAOs returns null when the context has no model.
		pWallCtrl.insertItemExcluding(getAOs(), uiBandString);

		pWallCtrl.constructPWall(horzAxisType, vertAxisType);

		pWallCtrl.spotlight(null);

		if (PWallContext.get().getThePWallControl() != null)
		{
			PWallContext.get().getThePWallControl().applyFilters();
		}

		pWallCtrl.showPWall(true);

		tooltipManager = new TooltipManager(pWallCtrl, viewport);
	}

	/**
	 * Builds one PwallAO per card whose X value is not null, giving it the card's label ("" when
	 * none) and URI. Cards without a colour first get the wall's default colour.
	 */
	private ArrayList getAOs()
	{
		PWallModel thePWall = PWallContext.get().getTheModel();
		if (thePWall == null)
			return null;

		ArrayList aos = new ArrayList();
		PWallModel.Card card;
		Iterator cards = thePWall.getPWallCardIterator();
		PwallAO pAO;

		int type;
		Date mydate;
		Object Xaxis;
		String Yaxis;
		String cardColor;

		while(cards.hasNext())
		{
			card = (PWallModel.Card)cards.next();
			Xaxis = card.getXaxisValue();
			Yaxis = card.getYaxisValue();
			
			String name = null;
			if (card.getLabel()==null) name = "";
			else name = card.getLabel();

			cardColor = card.getCardColor();
			if (cardColor==null || cardColor.equals(""))
			{
				try
				{
					card.setAttr("Color",thePWall.getWallDefaultCardColor());
				}
				catch (ParseException e) { e.printStackTrace(); }
			}

			// x value will be either a time in seconds or an int, y value = string
			mydate = null;
			pAO = null;

			type = card.getType("XaxisValue");
			if (Xaxis == null) continue;  // no date: no place on the wall
			// java.sql.Date
			if (type == Types.DATE)
			{
				mydate = java.sql.Date.valueOf(Xaxis.toString());
				pAO = new PwallAO( name, mydate.getTime()/1000L,Yaxis,card.getURI());
			}
			// java.sql.Time
			if (type == Types.TIME)
			{
				mydate = Time.valueOf(Xaxis.toString());
				pAO = new PwallAO( name, mydate.getTime()/1000L,Yaxis,card.getURI());
			}
			// java.sql.Timestamp
			if (type == Types.TIMESTAMP)
			{
				mydate = Timestamp.valueOf(Xaxis.toString());
				pAO = new PwallAO( name, mydate.getTime()/1000L,Yaxis,card.getURI());
			}

			if (type == Types.INTEGER)
			{
				Integer myInt = new Integer(Xaxis.toString());
				pAO = new PwallAO(name, myInt.longValue(),Yaxis,card.getURI());
			}

			pAO.setCard(card); 
			aos.add(pAO);
		}
		
		return aos;
	}

	/**
	 * Stops the tooltip manager and interrupts the drawing thread so that run returns. The tooltip
	 * manager exists only after initialize has run.
	 */
	public void destroy()
	{
		debug("destroy");

		tooltipManager.destroy();

		if(runThread != null)
		{
			runThread.interrupt();
			runThread = null;
		}
	}

	public void refresh()
	{
		// Does nothing until initialize has created a viewport.
		if(viewport == null)
			return;
		viewport.refresh("panel refresh");
	}
}
