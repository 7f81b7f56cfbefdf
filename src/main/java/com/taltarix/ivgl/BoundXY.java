/*
 * Groups two CoordXY points, ul and lr, into one record without logic.
 */
package com.taltarix.ivgl;

class BoundXY 
   {
    CoordXY ul;
    CoordXY lr;
   }
