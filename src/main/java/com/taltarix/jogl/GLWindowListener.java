/*
 * Adapts AWT window and component callbacks into PWallEvent objects sent to the one
 * PWallEventListener given at construction. Only closing, activation and resizing are forwarded.
 * Every other callback just logs through debug. On close the frame is disposed before the listener
 * hears of it, and a resize passes the original ComponentEvent along with the event name.
 */
package com.taltarix.jogl;

import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

//NOTE: move this vizpw.ui generic event stuff into jogl

public class GLWindowListener implements WindowListener, ComponentListener {

     /**
      * Receives every forwarded event. It must be non-null, since windowClosing, windowActivated
      * and componentResized call it without a check.
      */
     PWallEventListener pwallEventListener;

     public GLWindowListener(PWallEventListener pwallEventListener) {
          this.pwallEventListener = pwallEventListener;
     }

     public void windowOpened(WindowEvent e) { debug("windowOpened"); }

     public void windowClosing(WindowEvent e) {
      debug("windowClosing");
          // Assumes the closing window is a JFrame; any other source throws ClassCastException
          // before the listener is told.
          JFrame frame = (JFrame)e.getComponent();
          frame.dispose();

       PWallEvent event = new PWallEvent("windowClosing");
       pwallEventListener.handleEvent(event);
     }

     public void windowClosed(WindowEvent e) { debug("windowClosed"); }

     public void windowIconified(WindowEvent e) { debug("windowIconified"); }

     public void windowActivated(WindowEvent e) {
      debug("windowActivated");
       PWallEvent event = new PWallEvent("windowActivated");
       pwallEventListener.handleEvent(event);
     }

     public void windowDeiconified(WindowEvent e) { debug("windowDeiconified"); }

     public void windowDeactivated(WindowEvent e) { debug("windowDeactivated"); }


     public void componentResized(ComponentEvent e) { 
	  debug("componentResized !!!");
	  PWallEvent event = new PWallEvent("componentResized",e);
	  pwallEventListener.handleEvent(event);
     }

     public void componentMoved(ComponentEvent e) { debug("componentMoved"); }

     public void componentShown(ComponentEvent e) { debug("componentShown"); }

     public void componentHidden(ComponentEvent e) { debug("componentHidden"); }

     /**
      * Public and false by default, so debug prints nothing until a caller sets it.
      */
     public boolean debugFlag = false;
     private void debug(String s) {
            if (debugFlag) { System.out.println(this.getClass().getName() + ": " + s); }
    }

}
