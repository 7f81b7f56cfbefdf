/*
 * Turns AWT mouse press and release events into IVMouseEvent records for an IVEventTranslator.
 * Coordinates are made relative to the container's inner area by subtracting its insets, and the
 * button is encoded in the flags. Before each dispatch, the container's Graphics is set as
 * IVGL2D's current graphics. One IVMouseEvent is reused for every event, so each handler resets it
 * first.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVEventTranslator;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVMouseEvent;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class IVMouseListener extends MouseAdapter {

    private Container app;
    private IVEventTranslator myEventTranslator;
    private IVAnimator pAl;
    private boolean bStatus = true;
    IVMouseEvent me = new IVMouseEvent();
    public IVMouseListener( Container appContainer, IVEventTranslator et) {
        app = appContainer;
        myEventTranslator = et;
    }

    public void mousePressed( MouseEvent e) {
        // The shared event object still holds the previous flag bits, so they are cleared here.
        // Example: a left inset of 4 and a click at x 10 give iX 6.
        me.ulFlags = 0;
        me.iX = (e.getX() - app.getInsets().left );
        me.iY = (e.getY() - app.getInsets().top);
		// 8 = right button, 4 = left button
		if (e.isMetaDown() ) {
			me.ulFlags |= 8L;
        }
        else {
			me.ulFlags |= 4L;
		}
      
        IVGL2D.setCurrentGraphics(app.getGraphics());
        myEventTranslator.mouseButtonDown( me);
    }

    public void mouseReleased( MouseEvent e) {
        me.ulFlags = 0;
		if (e.isMetaDown() )
            me.ulFlags |= 8L;
      else
		me.ulFlags |= 4L;
        me.iX = (e.getX() - app.getInsets().left );
        me.iY = (e.getY() - app.getInsets().top);
        
		IVGL2D.setCurrentGraphics(app.getGraphics());
        myEventTranslator.mouseButtonUp( me);

        // The double-click is sent after the button-up, so on the second click the translator gets
        // up first and then double-click.
        int clickCount = e.getClickCount();
        if ( clickCount == 2){
            myEventTranslator.mouseButtonDblClk(me);
        }

    }

    public void mouseDragged( MouseEvent e) {
        // Not yet implemented.
    }
}
