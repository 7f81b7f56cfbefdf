package com.taltarix.timewall;

import com.taltarix.ivcore.IVViewport;
import com.taltarix.pwall.PwallControl;
import com.taltarix.vizpw.ui.PWallContext;

import java.util.Iterator;

/**
 * TimeWall contains high level information about a specific timewall.  From
 * this (viewable) class you can select, highlight, move to center and control
 * the visibilty of specific cards.  You can also set the stretch amount.
 */

public class TimeWall {

    //the data representation of this wall
    private TimeWallModel timeWallModel;
    private PwallControl pWallCtrl;
    //the painter lets you do all drawing for this timewall
    private TimeWallPainter timeWallPainter = null;

   /**
     * Creates the wall together with its painter.
     */
    public TimeWall() {
	this.timeWallPainter = new TimeWallPainter();
    }

    /**
     * Sets the data model and makes its PWallModel the current model
     */
    public void setDataModel(TimeWallModel timeWallModel) {
        this.timeWallModel = timeWallModel;
	PWallContext.get().setTheModel(timeWallModel.get());
    }

    /**
     * Returns a TimeWallModel handle
     */
    public TimeWallModel getDataModel() {
        return this.timeWallModel;
    }

    /**
     * Apply custom drawing calls to the TimeWallPainter object to
     * highlight (change color, icon, etc.) a card or set of cards
     */
    public TimeWallPainter getWallPainter() {
        return this.timeWallPainter;
    }

    /**
     * Set the fraction of user's view window on the focus panel,
     * clamped to the range 0.2 to 1.0.
     */
    public void setStretchAmount(double amount) {
	if (amount < .20) {
	    amount = .20;
	}
	if (amount > 1.0) {
	    amount = 1.0;
	}
	PWallContext.get().getThePWallControl().setFocusPanelStretch((float)amount);
    }

    /**
     * Not implemented; always returns null
     */
    public Iterator getSelected() {
        return null;
    }

    /**
     * Select/de-select the TimeWallModel.Card with the specified id.
     * @param state -- true to select, false to deselect
     */
    public void setSelected(int id, boolean state) {
        pWallCtrl.setSelected(id, state);
    }

    /**
     * Deselect all cards.
     */
    public void clearSelected() {
        pWallCtrl.clearSelected();
    }

    /**
     * Not implemented; always returns null
     */
    public Iterator getSpotlight() {
        return null;
    }

    /**
     * Spotlight/de-select the TimeWallModel.Card with the specified id.
     * @param state -- true to spotlight, false to remove the spotlight
     */
    public void setSpotlight(int id, boolean state) {
        pWallCtrl.spotlight(id, state);
    }

    /**
     * De-Spotlight all cards.
     */
    public void clearSpotlight() {
        pWallCtrl.clearSpotlights();
    }

    /**
     * Sets the visibility for the TimeWallModel.Card with the specified id
     */
    public void setVisibility(int id, boolean state) {
        pWallCtrl.setVisibility(id, state);
    }

    /**
     * Sets the visibility for all TimeWallModel.Card objects
     */
    public void setVisibilityAll(boolean state) {
        pWallCtrl.setVisibilityAll(state);
    }

    /**
     * Brings all cards that have the specified xAxisValue into visibility
     * in the center scene window.
     */
    public void bringToCenter(long xAxisValue) {
        pWallCtrl.bringToCenter(xAxisValue);
    }

    /**
     * Brings the card with the specified id into visibility
     * in the center scene window.
     */
    public void bringToCenter(int id) {
        pWallCtrl.bringToCenter(id);
    }

    public void setControl(PwallControl pWallCtrl) {
        this.pWallCtrl = pWallCtrl;
    }

    public void setView(IVViewport viewport) {
	timeWallPainter.setView(viewport);
    }

}
