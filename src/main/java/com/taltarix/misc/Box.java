/*
 * Six public doubles that stay 0.0 until assigned, and no methods.
 */
package com.taltarix.misc;

public class Box {
	public double x, y, z;
	public double w, h, d;
}
