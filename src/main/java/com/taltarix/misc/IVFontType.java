/*
 * Integer codes for text rendering kinds, from no text through greeked, raster and vector to
 * texture and mipmap, valued 0 to 5.
 */
package com.taltarix.misc;

public final class IVFontType
{
     public static final int NO_TEXT      = 0;
     public static final int GREEKED      = 1;
     public static final int RASTER       = 2;
     public static final int VECTOR       = 3;
     public static final int TEXTURE      = 4;
     public static final int MIPMAP       = 5;
}
