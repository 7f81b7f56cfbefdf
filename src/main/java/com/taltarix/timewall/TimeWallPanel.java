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
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.PwallControl;
import com.taltarix.pwall.TooltipManager;
import com.taltarix.vizpw.applet.PWallJPanel;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.data.PWallModelCardFilter;
import com.taltarix.vizpw.ui.IVMouseListener;
import com.taltarix.vizpw.ui.IVMouseMotionListener;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;
import com.taltarix.vizpw.ui.Version;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JApplet;

public class TimeWallPanel implements Runnable, PWallEventListener {
	/**
	 * Program constructor; Creates a new TimeWall drawing panel
	 */
	public TimeWallPanel(int w, int h) {
		debug("TimeWallPanel: w="+w+" h="+h);
		canvasW=w;
		canvasH=h;
		
		timeWall = new TimeWall();
		timeWallPainter = new TimeWallPainter();
	}
	private Graphics getGraphics() {
		if(applet==null)
			return null;
		else
			return applet.getGraphics();
	}

	private TimeWall timeWall;
	private TimeWallPainter timeWallPainter;
	private JApplet applet;
	
	// The drawing window size
	private	int canvasW, canvasH;
	
	// Room dimensions
	static final float	ROOM_WIDTH			= 2880.0f;
	static final float	ROOM_HEIGHT			= 1440.0f;
	static final float	ROOM_DEPTH			= 2880.0f;

	// The viewer object
	private IVViewport	viewport;

    private IVVector		vecEye = new IVVector();
	private IVVector      vecPOI = new IVVector();
		
	// Represents the viewable area without scroll bars
	private Rectangle		rVisArea = new Rectangle();
	private Thread thr;

	// aspect ratio of the visible area
	private	double			fAspect;
	
	// Point of view, event translator and room objects
	private	IVPointOfView		pPOV;
	private	IVEventTranslator	pET;
	private	IVRoomIO			pRoom;
	
	private static boolean	bNavigation	= false;
	private static boolean	bRotation	= false;
	private	static String	key = "F1";

	private	boolean			bUpdated = false;
  private int vertAxisType;
  private int horzAxisType;

	String m_sDate, m_sType;
	private PWallJPanel ivGLcanvas = null;
	private boolean debugFlag = false;
	private void debug(String o) {
		if(debugFlag)
			System.out.println(getClass().getName()+":"+o);
	}	
	public void display(JApplet applet, int arg1, int arg2) {
		debug("init");
		this.applet=applet;
		
		ivGLcanvas = new PWallJPanel(applet);
		ivGLcanvas.setSize(canvasW, canvasH);
        
		applet.getContentPane().add(ivGLcanvas);
		System.out.println("TimeWall Version: "+Version.getVersion());
		
		viewport	= null;
		pPOV		= null;
		pRoom		= null;
		fAspect		= 1.0;
		
		// set up standard event translator and callbacks
		pET = new IVEventTranslator(this);
		
		IVMouseListener m = new IVMouseListener(applet, pET);
		IVMouseMotionListener mm = new IVMouseMotionListener(pET);
		applet.addMouseListener(m);
		applet.addMouseMotionListener(mm);
		
		//get horz/vert axis types
		
		TimeWall myTimeWall = getTimeWall();
		TimeWallModel myTimeWallModel = myTimeWall.getDataModel();	
		PWallModel myPWall = myTimeWallModel.get();	
		HashMap mySchemaTypesByName = myPWall.getSchemaTypesByName();
		Integer typeInt = (Integer)mySchemaTypesByName.get("XaxisValue");
		// The schema must hold an "XaxisValue" entry; a missing one makes typeInt null and this
		// call throws NullPointerException.
		if(typeInt.intValue() == 4) // numeric x axis
			horzAxisType = 2;
		else
			horzAxisType = 0;
			// This assignment runs after either branch, so the vertical axis type is always 1.
			vertAxisType = 1;
		
		vecEye.XYZW(1440.0, 100.80000000000001, 2116.8, 1.0);
		vecPOI.XYZW(1440.0, 100.80000000000001, 1368.8000000000002, 1.0);
		
		// The thread is created here, before update() calls initialize(), so the viewport gets
		// this handle rather than null. display() must therefore run before the first update().
		thr = new Thread(this);
	}

	public void run() {
		debug("run");
		while(true) {
			try {
				// Returning from the catch ends the thread. destroy() interrupts it, and this
				// sleep then throws.
				Thread.sleep(1L);
			}
			catch (Exception e) {
				return;
			}
			
			IVGL2D.setCurrentGraphics(getGraphics());

			// The viewport is only set in initialize(), so this loop must not run before the first
			// update().
			viewport.animationTimerProc();
		}
	}

	private Rectangle getClientRect()
	{
		return ivGLcanvas.getVisibleRect();
	}
   
	private void initEverything(Graphics g) {
		rVisArea = getClientRect();

		// With a zero-height area this double division gives Infinity or NaN instead of throwing.
		// An 800x600 area gives about 1.333.
		fAspect = (double)rVisArea.width/(double)rVisArea.height;
		
		initialize(ivGLcanvas,g);		

		try {
			// Loading the class runs its static initialisation before the wall is built. A failure
			// is only printed, and setup goes on.
			Class.forName ("com.taltarix.pwall.IVPwallIO");
		} catch (Exception e) {System.out.println(e.getMessage());}

		// Get visual area and save for later
		rVisArea = getClientRect();
		
		IVGL2D.setClientRect(rVisArea);
				
		pWallCtrl.showPWall(true);
		bUpdated = true;
		timeWall.setControl(pWallCtrl);
		timeWall.setView(viewport);
	}
	
        
	// Initializes on the first call, then redraws
	public void update(Graphics g) {
		debug("update");
		// bUpdated becomes true only at the end of initEverything, so setup runs once, on the
		// first update.
		if (!bUpdated) initEverything(g);
		
		IVGL2D.setCurrentGraphics(getGraphics());

		rVisArea = getClientRect();
		
		IVGL2D.setClientRect(rVisArea);
		refresh();
	}

	private void initialize(Container hFrInit, Graphics g) {
		if(hFrInit==null)
			hFrInit=ivGLcanvas;
		if(g==null)
			g=ivGLcanvas.getGraphics();
			
		
		
		viewport = new IVViewport(hFrInit);
		
		PWallContext.get().setTheIvViewport(viewport);
		
		IVViewport.gpCurrentVisualCtx = viewport;

		IVViewport.setCurrentVisualContext(viewport);

		//Settings for animation
		IVViewport.gpCurrentVisualCtx.setThreadHandle(thr);
		IVGL2D.setCurrentGraphics(g);
		IVGL2D.setClientRect(rVisArea);
		
		viewport.setEventTranslator(pET);
		
		rVisArea = IVGL2D.getClientRect();
		
		// The eye and the point of interest share x = 1440, which is half of ROOM_WIDTH 2880, and
		// y = 100.8. The view looks along -z from 2116.8 to 1368.8, a distance of 748.
		pPOV = new IVPointOfView(450, 1.0, 1e6, fAspect,	0, vecEye, vecPOI, rVisArea,	rVisArea, 150);
		viewport.setPOV(pPOV);
		
		IVGovernor  pGov = new IVGovernor();
		IVAnimator pAL = new IVAnimator(pGov);
				
		viewport.setAnimator(pAL);

		//Create the room object and add to viewport		
		pRoom = new IVRoomIO();
		pRoom.setDims(ROOM_WIDTH, ROOM_HEIGHT, ROOM_DEPTH);
		viewport.setTopLevelIOPtr(pRoom);
		
		pWallCtrl = new	PwallControl();
                pWallCtrl.setCardFiltering(new PWallModelCardFilter());		
		PWallContext.get().setThePWallControl(pWallCtrl);

		pWallCtrl.setCardFiltering(new PWallModelCardFilter());
		pWallCtrl.setRoom(pRoom);
		
		pWallCtrl.setViewport(viewport);
		pWallCtrl.setDisplayMode("Text");
		pWallCtrl.insertItemExcluding(getAOs(),uiBandString);
		pWallCtrl.constructPWall(horzAxisType,vertAxisType); 
		pWallCtrl.spotlight(uiSearchString);
		pWallCtrl.spotlight(null);
		pWallCtrl.showPWall(true);
		
		tooltipManager = new TooltipManager(pWallCtrl,viewport);
		appletInitialized=true;
	}
	
	/* Builds the app objects for the cards of the current PWall model. */
	private ArrayList getAOs() {
		
		PWallModel thePWall = PWallContext.get().getTheModel();
	    // A missing model gives null rather than an empty list, so insertItemExcluding receives
	    // null.
	    if(thePWall == null)
	 	   return null; //nothing to insert
	    
		ArrayList aos = new ArrayList();
					
		 //cards
	    Iterator cards = thePWall.getPWallCardIterator();
		while (cards.hasNext()) {
			PWallModel.Card card = (PWallModel.Card) cards.next();
			Object Xaxis = card.getXaxisValue();
			String Yaxis = card.getYaxisValue();
			String name = null;

			if (card.getLabel() == null)
			   name = "";
			else
			   name = card.getLabel();
			   
		    String cardColor = card.getCardColor();
		    // Cards without a color get the wall default. If that fails to parse, the error is
		    // only printed and the card is still added.
		    if ((cardColor == null) || cardColor.equals("")) {
			   try {
				  card.setAttr("Color", thePWall.getWallDefaultCardColor());
			   } catch (ParseException e) {
					e.printStackTrace();
				}
		    }
		    
		    Date mydate = null;  
		    PwallAO pAO = null;
		    // x axis positions are in seconds for date/time types
		    int type = card.getType("XaxisValue"); 
		    if (Xaxis == null) continue;  // no date: no place on the wall
		    if (type == Types.DATE) {
		    	mydate = java.sql.Date.valueOf(Xaxis.toString());
		        // Millisecond times become whole seconds. Integer division truncates, so 1500 ms
		        // gives 1. The string must match the java.sql format for its type, or valueOf
		        // throws IllegalArgumentException.
		        pAO = new PwallAO (name, (mydate.getTime()/1000), Yaxis, card.getURI());
		    }
		    if (type == Types.TIME) {
		    	mydate = Time.valueOf(Xaxis.toString());
		        pAO = new PwallAO (name, (mydate.getTime()/1000), Yaxis, card.getURI());
		    }
		    if (type == Types.TIMESTAMP) {
		    	mydate = Timestamp.valueOf(Xaxis.toString());
		        pAO = new PwallAO (name, (mydate.getTime()/1000), Yaxis, card.getURI());
		    }
		    if (type == Types.INTEGER) {
		    	Integer myInt = new Integer(Xaxis.toString());
		        pAO = new PwallAO(name, myInt.longValue(), Yaxis, card.getURI());
		    }
		    pAO.setCard(card);
			
			aos.add(pAO);
		}
		return aos;
	}
	
	private boolean appletInitialized=false;
	public void destroy() {
		debug("TimeWallApplet: destroy");
		// destroy the tooltip manager
		
		tooltipManager.destroy();
		
		// stop the animation thread
		thr.interrupt();
		thr = null;
	}
	
	// refresh request to redraw changed contents
	public void refresh() {
		debug("refresh:");
		IVGL2D.setCurrentGraphics(getGraphics());
		if(viewport==null)
			return;
		viewport.refresh("applet 1");
	}
	private PwallControl pWallCtrl;
	ArrayList uiBandString=null;
	private String uiSearchString=null;
	private double uiVisibility=1.0;
	private TimeWallEventListener listener;
	private TooltipManager tooltipManager;
	private PwallAO getPwallAO(PWallEvent event) {
		Object[] data = (Object[]) event.data();

		IVInteractiveObject pHitIO = (IVInteractiveObject) data[0];
		PwallAO pwallAO = null;
		if(pHitIO != null) {
			IVAppObject pAO = pHitIO.appObjectPtr();
			pwallAO = (PwallAO)pAO;
		}				
		return pwallAO;
	}
	public void handleEvent(PWallEvent event){
		// appletInitialized is set only at the end of initialize(), so events that arrive earlier
		// are dropped.
		if(!appletInitialized) {
			debug("Applet not initialized yet. Event ignored: "+event.id());
			return;
		}
		if (event.id().equals("mouseOver")) {
			PwallAO pwallAO = getPwallAO(event);
			Object[] data = (Object[]) event.data();
			IVMouseEvent mouseEvent = (IVMouseEvent)data[1];
			int x = mouseEvent.iX;
			int y = mouseEvent.iY;
			tooltipManager.MouseMoved(x,y,pwallAO);
			// -1 tells the listener that no card is under the pointer.
			int cardID=-1;
			if(pwallAO != null) {
							PWallModel.Card card = pwallAO.getCard();

				cardID = card.getId();
			}
			if(listener != null)
				listener.handleMouseOver(cardID);
			return;
		} else if (event.id().equals("mouseClick")) {
			PwallAO pwallAO = getPwallAO(event);
			if(pwallAO == null)
				return;
			PWallModel.Card card = pwallAO.getCard();
			if(listener != null)
				listener.handleClick(card.getId());
			return;
		} else if (event.id().equals("windowActivated")) {
			return;
		} else if (event.id().equals("windowClosing")) {
			destroy();
			System.exit(0);
			return;
		} else if (event.id().equals("componentResized")) {
			debug("component resized");
			viewport.refresh("component resized");
			return;
		} else if (event.id().equals("band")) {
			// This branch does not return. setBands rebuilds the viewport and controller, and the
			// final else then refreshes the new viewport.
			setBands((ArrayList)event.data());
		}
		// A search event also reaches the final else, so the viewport is refreshed twice.
		if(event.id().equals("search")) {
			uiSearchString = (String)event.data();
			pWallCtrl.spotlight(uiSearchString);
			viewport.refresh("search");
		}

		if (event.id().equals("doubleClick")) {
		
			// open the card's URL if it has one
			int cardID=-1;
			String urlStr=null;
			Object[] data = (Object[]) event.data();
			// data[0] is either a URL string or a hit object. A hit object must be non-null and
			// must wrap a PwallAO.
			if(data[0] instanceof String) {
				urlStr = (String) data[0];
			} else {
				IVInteractiveObject pHitIO = (IVInteractiveObject) data[0];
				PwallAO pwallAO = (PwallAO)pHitIO.appObjectPtr();
				PWallModel.Card card = pwallAO.getCard();
				if(card == null)
					return;
				urlStr = card.getURI();
				cardID = card.getId();
			}
			if(urlStr != null && urlStr.length()!=0){
				
				try{
					URL url = new URL(urlStr);
					// A fixed target name sends every opened URL to the same browser window or
					// frame.
					applet.getAppletContext().
							showDocument(url, "PerspectiveWallURLTarget");
					return;
				}catch(MalformedURLException ex){
					System.err.println("Cannot find "+urlStr+".");
				}catch(Exception e){
					System.err.println("Cannot load "+urlStr+".");
				}
				// the listener is only told when the URL could not be shown
				if(listener != null)
					listener.handleDoubleClick(cardID);
			}
		} else
		{
			//redraw anything		
			refresh();
		}
	}
	  public void setSize(int w, int h) {
	    debug("setSize: w="+w+" h="+h);
	    ivGLcanvas.setSize(w, h);
		if(viewport==null)
			return;
		  // This rectangle has its origin at 0,0, so the client area is always taken from the
		  // top-left corner.
		  Rectangle clientRect = new Rectangle(w, h);
		  IVGL2D.setClientRect(clientRect);
		  viewport.reshape(clientRect, clientRect);
		  IVGL2D.setCurrentGraphics(getGraphics());
		  viewport.refresh("applet: componentResized: ");
	}
	  public TimeWall getTimeWall() {
	  	return timeWall;
	  }
	  public void setEventListener(TimeWallEventListener listener) {
	  	this.listener = listener;
	  }
	public void setTooltips(boolean state) {
		tooltipManager.enable(state);
	}
	public void setBands(List bands) {
		uiBandString = (ArrayList)bands;
		// Null arguments make initialize() use the canvas and its graphics. This replaces the
		// viewport, the controller and the tooltip manager.
		initialize(null, null);
		timeWall.setControl(pWallCtrl);
		timeWall.setView(viewport);
	}
	public Iterator getBands() {
		if(uiBandString == null)
			return null;
		Iterator iter = uiBandString.listIterator();
		return iter;
	}
}
