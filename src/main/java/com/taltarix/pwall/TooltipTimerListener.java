package com.taltarix.pwall;

/**
 * Receives the scheduled event from a TooltipTimer when its
 * timeout has run out.
 */

public interface TooltipTimerListener
{
   void TooltipTimerCallback(int event);
}
