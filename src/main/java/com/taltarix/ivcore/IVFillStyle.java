/*
 * Names five fill style codes as int constants from 0 to 4, which are passed and compared as plain
 * ints.
 */
package com.taltarix.ivcore;

/*
 *   Class:       IVFillStyle
 *
 *   Description: Fill style types.
 *   
 */

final class IVFillStyle {

  public static final int HORIZONTAL    = 0;
  public static final int VERTICAL      = 1;
  public static final int CHECKERBOARD  = 2;
  public static final int CROSSHATCH    = 3;
  public static final int TRIANGLE      = 4;

}
