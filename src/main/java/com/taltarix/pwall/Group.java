/*
 * Holds a 14-slot coordinate array, whose slots start null, and a separate short count.
 */
package com.taltarix.pwall;

class Group
{
     private final short xMaxCoordsPerGroup = 14;
     public short nCoordCount;
     public CoordXYZ[] aCoords = new CoordXYZ[xMaxCoordsPerGroup];
}
