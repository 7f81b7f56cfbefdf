/*
 * Holds the horizontal and vertical minimum and maximum that getBounds fills; all bounds start at
 * zero.
 */
package com.taltarix.pwall;

class LayersetBoundaries
{
	public long		ulHorizontalMin;
	public long		ulHorizontalMax;
	public long		ulVerticalMin;
	public long		ulVerticalMax;

    public LayersetBoundaries()
    {
		ulHorizontalMin = 0;
		ulHorizontalMax = 0;
		ulVerticalMin = 0;
		ulVerticalMax = 0;
    }
}
