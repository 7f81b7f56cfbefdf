/*
 * Plain mutable point with three double coordinates, each zero when created.
 */
package com.taltarix.pwall;

class CoordXYZ
{
     public double x, y, z;
}
