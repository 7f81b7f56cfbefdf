/*
 * Abstract base keeping an AWT container, its current Graphics, and text position and vector font
 * state; subclasses supply buffer swapping and making the context current.
 */
package com.taltarix.ivgl;

import java.awt.Container;
import java.awt.Graphics;

public abstract class GLContextObject {
	protected Container     win;
	protected Graphics	ctxCurrent;

	protected int	    	xText, 
				yText;

	protected int  		eFontType;

	VectorFont pVectorFont;

	CoordXYZ            coordTextPos;
	double        ivnumVectorFontScale;

	public GLContextObject(Container thisApplet) {
		win = thisApplet;
	}

	abstract public void  swapBuffers();

	abstract public void  makeCurrent();

	/**
	 * Returns ctxCurrent as stored, which stays null until something assigns it.
	 */
	public Graphics getCurrentCtx() {
		return(ctxCurrent);
	}

	
}
