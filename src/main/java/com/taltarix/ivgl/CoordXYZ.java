/*
 * Mutable record of three double values, x, y and z, with no behavior.
 */
package com.taltarix.ivgl;

class CoordXYZ {
	double x, y, z;
}
