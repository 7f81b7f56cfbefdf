package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVKeyEvent;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.MatrixModes;
import com.taltarix.misc.Timer;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/*
 *  Class:       IVEventTranslator
 *
 *  Description: Converts incoming key and mouse events into Taltarix
 *               window system events. This class acts as a dispatcher
 *               for the Taltarix window system.
 */
 
public class IVEventTranslator implements NotifyProc {

    protected IVIOsmartptr spArmedIO;
    protected IVIOsmartptr spFocusIO;
    protected IVAOsmartptr spAnchorAO;
    protected IVAOsmartptr spFocusAO;
    protected boolean bInputCapture;
    protected boolean bShiftKeyDepressed;
    protected IVMouseEvent meDown;

    protected double  radiansGestureQuadrantAngle;
    protected int iGestureEpsilon;

    protected IVMouseEvent meLast;
    private boolean bLastMEvalid;

    private AOCollection pSelList;

    private static boolean gbAlwaysTexture = false;
    private static boolean gbUseTexMapFonts = false;
    private IVPointOfView pPOV;
    private boolean bDisplayTimingStats = false;
    
    private PWallEventListener eventListener = null;
    

    /**
     * The client data must be an IVPointOfView; any other type makes this cast throw
     * ClassCastException.
     */
    public void callbackAction(Object clientData)
    {
        ((IVPointOfView)clientData).resetPOV();
    }

    //
    // constructor and methods
    //

    public IVEventTranslator(PWallEventListener eventListener) {
	    spArmedIO = new IVIOsmartptr();
	    spFocusIO = new IVIOsmartptr();
	    spAnchorAO = new IVAOsmartptr();
	    spFocusAO = new IVAOsmartptr();
	    bInputCapture = false;
	    bShiftKeyDepressed = false;
        // num radians that result in a pure horizontal shotgun break
	    radiansGestureQuadrantAngle = 0.52432;
	    iGestureEpsilon = 10;
        bLastMEvalid = false;
        
       this.eventListener = eventListener;
    }


    // query an input capture status

    public boolean getInputCapture() {
	    return bInputCapture;
    }


    // set an input capture status to either true or false

    public void setInputCapture(boolean bState) {
	    bInputCapture = bState;
    }


    // dispatch a click event to a specified object

    public void dispatchClickEvent(IVInteractiveObject pHitIO, IVMouseEvent meUp)
    {
        // The selection list is fetched again on every call, so it always belongs to the visual
        // context that is current now.
        pSelList = IVViewport.gpCurrentVisualCtx.selectedList();

        // if the object was not armed, reset the pSelList

        if(pHitIO != null && spArmedIO.getObject() == pHitIO)
        {
            IVAppObject pAO = pHitIO.appObjectPtr();

            // With no app object, flag bit 4 gives a plain click. Without flag bit 4 the release
            // is a right click, whether or not there is an app object.
            if(pAO != null && (meUp.ulFlags & 4L) != 0)
            {
                setFocusAO(pAO);

                // When flag bit 1 is set, the focus moves but the selection is left as it was.
                if((meUp.ulFlags & 1L) == 0)
                {
                     // if CNTRL is down toggle the select status

                    if((meUp.ulFlags & 2L) != 0)
                    {
                        spAnchorAO.setObject(pAO);

                        if(pAO.getSelection() != false)
                        {
                            pSelList.remove(pAO);
                            pAO.setSelection(false);
                        }
                        else
                        {
                            pSelList.insert(pAO);
                            pAO.select(pHitIO,meUp);
                        }
                    }
                    else
                    {
                        spAnchorAO.setObject(pAO);

                        IVAppObject pAOtoClear = pSelList.first();

                        // mark all members of the pSelList as deselected

                        while(pAOtoClear != null)
                        {
                            pAOtoClear.setSelection(false);
                            pAOtoClear = pSelList.next();
                        }

                        pSelList.clearList();

                        pSelList.insert(pAO);
                        pAO.select(pHitIO,meUp);
                    }
                }
            }
            else if((meUp.ulFlags & 4L) != 0)
            {
                pHitIO.click(meUp);
            }
            else
            {
                pHitIO.rightClick(meUp);
            }
        }
        else
        {
            pSelList.clearList();
        }
    }


    // dispatch a drag and drop event to a specified object

    public void dispatchDragAndDropEvent(IVInteractiveObject pArmedIO, IVInteractiveObject pHitIO) {
        pHitIO.dropOn(pArmedIO);
    }


    // dispatch a gesture event to a specified object

    public void dispatchFlickEvent (IVInteractiveObject pHitIO, int iGesture) {

        // nothing to notify without an object

        if(pHitIO == null) return;

        pHitIO.gesture(iGesture);
	}


    public void keyDown(IVKeyEvent keyEvt) {
        pPOV = IVViewport.gpCurrentVisualCtx.pov();

        // Keys handled here are still passed on to the focus object below.
        switch (keyEvt.ulVirtualKeyCode)
        {
            case KeyEvent.VK_HOME:   //Go to home
                IVTransitionPOV  pATpov = new IVTransitionPOV(pPOV);
                IVConductor pConductor;
                Timer       pTimer = new Timer(1000);

                //I'm using null because it already has a viewport allocated 
                //and POV's in the window are the same POV
                pConductor = new IVConductor(pTimer, null, this, pPOV);
                pConductor.addTransition(pATpov);
                pConductor.enable();
                break;

            case KeyEvent.VK_F4:
                // The flag is toggled only when a governor exists, so it stays in step with the
                // governor's display setting.
                if (IVViewport.gpCurrentVisualCtx.animator() != null) {
                    if (IVViewport.gpCurrentVisualCtx.animator().governor() != null) {
                    bDisplayTimingStats = !bDisplayTimingStats;
                    IVViewport.gpCurrentVisualCtx.animator().governor().setDisplayTimingStats(bDisplayTimingStats);
                    }
                }
                break;

            case KeyEvent.VK_F6:
                gbUseTexMapFonts = !gbUseTexMapFonts;
                break;

            case KeyEvent.VK_F7:
                gbAlwaysTexture = !gbAlwaysTexture;
                break;

            default:
                break;
        }

        if (spFocusIO.getObject() != null) {
            spFocusIO.getObject().keyDown(keyEvt);
            return;
        }
    }


    public void keyUp(IVKeyEvent keyEvt){
    
        switch (keyEvt.ulVirtualKeyCode)
        {
            case KeyEvent.VK_SHIFT:
                bShiftKeyDepressed = false;
                break;
        }
    }


    // intercept mouse button down events and translate to IV events

    public void mouseButtonDown(IVMouseEvent mouseEvent) {
        debug("mouseButtonDown");

        // check for animation in progress before doing anything
        if (IVAnimator.animInProgress()) {
            return;
        }

    
        pPOV = (IVViewport.gpCurrentVisualCtx.pov());

        IVGL2D.portLogMouseEvent(mouseEvent);
        // meDown is recorded before the hit test. parseGesture later measures the motion from this
        // event.
        meDown = mouseEvent;

        IVInteractiveObject pHitIO = pPOV.hitTest(mouseEvent);

        if (pHitIO!=null) {
            pHitIO = pHitIO.getActionableIO();
            // arm the object under the pointer
            pHitIO.arm(true, mouseEvent);
            spArmedIO.setObject(pHitIO);
            IVViewport.gpCurrentVisualCtx.invalidateVisualization("mouseButtonDown");
        }
    }


    // intercept mouse button up events and translate to IV events

    public void mouseButtonUp(IVMouseEvent mouseEvent) {

        pPOV = IVViewport.gpCurrentVisualCtx.pov();

        IVGL2D.portLogMouseEvent(mouseEvent);

        if(spArmedIO.getObject() != null)
        {
            if ((mouseEvent.ulFlags & 4L) != 0)
            {
                IVInteractiveObject pHitIO = null;
                pHitIO = pPOV.hitTest(mouseEvent);
                if (pHitIO!=null) {
                    pHitIO = pHitIO.getActionableIO();
                }
                int nGesture = parseGesture(pHitIO, mouseEvent);

                switch(nGesture)
                {
                    case Gestures.IV_CLICK:
                        if (pHitIO == null) {
                            System.out.println("ERROR: mouseButtonUp: IV_CLICK: pHitIO null ");
                            break;
                        }

                        // The listener sees the click before the selection is updated.
                        Object[] data = {pHitIO, mouseEvent};
                        PWallEvent pwallEvent = new PWallEvent("mouseClick", data);
                        eventListener.handleEvent(pwallEvent);
                        
                        dispatchClickEvent(pHitIO, mouseEvent);
                        break;

                    case Gestures.IV_DRAG_AND_DROP:

                        // if so and dropped on another io, tell the pHitIO
                        // to notify the the target that one has been dropped

                        dispatchDragAndDropEvent(spArmedIO.getObject(), pHitIO);
                        break;

                    //
                    // everything else is a gesture signal
                    //

                    default:

                        dispatchFlickEvent(spArmedIO.getObject(), nGesture);
                        break;
                }

            }
            else if ((mouseEvent.ulFlags & 8L) != 0)
            {
                IVInteractiveObject pHitIO = null;
                pHitIO = pPOV.hitTest(mouseEvent);
                if (pHitIO!=null) {
                    pHitIO = pHitIO.getActionableIO();
                }
                dispatchClickEvent(pHitIO, mouseEvent);
            } 
        }

        // Clearing this makes the next drag start with a dot instead of a line from a stale point.
        bLastMEvalid = false;

        // disarm any IO currently armed

        if(spArmedIO.getObject() != null)
        {
            spArmedIO.getObject().arm(false, (IVMouseEvent )null);
            spArmedIO.setObject(null);
        }
    }


    public void mouseButtonDblClk(IVMouseEvent mouseEvent){


        pPOV = IVViewport.gpCurrentVisualCtx.pov();
        // A button-up after a double click measures its gesture from this event.
        meDown = mouseEvent;

        if ((mouseEvent.ulFlags & 4L) != 0) {
            IVInteractiveObject pHitIO = pPOV.hitTest(mouseEvent);

            if (pHitIO!=null) {
                pHitIO = pHitIO.getActionableIO();

                Object[] data = {pHitIO, mouseEvent};
                PWallEvent pwallEvent = new PWallEvent("doubleClick", data);
                eventListener.handleEvent(pwallEvent);
            }
        }
    }


    public void mouseDrag(IVMouseEvent me)
    {
        // With input capture on, the drag goes to the focus object and no trail is drawn. The
        // last-point state is still updated below.
        if(bInputCapture && spFocusIO.getObject() != null)
        {
            spFocusIO.getObject().drag(me);

        }
        else
        {
            Rectangle rClip = IVViewport.gpCurrentVisualCtx.pov().getViewport();
            double[] vert = new double[2];
            // The first push happens in the mode that is current on entry, but its pop happens
            // after switching to MVIEWING. Viewing mode must therefore be current when this method
            // is entered.
            IVGL2D.pushMatrix();
            IVGL2D.mMode(MatrixModes.MPROJECTION);
            IVGL2D.pushMatrix();
            IVGL2D.lookAt(0.0, 0.0, 0.0, 0.0, 0.0, -1.0, 0); //Aim it down the z axis
            IVGL2D.ortho2((double )rClip.x, (double )rClip.width, (double )rClip.height, (double )rClip.y);

            // Draw lines/dots in green.
            Color greenColor = new Color(0,255,0);
            IVGL2D.c3s(greenColor);

            // Without a previous drag point draw a single dot,
            // otherwise a line from the last point.
    
            if (bLastMEvalid) {
                IVGL2D.bgnLine();
                vert[0] = meLast.iX; vert[1] = meLast.iY;
                IVGL2D.v2f(vert);
                vert[0] = me.iX; vert[1] = me.iY;
                IVGL2D.v2f(vert);
                IVGL2D.endLine();
            }
            else {
                IVGL2D.bgnPoint();
                vert[0] = me.iX; vert[1] = me.iY;
                IVGL2D.v2f(vert);
                IVGL2D.endPoint();
            }
    
            IVGL2D.popMatrix();
            IVGL2D.mMode(MatrixModes.MVIEWING);
            IVGL2D.popMatrix();
        }

        // This is updated on both paths, so every drag after the first draws a line from the
        // previous point.
        meLast = me;
        bLastMEvalid = true;
    }


    public void mouseMove(IVMouseEvent mouseEvent){
    }

    public void setFocusAO(IVAppObject ao) {
        spFocusAO.setObject(ao);
    }

    public void setFocusIO(IVInteractiveObject io) {
	    spFocusIO.setObject(io);
    }


    // Classifies the motion between button down and up as a click (1),
    // a drag and drop (10) or one of eight directional gestures (2..9).

    public int parseGesture(IVInteractiveObject pHitIO, IVMouseEvent meUp)
    {
        // With the default angle of 0.52432, gentle is about 0.578 and steep about 1.73. Slopes
        // between those two values count as diagonal.
        double gentle = Math.tan(radiansGestureQuadrantAngle);
        double steep  = 1.0 / gentle;

        // meDown must already be set. mouseButtonUp only calls this while an object is armed,
        // which needs a prior button-down.
        int iXdelta = meUp.iX - meDown.iX;
        // Y is negated so that upward motion on screen gives a positive delta. For example, a move
        // of (20, -30) on screen gives iYdelta 30 and slope 1.5, which is quadrant 1, sub-quadrant
        // 2, so UP_AND_RIGHT.
        int iYdelta = (-(meUp.iY - meDown.iY));

        int iXdeltaAbs = Math.abs(iXdelta);
        int iYdeltaAbs = Math.abs(iYdelta);

        double slope;

        int iQuad;
        int iSubQuad;

        // There is a gesture *only*
        // if motion drag began over the iconic object

        if(pHitIO != null && spArmedIO != null && spArmedIO.getObject() != pHitIO)
        {
            // user is probably doing drag/reverse drag

            return Gestures.IV_DRAG_AND_DROP;
        }

        // check for the simple case

        if ((iXdeltaAbs <= iGestureEpsilon) && (iYdeltaAbs <= iGestureEpsilon))
        {
            return Gestures.IV_CLICK;
        }

        // calculate slope around current quadrant

        if( iXdeltaAbs == 0 )         {
            // A vertical move has no finite slope. Any value above steep makes it sub-quadrant 3,
            // so UP or DOWN.
            slope = (double )((1 << 16) - 1);
        }
        else
        {
            slope = Math.abs(((double )iYdeltaAbs) / ((double )iXdeltaAbs));
        }

        // calculate current quadrant

        if(iXdelta > 0)
                 iQuad = (iYdelta > 0 ? 1 : 4);
        else iQuad = (iYdelta > 0 ? 2 : 3);

        // calculate current sub quadrant

        if(slope > steep)
              iSubQuad = 3;
        else if(slope > gentle)
              iSubQuad = 2;
        else  iSubQuad = 1;

        // calculate the gesture value and returned value

        if (iSubQuad == 1 && (iQuad == 1 || iQuad == 4))
                return Gestures.IV_FLICK_RIGHT;
        if (iSubQuad == 3 && (iQuad == 1 || iQuad == 2))
                return Gestures.IV_FLICK_UP;
        if (iSubQuad == 1 && (iQuad == 2 || iQuad == 3))
                return Gestures.IV_FLICK_LEFT;
        if (iSubQuad == 3 && (iQuad == 3 || iQuad == 4))
                return Gestures.IV_FLICK_DOWN;
        if (iSubQuad == 2)
        {
            switch(iQuad)
            {
                case 1: return Gestures.IV_FLICK_UP_AND_RIGHT;
                case 2: return Gestures.IV_FLICK_UP_AND_LEFT;
                case 3: return Gestures.IV_FLICK_DOWN_AND_LEFT;
                case 4: return Gestures.IV_FLICK_DOWN_AND_RIGHT;
            }
        }
        return 0;        // shouldn't happen
    }
    private boolean debugFlag = false;
    private void debug(String string) {
        if (debugFlag)
            System.out.println(this.getClass().getName() + ": " + string);
    }

    public void mouseMoved(IVMouseEvent mouseEvent) {

    // check for animation in progress before doing anything
        if (IVAnimator.animInProgress()) {
          return;
    }

        // The visual context is null-checked only here. The other handlers dereference it
        // directly.
        if (IVViewport.refreshInProgress()) {
         return;
        }

        if(IVViewport.gpCurrentVisualCtx == null) {
         return;
        }


        pPOV = IVViewport.gpCurrentVisualCtx.pov();
        IVGL2D.portLogMouseEvent(mouseEvent);

        IVInteractiveObject pHitIO = pPOV.hitTest(mouseEvent);

        // mouseOver is sent even when nothing is hit, with a null object in the data. doubleClick
        // is only sent on a hit.
        Object[] data = {pHitIO, mouseEvent};
        PWallEvent pwallEvent = new PWallEvent("mouseOver", data);
        eventListener.handleEvent(pwallEvent);
    }
}
