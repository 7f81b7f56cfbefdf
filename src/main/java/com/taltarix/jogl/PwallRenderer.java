/*
 * Minimal GLEventListener whose init, reshape and displayChanged callbacks only log, and whose
 * display callback draws nothing.
 */
package com.taltarix.jogl;

import net.java.games.jogl.GLDrawable;
import net.java.games.jogl.GLEventListener;

/**
 * <code>PwallRenderer</code> 
 */
public class PwallRenderer implements GLEventListener {

        public void init(GLDrawable gLDrawable)
        {
		debug("init");
        }

        public void reshape(GLDrawable gLDrawable, int x, int y, int width, int height)
        {
		debug("reshape: x=" + x + " y=" + y + " w=" + width + " h=" + height);
        }


        public void display(GLDrawable gLDrawable)
        {
        }

        public void displayChanged(GLDrawable drawable, boolean modeChanged, boolean deviceChanged)
	{
		debug("displayChanged");
        }

	/**
	 * Nothing in this class sets it to true, so the log lines stay silent unless the field is
	 * edited.
	 */
	private boolean debugFlag = false;
	private void debug(String s) {
		if (debugFlag) {
			 System.out.println(this.getClass().getName() + ": " + s);
		}
	}
}
