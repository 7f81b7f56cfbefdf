/*
 * Maps a chosen menu label to a pair of axis type codes on the applet, then clears bUpdated and
 * asks the applet to repaint.
 */
package com.taltarix.vizpw.applet;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//MenuItem Listener
class MenuListener implements ItemListener {
    private TimeWallApplet fr;

    public MenuListener(TimeWallApplet thisApplet) {
    	fr = thisApplet;
    }

    public void itemStateChanged(ItemEvent e) {

        ItemSelectable ie = e.getItemSelectable();
        // Only the first selected object is read, as a String label.
        String selectedItem = (String) ie.getSelectedObjects()[0];

        
        // todo: String switch
 
        if (selectedItem.equals("Size by Type")) {
        	fr.horzAxisType = 1;
        	fr.vertAxisType = 1;
        }
        
        else if (selectedItem.equals("Date by Size")) {
        	fr.horzAxisType = 0;
        	fr.vertAxisType = 0; 

        } else if (selectedItem.equals("Date by Type")) {
        	fr.horzAxisType = 0;
        	fr.vertAxisType = 1; 

        } 
        
            // Runs for every label, including unmatched ones, which leave both axis types
            // unchanged.
            fr.bUpdated = false;
            fr.repaint();


    }
}
