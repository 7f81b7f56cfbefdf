/*
 * Forwards AWT mouse-move events to an IVEventTranslator through a reused IVMouseEvent, with the
 * same button flags that the press listener uses.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.ivcore.IVEventTranslator;
import com.taltarix.misc.IVMouseEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class IVMouseMotionListener extends MouseMotionAdapter {
    private IVEventTranslator myEventTranslator;
    IVMouseEvent me = new IVMouseEvent();


    public IVMouseMotionListener( IVEventTranslator et) {
        myEventTranslator = et;
    }

    public void mouseMoved( MouseEvent e) {
	me.ulFlags = 0;
        // 8 = right button, 4 = left button
        if (e.isMetaDown() )
		me.ulFlags |= 8L;
        else
            me.ulFlags |= 4L;
	// Raw component coordinates are used, with no inset subtracted.
	me.iX = e.getX();
        me.iY = e.getY();
        myEventTranslator.mouseMoved( me);
    }

    /**
     * Public switch; while it is false, debug prints nothing.
     */
    public boolean debugFlag = false;
    private void debug( String string) {
        if ( debugFlag) {
            System.out.println( getClass().getName() + ":" + string);
        }
    }
}
