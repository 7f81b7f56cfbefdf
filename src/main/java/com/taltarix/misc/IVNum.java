/*
 * Mutable box holding one public float, which the only constructor sets to zero.
 */
package com.taltarix.misc;

public class IVNum {
	public float value;
	public IVNum() {
		value = (float) 0.0;
	}

}
