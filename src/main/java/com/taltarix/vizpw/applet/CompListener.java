/*
 * Handles applet resizes: stores IVGL2D's client rectangle back and, when app.pPOV is set, fits
 * the viewport to it and redraws.
 */
package com.taltarix.vizpw.applet;

import com.taltarix.ivgl.IVGL2D;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CompListener extends ComponentAdapter {

    private TimeWallApplet app;

    public CompListener(TimeWallApplet thisApplet) {
        this.app = thisApplet;
    }

    public void componentResized(ComponentEvent e) {
    	Rectangle cliRect = IVGL2D.getClientRect();
    	
    	IVGL2D.setClientRect(cliRect);
    	if (app.pPOV != null) {
    		app.viewport.reshape(cliRect, cliRect);
            // Graphics is set before refresh so the redraw targets the applet.
            IVGL2D.setCurrentGraphics(app.getGraphics());
    		app.viewport.refresh("componentResized " + e);
    	}
    }
}
