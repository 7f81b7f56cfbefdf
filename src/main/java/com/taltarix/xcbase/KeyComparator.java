package com.taltarix.xcbase;

/**
 * The KeyComparator class is used to compare the name of an XCObject object
 * with a key value and is used by the find(<name>) method to find an object
 * with a given name.
 *
 */

class KeyComparator implements Comparator {
    private int sortOrder;
    private String name;

    public KeyComparator(int order) {
        sortOrder = order;
    }

    public int compare(Object key, Object element) {
        name = (String) key;
		XCObject obj = (XCObject) element;
		int result;

		// Equal names give 1, anything else -1
		if (name.equals(obj.name())) {
		    result = 1;
		} else {
		    result = -1;
		}

		return (sortOrder == 0 ? result : result);
    }
}
