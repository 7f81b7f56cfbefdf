package com.taltarix.pwall;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVViewport;

import java.awt.Color;

/**
 * The tooltip class is the controler that dictates when
 * tooltips are drawn or removed.
 */

public class TooltipManager implements TooltipTimerListener
{

   /**
    * enabled and state are static, so all instances share them.
    */
   static private boolean enabled = true;			//disable for bugs
   static private boolean showNull = false;			//for debugging


/**
 * Constructor
 */

   public TooltipManager(
		PwallControl pWallCtrl, IVViewport viewport)
   {
	this.pWallCtrl = pWallCtrl;
	this.viewport = viewport;
	if(enabled==false)
	{
	  println("WARNING: tooltips: disabled");
	  return;
	}
	if(showNull)
	{
	 println("WARNING: tooltips: showing null & empty ");
	}
   }


/**
 * Enables or disables tooltips.
 */

   public void enable(boolean state)
   {
	enabled = state;
	if(enabled==false)
	{
	  println("WARNING: tooltips: disabled");
	  return;
	}
   }

 //tooltip events
   private final static int TT_EVENT_IN =		1;
   private final static int TT_EVENT_ANOTHER =	2;
   private final static int TT_EVENT_OUT =		3;
   private final static int TT_EVENT_SHOW =		4;
   private final static int TT_EVENT_RESET =	6;

  //tooltip states
  private static int state = 11;
  private final static int TT_STATE_OUT =		11;
  private final static int TT_STATE_IN =			12;		   
  private final static int TT_STATE_SHOW =		13;

  //times to result in a state
  private final static long TT_TIMEOUT_SHOW = 500;
  private final static long TT_TIMEOUT_RESET = 3000;


  //colors to pass back to renderer
   public static Color colorBack = new Color(204,204,255);
   public static Color colorBorder = new Color(102,102,153);
   public static float colorBackf[] = {0.80f,0.80f,1.00f};
   public static float colorBorderf[] = {0.40f,0.40f,0.60f};


/**
 * Next app object under the mouse
 */

   private PwallAO tooltipAO = null;
   private int tooltipX = -1;
   private int tooltipY = -1;
   private String tooltipString = null;

   /**
    * Classifies the move. No object gives OUT. The same object gives IN and only updates the
    * position. A new object gives ANOTHER and fetches its text once. Null or empty text counts as
    * OUT unless showNull is set.
    */
   public void MouseMoved(
	 int x,
	 int y,
	 PwallAO pwallAO
   )
   {
	 debug("MouseMoved: x="+x+" y="+y+" AO="+pwallAO);


	 //-- determine tooltip event --
	 int ttEvent;
	 if(pwallAO==null)
	 { 
	   ttEvent = TT_EVENT_OUT;
	   tooltipAO = null;
	 }
	 else if(pwallAO == tooltipAO)
	 {
	   ttEvent = TT_EVENT_IN;
	   tooltipX = x;
	   tooltipY = y;
	 }
	 else
	 {
	   ttEvent = TT_EVENT_ANOTHER;
	   tooltipAO = pwallAO;
	   tooltipX = x;
	   tooltipY = y;
	   tooltipString = pwallAO.getTooltip();	 
	   if(tooltipString==null)
	   {
		if(showNull)
		  tooltipString = "null";
		else
		  ttEvent = TT_EVENT_OUT;
	   }
	   else if(tooltipString.equals(""))
	   {
		if(showNull)
		  tooltipString = "null";
		else
		  ttEvent = TT_EVENT_OUT;
	   }
	 }

 
	 //test for animInProgress
	 if(IVAnimator.animInProgress())
	 {
	   // During animation every move becomes OUT, which hides any tooltip and cancels the pending
	   // timer.
	   ttEvent = TT_EVENT_OUT;		//dont allow another in event yet
	 }


	 eventHandler(ttEvent);		 
   }


/**
 * Print unexpected event error
 */

   private void unexpected(int ttEvent)
   {
	System.out.println("ERROR: state="+state+" unexpected event="+ttEvent);
   }

 
/**
 * EventHandler is the finite state machine that handles all events
 * that are passed in to the class.  The event handler is called
 * normally by MouseMoved() and TooltipTimerCallback().
 */

   private void eventHandler(int ttEvent)
   {

	 debug("eventHandler: state="+state+" event="+ttEvent);
	 // States: OUT has nothing pending; IN waits TT_TIMEOUT_SHOW ms for SHOW; SHOW is drawn and
	 // waits TT_TIMEOUT_RESET ms for RESET. Every IN or ANOTHER while IN re-arms the timer, so a
	 // tooltip appears only after the mouse rests 500 ms.
	 switch(state)
	 {
	   case TT_STATE_OUT:
		   switch(ttEvent)
		   {
			 case TT_EVENT_ANOTHER:
			   state=TT_STATE_IN;
			   schedule(TT_TIMEOUT_SHOW,TT_EVENT_SHOW);
			   break;

			 case TT_EVENT_OUT:
			   tooltipAO = null;		//force out
			   break;		//remain out

			 default:
			   unexpected(ttEvent);
			   break;
		   }
		   break;

	   case TT_STATE_IN:
		   switch(ttEvent)
		   {
			 case TT_EVENT_ANOTHER:
			 case TT_EVENT_IN:		//same tile different pixel
			   schedule(TT_TIMEOUT_SHOW,TT_EVENT_SHOW);
			   break;	 //remain in at a new tile
			 case TT_EVENT_OUT:
			   state=TT_STATE_OUT;
			   tooltipAO = null;		//force out
			   reset();
			   break;
			 case TT_EVENT_SHOW:
			   state=TT_STATE_SHOW;
			   draw();
			   schedule(TT_TIMEOUT_RESET,TT_EVENT_RESET);
			   break;

			 default:
			   unexpected(ttEvent);
			   break;
		   }
		   break;

	   case TT_STATE_SHOW:
		   switch(ttEvent)
		   {
			 case TT_EVENT_IN:		//mouse hasnt moved - reset timer
			   schedule(TT_TIMEOUT_RESET,TT_EVENT_RESET);
			   break;
			 case TT_EVENT_OUT:
			   state=TT_STATE_OUT;
			   tooltipAO = null;		//force out
			   reset();
			   break;	 //reset display
			 case TT_EVENT_ANOTHER:
			   draw();
			   schedule(TT_TIMEOUT_RESET,TT_EVENT_RESET);
			   break;	 //display new tooltip
			 case TT_EVENT_RESET:
			   // Going back to IN rather than OUT means the tooltip returns only after the mouse
			   // moves again over the same object.
			   state=TT_STATE_IN;
			   reset();
			   break;

			 default:
			   unexpected(ttEvent);
			   break;
		   }
		   break;

	   default:
		 debug("ERROR: unexpected state="+state);
		 break;
	 }
   }

 
/**
 * Timer ... Used for "not hovered long enough" and "viewed long enough".
 */

   private void schedule(long timeout, int callbackEvent)
   {
	// While disabled no timer runs, so the machine can reach IN but never SHOW.
	if(enabled==false)
	  return;

	// The timer thread is created on first use and reused; destroy() drops it, so a later schedule
	// starts a new one.
	if(ttTimer==null)
	{
	  ttTimer = new TooltipTimer(this);
	  ttTimer.start();
	}
	ttTimer.set(timeout,callbackEvent);
   }
   private TooltipTimer ttTimer = null;


/**
 * Called when a sceduled timer runs out
 */

   public void TooltipTimerCallback(int event)
   {
	 // This runs on the TooltipTimer thread, not the thread calling MouseMoved.
	 debug("tooltipTimerCallback: event="+event);

	 //-Test for animInProgress
	 if(IVAnimator.animInProgress())
	 {
	   debug("tooltipTimerCallback: animInProgress: bailing");
	   event =  TT_EVENT_OUT;		//dont allow another in event yet
	 }

	 eventHandler(event);
   }


   private void draw()
   {
	pWallCtrl.tooltipSet(
	 tooltipX,
	 tooltipY,
	 tooltipString);
	viewport.refresh("tooltip: draw");
   }


   private void reset()
   {
	if(enabled==false)
	  return;
	// The timer is cleared before the tooltip is removed, so a pending SHOW cannot redraw it.
	if(ttTimer!=null) ttTimer.reset();
	pWallCtrl.tooltipReset();

	if(IVAnimator.animInProgress())
	{
	 debug("animInProgress");
	 return; 	//no refresh while animating
	}
	viewport.refresh("tooltip: reset");
   }


/**
 * Stops the timer thread.
 */

   public void destroy()
   {
	debug("destroy");
	if(ttTimer!=null)
	{
	  ttTimer.interrupt();
	  ttTimer = null;		 
	}
   }


/**
 * Private class variables
 */

   private PwallControl pWallCtrl;
   private IVViewport viewport;


/**
 * Debug
 */

   public static boolean debugFlag=false;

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
