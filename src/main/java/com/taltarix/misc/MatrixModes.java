/*
 * Integer codes selecting a matrix mode, built as offsets 0 to 5 from MSINGLE, so MALL is the
 * highest value.
 */
package com.taltarix.misc;

public final class MatrixModes
{
     public static final int MSINGLE	= 0;
     public static final int MPROJECTION	= MSINGLE + 1;
     public static final int MVIEWING	= MSINGLE + 2;
     public static final int MTEXTURE	= MSINGLE + 3;
     public static final int MMODELING	= MSINGLE + 4;
     public static final int MALL		= MSINGLE + 5;
}
