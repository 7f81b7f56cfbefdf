/*
 * Holds one package-wide int constant, MAXPOLYPOINTS, which is set to 100.
 */
package com.taltarix.ivgl;

final class Constants {
	static final int MAXPOLYPOINTS = 100;
}
