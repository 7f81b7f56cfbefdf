/*
 * Holds two CoordXYZ points, ul and lr, plus an int depth.
 */
package com.taltarix.ivgl;

class BoundXYZ {
	CoordXYZ ul, lr;
	int depth;
}
