/*
 * Integer codes 0 to 5 for the positive and negative X, Y and Z directions.
 */
package com.taltarix.ivcore;

final class IVSurfaceNormal 
{
	public static final int XPOS       =  0;
	public static final int YPOS       =  1;
	public static final int ZPOS       =  2;
	public static final int XNEG       =  3;
	public static final int YNEG       =  4;
	public static final int ZNEG       =  5;

	
}
