/*
 * Declares geometry queries for a slider: track rectangle, thumb size, and per-axis pixel
 * positions for values.
 */
package com.taltarix.vizpw.ui.mthumb;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Interface for slider with thumb
 *
 */

public interface MThumbSliderAdditional {
	    Rectangle getTrackRect();

	    Dimension getThumbSize();
	    
	    public int xPositionForValue(int value);
	    
	    public int yPositionForValue(int value);
}
