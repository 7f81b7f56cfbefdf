package com.taltarix.pwall;

public class TooltipTimer extends Thread
{


/**
 * Polling period in milliseconds.
 */

   static public final long PERIOD = 200;


/**
 * Constructor
 */

   public TooltipTimer(TooltipTimerListener listener)
   {
	this.listener = listener;
	reset();
   }
   private TooltipTimerListener listener;

   
/**
 * Start the thread
 */

   public void start()
   {
	super.start();
	debug("start");
   }


/**
 * Thread's initialization
 */

   public void init()
   {
	debug("init");
   }


/**
 * Thread's run method
 */

   public void run()
   {
	debug("run");
	for(;;) {				//--while interrupted
	  try
	  {
		// Deadlines are checked once per PERIOD, so callbacks fire up to 200 ms late.
		Thread.sleep(PERIOD);
	  }
	  catch (InterruptedException e)
	  {
		debug("TooltipTimer: sleep interrupted");
		break;
	  }
	  if(time >= 0) {
		if(time < now()) {
		  // time is cleared before the callback, so a set() made inside the callback is kept.
		  time = -1;
		  listener.TooltipTimerCallback(event);
		}
		else {
		  debug("not yet");
		}
	  }
	  else {
		debug("no more "+time);
		synchronized (this) {
		  try {
			// time is rechecked under the lock because set() may have run since the check above;
			// set() notifies on the same monitor.
			if(time < 0) wait();
		  }
		  catch (InterruptedException e)
		  {
			debug("TooltipTimer: wait interrupted");
		  }
		}
		// An interrupt during wait lands in the catch above, so this flag is what ends the loop.
		if(interrupted)
		{
		  debug("TooltipTimer: suspend interrupted");
		  break;
		}
	  }
	}			//end for...
	debug("TooltipTimer: run: end");
   }


/**
 * Schedule a callback with a certain requesting event
 */

   public void set(long milli, int event)
   {
	time = now() + milli;
	this.event = event;
	
	debug("set: "+event+"time="+time);
	synchronized (this) {
	  notify();
	}
   }


/**
 * reset without calling back
 */

   public void reset()
   {
	debug("reset");
	time = -1;
   }


/**
 * Returns the number of milliseconds since 1-Jan-1970
 */

    private long now() {
	return System.currentTimeMillis();
    }


/**
 * Time to execute the next scheduled timer
 */

    private volatile long time = -1;


/**
 * The callback event
 */

    private volatile int event = -1;


   private volatile boolean interrupted = false;

   public void interrupt()
   {
	debug("interrupted");
	interrupted = true;
	super.interrupt();
   }


   private boolean debugFlag = false;

   private void debug(String string)
   {
	if(debugFlag)
	{
	  println(string);
	}
   }


   private void println(String string)
   {
	System.out.println(getClass().getName()+":"+string);
   }

}
