package com.taltarix.xcbase;

/**
 * The Comparator interface is used by the List object to compare two objects
 * that are stored or searched for within the list.
 */

public interface Comparator {
    public int compare(Object key, Object element);
}
