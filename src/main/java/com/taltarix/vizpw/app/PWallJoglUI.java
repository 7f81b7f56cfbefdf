/*
 * Builds the application window: the JOGL canvas in a container at the top left, a status panel
 * below it and a filter panel to its right, all placed by absolute coordinates in one JFrame. The
 * constructor picks prototype or real panels from USE_PROTO_PANELS and registers the real ones
 * with PWallContext. It then creates the frame and attaches a GLWindowListener for window and
 * component events. resize later lays out the same three parts again for a new frame size, and
 * getCanvasSize reports the canvas container bounds for building the 3D projection.
 */
package com.taltarix.vizpw.app;

import com.taltarix.jogl.GLWindowListener;
import com.taltarix.vizpw.data.PWallDataLoader;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEventListener;
import com.taltarix.vizpw.ui.PWallFilterUI;
import com.taltarix.vizpw.ui.PWallFilterUI_proto;
import com.taltarix.vizpw.ui.PWallStatusUI;
import com.taltarix.vizpw.ui.PWallStatusUI_proto;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;

/*
 The PWallJoglUI class is responsible for creating all the User
 Interface components for the Pwall application. This class makes
 calls to the classe, like PWallStatusUI, which know how to put
 together UI compoanents contained in this application.

 Everything is done from here.
*/
public class PWallJoglUI {

    /**
     * for development, allow switch between proto and real panels
     */
    public static boolean USE_PROTO_PANELS  = false;
 
    PWallEventListener pwallEventListener;
    private JPanel statusPanel;
    private JPanel filterPanel;
    /**
     * statusUI and filterUI are assigned only when prototype panels are in use.
     */
    PWallStatusUI_proto statusUI;
    PWallFilterUI_proto filterUI;
    private PWallStatusUI realStatusUI = null;
    private Canvas canvas;
    private GLWindowListener glWinLis;
    /**
     * Static, so it holds the frame of the most recently built instance, and getUiMainFrame
     * returns that one.
     */
    private static JFrame uiMainFrame;
    private Container canvasContainer;

    public PWallJoglUI(PWallEventListener pwallEventListener,Canvas canvas,PWallDataLoader dataLoader){

        this.pwallEventListener=pwallEventListener;
        this.canvas=canvas;

	// JOGL window
        int canvasW = canvas.getWidth();
        // The canvas must already be sized. For example, 800x600 puts the status panel at (0,600)
        // sized 800x150 and the filter panel at (800,0) sized 240x750.
        int canvasH = canvas.getHeight();
        
        // JLable status line
        java.awt.Rectangle statusBounds
            = new java.awt.Rectangle(0,canvasH,canvasW,150);
        
        // The flag is read here at construction, so changing it later does not switch an existing
        // UI.
        if( USE_PROTO_PANELS ) {
            statusUI=new PWallStatusUI_proto(pwallEventListener,statusBounds);
            statusPanel=statusUI.getPanel();
        } else {
            realStatusUI = 
                new PWallStatusUI(pwallEventListener,statusBounds,dataLoader.getPWallModel());
            // Real panels are registered with the shared PWallContext so that other code can reach
            // them.
            PWallContext.get().setTheStatusPanelUI(realStatusUI);
            statusPanel=realStatusUI.getPanel();
        }

        // Control Sheet
        java.awt.Rectangle filterBounds
            = new java.awt.Rectangle(canvasW,0,240,
                                     canvasH+150);

        if( USE_PROTO_PANELS ) {
            this.filterUI=new PWallFilterUI_proto(pwallEventListener,filterBounds);
            filterPanel=filterUI.getPanel();
        } else {
            PWallFilterUI filterUI =
                new PWallFilterUI(pwallEventListener,filterBounds,dataLoader.getPWallModel());
            
            PWallContext.get().setTheFilterUI(filterUI);           
            filterPanel=filterUI.getPanel();
        }

        dataLoader.getPWallModel();
        
        String titleStr = "TimeWall";

        // JOGL Window
        uiMainFrame = uiMainFrameCreate(canvas,
                                        statusPanel,
                                        filterPanel,
                                        titleStr);

        // TODO: make a vizpw WindowListener and instance it here.
	glWinLis = new GLWindowListener(pwallEventListener);
	// The same listener receives both window events and component events such as resizing.
	uiMainFrame.addWindowListener(glWinLis);
    uiMainFrame.addComponentListener(glWinLis);
   }

   public void resize(int frameW, int frameH ) {
	debug("resize w="+frameW+" h="+frameH);
	// Status height prefers the real panel's height, is capped at a fifth of the frame, and never
	// drops below the panel's minimum. With frameH 500 and 150 wanted it becomes 100, or 120 if
	// the minimum is 120.
	int statusHeight = realStatusUI!=null?realStatusUI.getPanelHeight():statusPanel.getPreferredSize().height;
	statusHeight = Math.min(statusHeight,frameH/5);
	if( statusHeight < statusPanel.getMinimumSize().height ) {
		statusHeight = statusPanel.getMinimumSize().height;
	}		
	// The canvas gets whatever the filter and status panels leave. The filter panel keeps its
	// width and spans the whole frame height.
	int canvasW = frameW - filterPanel.getWidth();
	int canvasH = frameH - statusHeight;
	
	canvasContainer.setSize(canvasW,canvasH);
	canvasContainer.setLocation(0,0);
	
	canvas.setSize(canvasW,canvasH);
	canvas.setLocation(0,0);
	
	statusPanel.setSize(canvasW,statusHeight);
	statusPanel.setLocation(0,canvasH);
	
	filterPanel.setSize(filterPanel.getWidth(),frameH);
	filterPanel.setLocation(canvasW,0);
	uiMainFrame.show();
    }
        
    public static JFrame getUiMainFrame() { return uiMainFrame; }
    
    public Container getCanvasContainer() {
         return canvasContainer ;
    }
  
    // Get current size(s) according to UI layout for use by 3D window.
    // to build the projection, etc.
    public Rectangle getCanvasSize() {
        Rectangle theSize;
        // Bounds are in content pane coordinates, so they carry the container's position as well
        // as its size.
        theSize = ((java.awt.Component) getCanvasContainer()).getBounds();
        return(theSize);

    }

    private JFrame uiMainFrameCreate(Canvas canvas, JPanel statusPanel, JPanel filterPanel,
                                      String title) {


	int canvasW = canvas.getWidth();
	int canvasH = canvas.getHeight();
	
	// Side effect: this sets the canvasContainer field that resize and getCanvasContainer rely on.
	canvasContainer = new Container();
	canvasContainer.setSize(canvasW,canvasH);
	canvasContainer.setLocation(0,0);
	canvasContainer.add(canvas);
	
	// Fixed allowances for the frame borders and title bar are added so that the content area
	// roughly fits the panels.
	int insetW=10,insetH=46;  //XXX linux, this should be based on insets...

	// For example, a canvas of 800x600, a filter panel 240 wide and a status panel 150 high give a
	// 1050x796 frame.
	int frameW = canvasW + insetW + filterPanel.getWidth();
	int frameH = canvasH + insetH + statusPanel.getHeight() ;

		// Create JFrame, using the title and geometry
		JFrame mainFrame = new JFrame(title);

		mainFrame.setSize(frameW,frameH);
		// With a null layout each child keeps the bounds set on it, which is why resize positions
		// every part by hand.
		mainFrame.getContentPane().setLayout(null) ; // absolute positioning.
		mainFrame.getContentPane().add(canvasContainer);
		mainFrame.getContentPane().add(statusPanel);
		mainFrame.getContentPane().add(filterPanel);
	
		mainFrame.show();
		
		return (mainFrame);
	}	


    

private boolean debugFlag = false;
	private void debug(String string) {
		if( debugFlag ) System.out.println(getClass().getName()+": "+string); 
	}	

	public void setPreview( String label ) {
		// Relies on statusUI, which is assigned only when prototype panels were chosen.
		statusUI.setPreview( label );
	}
}
