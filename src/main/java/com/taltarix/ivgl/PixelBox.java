/*
 * Holds four int values, x, y, w and h, with no behavior.
 */
package com.taltarix.ivgl;

class PixelBox {
	int x, y, w, h;
}
