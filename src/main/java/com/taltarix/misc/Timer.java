/*
 * Measures elapsed wall-clock milliseconds for one timer whose start time, stop time, running flag
 * and duration are all static, so every instance and caller share the same state.
 */
package com.taltarix.misc;

public class Timer
{
     static boolean bRunning = false;
     static long    lStartTime = 0;
     static long     lStopTime = 0;
     static long    lDuration = 0;

     /**
      * Writes the shared static duration, which changes what stepTimer reports for every caller,
      * and leaves bRunning as it was.
      */
     public Timer(long theDuration)
     {
          lDuration = theDuration;
          lStartTime = 0;
          lStopTime  = 0;
     }


     public static void startTimer()
     {
          bRunning   = true;
          lStartTime = System.currentTimeMillis();
     }

     public static void stopTime()
     {
          bRunning   = false;
          lStopTime  = System.currentTimeMillis();
     }

     public static void ContinueTimer()
     {
          // Moves the start forward by the paused span: start 1000, stop 1500 and continue at 2000
          // give start 1500, so reading at 2100 yields 600.
          lStartTime += System.currentTimeMillis() - lStopTime;
          bRunning = true;
     }

     public static void resetTimer()
     {
          bRunning   = false;
          lStartTime = 0;
          lStopTime  = 0;
     }

     public static boolean isTimerRunning()
     {
          return bRunning;
     }

     public static long getStartTime()
     {
          return lStartTime;
     }

     public static long getStopTime()
     {
          return lStopTime;
     }

     public static double stepTimer()
     {
          long l_elapsed = System.currentTimeMillis() - lStartTime;

          // Fraction of lDuration elapsed since start, even while stopped: a duration of 2000 with
          // 500 ms elapsed gives 0.25.
          double dstep = (double) l_elapsed / (double) lDuration;

          if ( dstep > 1.0 )
               return 1.0;
          else
               return dstep;

     }

     public static long readTimer()
     {
          if ( bRunning )
               return (System.currentTimeMillis() - lStartTime);
          else
               return (lStopTime - lStartTime);
     }

}
