/*
 * Wraps a single CoordXYZ field, ray, with no logic of its own.
 */
package com.taltarix.ivgl;

class SelectionRay 
   {
    CoordXYZ ray;

   }
