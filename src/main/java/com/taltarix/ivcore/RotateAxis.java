package com.taltarix.ivcore;

/**
 * Sub-division of the 2D HOT ZONE SURFACE for direct manipulation style rotation.
 */

public final class RotateAxis
{
// FACE RELATIVE ROTATION AXES

 /** Rotate around the bottom of the left edge of the burger. */

 public final static int LEFT_BOTTOM =0;
 
 /** Rotate around the middle of the left edge of the burger. */

 public final static int LEFT_MIDDLE =1;

 /** Rotate around the top of the left edge of the burger. */

 public final static int LEFT_TOP    =2;


 /** Rotate around the bottom of the right edge of the burger. */

 public final static int RIGHT_BOTTOM=3; 

 /** Rotate around the middle of the right edge of the burger. */

 public final static int RIGHT_MIDDLE=4;

 /** Rotate around the top of the right edge of the burger. */

 public final static int RIGHT_TOP   =5;


 /** Rotate around the bottom of the middle edge of the burger. */

 public final static int MIDDLE_BOTTOM=6;           

 /** Rotate around the middle of the middle edge of the burger. */

 public final static int MIDDLE_MIDDLE=7;          

 /** Rotate around the top of the middle edge of the burger. */

 public final static int MIDDLE_TOP   =8;          
}
