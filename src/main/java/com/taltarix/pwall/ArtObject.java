/*
 * Record for one drawable item, holding an integer tag, a colour, a line segment and a label. The
 * constructor zeroes every number and gives each object its own new label.
 */
package com.taltarix.pwall;

class ArtObject
{
     public int tag;
     public short[] color = new short[3];   // r, g, b
     public double[] line = new double[4];  // x0, y0, x1, y1
     public PWallLabel label;

     public ArtObject()
     {
          tag = 0;
          for (int i = 0; i < 3; i++)
               color[i] = 0;
          for (int i = 0; i < 4; i++)
               line[i] = 0;
          label = new PWallLabel();
     }
}
