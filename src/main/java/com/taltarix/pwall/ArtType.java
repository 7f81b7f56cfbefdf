/*
 * Integer kinds of art item, valued 0 to 5 as offsets from EMPTY: colour, horizontal and vertical
 * lines, and two label kinds.
 */
package com.taltarix.pwall;

final class ArtType
{
     public static final int EMPTY	= 0;
     public static final int COLOR	= ( EMPTY + 1 );
     public static final int HLINE	= ( EMPTY + 2 );
     public static final int VLINE	= ( EMPTY + 3 );
     public static final int LABEL	= ( EMPTY + 4 );        // horizontal label
     public static final int VLABEL 	= ( EMPTY + 5 );    // vertical label
}
