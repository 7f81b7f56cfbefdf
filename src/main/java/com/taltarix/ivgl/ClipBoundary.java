/*
 * Six int codes, 0 through 5, two for each of the x, y and z axes.
 */
package com.taltarix.ivgl;

final class ClipBoundary {
	public static final int PLANEX0 = 0,
							PLANEX1 = 1,
							PLANEY0 = 2,
							PLANEY1 = 3,
							PLANEZ0 = 4,
							PLANEZ1 = 5;
	
}
