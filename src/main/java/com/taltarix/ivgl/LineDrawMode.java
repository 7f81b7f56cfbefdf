/*
 * Two int line drawing codes: LINETO is 0 and MOVETO is 1.
 */
package com.taltarix.ivgl;

final class LineDrawMode {
     static final int LINETO = 0, MOVETO = 1;

}
