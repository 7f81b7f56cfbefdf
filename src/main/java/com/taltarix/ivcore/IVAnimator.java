package com.taltarix.ivcore;

import com.taltarix.jogl.JOGL;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <P><P><B>The animator class runs the registered animation tasks on the rendering thread.
 * The animator step animates each task and then draws the current visual context
 * between the governor's begin and end step.
 */
public class IVAnimator 
{
	// member attributes
	protected Vector listAnimationTasks;
	protected int iTimerID;
    protected IVGovernor pGovernor;
	protected boolean bIsAnimationLoopRunning;

	// constructor
    public IVAnimator(IVGovernor governor)
	{
		listAnimationTasks = new Vector();
		pGovernor = governor;
		iTimerID = 0;				
		bIsAnimationLoopRunning = false;
	}

	public boolean isAnimationLoopRunning()
	{
		return bIsAnimationLoopRunning;
	}

	public IVGovernor governor()
	{
		return pGovernor;
	}

    
    /**
     * Every add calls beginAnimation. The first call starts the visual context's thread, and later
     * calls wake it.
     */
    public boolean addAnimationTask(IVAnimationTask pATask)
    {
        listAnimationTasks.addElement(pATask);
        if (listAnimationTasks.size() > 0) return beginAnimation();
        return false;
    }
    
    
    /**
     * The loop is suspended only once endAnimation finds the list empty.
     */
    public boolean removeAnimationTask(IVAnimationTask pATask)
    {
        listAnimationTasks.removeElement(pATask);
        if (listAnimationTasks.size() >= 0) return endAnimation();
        return false;
    }
    

	public void removeAnimationTasks()
	{
		IVAnimationTask pATask = null;
		// iterate over a snapshot, since tasks are removed from the list inside the loop
		Enumeration iter = ((Vector)listAnimationTasks.clone()).elements();
		
		// position to current item
		if (iter.hasMoreElements() == true)
            pATask = (IVAnimationTask)iter.nextElement();

		if (pATask != null)
		{
			while (pATask != null)
			{
				removeAnimationTask(pATask);
				if (iter.hasMoreElements() == true)
		            pATask = (IVAnimationTask)iter.nextElement();
				else
					pATask = null;
			}
		}
	}

	/**
	 * Each task animates once, in insertion order. The context is drawn only when tasks exist,
	 * between the governor's beginStep and endStep. An empty list animates and draws nothing.
	 */
	public void step()
	{
		IVAnimationTask pATask = null;
		Enumeration iter = listAnimationTasks.elements();

		// position to current item
		if (iter.hasMoreElements() == true)
            pATask = (IVAnimationTask)iter.nextElement();

		if (pATask != null)
		{
			while (pATask != null)
			{
				// execute animation task handler
	            pATask.animate();
				if (iter.hasMoreElements() == true)
		            pATask = (IVAnimationTask)iter.nextElement();
				else
					pATask = null;
			}

			// if there are tasks, draw the visual context between begin/end step
			if (listAnimationTasks.size() != 0)
			{
				pGovernor.beginStep();
				IVViewport.gpCurrentVisualCtx.draw();
				pGovernor.endStep();
			}				
		}
	}
	
	
	protected boolean beginAnimation()
	{
		debug("begin Animation");
		try {
            // start the thread
            bIsAnimationLoopRunning = true;

		    // Thread.start throws IllegalThreadStateException on a thread that was already
		    // started. That case is handled as a resume: it wakes the thread waiting in
		    // endAnimation.
		    IVViewport.gpCurrentVisualCtx.threadHandle().start();
		    animInProgress(true, "begin anim: start");
		} catch (IllegalThreadStateException itse) {
		    // resume
            Thread thread = IVViewport.gpCurrentVisualCtx.threadHandle();
            // notify must hold the thread's monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized(thread) {
                thread.notify();
            }
        }
 	
		return true;
	}
    
    
	/**
	 * When the list is empty, the calling thread releases the rendering thread and blocks in
	 * thr.wait() until beginAnimation notifies it. It then reclaims the rendering thread and
	 * invalidates the visualization.
	 */
	protected boolean endAnimation()
	{
		debug("end Animation");

		// Is the animation list empty? Stop, else keep animation going.
		if (listAnimationTasks.size() == 0)
		{
			try {
				Thread thr = IVViewport.gpCurrentVisualCtx.threadHandle();
			    try {
					// suspend the thread
					bIsAnimationLoopRunning = false;

					// refresh before suspending
					IVViewport.gpCurrentVisualCtx.refresh("before suspend");
					
					// DEBUG
					debug("suspend:"+thr.getName());

					// Perform a release on suspend and  perform a claim on resume
					JOGL.releaseRenderingThread("before suspend");
					
					animInProgress(false, "end anim");
					synchronized (thr)
					{
						try
						{
							// No condition is rechecked after waking, so any wakeup resumes the
							// loop.
							thr.wait();
						}
						catch (InterruptedException e)
						{
							// Restores the interrupt status so code further up can still see it.
							Thread.currentThread().interrupt();
						}
					}
					animInProgress(true, "end anim");
					
					JOGL.setRenderingThread("after suspend");
				}
				catch(SecurityException se) {
					System.out.println(se.getMessage());
				}
			} catch (IllegalThreadStateException itse) {
					System.out.println(itse.getMessage());
			}
			IVViewport.gpCurrentVisualCtx.invalidateVisualization("after suspend");
		}		
		
		return true;
	}

	public static void animInProgress(boolean state, String id)
	{
	    debug("animInProgress: id= "+id+", state="+state);
	    // Static, so this state is shared by every animator.
	    animInProgress = state;
	}
	public static boolean animInProgress() { return animInProgress; }
	private static boolean animInProgress = false;
    private static boolean debugFlag = true;
    private static void debug(String string)
    {
        if (debugFlag == true)
            System.out.println("IVanimator: "+string);
    }
	
}
