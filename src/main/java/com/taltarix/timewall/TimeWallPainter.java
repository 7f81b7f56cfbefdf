package com.taltarix.timewall;

import com.taltarix.ivcore.IVViewport;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.ui.PWallContext;

/**
 * This class alters the appearance of the wall by setting attributes
 * on the current PWallModel.  Setters do nothing when there is no
 * current model.
 *
 * If you alter attributes of the TimeWallModel.Card you will also
 * need to call paint() on a Painter instance
 */

public class TimeWallPainter {

    private IVViewport viewport;

    public TimeWallPainter() {
    }

    /*
     * Refreshes the viewport so that changes become visible.
     */
    public void paint() {
	viewport.refresh("Painter");
    }

    public void setView(IVViewport viewport) {
	this.viewport = viewport;
    }

    /**
     * Set the spotlight color as a hex color string such as ff0000.
     */
    public void setSpotlightColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setWallHighlightSpotlightColor(rgbColor);
    }

    public void setRoomFloorColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setRoomFloorColor(rgbColor);
    }

    public void setRoomSkyColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setRoomSkyColor(rgbColor);
    }

    public void setWallColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setWallColor(rgbColor);
    }

    public void setWallBandShadingColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setWallBandShadingColor(rgbColor);
    }


    //---------------------------------------------
    // model attribute sets
    //---------------------------------------------
    public void setAxisFontName(String axisFontName) {
	if (model() == null)
	    return;

	model().setWallAxisFontName(axisFontName);
    }

    public void setAxisFontSize(int axisFontSize) {
	if (model() == null)
	    return;

	model().setWallAxisFontSize(axisFontSize);
    }

    public void setAxisFontBold(boolean axisFontBold) {
	if (model() == null)
	    return;

	model().setWallAxisFontBold(axisFontBold);
    }

    public void setXaxisTimeFormat(String xAxisTimeFormat) {
	if (model() == null)
	    return;

	model().setWallXaxisTimeFormat(xAxisTimeFormat);
    }

    public void setDefaultCardColor(String rgbColor) {
	if (model() == null)
	    return;

	model().setWallDefaultCardColor(rgbColor);
    }

    // these calls are overriden by settings on a card.  Meaning, you
    // must explicitly set a value to override what the model value is,
    // whether the model value has been set or not.

    public void setCardsDefaultFontName(String fontName)
    {
	if (model() == null)
	    return;

	model().setCardsDefaultFontName(fontName);
    }
    public void setCardsDefaultFontSize(int fontSize)
    {
	if (model() == null)
	    return;

	model().setCardsDefaultFontSize(fontSize);
    }
    public void setCardsDefaultFontBold(boolean fontBold)
    {
	if (model() == null)
	    return;

	model().setCardsDefaultFontBold(fontBold);
    }

    //*******************************************
    // internal methods
    //*******************************************
    private PWallModel model() {
	return PWallContext.get().getTheModel();
    }

}
