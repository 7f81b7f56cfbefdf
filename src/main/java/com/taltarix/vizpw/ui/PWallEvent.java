/*
 * A message made of a string id and an optional payload. It has no setters, so the id and the
 * payload stay fixed once the event is built. The overloaded constructors all store the payload as
 * an Object, with int and double boxed, so a receiver gets it back from data() and must cast it to
 * the type that fits the id. The id-only constructor leaves data null.
 */
package com.taltarix.vizpw.ui;

import java.util.ArrayList;

/**
 * Holds code and data for events sent between components of the PWall.
 *
 */
public class PWallEvent {

    /**
     * Values used as event ids, returned by id().
     */
    public static final String SEARCH = "search";
    public static final String MODE = "mode";
    public static final String VISIBILITY = "visibility";
    public static final String BAND = "band";
    public static final String WINDOW_ACTIVATED = "windowActivated";
    public static final String WINDOW_CLOSING = "windowClosing";
    public static final String COMPONENT_RESIZED = "componentResized";
    public static final String MOUSE_OVER = "mouseOver";
    public static final String MOUSE_CLICK = "mouseClick";
    public static final String MOUSE_DOUBLE_CLICK = "doubleClick";

    /**
     * Display mode names, held as plain strings.
     */
    public static final String MODE_TEXT = "Text";
    public static final String MODE_ICON = "Icon";
    public static final String MODE_THUMBNAIL = "Thumbnail";
    public static final String MODE_IMAGE = "Image";

    public String id() {
        return id;
    }

    private String id;
    private Object data;

    public PWallEvent(String id) {
        this.id = id;
    }

    public PWallEvent(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public PWallEvent(String id, ArrayList data) {
        this.id = id;
        this.data = data;
    }

    public PWallEvent(String id, int data) {
        this.id = id;
        // Example: new PWallEvent(BAND, 3) stores Integer 3, and toString gives "id:band,data:3".
        this.data = new Integer(data);
    }

    public PWallEvent(String id, double data) {
        this.id = id;
        this.data = new Double(data);
    }

    /**
     * The String and ArrayList overloads are picked at compile time when they are more specific,
     * but they store the value the same way as this one.
     */
    public PWallEvent(String id, Object data) {
        this.id = id;
        this.data = data;
    }

    public Object data() {
        return data;
    }

    public String toString() {
        return "id:" + id + ",data:" + data;
    }
}
