/*
 * Mutable pair of a string and a long, both public.
 */
package com.taltarix.pwall;

class LabelRec
{
	public LabelRec() { this.str = null; this.ulValue = 0; }
	public String str = null;
	public long ulValue = 0;
}
