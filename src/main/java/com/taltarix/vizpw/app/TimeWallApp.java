/*
 * Starts the wall viewer from the command line: it loads card data from a file or from a generated
 * load-test grid, builds a GL canvas and UI, and then builds a 3D room holding a wall of cards.
 * loadAndDisplay fills the shared PWallContext with properties, this listener and the model before
 * building the UI. It then calls initialize, which builds the viewport, camera, animator, room and
 * PwallControl, and registers the viewport and control in the context. handleEvent dispatches on
 * the event id string, and "band" and "mode" events rebuild the whole scene by calling initialize
 * again. Viewport work on the GL side is bracketed by JOGL.setRenderingThread and
 * releaseRenderingThread.
 */
package com.taltarix.vizpw.app;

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

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import net.java.games.jogl.GLCanvas;

public class TimeWallApp implements Runnable, PWallEventListener {

	private GLCanvas glCanvas;
	private PWallDataLoader dataLoader;
	private PWallJoglUI ui;
	
	public static void main(String[] args) {
		System.out.println("main");

        // With no arguments it prints usage and exits with status 1.
        if (args.length < 1) {
        	System.out.println("Usage: PwallMain filename");
            System.exit(1);
        }

		try {
			JOGL.useJOGL(true);
			TimeWallApp timeWallApp = new TimeWallApp();
			
			String dataFile = null;
			String installDir = null;

			// args[0] is a data file name or a load-test spec, and the optional args[1] is the
			// install directory passed to loadProperties; either stays null when absent.
			if (args.length >= 1) dataFile = args[0];
			if (args.length >= 2) installDir = args[1];

			timeWallApp.loadAndDisplay(dataFile, installDir);
		} catch (Exception e) {
			System.out.println("ERROR: " + e.getMessage());
			e.printStackTrace();
		}
		System.out.println("main done");
	}
	
	private void loadAndDisplay(String filename, String installDir) throws Exception 
	{
		debug("start");

        PWallContext.get().loadProperties(installDir);
        // Registers this instance as the context's app event listener before any UI exists.
        PWallContext.get().setTheAppEventListener(this);

		// load xml photo data
        
        dataLoader = createDataLoader(filename);
        PWallContext.get().setTheModel(dataLoader.getPWallModel());
        //JOGLs knockoff of a canvas
        
        int canvasW = 800;
        int canvasH = 500;
        glCanvas = JOGL.createGL(canvasW, canvasH);
        ui = new PWallJoglUI(this, glCanvas, dataLoader);
        
        // The thread object must exist before initialize, which hands it to the viewport through
        // setThreadHandle.
        runThread = new Thread(this);
        initialize(null, glCanvas.getBounds());
        // the window's first resize may have come before the viewport existed
        handleEvent(new PWallEvent("componentResized", new ComponentEvent(PWallJoglUI.getUiMainFrame(), ComponentEvent.COMPONENT_RESIZED)));
        // The mouse listeners take pET, which initialize creates, so they must be added after it.
        IVMouseListener mouseListener = new IVMouseListener(ui.getCanvasContainer(), pET);
        glCanvas.addMouseListener(mouseListener);
        IVMouseMotionListener mm = new IVMouseMotionListener(pET);
		glCanvas.addMouseMotionListener(mm);
        debug("done");
	}
	
	/**
	 * A name with a comma past position 0 is a load-test spec: "40,10,3" gives 40 columns, 10 rows
	 * and 3 clusters, and "40,10" defaults clusters to 1. "40," has one token and throws, and
	 * non-numeric tokens throw NumberFormatException.
	 */
	private PWallDataLoader createDataLoader(String filename) throws Exception {
        PWallDataLoader dataLoader = null;

        // a load test filename looks like this:
        //   c,r[,n]: columns, rows, clusters
        if (filename.indexOf(",") > 0) {
            StringTokenizer st = new StringTokenizer(filename,",");
            if (st.countTokens() < 2)  {
                throw new Exception ("Bad loadtest "+filename);
            }

            int columns = (new Integer(st.nextToken()).intValue());
            int rows = (new Integer(st.nextToken()).intValue());
            int clusters = 1;   
            if (st.hasMoreTokens()) clusters = (new Integer(st.nextToken()).intValue());

            dataLoader = new PWallDataLoader(columns, rows, clusters);
        } else {
        	dataLoader = new PWallDataLoader(filename);
        }
        
        return dataLoader;
	}
    /**
     * UI choices are kept in fields so that each re-run of initialize applies them: the excluded
     * bands, the search text and the display mode (default "Icon").
     */
    private ArrayList<String> uiBandString = new ArrayList<String>();
    private String uiSearchString = null;
    private String uiDisplayMode = "Icon";
    private double uiVisibility = 1.0d;

    /**
     * Expects event data as an Object[] with the hit interactive object at index 0, and returns
     * null when nothing was hit.
     */
    private PwallAO getPwallAO(PWallEvent event) {
    	Object [] data = (Object [])event.data();
		IVInteractiveObject pHitIO = (IVInteractiveObject)data[0];
		PwallAO pwallAO = null;
		if (pHitIO != null) {
			IVAppObject pAO = pHitIO.appObjectPtr();
			pwallAO = (PwallAO) pAO;
		}
		return pwallAO;

    }
	/**
	 * The mouse, window and resize branches return early, while "band" and "mode" fall through to
	 * later checks, which cannot match because the ids differ.
	 */
	public void handleEvent(PWallEvent event) {
		if ( event.id().equals("mouseOver") ) {
			PwallAO pwallAO = getPwallAO(event);
			Object [] data = (Object [])event.data();
			IVMouseEvent mouseEvent = (IVMouseEvent)data[1];
			int x = mouseEvent.iX;
			int y = mouseEvent.iY;
			// The tooltip manager also receives a null pwallAO when the pointer is over empty
			// space.
			tooltipManager.MouseMoved(x, y, pwallAO);
			return;
		} else if (event.id().equals("mouseClick")) {
        	PwallAO pwallAO = getPwallAO(event);
        	// A click on empty space is ignored.
        	if (pwallAO == null) return;
        	PWallModel.Card card = pwallAO.getCard();
            PWallContext.get().getThePreviewPanelUI().setPreview(card);
            return;

		} else if (event.id().equals("windowActivated")) {
			// re-draw on become activated
        	glCanvas.display();
        	return;
		} else if (event.id().equals("windowClosing")) {
			destroy();
			System.exit(0);
        	return;

        } else if (event.id().equals("componentResized")) {
        	ComponentEvent ce = (ComponentEvent)event.data();
        	JFrame frame = (JFrame)ce.getComponent();

        	Rectangle frameBounds = frame.getBounds();
        	Insets frameInsets = frame.getInsets();
        	// The inner size is the frame bounds minus the insets, so an 816x539 frame with insets
        	// of 8 left and right, 31 top and 8 bottom gives 800x500.
        	int w = frameBounds.width-(frameInsets.left+frameInsets.right);
        	int h = frameBounds.height-(frameInsets.top+frameInsets.bottom);
        	ui.resize(w,h);
        	Rectangle canvasRect = ui.getCanvasSize();
        	IVGL2D.setClientRect(canvasRect);

        	// Before initialize has built a viewport, a resize only sizes the UI and the 2D client
        	// rect.
        	if (viewport == null) {
        		return;
        	}
        	// During an animation the reshape is skipped, but the new client rect has already been
        	// applied.
        	if (IVAnimator.animInProgress()) {
        		System.out.println("resize - in pogress");
        		return;
        	}
            
    		JOGL.setRenderingThread("componentResized - reshape");
            viewport.reshape(canvasRect, canvasRect);
    		JOGL.releaseRenderingThread("componentResized - reshape");

            viewport.refresh("componentResized 1");
    		viewport.refresh("componentResized 2");

    		return;

		} else if (event.id().equals("band")) {

        	// COLLECT BAND USER SELECTED
        	uiBandString = (ArrayList<String>)event.data();
        	// RE-LAYOUT
        	this.initialize(null, glCanvas.getBounds());
        }

        // Search only re-spotlights the existing wall and does not rebuild it, and the refresh is
        // skipped while an animation runs.
        if (event.id().equals("search")) {

        	// COLLECT SEARCH STRING FROM USER
        	uiSearchString = (String)event.data();

        	pWallCtrl.spotlight(uiSearchString);
    		if (IVAnimator.animInProgress()) {
    			System.out.println("resize - in pogress");
    			return;
    		}
        	viewport.refresh("handleEvent");
        }

        if (event.id().equals("mode")) {

        	// SWITCH ? ICON => WALL
        	uiDisplayMode = event.data().toString();

			this.initialize(null, glCanvas.getBounds());
        }


        if ( event.id().equals("doubleClick") ) {
        	String url = null;
        	Object [] data = (Object [])event.data();
        	// data[0] is either a URL string or a hit object whose card supplies the URI, and a
        	// missing card or an empty URL does nothing.
        	if (data[0] instanceof String) {
        		url = (String)data[0];
        	} else {
        		IVInteractiveObject pHitIO = (IVInteractiveObject)data[0];
        		PwallAO pwallAO = (PwallAO)pHitIO.appObjectPtr();
        		PWallModel.Card card = pwallAO.getCard();
        		if (card == null) {
        			return; // todo: pop up / disable on no card
        		}
        		url = card.getURI();
        	}
        	if (url == null || url.length() == 0) {
        		return;  // todo: pop up / disable on no url
        	}
	   		try {
	   			BrowserLauncher.openURL(url);
	   		} catch (IOException e) {
	   		    // A browser launch failure is logged and the event is still consumed.
	   		    System.err.println("Problem launching url : " + url +"\n"+e);
	   		     e.printStackTrace(System.err);
	   		}
        	return;
        }
	}
	
	/**
	 * Returns true only when the viewport was actually refreshed.
	 */
	private boolean refreshIfNotAnimating(String id) {
		if (IVAnimator.animInProgress()) {
			System.out.println("refreshIfNotAnimating: in progress: " + id);
			return false;
		} else {
			viewport.refresh(id);
			return true;
		}
	}

	/**
	 * Loops forever, sleeping about 1 ms per tick and ignoring interrupts, and claims the
	 * rendering thread around each animation step.
	 */
	public void run() {
		// animation loop: drive the viewport's animation timer
		debug("run");
    	while (true) {
    		try {
    			java.lang.Thread.sleep(1);
    		} catch (Exception e) {
    			
    		}
    		JOGL.setRenderingThread("run");
    		viewport.animationTimerProc();
    		JOGL.releaseRenderingThread("run");
    	}
	}

	private boolean debugFlag = false;
	/**
	 * These are public and are replaced with new objects on every call to initialize.
	 */
	public IVViewport viewport;
    public IVPointOfView pPOV;
	public IVRoomIO pRoom;
	public PwallControl pWallCtrl;
	public TooltipManager tooltipManager;
	
	private void debug(String string) {
		if (debugFlag) {
			System.out.println(this.getClass().getName()+":"+string);
		}
	}

	public IVVector vecEye = new IVVector();
	private IVVector vecPOI = new IVVector();

	private Thread runThread;

	protected IVEventTranslator pET;
	/**
	 * The horizontal axis type is 2 when the schema's XaxisValue ordinal is 4, otherwise 0, and
	 * the vertical type is always 1.
	 */
	public int vertAxisType;
	public int horzAxisType;
	/**
	 * Rebuilds everything from scratch on each call: a new viewport, camera, animator, room,
	 * control and tooltip manager. It requires dataLoader to be set and the schema to map
	 * "XaxisValue" to an Integer.
	 */
	public void initialize(Container container, Rectangle bounds) 
	{
		JOGL.setRenderingThread("init");
		
		PWallModel myPWall = dataLoader.getPWallModel();
		
		HashMap mySchemaTypesByName = myPWall.getSchemaTypesByName();
		
		// todo: convert to string iso ordinal
		Integer typeInt = (Integer) mySchemaTypesByName.get("XaxisValue");
		if (typeInt.intValue() == 4) {
			horzAxisType = 2;
		} else {
			horzAxisType = 0;
		}
		vertAxisType = 1;
		float ROOM_WIDTH = 2880;
		float ROOM_HEIGHT = 1440;
		float ROOM_DEPTH = 2880;
		// With a 2880x1440x2880 room, the eye sits at (1440, 100.8, 2116.8) and the point of
		// interest lies 748 units further along -Z, at z 1368.8.
		vecEye.XYZW(ROOM_WIDTH * 0.5, 
				ROOM_HEIGHT * 0.07,
				ROOM_DEPTH * 0.735, 
				1.0);
		vecPOI.XYZW(ROOM_WIDTH * 0.5,
				ROOM_HEIGHT * 0.07,
				ROOM_DEPTH * 0.735 - 48 - 700, 
				1.0);

		//create the viewport
		viewport = new IVViewport(container);
		PWallContext.get().setTheIvViewport(viewport);

		IVGL2D.setClientRect(bounds);
		
		// The viewport becomes the current visual context through both the static field and the
		// setter.
		IVViewport.gpCurrentVisualCtx = viewport;
		IVViewport.setCurrentVisualContext(viewport);

		IVViewport.gpCurrentVisualCtx.setThreadHandle(runThread);

		pET = new IVEventTranslator(this);

		viewport.setEventTranslator(pET);

		// POV 
		IVGL2D.setClientRect(bounds);

		double fAspect = (double)bounds.width/(double)bounds.height;
		
		// The aspect ratio is widened by 5%, so 800x500 gives 1.6, which becomes 1.68.
		fAspect = 1.05*fAspect;
	    pPOV = new IVPointOfView(450, 
	    		1.0, 1000000.0, // near + far/render clips 
	    		fAspect, 
	    		0,
	    		vecEye,          // eye
	    		vecPOI,           // poi
	    		bounds, bounds, // port and clip rects
	    		150
				);
	    
	    viewport.setPOV(pPOV);
			
		// The governor paces the animator, which the viewport drives from animationTimerProc.
		IVGovernor   pGov = new IVGovernor();
		IVAnimator   pAL  = new IVAnimator(pGov);
		viewport.setAnimator(pAL);
		
		// room
		pRoom = new IVRoomIO();
		pRoom.setDims(ROOM_WIDTH, ROOM_HEIGHT, ROOM_DEPTH);
		viewport.setTopLevelIOPtr(pRoom);

		// all done, release rendering thread
		JOGL.releaseRenderingThread("init");
		
		pWallCtrl = new PwallControl();
		pWallCtrl.setCardFiltering(new PWallModelCardFilter());
		PWallContext.get().setThePWallControl(pWallCtrl);
		pWallCtrl.setRoom(pRoom);
		pWallCtrl.setViewport(viewport);
		
		pWallCtrl.setDisplayMode(uiDisplayMode);
		
		// Items in excluded bands are skipped, then the wall is laid out on the axis types, the
		// spotlight is cleared with null, the filters are applied and the wall is shown.
		pWallCtrl.insertItemExcluding(dataLoader.getAOs(), uiBandString);
		pWallCtrl.constructPWall(horzAxisType , vertAxisType);

		pWallCtrl.spotlight(null);
		// apply 'visible toggle' filters
		PWallContext.get().getThePWallControl().applyFilters();

		pWallCtrl.showPWall(true);
		
		tooltipManager = new TooltipManager(pWallCtrl, viewport);
	}

	/**
	 * Called before exit on window closing, and it only disposes the tooltip manager.
	 */
	public void destroy() {
		debug("destroy");
		tooltipManager.destroy();
	}

}
