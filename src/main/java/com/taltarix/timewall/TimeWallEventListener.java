package com.taltarix.timewall;

/**
 * Allows clients to know when events (Click, DoubleClick, MouseOver) from the
 * user interface occurs.
 */

public interface TimeWallEventListener {

    /**
     * Handles a click event on the TimeWallModel.Card  with the
     * specified id
     */
    void handleClick(int id);

    /*
     * Handles a double click event on the TimeWallModel.Card with
     * the specified id
     */
    void handleDoubleClick(int id);

    /**
     * Handles a mouseover event on the TimeWallModel.Card with the
     * specified id
     */
    void handleMouseOver(int id);

}
