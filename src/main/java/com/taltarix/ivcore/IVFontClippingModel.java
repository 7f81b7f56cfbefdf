package com.taltarix.ivcore;

/*
 *   Class:       IVFontClippingModel
 *
 *   Description: Font clipping model.
 *   
 */

final class IVFontClippingModel {

  static final int INITIAL = 0;
  static final int ALWAYS = 1;
}
