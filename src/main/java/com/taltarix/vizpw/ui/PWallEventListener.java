package com.taltarix.vizpw.ui;

/**
 * Listen for events that have occurred in a component.
 *
 */
public interface PWallEventListener {

    public void handleEvent(PWallEvent event);
}
