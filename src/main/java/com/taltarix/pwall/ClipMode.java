/*
 * Three integer clipping codes: none, left and right, valued 0, 1 and 2.
 */
package com.taltarix.pwall;

final class ClipMode
{
     public static final int  NOCLIP    = 0;
     public static final int  LEFTCLIP  = 1;
     public static final int  RIGHTCLIP = 2;
}
