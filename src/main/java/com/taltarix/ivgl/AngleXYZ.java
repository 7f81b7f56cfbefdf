/*
 * Plain holder of three short values, x, y and z, with no behavior.
 */
package com.taltarix.ivgl;

class AngleXYZ {
	short x, y, z;
}
