package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.MatrixModes;

import java.awt.Color;
import java.awt.Rectangle;

//
//	IVGovernor
//
//	Governor maintains step and refresh rates
//
public class IVGovernor
{

   /**
    * Step and refresh times are in milliseconds, because every timestamp here comes from
    * System.currentTimeMillis().
    */
   protected float fTargetStepTime;
   protected float fAvgStepTime;
   protected float fRefreshTime;
   protected float fMinimumDelta;
   protected int uiRefreshFailThreshold;
   protected long dwStepEnterTime;
   protected long dwStepExitTime;
   protected long dwRefreshEnterTime;
   protected long dwRefreshExitTime;
   protected long dwCumulativeTime;
   protected int nStepsPerAvg;
   protected int nCnt;

   /**
    * Nothing in this class assigns this flag, so it stays false and the render-level fields keep
    * their Java defaults of zero.
    */
   private boolean bImplementRender = false;	// set to true if you want to finish
   // incomplete code to adjust the
   // rendering quality to improve timing.
   protected int iRenderLevel;
   protected float fHoldStepTime;
   protected float fStepTimeEpsilon;
   protected int eLastAction;
   private int iLowestDetail;
   private int iHighestDetail;
   private int iRLsave;

   private boolean bForceAdjustment;
   private boolean bWireFrameEnabled;
   private boolean bDisplayTimingStats;

   private String buf;

   public IVGovernor()
   {
      fTargetStepTime = 100.0f;
      fAvgStepTime = 10.0f;
      fRefreshTime = 0.0f;
      fMinimumDelta = 10.0f;
      dwStepEnterTime = 0;
      dwStepExitTime = 0;
      dwRefreshEnterTime = 0;
      dwRefreshExitTime = 0;
      dwCumulativeTime = 0;
      nStepsPerAvg = 5;
      nCnt = 0;

      if( bImplementRender )
      {
         iRenderLevel = 1;
         fHoldStepTime = 100.0f;
         fStepTimeEpsilon = 20.0f;
         eLastAction = IVRenderControlAction.NONE; 
         iLowestDetail = 8;
         iHighestDetail = 1; 
      }

      bDisplayTimingStats = false;
      uiRefreshFailThreshold = 4000;
      bWireFrameEnabled = false;
      buf = new String();
   }

   /**
    * Field initializers run before this body, so bImplementRender is already false here and the
    * render-level fields are not copied.
    */
   public IVGovernor( IVGovernor g )
   {
      fTargetStepTime = g.fTargetStepTime;
      fAvgStepTime = g.fAvgStepTime;
      fRefreshTime = g.fRefreshTime;
      fMinimumDelta = g.fMinimumDelta;
      uiRefreshFailThreshold = g.uiRefreshFailThreshold;
      dwStepEnterTime = g.dwStepEnterTime;
      dwStepExitTime = g.dwStepExitTime;
      dwRefreshEnterTime = g.dwRefreshEnterTime;
      dwRefreshExitTime = g.dwRefreshExitTime;
      dwCumulativeTime = g.dwCumulativeTime;
      nStepsPerAvg = g.nStepsPerAvg;
      nCnt = g.nCnt;

      if( bImplementRender )
      {
         iRenderLevel = g.iRenderLevel;
         fHoldStepTime = g.fHoldStepTime;
         fStepTimeEpsilon = g.fStepTimeEpsilon;
         eLastAction = g.eLastAction;
         iLowestDetail = g.iLowestDetail;
         iHighestDetail = g.iHighestDetail; 
         iRLsave = g.iRLsave;
      }

      bForceAdjustment = g.bForceAdjustment;
      bWireFrameEnabled = g.bWireFrameEnabled;
      bDisplayTimingStats = g.bDisplayTimingStats;
      // Both constructors set buf to a non-null string, so copying it here cannot be handed null.
      buf = new String( g.buf );

   }

   public void assign( IVGovernor g )
   {
      fTargetStepTime = g.fTargetStepTime;
      fAvgStepTime = g.fAvgStepTime;
      fRefreshTime = g.fRefreshTime;
      fMinimumDelta = g.fMinimumDelta;
      uiRefreshFailThreshold = g.uiRefreshFailThreshold;
      dwStepEnterTime = g.dwStepEnterTime;
      dwStepExitTime = g.dwStepExitTime;
      dwRefreshEnterTime = g.dwRefreshEnterTime;
      dwRefreshExitTime = g.dwRefreshExitTime;
      dwCumulativeTime = g.dwCumulativeTime;
      nStepsPerAvg = g.nStepsPerAvg;
      nCnt = g.nCnt;

      if( bImplementRender )
      {
         iRenderLevel = g.iRenderLevel;
         fHoldStepTime = g.fHoldStepTime;
         fStepTimeEpsilon = g.fStepTimeEpsilon;
         eLastAction = g.eLastAction;
         iLowestDetail = g.iLowestDetail;
         iHighestDetail = g.iHighestDetail; 
         iRLsave = g.iRLsave;
      }

      bForceAdjustment = g.bForceAdjustment;
      bWireFrameEnabled = g.bWireFrameEnabled;
      bDisplayTimingStats = g.bDisplayTimingStats;
      buf = new String( g.buf );

   }

   //
   //	Reset()
   //
   //	Forces normal adjustment to occur
   //
   public void reset()
   {

      // The next endStep() then recomputes the average whatever the step count is.
      bForceAdjustment = true;

      eLastAction = IVRenderControlAction.NONE;

   }

   // 
   //	refreshTime()
   //	returns time it takes to refresh screen
   //
   public float refreshTime()
   {

      return fRefreshTime;

   }

   // 
   //	targetStepTime()
   //	returns target time for a "step"
   //
   public float targetStepTime()
   {

      return fTargetStepTime;

   }

   ////////////////////////////////////////////////////////////////////////////
   //
   //	SetTargetStepTime()
   //
   // Sets new target step time
   //
   public void setTargetStepTime( float fNewStepTime )
   {

      fTargetStepTime = fNewStepTime;
      // Reset so the next endStep() recomputes the average at once against the new target.
      reset();

   }

   //
   //	avgStepTime()
   //	returns average time for a "step"
   //
   public float avgStepTime()
   {

      return fAvgStepTime;

   }

   // 
   //	minimumDelta()
   //	returns current minimum delta.
   //
   public float minimumDelta()
   {

      return fMinimumDelta;

   }

   //
   //	deltaAtConstantRate()
   //	returns smallest delta required to maintain constant
   //	(or at least not inconsistent) rate.
   //
   public float deltaAtConstantRate( float fRate )
   {

      // The rate is per second, so the average step is converted from milliseconds to seconds; a
      // rate of 50 with a 20 ms average gives 1.0 per step.
      return fRate * ( fAvgStepTime / 1000 );

   }

   //
   //	deltaInConstantTime()
   //	returns smallest delta required to make a change of amount
   //	fTotalChange in fDesiredTime milliseconds.
   //
   public float deltaInConstantTime( float fTotalChange, float fDesiredTime )
   {

      // A fDesiredTime of zero gives Infinity, or NaN if fTotalChange is also zero, because this
      // is float division.
      return ( fTotalChange * ( fAvgStepTime / 1000 ) / fDesiredTime );

   }

   // 
   //	holdStepTime()
   //	returns step time that is hard hold step to.
   //
   //	!!	not currently implemented
   //
   public float holdStepTime()
   {

      return fHoldStepTime;

   }

   // 
   //	renderLevel()
   //	returns current level of rendering elaborateness
   //
   public int renderLevel()
   {

      return iRenderLevel;

   }

   //
   //	adjustRenderComplexity
   //	hook to up or down the elaborateness of rendering
   //	based on step time; currently does nothing.
   //
   public void adjustRenderComplexity()
   {
   }

   //
   //	wireFrameEnabled()
   //	returns true if the visual governor thinks the rendering
   //	quality should drop to wire frame..
   //
   public boolean wireFrameEnabled()
   {

      return bWireFrameEnabled;

   }

   //
   //	setWireFrame()
   //	sets or unsets "wire frame is on" flag
   //
   public void setWireFrame( boolean bEnable )
   {

      bWireFrameEnabled = bEnable;
      // Wire frame moves the lowest detail level from 8 to 16; reset() makes the next endStep()
      // adjust at once.
      if( bEnable )
         iLowestDetail = 16;
      else
         iLowestDetail = 8;
      reset();
   }

   //
   //	beginStep()
   //
   //	Called at beginning of 3D step
   //
   public void beginStep()
   {

      dwStepEnterTime = System.currentTimeMillis();

   }

   // 
   //	endStep()
   //
   //	called at end of 3D step
   //
   public void endStep()
   {

      boolean bDebugging = false;

      dwStepExitTime = System.currentTimeMillis();

      // This needs a matching beginStep() first, or a stale enter time is added to the total.
      dwCumulativeTime += dwStepExitTime - dwStepEnterTime;
      nCnt++;

      // Recompute on a forced reset, after nStepsPerAvg steps, or on a slow first step; with a 100
      // ms target, a first step of 190 ms is over 180 and updates the average at once.
      if( bForceAdjustment ||
          nCnt >= nStepsPerAvg ||
          ( nCnt == 1 && dwCumulativeTime > 1.8 * fTargetStepTime ) )
      {
         // nCnt was just incremented, so it is at least 1 and this division never divides by zero.
         fAvgStepTime = (float) dwCumulativeTime / nCnt;

         if( bImplementRender )
            adjustRenderComplexity();

         dwCumulativeTime = 0;
         nCnt = 0;
         bForceAdjustment = false;
      }
      if( bDebugging )
         displayTimingStats();

   }

   //
   //	beginRefresh()
   //
   //	maximize render complexity for refresh and record
   //	length of refresh. The length of the refresh decides
   //	whether the global vctx is in buffered refresh mode.
   //
   public void beginRefresh()
   {

      dwRefreshEnterTime = System.currentTimeMillis();
      // Saved so endRefresh() can restore it; beginRefresh() and endRefresh() must be called in
      // pairs or a stale level is restored.
      iRLsave = iRenderLevel;
      iRenderLevel = iHighestDetail;

   }

   //
   //	endRefresh()
   //
   //	restores render level and enables buffered refresh
   //	if the refresh took less than half the fail threshold.
   //
   public void endRefresh()
   {

      boolean bDebugging = false;

      iRenderLevel = iRLsave;

      dwRefreshExitTime = System.currentTimeMillis();

      fRefreshTime = dwRefreshExitTime - dwRefreshEnterTime;

      // Integer division: a threshold of 4000 gives 2000, so only refreshes under 2000 ms turn
      // buffered refresh on. gpCurrentVisualCtx must be non-null here, since it is used without a
      // check.
      if( fRefreshTime < ( uiRefreshFailThreshold / 2 ) )
         IVViewport.gpCurrentVisualCtx.setBufferedRefresh( true );
      else
         IVViewport.gpCurrentVisualCtx.setBufferedRefresh( false );


      if( bDebugging )
         displayTimingStats();

   }

   /////////////////////////////////////////////////////////////////////////////
   // Debugging support stuff
   /////////////////////////////////////////////////////////////////////////////

   public void setDisplayTimingStats( boolean b )
   {

      bDisplayTimingStats = b;

   }

   private void displayTimingStats()
   {

      // Draws only when stats display is on and a visual context exists.
      if( bDisplayTimingStats  &&  IVViewport.gpCurrentVisualCtx != null )
      {

         IVPointOfView pPOV = IVViewport.gpCurrentVisualCtx.pov();

         if( pPOV != null )
         {

            Rectangle rClip = pPOV.getViewport();
            // Drawing goes to the front buffer; the final two calls must restore the back buffer.
            IVGL2D.backBuffer( false );
            IVGL2D.frontBuffer( true );
            // The pushes and pops must stay nested: modelview push, projection push, projection
            // pop, modelview pop.
            IVGL2D.pushMatrix();
            IVGL2D.mMode(MatrixModes.MPROJECTION);
            IVGL2D.pushMatrix();
            IVGL2D.lookAt( 0, 0, 0, 0, 0, -1, 0 );
            IVGL2D.ortho2( rClip.x, rClip.width, rClip.height, rClip.y );	// setup for 2D display
            IVGL2D.c3s( Color.red );
            IVGL2D.c3s( Color.green );
            IVGL2D.c3s( Color.blue );
            IVGL2D.popMatrix();
            IVGL2D.mMode(MatrixModes.MVIEWING);
            IVGL2D.popMatrix();
            IVGL2D.frontBuffer( false );
            IVGL2D.backBuffer( true );
         }
      }
   }

};
