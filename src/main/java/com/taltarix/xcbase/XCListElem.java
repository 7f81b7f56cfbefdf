package com.taltarix.xcbase;

/**
 * The XCListElem is used to store a position within the list.  To move the
 * current position to one saved in an XCListElem,  use the
 * XCList.setCurrentElem() method.
 */

public class XCListElem {
    private XCListElem prev = null;        // previous element in list
    private XCListElem next = null;	    // next element in list
    private XCObject data;		    // XCObject stored in list


    public int curIndex;                    // current index in vector

    public XCListElem() {
        data = null;
		curIndex = -1;
	}

    public XCListElem(XCObject pdata) {
        data = pdata;
		curIndex = -1;
	}
}
