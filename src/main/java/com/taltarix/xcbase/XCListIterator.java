package com.taltarix.xcbase;

/** Iterator class for XCList.
 *  It is used to navigate the list and return the data element.
 */

public class XCListIterator {
    private XCMemList aList;
    private XCListElem curElement;


    public XCListIterator() {
        curElement = new XCListElem();
		aList = null;
	}

    public XCListIterator(XCMemList l) {
        aList = l;
		curElement = new XCListElem();
		// Start at the list's current position if a list exists.
		if (aList != null) {
		    aList.saveCurrPos(curElement);
		}
	}

    // Set the list of the iterator object

    public void setList(XCMemList l) {
        aList = l;
		// Start at the list's current position if a list exists.
		if (aList != null) {
            aList.saveCurrPos(curElement);
		}
	}

    // Retrieve the list of the iterator object.

    public XCObject list() {
        return aList;
    }

    // Retrieve the position of the current position of the iterator

    public XCListElem currentElem() {
        return curElement;
    }

    // Set the current position of the iterator to the position in the
    // XCListElem parameter ce.

    public void setCurrentElem(XCListElem ce) {
        curElement = ce;
    }

    // Set the current position to the first element of the list and
    // and return the data object at the first element.

    public XCObject first() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		tmpObj = aList.first();
		aList.saveCurrPos(curElement);
		aList.setCurrPos(savedElement);

		return tmpObj;
    }

    // Set the current position of the list to the last element of the
    // list and return the last element in the list.

    public XCObject last() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		tmpObj = aList.last();
		aList.saveCurrPos(curElement);
		aList.setCurrPos(savedElement);

		return tmpObj;
    }

    // Returns the data object at the current position of the iterator
    // If the iterator position is invalid,
    // then a null value is returned

    public XCObject current() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

        if (curElement.curIndex == aList.InvalidCurrency()) {
		    return null;
		}
		aList.saveCurrPos(savedElement);
		aList.setCurrPos(curElement);
		tmpObj = aList.current();
		aList.setCurrPos(savedElement);

		return tmpObj;
    }

    // Pre-increments the iterator first and then returns the data
    // object at the position it ends on as a result of the pre increment.
    // If a new position cannot be found,  then an invalid current index
    // is stored within the iterator and a null object is returned.

    public XCObject preIncrementIterator() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		aList.setCurrPos(curElement);
        if (aList.next() == null) {
			aList.setCurrPos(savedElement);     // Return aList currency to
			// original position.
			curElement.curIndex = aList.InvalidCurrency();
            return null;                        // as itr should become
			// element count
		}
		aList.saveCurrPos(curElement);
		tmpObj = aList.current();
		aList.setCurrPos(savedElement);         // Return aList currency to that
		// of itr.

		return tmpObj;
    }

    // Return the current data object and move to the next position in the list.
    // If no next position in the list can be found, the iterator is set to an
    // invalid position and a null is returned.

    public XCObject postIncrementIterator() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		// Set position to that of iterator and get current obj
		aList.setCurrPos(curElement);
		tmpObj = aList.current();

		// Move to next position in list and store it in iterator position
        if (aList.next() != null) {
			// Increment was with in bounds
			aList.saveCurrPos(curElement);
		} else {
			curElement.curIndex = aList.InvalidCurrency();
		}
		aList.setCurrPos(savedElement); // Return aList to original position

		return tmpObj;
    }

    // Return the current object and move to the previous position in the list.
    // If no previous element can be found, the current position is set to an
    // invalid position and a null object is returned.

    public XCObject preDecrementIterator() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		// Set position to that of iterator and get current obj
		aList.setCurrPos(curElement);
		tmpObj = aList.current();

		// Move to previous position in list and store it in iterator position
        if (aList.prev() != null) {
			// Decrement was with in bounds
			aList.saveCurrPos(curElement);
		} else {
			curElement.curIndex = aList.InvalidCurrency();
		}
		aList.setCurrPos(savedElement); // Return aList to original position

		return tmpObj;
    }

    // Decrement the current position to the previous position of the list and
    // then returns the data object at the position it ends on as a result
    // of the decrement. If a new position cannot be found,  then an invalid
    // current index is stored within the iterator and a null object is returned.

    public XCObject postDecrementIterator() {
        XCListElem savedElement = new XCListElem();
		XCObject tmpObj;

		aList.saveCurrPos(savedElement);
		aList.setCurrPos(curElement);
        if (aList.prev() == null) {
			aList.setCurrPos(savedElement);     // Return aList currency to
			// original position.
			curElement.curIndex = aList.InvalidCurrency();
            return null;                        // as itr should become
												// element -1
		}
		aList.saveCurrPos(curElement);
		tmpObj = aList.current();
		aList.setCurrPos(savedElement);         // Return aList currency to that
												// of itr.

		return tmpObj;
    }
}
