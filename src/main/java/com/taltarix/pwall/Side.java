/*
 * Integer codes 0, 1 and 2 for the left, front and right sides.
 */
package com.taltarix.pwall;

final class Side {
	public static final int LEFT = 0;
	public static final int FRONT = 1;
	public static final int RIGHT = 2;
}
