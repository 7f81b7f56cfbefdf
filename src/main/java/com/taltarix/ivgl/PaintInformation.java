/*
 * Carries one AWT Rectangle, rcClip, and has no behavior of its own.
 */
package com.taltarix.ivgl;

import java.awt.Rectangle;

class PaintInformation {
    Rectangle rcClip;
}
