package com.taltarix.ivcore;

// Gesture definition interface for storing user defined mouse drag
// gestures associatd with Interactive Objects and Application Objects
// with gesture responders.
//
class Gestures 
{
	public static final int IV_DISABLE_ALL         	= 0;
	public static final int IV_ENABLE_ALL         	= 65535;
	public static final int IV_CLICK             	= 1;
	public static final int IV_FLICK_RIGHT          = 2;
	public static final int IV_FLICK_UP_AND_RIGHT	= 3;
	public static final int IV_FLICK_UP           	= 4;
	public static final int IV_FLICK_UP_AND_LEFT    = 5;
	public static final int IV_FLICK_LEFT        	= 6;	
	public static final int IV_FLICK_DOWN_AND_LEFT	= 7;
	public static final int IV_FLICK_DOWN        	= 8;
	public static final int IV_FLICK_DOWN_AND_RIGHT	= 9;
	public static final int IV_DRAG_AND_DROP        = 10;
}
