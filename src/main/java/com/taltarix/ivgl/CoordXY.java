/*
 * Mutable record of two int values, x and y, with no behavior.
 */
package com.taltarix.ivgl;

class CoordXY {
	int x, y;
}
