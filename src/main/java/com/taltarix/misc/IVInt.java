/*
 * Mutable box holding one public int, which starts at zero unless a value is given.
 */
package com.taltarix.misc;

public class IVInt {
	public int value;
	public IVInt() {
		value = 0;
	}
	public IVInt(int aValue) {
		value = aValue;
	}
}
