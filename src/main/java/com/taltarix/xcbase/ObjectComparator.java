package com.taltarix.xcbase;

/**
 * The ObjectComparator class compares two XCObject objects by delegating
 * to their own compare() method with the configured sort order.
 *
 */

class ObjectComparator implements Comparator {
    private int sortOrder;
    private Object obj1; 
    private Object obj2;

    public ObjectComparator(int order) {
        sortOrder = order;
    }

    public int compare(Object o1, Object o2) {
		XCObject obj1 = (XCObject) o1;
		XCObject obj2 = (XCObject) o2;

		return obj1.compare(obj2, sortOrder);
    }
}
