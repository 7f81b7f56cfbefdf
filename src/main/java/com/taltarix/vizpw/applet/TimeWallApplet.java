package com.taltarix.vizpw.applet;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVConductor;
import com.taltarix.ivcore.IVEventTranslator;
import com.taltarix.ivcore.IVGovernor;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivcore.IVRoomIO;
import com.taltarix.ivcore.IVTransitionPOV;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivcore.NotifyProc;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.Timer;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.PwallControl;
import com.taltarix.pwall.TooltipManager;
import com.taltarix.vizpw.data.PWallDataLoader;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.data.PWallModelCardFilter;
import com.taltarix.vizpw.ui.IVMouseListener;
import com.taltarix.vizpw.ui.IVMouseMotionListener;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;
import com.taltarix.vizpw.ui.PWallFilterUI;
import com.taltarix.vizpw.ui.PWallStatusUI;
import com.taltarix.vizpw.ui.Version;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import netscape.javascript.JSObject;

public class TimeWallApplet extends javax.swing.JApplet implements Runnable, NotifyProc, PWallEventListener, ComponentListener {

	// ---------------
	// member data
	// ---------------

	public java.applet.AppletContext ac;

	static final float ROOM_WIDTH = 2880.0f;
	static final float ROOM_HEIGHT = 1440.0f;
	static final float ROOM_DEPTH = 2880.0f;

	public IVViewport viewport;
	public IVPointOfView pPOV;
	public IVRoomIO pRoom;
	public PwallControl pWallCtrl;
	public TooltipManager tooltipManager;

	public IVVector vecEye = new IVVector();
	private IVVector vecPOI = new IVVector();
	private Rectangle rVisArea = new Rectangle();
	private Thread thr; // this handles animation

	protected double fAspect;
	protected IVEventTranslator pET;

	protected static boolean bNavigation = false;
	protected static boolean bRotation = false;
	protected static String key = "F1";

	public boolean bUpdated = false;

	public int vertAxisType;
	public int horzAxisType;
	
	// for Perspective Wall
	String m_sDate;	
	String m_sType;

	private boolean debugFlag = false;

	private void debug(String message) {

		if ( debugFlag ) {
			System.out.println("TimeWallApplet:" + message);
		}
	}

	private java.awt.Rectangle clientRect; // aka "canvas rectangle"
	private PWallStatusUI statusUI = null;
	private PWallFilterUI filterUI = null;
	private javax.swing.JPanel statusPanel = null;
	private javax.swing.JPanel filterPanel = null;
	private PWallJPanel ivGLcanvas = null;
	PWallDataLoader dataLoader = null;	// web app data
	
	private boolean mouseOverEnabled;

	javax.swing.JPanel widgetsUIpanel;

	public void init() {
		debug("init");
		System.out.println("TimeWall Version: " + Version.getVersion());

		// animInProgress flag is usually turned off by viewport.refresh(),
		// but under some conditions may not be true if the pwall model
		// has not been updated correctly
		IVAnimator.animInProgress(false,"init");
		PWallContext.get().setTheAppEventListener(this);

		
		int canvasW = 800;
		int canvasH = 500;		
		setClientRect(canvasW , canvasH);

		////////////////////////
		// get params and init some vars
		////////////////////////

		mouseOverEnabled = paramMouseOver();

		pWallCtrl = new PwallControl();



		// --------------------------------------------
		// help
		// --------------------------------------------
		String helpUrlStr = getParameter("help_url");
		if (helpUrlStr == null) {
			helpUrlStr = getCodeBase() + 
				"helpfiles/TimeWallHelp.html";
		}
		PWallContext.get().setHelpURL(helpUrlStr);


		// --------------------------------------------
		// PwallControl
		// --------------------------------------------
		// note: no need to populate the control until the data
		// model is loaded.  See dataLoader call below.
		PWallContext.get().setThePWallControl(pWallCtrl);
		
		// --------------------------------------------
		// data
		// --------------------------------------------

		loadData();
		// With no dataset parameter, or a failed load, init stops here, before the UI, listeners
		// and animation thread exist. update() checks the same null and paints nothing.
		if (dataLoader == null) return;


		// --------------------------------------------
		// UI
		// --------------------------------------------
		initUI(this);


		ac = this.getAppletContext();

		viewport = null;

		pPOV = null;
		pRoom = null;


		fAspect = 1.0;

		new MenuListener(this);	


		// --------------------------------------------
		// MouseOver stuff
		// --------------------------------------------

		pET = new IVEventTranslator(this);


		// register listeners
		IVMouseListener mouseListener = new IVMouseListener(this, pET);
		IVMouseMotionListener mouseMotionListener = new IVMouseMotionListener(pET);
		IVKeyListener keyListener = new IVKeyListener(this);

		addMouseListener(mouseListener);

		addKeyListener(keyListener);
		
		if (mouseOverEnabled) {
			addMouseMotionListener(mouseMotionListener);
		} else {
			System.out.println("WARNING: mouse over disabled !");
		}
		

		// axis types: horizontal depends on the type of the X axis value
		PWallModel myPWall = dataLoader.getPWallModel();

		HashMap mySchemaTypesByName = myPWall.getSchemaTypesByName();
		// The schema must map XaxisValue to an Integer. A type of 4 selects horizontal axis type
		// 2, and any other type selects 0.
		Integer typeInt = (Integer) mySchemaTypesByName.get("XaxisValue");

		if ( typeInt.intValue() == 4 ) {
			horzAxisType = 2;
		} else {
			horzAxisType = 0;
		}

		// the vertical axis does not depend on the data
		vertAxisType = 1;

		// X is 1440, half of ROOM_WIDTH, so the view is centred across the room. Eye and point of
		// interest differ only in Z (2116.8 - 1368.8 = 748), so the initial view looks straight
		// down the Z axis.
		vecEye.XYZW( 1440.0, 100.80000000000001, 2116.8, 1.0 );
		vecPOI.XYZW( 1440.0, 100.80000000000001, 1368.8000000000002, 1.0 );

		// --------------------------------------------
		// animation thread
		// --------------------------------------------
		thr = new Thread(this);
	}

	private void initUI(PWallEventListener pwallEventListener) {
		// --------------------------------------------
		// UI
		// --------------------------------------------
		
		// sets application size
		int canvasW = 800;
		int canvasH = 600;		
		// The canvas takes 800x600. The status panel sits below it (y = 600, height 150), and the
		// filter panel sits to its right, 240 wide and 600 + 150 = 750 high.
		setSize(canvasW , canvasH);

		// --------------------------------------------
		// Status Panel
		// --------------------------------------------
		java.awt.Rectangle statusBounds = new java.awt.Rectangle(0,canvasH,canvasW,150);
		
		// The model is the one LoadFromURL() stored in the context, so initUI() must run after
		// loadData().
		PWallModel thePWallModel = PWallContext.get().getTheModel();
		
		statusUI =
			new PWallStatusUI( pwallEventListener, statusBounds, thePWallModel );

		PWallContext.get().setTheStatusPanelUI(statusUI);
		
		// get panel (bottom)
		statusPanel = statusUI.getPanel();

		// --------------------------------------------
		// Filter Panel	(separate panel/view)
		// --------------------------------------------
		java.awt.Rectangle filterBounds = new java.awt.Rectangle(canvasW,0 ,240,canvasH + 150);
		
		
		filterUI = new PWallFilterUI(pwallEventListener, filterBounds, thePWallModel);

		PWallContext.get().setTheFilterUI(filterUI);
		
		// get panel (right side)
		filterPanel = filterUI.getPanel();
		

		// --------------------------------------------
		// PWall (3d widget)
		// --------------------------------------------
		
		ivGLcanvas = new com.taltarix.vizpw.applet.PWallJPanel(this);
		ivGLcanvas.setSize(canvasW  ,  canvasH);
		
		// --------------------------------------------
		// add components to our content pane
		// --------------------------------------------
		
		buildUI( ivGLcanvas, statusPanel, filterPanel );

		
		// --------------------------------------------
		// listeners
		// --------------------------------------------

		// catch resize event
		addComponentListener(this);

		
		debug("init done");
	}

	private void buildUI( javax.swing.JPanel canvas,
						  javax.swing.JPanel statusPanel,
						  javax.swing.JPanel filterPanel ) {

		// disable layout manager completely
		getContentPane().setLayout(null);

		getContentPane().add(canvas);

		getContentPane().add(statusPanel);
		getContentPane().add(filterPanel);
	}

	private void setClientRect( int canvasW , int canvasH ) {
		clientRect = new java.awt.Rectangle(canvasW,canvasH);
	}

	private boolean paramMouseOver() {
		boolean enabled = true;
		String param = getParameter("mouseover");
		// A missing parameter enables mouse-over. Any value other than "true", ignoring case,
		// disables it.
		if (param == null)
			return true;
		else
			enabled = (new Boolean(param)).booleanValue();
		return enabled;
	}



	/** Method implemented by interface Runnable that will be launched 
	 * as a new Thread to run animation tasks.
	 * It repeatedly calls <code>viewport.animationTimerProc</code>.
	 */
	public void run() {

		debug("run");
		while (true) {
			try {
				// Interruption is swallowed, so the loop never ends and runs until the JVM exits.
				Thread.sleep(1);
			} catch (Exception ex) {
			}          
			IVGL2D.setCurrentGraphics(this.getGraphics());
			viewport.animationTimerProc();
		}
	}

	public java.awt.Rectangle getClientRect() {

		return ivGLcanvas.getVisibleRect();

	}

	private void loadData() {

		try {

			String dataset = getParameter("dataset");
			if (dataset == null) {
				System.out.println("No data file mentioned in the html file");
				return;
			}

			// make sure it's a URL spec and not just a relative file
			// check beginning has protocol, else prefix with document base
			// dir.

			java.net.URL dataSetFileUrl = null;

			// Both http and https URLs pass as absolute. Any other scheme is treated as a relative
			// path and appended to the base directory.
			if ( dataset.startsWith( "http" ) ) {
				// then it's a URL spec
				dataSetFileUrl = new java.net.URL(dataset);
			} else {
				// it's a relative path
				String docBaseUrlStr = null;
								
				// the base_url parameter, if present, overrides the document base
				String baseUrlParamStr = getParameter("base_url");
				if ( baseUrlParamStr != null && baseUrlParamStr.length() > 0 ) {
					docBaseUrlStr = baseUrlParamStr;
				} else {
					java.net.URL docBaseUrl = getDocumentBase();
					docBaseUrlStr = docBaseUrl.toString();
				}

				// trim the url to the directory
				String docBaseDirStr =
					docBaseUrlStr.substring(0,docBaseUrlStr.lastIndexOf('/') + 1);
				String fileUrlStr = docBaseDirStr + dataset;

				dataSetFileUrl = new java.net.URL(fileUrlStr);
			}

			LoadFromURL(dataSetFileUrl);


		}
		catch (java.net.MalformedURLException e) {
			System.out.println("Bad URL format specified in dataset param in HTML");
		}
	}

	private void initEverything(Graphics g) {

		// The client rect comes from the canvas's visible rectangle, not from clientRect. A zero
		// height makes the double division yield Infinity or NaN rather than throw.
		rVisArea = getClientRect();

		fAspect = (double)rVisArea.width/rVisArea.height;

		initialize(ivGLcanvas, g);

		try
		{
			// make sure the pwall IO class is loaded
		    Class.forName("com.taltarix.pwall.IVPwallIO");
		}
		catch (Exception e) 
		{
		    System.out.println(e.getMessage());
		}

		// Re-read because initialize() replaced rVisArea with IVGL2D's client rect.
		rVisArea = getClientRect(); 
		IVGL2D.setClientRect(rVisArea);

		pWallCtrl.showPWall(true); 

		bUpdated = true;
	}

	/** Overrides Component.update(). Initializes everything on the first
	 * call, then refreshes the viewport and panels.
	 */
	public void update(Graphics g) {

		debug("update");
		if (dataLoader == null) return;

		// bUpdated is set only at the end of initEverything(), so the heavy setup runs on the
		// first paint only.
		if ( bUpdated == false )
		{
			initEverything(g);
		}

		IVGL2D.setCurrentGraphics(this.getGraphics());

		rVisArea = getClientRect(); 
		fAspect = (double)rVisArea.width/rVisArea.height;
		IVGL2D.setClientRect(rVisArea);
		refresh();
	}

	public void LoadFromURL( java.net.URL fileURL ) {

		try {
			BufferedInputStream bstream = null;

			java.net.URLConnection connection = fileURL.openConnection();

			// Download the file - no progress reported.
			bstream = new BufferedInputStream( connection.getInputStream() );
			dataLoader = new PWallDataLoader(bstream);

			PWallContext.get().setTheModel(dataLoader.getPWallModel());

		} catch (Exception e) {
			System.out.println("problem loading data file " + fileURL + "\n" + e);
		}
	}

	/** Paints graphics on this JApplet.
	 * @param g                 The graphics context to use for painting
	 */
	public void paint(Graphics g) {
		update(g);
	}

	/** Builds the viewport, point of view, room and wall controller.
	 * Null arguments default to the canvas and its graphics.
	 */
	private void initialize(Container hFrInit, Graphics g) {
		if ( hFrInit == null ) {
			hFrInit = ivGLcanvas;
		}

		if (g == null )   {
			g = ivGLcanvas.getGraphics();

		}

		// Every call builds a new viewport, point of view, room, controller and tooltip manager,
		// replacing the previous ones. The "band" event depends on this to rebuild the wall with a
		// new exclusion list.
		viewport = new IVViewport(hFrInit);
		PWallContext.get().setTheIvViewport(viewport);

		// ---------------------------------------------------------------
		//  set current visual ctx   // legacy stuff
		// ---------------------------------------------------------------
		IVViewport.gpCurrentVisualCtx = viewport;

		IVViewport.setCurrentVisualContext(viewport);
		IVViewport.gpCurrentVisualCtx.setThreadHandle(thr);

		IVGL2D.setCurrentGraphics(g);

		IVGL2D.setClientRect(rVisArea);



		// Hook up the event translator mechanism with the viewport.
		viewport.setEventTranslator(pET);



		// Cache visible area; the aspect ratio is fixed.
		rVisArea = IVGL2D.getClientRect();
		// The aspect is fixed at 1.9 regardless of the canvas. An 800x500 canvas, for example,
		// would measure 1.6.
		fAspect = 1.9;



		pPOV = new IVPointOfView(450, 1.0, 1E06, fAspect, 0, vecEye, vecPOI,
									 rVisArea, rVisArea, 150L);
		viewport.setPOV(pPOV);


		// Now create animation dispatch mechanism components.
		IVGovernor pGov = new IVGovernor();

		IVAnimator pAL = new IVAnimator(pGov);

		viewport.setAnimator(pAL);

		// Create a room
		pRoom = new IVRoomIO();
		pRoom.setDims(ROOM_WIDTH, ROOM_HEIGHT, ROOM_DEPTH);
		viewport.setTopLevelIOPtr( pRoom );

		// Create the pwall controller.
		pWallCtrl = new PwallControl();

		// set the filter
		// set it here so that we don't have core dependency on pwall code 
		pWallCtrl.setCardFiltering(new PWallModelCardFilter());

		// so we get fresh pwallctrl instances
		PWallContext.get().setThePWallControl(pWallCtrl);

		pWallCtrl.setCardFiltering(new  PWallModelCardFilter());

		pWallCtrl.setRoom(pRoom);

		pWallCtrl.setViewport(viewport);

		pWallCtrl.setDisplayMode("Text");


		// inserts the PWAOs
		pWallCtrl.insertItemExcluding( dataLoader.getAOs(), uiBandString);

		pWallCtrl.constructPWall(horzAxisType, vertAxisType);

		pWallCtrl.spotlight(uiSearchString);
		pWallCtrl.spotlight(null);
		
		PWallContext.get().getThePWallControl().applyFilters();
		pWallCtrl.showPWall(true);
	
		
		// dependent on viewport
		tooltipManager = new TooltipManager(pWallCtrl, viewport);




		// The tooltip manager is created even when mouse-over is off, because handleEvent() calls
		// it unconditionally on "mouseOver".
		if (!mouseOverEnabled)
		{
			tooltipManager.enable(false);
		}


	}

	/** Releases the tooltip manager before destroying the applet.
	 */
	public void destroy() {

		System.out.println("TimeWallApplet: destroy");

		// mouse over
		if (tooltipManager != null) tooltipManager.destroy();

		super.destroy();
	}

	/** Called at the end of a transition.
	 * <p>Note: current implementation does nothing.
	 * @param clientData        object for which the notification is for
	 */
	public void homeTransitionDone(Object clientData) {
	}

	/** Moves the point of view to the given eye and point of interest,
	 * either animated through a transition or at once.
	 */
	void ChangePOV(double eyeX, double eyeY, double eyeZ,
				   double poiX, double poiY, double poiZ,
				   boolean bTransition) {

		IVVector  vecEye = new IVVector();
		IVVector  vecPOI = new IVVector();
		IVVector  vecCurEye = new IVVector();
		IVVector  vecCurPOI = new IVVector();

		vecEye.XYZW(eyeX, eyeY, eyeZ, 1.0);
		vecPOI.XYZW(poiX, poiY, poiZ, 1.0);
		viewport.pov().getPOV(vecCurEye, vecCurPOI);

		// An unchanged view returns before any transition or timer is created.
		if (vecEye.equals(vecCurEye) && vecPOI.equals(vecCurPOI))
				   {
					   return; // POV's identical
				   }
		
		if (bTransition )
				   {
					   IVTransitionPOV pATpov = new IVTransitionPOV(pPOV);
					   pATpov.setTargetEye(vecEye);
					   pATpov.setTargetPOI(vecPOI);

			Timer pTimer = new Timer ( 1000 );
			// This applet is the conductor's notification target. homeTransitionDone and
			// callbackAction do nothing.
			IVConductor pConductor = new IVConductor(pTimer, null, this, pPOV );

			pConductor.addTransition(pATpov);
			pConductor.enable();
		} else {
			pPOV.setPOV(vecEye, vecPOI, 0);
		}
	}

	/** Implements the notification call coming from the end 
	 * of a transition.
	 * <p>Note: current implementation does nothing.
	 * @param obj               object to be completed by the callback
	 *
	 */
	public void callbackAction(Object obj) {
	}

	private void refresh() {

		IVGL2D.setCurrentGraphics(this.getGraphics());
		viewport.refresh("applet 1");

		statusPanel.updateUI();
		filterPanel.updateUI();


		viewport.refresh("applet 2");

	}

	ArrayList uiBandString = null;	// pwall band string
	private String uiSearchString = null;
	private double uiVisibility = 1.0;
	
	private PwallAO getPwallAO( PWallEvent event ) {
		PwallAO pwallAO = null;
		
		// do some casting from event to PWallAO
		Object[] data = (Object[])event.data();
	
		// data[0] is null when the pointer is over no object, and the method then returns null. A
		// non-null hit must carry a PwallAO as its app object.
		IVInteractiveObject pHitIO = (IVInteractiveObject) data[0];
		if ( pHitIO != null ) {
			IVAppObject pAO = pHitIO.appObjectPtr();
			pwallAO = ((PwallAO)pAO);
		}
		
		return pwallAO;
	}
	
	public void handleEvent(PWallEvent event) {
		debug( "event="+event );

		if ( event.id().equals( "mouseOver" ) ) {
			PwallAO pwallAO = getPwallAO( event );

			Object[] data = (Object[])event.data();

			// dependent on mouse event
			com.taltarix.misc.IVMouseEvent mouseEvent =
				(com.taltarix.misc.IVMouseEvent) data[1];

			int x = mouseEvent.iX;
			int y = mouseEvent.iY;

			tooltipManager.MouseMoved(x, y,pwallAO);

	} else if (event.id().equals( "mouseClick" ) ) {
			PwallAO pwallAO = getPwallAO( event );

			// show the clicked card in the preview panel
			if (pwallAO != null) {
				PWallModel.Card card = pwallAO.getCard();
				PWallContext.get().getThePreviewPanelUI().setPreview(card);
			}

		} else if (event.id().equals( "windowActivated" ) ) {
			return;
			
		// typical shutdown sequence
		} else if (event.id().equals("windowClosing")) {
			// The applet is destroyed first so the tooltip manager is released before the JVM
			// exits.
			destroy();

			// bring down the JVM
			System.exit(0);
			return;
		} else if (event.id().equals("componentResized")) {
			debug("component resized");
			viewport.refresh("component resized");

		} else if (event.id().equals("band")) {
			
			// A band change rebuilds the whole wall. The null arguments make initialize() fall
			// back to the canvas and its graphics.
			uiBandString = (ArrayList) event.data();
			initialize(null,null);
			refresh();
		
		} else if (event.id().equals("search")) {
			
			uiSearchString = (String) event.data();
			pWallCtrl.spotlight(uiSearchString); 
			viewport.refresh("search");
			refresh();

		} else if (event.id().equals("doubleClick")) {
			
			String urlStr = null;
			Object[] data = (Object[])event.data();
			// data[0] is either a URL string that is already known or the hit object, whose card
			// supplies the URI.
			if ( data[0] instanceof String ) {
				// already downloaded
				urlStr = (String)data[0];
			} else {
				// not already downloaded
				IVInteractiveObject pHitIO = (IVInteractiveObject) data[0];

				PwallAO pwallAO = (PwallAO) pHitIO.appObjectPtr();

				PWallModel.Card card = pwallAO.getCard();
				if ( card == null ) {
					return;
				}
				urlStr = card.getURI();
			}
			if ( urlStr == null || urlStr.length() == 0 ) {
				return;  
			}
			try {
				java.net.URL url =
					new java.net.URL(urlStr );
				// Using one named target makes every opened document reuse the same browser window
				// or frame.
				getAppletContext().showDocument( url, "PerspectiveWallURLTarget" );
			} catch (java.net.MalformedURLException e) {
				System.err.println("Cannot find " + urlStr + ".");
				} catch (Exception e) {
					System.err.println("Cannot load " + urlStr + ".");
				}
		} else {
			refresh();
		}

	}

	/**
     Invoked when the component's size changes.
	*/ 
	public void componentResized(ComponentEvent event) {
	debug("resize event " + event);
	Component component = event.getComponent();
	component.setSize(component.getWidth(), component.getHeight());

	componentResizedAction();

    }

	public void componentResizedAction() {

		if (viewport == null) {
			return;
		}

		// A resize arriving during a refresh is dropped, not queued, so a viewport refresh is
		// never re-entered.
		if ( IVViewport.refreshInProgress() ) {
			return;
		}

		java.awt.Rectangle cliRect = getClientRect();

		// A zero width or height would give the viewport a degenerate rectangle, so the resize is
		// ignored.
		if (cliRect.width == 0 || cliRect.height == 0) {
			System.out.println("componentResizedAction: size = 0");
			return;
		}	
		
		IVGL2D.setClientRect(cliRect);

		viewport.reshape(cliRect, cliRect);

		IVGL2D.setCurrentGraphics(this.getGraphics());

		viewport.refresh("applet: componentResized: ");
	}

    /**
     Invoked when the component has been made visible.
     */
    public void componentShown(ComponentEvent e) {
		debug("shown event " + e);
		// after a minimize restore
		if (viewport != null) {
			viewport.refresh("componentShown");
		}
	}

    /**
     Invoked when the component's position changes.
     */
    public void componentMoved(ComponentEvent e) {
		debug("moved event " + e);
	}

    /**
     Invoked when the component has been made invisible.
     */
    public void componentHidden(ComponentEvent e) {
		debug("hidden event " + e);
	}

	/*
	 * lays out the canvas, status panel and filter panel for the new size.
	 */
		public void resize( int frameW, int frameH ) {
				
			debug("resize w="+frameW+" h="+frameH);
		
			if ( statusUI == null ) {
				super.resize(frameW ,  frameH );
				return;
			}

				int statusHeight = statusUI.getPanelHeight();
				// Status height is capped at a fifth of the frame, then raised to the panel's
				// minimum if it falls below it. The minimum wins. For example, a 750 high frame
				// caps at 150.
				statusHeight = Math.min (statusHeight, frameH/5);
				// make sure the code for min size is there
				if ( statusHeight < statusPanel.getMinimumSize().height ) {
					statusHeight = statusPanel.getMinimumSize().height;
				}
								
				if ( filterPanel == null ) {
					debug("null filterpanel");
					super.resize(frameW ,  frameH );
					return;
				}
				// The canvas gets what remains. A 1040x750 frame with a 240 wide filter panel and
				// a 150 high status panel gives 800x600.
				int canvasW = frameW  - filterPanel.getWidth();
				int canvasH = frameH  - statusHeight;
			
				ivGLcanvas.setSize( canvasW, canvasH );
				ivGLcanvas.setLocation( 0, 0 );
				ivGLcanvas.setSize( canvasW ,  canvasH );
				ivGLcanvas.setLocation( 0, 0 );


				statusPanel.setSize( canvasW, statusHeight );
				statusPanel.setLocation( 0, canvasH );
				statusPanel.updateUI();

				// fit to height
				filterPanel.setSize( filterPanel.getWidth() , frameH);
				filterPanel.setLocation( canvasW, 0 );
				filterPanel.updateUI();

				// Only under Netscape does the applet resize itself and reshape the viewport here.
				// Elsewhere the resize listener handles the viewport.
				if ( netscape() ) {
					super.resize(frameW ,  frameH );

					componentResizedAction();
				}
			}

	private boolean netscape () {

		// Without a JavaScript bridge, getWindow or getMember throws, and the browser is treated
		// as not Netscape.
		try {
			JSObject window = JSObject.getWindow(this);

			JSObject navigator = (JSObject) window.getMember("navigator");

			String appName    = navigator.getMember("appName").toString();
			navigator.getMember("appVersion").toString();
			navigator.getMember("userAgent").toString();
			
			if ( ! appName.startsWith("Netscape") ) {
				return false;
			}

			return true;
		} 

		catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
