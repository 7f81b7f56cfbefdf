package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.misc.Timer;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Rectangle;

public class IVViewport
{
 protected IVExecIOsmartptr spTopLevelIO = new IVExecIOsmartptr(); // associated top-level object
 protected IVEventTranslator pETranslator;            // pointer to the event translator
 protected IVPointOfView pPOV = null;                 // pointer to point-of-view object
 protected IVAnimator pAL = null;                     // pointer to The Animator Object

// Volatile data
 protected java.awt.Container hWnd = null;            // external library window handle
 protected Rectangle rWindowRect;                 // dimensions of the window
 protected GLC2D glCtx;                       // open gl context
 protected Applet pCurrentDisplay = null;             // display info (unused)
 protected Applet pVisualInfo = null;                 // external context info (unused)

 protected int iFontClippingModel = IVFontClippingModel.ALWAYS;            // how to determine font visibility

 protected boolean bBufferedRefresh = true;       // flag to use for buffered refresh:

                                   // true to render the entire scene in one pass
// and then swap buffers.

                                   // false to draw in two passes: the opaque
// items into the back buffer, swap, then the
// translucent items into the front buffer.
 protected boolean bNavigationOn = false;         // is navigation mode On/Off

 protected boolean bDrawToScreen = false;         // draw directly to the front buffer instead of double buffering

 /**
  * Static, so there is one current context for the whole process, not one per viewport.
  */
 public static IVViewport gpCurrentVisualCtx = null;// the current visual context, used when
// information has to be propagated to the user-
// callback functions

 protected Thread thrWin;                         // if single window running on own thread

// @memo constructor

 public IVViewport(int iGLid)
 {
  initializeViewport();
 }

 // @memo constructor from another window

 public IVViewport(Container win)
 {
   hWnd = win;

   pCurrentDisplay = null;
   pVisualInfo = null;

   iFontClippingModel = IVFontClippingModel.ALWAYS;

   initializeViewport();

   // The context is made current first so the buffer-mode calls below apply to it.
   glCtx = (GLC2D) IVGL2D.ivglXCreateContext(win);
   IVGL2D.ivglXMakeCurrent(glCtx);

   // bDrawToScreen still holds its initial false here, so a new context is always set up double
   // buffered.
   if (!bDrawToScreen)
     IVGL2D.doubleBuffer();
   else
     IVGL2D.singleBuffer();

   Timer.startTimer();
 }

 /** set current visual context to this port, needed
 to allow animation control to associate an animator with a current visual
 context. The application programmer wouldn't usually need to
 call this function. */

 public static void setCurrentVisualContext(IVViewport ctx)
 {
   gpCurrentVisualCtx = ctx;
 }

 /** return a handle to the current visual context. Use this to
 ensure that you're always dealing with a valid current context */

 public static IVViewport currentVisualContext()
 {
  return(gpCurrentVisualCtx);
 }

 /** set handle to the thread for this port */

 public void setThreadHandle(Thread thr)
 {
  thrWin = thr;
 }

 /** return handle to the thread context for this port */

 public Thread threadHandle()
 {
  return(thrWin);
 }

 /** set the dimensions of the window */

 public void setWindowRectangle(Rectangle rect)
 {
  rWindowRect = rect;
 }

 /** return the dimensions of the window */

 public Rectangle windowRectangle()
 {
  return(rWindowRect);
 }

 /** set the top-level interactive object to be associated with this
 viewport */

 public void setTopLevelIOPtr(IVExecutiveIO pTLIO)
 {
   spTopLevelIO.setObject(pTLIO);
 }

 /** return the handle to the top-level interactive object */

 public IVExecutiveIO topLevelIOPtr()
 {
  return(spTopLevelIO.getObject());
 }

 /** Set the handle to the event translator attached to this viewport */

 public void setEventTranslator(IVEventTranslator pETnew)
 {
  pETranslator = pETnew;
 }

 /** Return the handle to the event translator attached to this viewport */

 public IVEventTranslator eventTranslator()
 {
  return(pETranslator);
 }

 /** Set the handle to the point of view object associated to
 this viewport and update its pipeline and viewport. A null
 point of view is ignored. */

 public void setPOV(IVPointOfView pPOVnew)
 {
  // A null argument keeps the previous point of view unchanged.
  if (pPOVnew != null)
  {
  pPOV = pPOVnew;
  pPOV.updatePipeline();  // force the pipeline
  pPOV.updateViewport();  // force the backdrop
  }
 }

 /** return the handle to the point of view associated to this viewport    */

 public IVPointOfView pov()
 {
  return(pPOV);
 }

 /** Set the handle to the animation controller attached to this viewport */

 public void setAnimator(IVAnimator pALnew)
 {
  pAL = pALnew;
 }

 /** Return the handle to the animator controller attached to this viewport */

 public IVAnimator animator()
 {
  return(pAL);
 }

 /** Allow the user to make the current port
  the current "open gl" context based for
  issuing open gl calls. */

 public void makeCurrent()
 {
  IVGL2D.ivglXMakeCurrent(glCtx);
 }

 // handler when a view port changes shape

 public void reshape(Rectangle rWindowNew, Rectangle rClipNew)
 {
  // A reshape before any point of view is set is dropped, and rWindowRect is not updated here.
  if (pPOV != null)
  pPOV.reshapeViewport(rWindowNew, rClipNew);
 }

 /** Set how we determine if a font is visible. */

 public void setFontClippingModel(int model)
 {
  iFontClippingModel = model;
 }

 /** Fetch the current font-clipping model. */

 public int getFontClippingModel()
 {
  return(iFontClippingModel);
 }

 /** Choose between the one-pass buffered refresh (true) and
  the two-pass front/back buffer refresh (false). */

 public void setBufferedRefresh(boolean flag)
 {
  bBufferedRefresh = flag;
 }

 /** Retrieve the current list of selected objects from the
  top-level object associated with this view.
  */

 public AOCollection selectedList()
 {
  // Needs a top-level object. With none set, this throws NullPointerException.
  return(spTopLevelIO.getObject().selectedList());
 }

 /** Handles the system event in response to the
 invalidated client window by forcing a refresh, unless an
 animation is in progress. */

 public void invalidateVisualization(String id)
 {
  // An invalidation during an animation is dropped, not queued for later.
  if (IVAnimator.animInProgress() == true)
   return;
  refresh("invalidateVisualization:" + id);
 }

 /** Draws the entire scene in one pass and swaps the buffers,
 or draws directly into the front buffer when drawing to screen.
 */

 public void draw()
 {
  // Drawing to screen selects the front buffer, which is why the swap below is skipped in that
  // mode.
  if (bDrawToScreen)
  {
   IVGL2D.frontBuffer(true);
   IVGL2D.backBuffer(false);
  }

  // The context is made current before clearing so the clear and draw go to this viewport's
  // context.
  IVGL2D.ivglXMakeCurrent(glCtx);
  IVGL2D.clear("IVViewport: draw");

  pPOV.updatePipeline();

  spTopLevelIO.getObject().povChangeNotify(false);
  spTopLevelIO.getObject().draw(glCtx, IVDrawMode.BUFFERED);  // draw the entire picture in one pass

  if (!bDrawToScreen)
  {
   IVGL2D.swapBuffers();
  }
 }

 /** Redraws the image of the scene from scratch, bracketed by
  the governor's begin/end refresh calls. Only one refresh runs
  at a time; a call made while another refresh is in progress
  returns immediately.

 @param id string for debugging
 */

 public synchronized void refresh(String id)
 {

// only one refresh of the viewport may run at any time

  if (refreshInProgress())
  {
   System.out.println("refresh: in progress");
   return;
  }

  // Once set, the flag must be cleared on the way out, or every later refresh call stops at the
  // check above.
  refreshInProgress(true);

  JOGL.setRenderingThread("refresh: " + id);

  // The governor is read once so that beginRefresh and endRefresh go to the same object.
  IVGovernor pGovernor = (pAL != null) ? pAL.governor() : null;

  // With no top-level object nothing is drawn and the governor is never told. The rendering thread
  // and the flag are released before returning.
  if (spTopLevelIO.getObject() == null)
   {
    JOGL.releaseRenderingThread(id);
    refreshInProgress(false);
    return;
   }

  if (pGovernor != null) pGovernor.beginRefresh();

  if (!bDrawToScreen)
  {
   IVGL2D.ivglXMakeCurrent(glCtx);

   spTopLevelIO.getObject().povChangeNotify(false);
   pPOV.updatePipeline();          // update the pov's internal state
   IVGL2D.clear("IVViewport: refresh");  // clear the front and back buffers

   if (bBufferedRefresh == true)
   {
    spTopLevelIO.getObject().draw(glCtx, IVDrawMode.REFINE);  // everything in one pass
    IVGL2D.swapBuffers();
   }
   else
   {
    spTopLevelIO.getObject().draw(glCtx, IVDrawMode.BKGND);  // first pass into the back buffer
    IVGL2D.swapBuffers("refresh");

    // Second pass: the swap has just put the opaque pass on screen, so the translucent items are
    // drawn straight into the front buffer.
    IVGL2D.frontBuffer(true);
    IVGL2D.backBuffer(false);
    spTopLevelIO.getObject().draw(glCtx, IVDrawMode.FOREGND);  // second pass into the front buffer

    // Restore back-buffer drawing so the next draw or refresh targets the back buffer again.
    IVGL2D.frontBuffer(false);
    IVGL2D.backBuffer(true);
   }

  }
  else
  {
   IVGL2D.clear();
   System.out.println("refresh: clear 2");
   if (spTopLevelIO == null)
   {
    return;
   }

   IVGL2D.frontBuffer(true);
   IVGL2D.backBuffer(false);

   spTopLevelIO.getObject().draw(glCtx, IVDrawMode.REFINE);
  }

  if (pGovernor != null) pGovernor.endRefresh();

  JOGL.releaseRenderingThread(id);

  refreshInProgress(false);
 }

 /** Remove from the window any cached images on screen so
  as to display a clean screen. No caching is done, so there
  is nothing to flush and this always returns false.
  */

 public boolean flushVisualization()
 {
  return(false);
 }

// -----------------------------------------------------------------------------

 /** Timer procedure: advances the animator by one step.
 */

 public void animationTimerProc()
 {
  // Requires an animator. Unlike the frame-rate and wire-frame methods, there is no null check
  // here.
  pAL.step();
 }

 /** What is the frame rate we're trying to achieve
  to display the model at. Frame rate is defined as the
  number of refreshes we do per second. We convert
  from the milliseconds per refresh clock we have in the
  governor object.
 */

 public int getTargetFrameRate()
 {
  // Converts milliseconds per step to frames per second, truncated: 40 ms gives 25, 30 ms gives
  // 33. With no animator or governor it reports 100.
  if (pAL != null && pAL.governor() != null)
    return ((int)(1000./pAL.governor().targetStepTime()));
  else
    return 100;
 }

 /** Tell the viewport what is the most appropriate frame rate
  for this viewport. Frame rate is defined as the
  number of refreshes we do per second. We convert
  to milliseconds per refresh clock into the governor.
 */

 public void setTargetFrameRate(float newTarget)
 {
  if (pAL != null && pAL.governor() != null)
    {
    // Zero would divide by zero, so it maps to 1000 ms, one frame per second. A target of 25
    // stores 40 ms.
    if (newTarget != 0)
     pAL.governor().setTargetStepTime(1000/newTarget);
    else
     pAL.governor().setTargetStepTime(1000);
    }
 }

 /** Are we currently in wire frame mode */

 public boolean wireFrameEnabled()
 {
  if (pAL != null && pAL.governor() != null)
    return(pAL.governor().wireFrameEnabled());
  else
    return false;
 }

 /** Enable or disable wire frame drawing through the governor. */

 public void setWireFrame(boolean bEnable)
 {
  if (pAL != null && pAL.governor() != null)
   pAL.governor().setWireFrame(bEnable);
 }

// -----------------------------------------------------------------------------

 private boolean initializeViewport()
 {
  // Zero-sized until setWindowRectangle is called.
  rWindowRect = new Rectangle(0, 0, 0, 0);
  return(true);
 }

 /**
  * The flag is static, so it is shared by every viewport. A refresh running in one viewport makes
  * refresh on any other viewport return at once, even though synchronized only locks each instance
  * on its own.
  */
 private static boolean refreshInProgress = false;

 public static void refreshInProgress(boolean value)
 {
  refreshInProgress = value;
 }

 public static boolean refreshInProgress()
 {
  return(refreshInProgress);
 }
}
