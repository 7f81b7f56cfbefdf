/*
 * Plain data record of a mouse event: a flag word and three integer coordinates.
 */
package com.taltarix.misc;

public class IVMouseEvent
{
     public long	ulFlags;
     public int	iX;
     public int	iY;
     public int	iZ;
}
