/*
 * Defines two int codes for clipping: MOVE is 0 and DRAW is 1.
 */
package com.taltarix.ivgl;

final class ClipFlag {
	public static final int MOVE = 0,
							DRAW = 1;
}
