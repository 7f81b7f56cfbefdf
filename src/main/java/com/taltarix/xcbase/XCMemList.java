/*
 * Keeps XCObject elements in a Vector, with an element count and a single cursor index that most
 * operations read or move. Navigation (first, last, next, prev and the find methods) moves the
 * cursor and returns the element there, or null when the move or search fails. insert, insertAfter
 * and remove act at the cursor and shift it as each method describes. sort runs an in-place
 * quicksort with a caller-supplied Comparator and then puts the cursor back on the object it held.
 * saveCurrPos and setCurrPos copy the cursor into and out of an XCListElem, which lets
 * XCListIterator keep its own positions over the one shared cursor.
 */
package com.taltarix.xcbase;

import com.taltarix.misc.BaseErrs;

import java.util.Enumeration;
import java.util.Vector;

/**
 * XCMemList is an in memory list implementation,  using Java Vector to
 * store the list of elements.
 */

public class XCMemList
   implements XCObject {


/**
 * Initial capacity and growth step of the backing Vector.
 */
private final static int PAGESIZE = 64;
/**
 * Upper bound checked by insert and insertAfter on a non-empty list; insertLast does not check it.
 */
private final static int MAXELEMS = 2000;

protected Vector data;         // data in list, accessible to XCSortedList
/**
 * Kept equal to data.size() by the methods here; loops and bounds checks use it rather than the
 * Vector's size.
 */
protected int count = 0;             // number of elements in list
/**
 * Index of the current element; valid values are 0..count-1, and it can be -1 after the only
 * element is removed.
 */
protected int curElementIndex = 0;   // current element

/**
 * Moves the cursor to index 0 without checking that the list has any elements.
 */
public void initIndex() {
	curElementIndex = 0;
}

private String name;   // name of List

public XCMemList() {
	count = 0;
	curElementIndex = 0;
	// Capacity starts at PAGESIZE and grows by PAGESIZE each time the Vector fills.
	data = new Vector<>(PAGESIZE, PAGESIZE);
}

public XCMemList(int initialSize) {
	count = 0;
	curElementIndex = 0;
	data = new Vector<>(initialSize, PAGESIZE);
}

public XCMemList(Vector v) {
    // The Vector is shallow-copied, so later adds or removes on v do not change this list. The
    // cursor starts on the last element, or at -1 when v is empty, where current() returns null.
    data = (Vector)v.clone();                 // Vector which we are copying
	// from.
	count = v.size();
	curElementIndex = count - 1;
}

public XCMemList(XCMemList l) {
    data = (Vector)l.data.clone();
	count = l.count;
    curElementIndex = l.curElementIndex;
}

/* XCObject interface
 */
    
public String className() { return "XCMemList"; }

// Class copy function

public Object makeNewInstance() {
    return new XCMemList();
}


/**
 * Orders by name with String.compareTo; a null name sorts before any non-null one, and two null
 * names are equal. Any non-zero sortOrder negates the result, so names "a" and "b" give a negative
 * value for order 0 and a positive one otherwise.
 */
public int compare(XCObject obj, int sortOrder) {
    int result;

	// Null names sort before non-null names

    if (name != null) {
	    if (obj.name() != null) {
            result = name.compareTo(obj.name());
		} else  {
			result = 1;
	    }
    } else {
	    if (obj.name() != null) {
			result = -1;
	    } else  {
			result = 0;
	    }
    }

    return (sortOrder == 0 ? result : -result);
}
       
 /**
  * Compares by name, with two null names counting as equal; find(XCObject) calls equals on the
  * object it is searching for.
  */
 public boolean equals(XCObject obj) {
     return (name == null) ? obj.name() == null : name.equals(obj.name());
 }

public String name() {
    return name;
 }

public int setName(String s) {
    if (s == null) {
	   name = null;
     } else {
        name = new String(s);
    }
    return BaseErrs.XC_OK;
}

/* ********************************************************
** Primary Functions
***********************************************************/     
    
public Enumeration getEnumeration() {
    // Enumerates the backing Vector directly and leaves the cursor untouched.
    return data.elements();
}
      
 
/**
 * Advances only when a later element exists. On the last element, or on an empty list, it returns
 * null and the cursor stays put, which XCListIterator uses to detect the end.
 */
public XCObject next() {
    if (curElementIndex < count - 1) {
		++curElementIndex;
		if (data != null) {
		    return (XCObject)data.elementAt(curElementIndex);
		} else {
		    return null;
		}
    } else {
	    return null;
    }
}

/**
 * Steps back only from index 1 or higher; at index 0 it returns null without moving.
 */
public XCObject prev() {
    if (curElementIndex > 0) {
		--curElementIndex;
		if (data != null) {
    	   return (XCObject)data.elementAt(curElementIndex);
		} else {
    	   return null;
		}
    } else {
	    return null;
	}
}

public XCObject first() {
    // An empty list returns null and leaves the cursor where it was.
    if (count <= 0) {
		return null;
	}
    curElementIndex = 0;
	if (data != null) {
		return (XCObject)data.firstElement();
	} else {
	    return null;
    }
}

public XCObject last() {
    if (count <= 0) {
		return null;
	}
	curElementIndex = count - 1;
	if (data != null) {
	    return (XCObject)data.lastElement();
	} else {
	    return null;
    }
}

public XCObject current() {
    // Any cursor outside 0..count-1, including -1 after the sole element is removed, yields null
    // instead of an exception.
    if (count <= 0 || curElementIndex < 0 || curElementIndex >= count) {
		return null;
	}
	if (data != null) {
	    return (XCObject)data.elementAt(curElementIndex);
	} else {
	    return null;
	}
}

    
/**
 * Linear scan from index 0; the first element whose name equals the argument becomes current. On
 * no match the cursor keeps its old value.
 */
public XCObject find(String name) {
    XCObject obj = null;
	for (int i = 0; i < count ; i++) {
   	   obj = (XCObject) data.elementAt(i);
   	   if (name.equals(obj.name())) {
   		   curElementIndex = i;
   		   return obj;
       }
   } // end for
   return null;
}
      

 public XCObject find(int index) {
    // Out-of-range indexes return null and leave the cursor unchanged; remove(int) relies on this
    // to report XC_ERR_ELEMNOTFOUND.
    if (index >= count || index < 0) {
	return null;
	}
    curElementIndex = index;
	if (data != null) {
	    return (XCObject)data.elementAt(curElementIndex);
	} else {
	    return null;
	}
}
 	
/**
 * Matching goes through elem.equals, so it uses whatever equality the searched-for object defines
 * (name equality for XCMemList), unlike the identity test in findPointer.
 */
public XCObject find(XCObject elem) {
    if (data != null) {
		for (int i = 0 ; i < count ; i++) {
		    if (elem.equals((XCObject)data.elementAt(i))) {
				curElementIndex = i;
				return (XCObject)data.elementAt(i);
			}
		}
    }
    return null;
 }

/**
 * Matches by reference identity, so sort and remove(XCObject) never pick a different object that
 * merely has the same name.
 */
public XCObject findPointer(XCObject elem) {
    if (data != null) {
		for (int i = 0 ; i < count ; i++) {
		    if (elem == data.elementAt(i)) {
				curElementIndex = i;
				return (XCObject)data.elementAt(i);
	        }
	    }
    }
	return null;
}

/**
 * Identity search like findPointer, but it reports the index and never moves the cursor.
 */
public int findIndex(XCObject elem) {
    int index = BaseErrs.XC_ERR_ELEMNOTFOUND;
	if (data == null) {
	    return BaseErrs.XC_ERR_ELEMNOTFOUND;
	}
	for (int i = 0 ; i < count ; i++) {
	    if (elem == (XCObject)data.elementAt(i)) {
			index = i;
			break;
	    }
	}
    return index;
}

 public int insert(XCObject elem)  {
     // An empty list resets the cursor to 0 first, so the element lands at index 0 whatever the
     // cursor held. Otherwise the list must be below MAXELEMS and the cursor must be valid.
     if (count > 0) {
		if (count >= MAXELEMS) {
			return BaseErrs.XC_ERR_MEMLISTTOOBIG;                     // Error assert
		}
		if (curElementIndex < 0 || curElementIndex >= count) {
            return BaseErrs.XC_ERR_NOCURRENCY;                      // Error: Currency is not valid
		}
    	} else {
	    count = 0;
        curElementIndex = 0;
    }
    // The new element takes the cursor's index and pushes the rest right, so the cursor now points
    // at it: [A,B] with cursor 1 becomes [A,X,B] with cursor 1 on X, and 3 is returned.
    data.insertElementAt(elem, curElementIndex); // Vector insert before cur
    count = count + 1;
 	return count;
 }
    
 public int insertLast(XCObject elem) {

    // Appends without the MAXELEMS check or any cursor change; the current element stays the same
    // because nothing before it moved.
    data.insertElementAt(elem, count);
    count = count + 1;
	return count;
 }
    
 public int insertAfter(XCObject elem) {
    if (count > 0) {
		if (count >= MAXELEMS) {
		    return BaseErrs.XC_ERR_MEMLISTTOOBIG;                     // Error assert
		}
		if (curElementIndex < 0 || (curElementIndex >= count && count != 0)) {
			return BaseErrs.XC_ERR_NOCURRENCY;                      // Error: Currency is not valid
		}
	} else {
	    count = 0;
		curElementIndex = 0;
	}
	// On a non-empty list the cursor moves one past its old index before inserting, so [A,B] with
	// cursor 0 becomes [A,X,B] with cursor 1 on X. An empty list takes the element at index 0.
	if (count > 0) {
	    curElementIndex = curElementIndex + 1;
		data.insertElementAt(elem, curElementIndex); // Vector insert before cur
	} else {
	    data.insertElementAt(elem, curElementIndex);// Vector insert before cur
	}
    count = count + 1;
	return count;
 }

public int remove() {
    if (curElementIndex < 0 || curElementIndex >= count) {
		return BaseErrs.XC_ERR_NOCURRENCY;                         // Error: Currency is not valid
	}
    if (data == null) {
	    return BaseErrs.XC_ERR_CANTGETMEMORY;                         // Error: no data vector
	}
	data.removeElementAt(curElementIndex);
    // Removing the last element moves the cursor back one so it stays in range. Otherwise the
    // cursor keeps its index and now points at the following element. Removing the only element
    // leaves the cursor at -1 until an insert resets it.
    if (curElementIndex + 1 == count) {
		curElementIndex = curElementIndex - 1;
	}
	count = count - 1;
	return BaseErrs.XC_OK;
}
	    
public int remove(int index) {
    // find(index) moves the cursor to the target, so the caller's position is saved first and
    // restored afterwards. Returns count on that path, but XC_OK when the target was already the
    // current element.
    int savedElem = curElementIndex;

	if (find(index) != null) {
		if (curElementIndex == savedElem) {
			return remove();  // Currency is the Obj in question
	    } else { 
			remove(); 
			// Shifts the saved position down when the removed element sat before it: [A,B,C,D]
			// with cursor 2 on C and remove(0) gives [B,C,D] with cursor 1, still on C.
			if (curElementIndex < savedElem) {
               --savedElem;
            }
            curElementIndex = savedElem;
            return count;

	    }
	} else {
		return BaseErrs.XC_ERR_ELEMNOTFOUND;                     // obj does not exist error
    }
 }

public int remove(XCObject elem) {
    // Same save-and-restore logic as remove(int), but the target is located by identity through
    // findPointer.
    int savedElem = curElementIndex;

	if (findPointer(elem) != null) {
		if (curElementIndex == savedElem) {
	        return remove();                // Currency is the Obj in question
	    } else { 
		    remove(); 
			if (curElementIndex < savedElem) {
				--savedElem;
            }
            curElementIndex = savedElem;
            return count;
	    }
	} else {
		return BaseErrs.XC_ERR_ELEMNOTFOUND;                      //obj does not exist error
    }
}

    /***********************/
    //Sort
    //qsort
    /***********************/
public int sort(Comparator compareFuncObj) {
    // Lists of 0 or 1 elements are returned unchanged.
    if (count <= 1) {
	    return count;            // no need to sort list if only 0 or 1 elements
    }
    
    // The current object is remembered before sorting and found again by identity afterwards, so
    // the cursor follows the element rather than its old index.
    XCObject cur = current();      // save current object to restore currency
	
    if (data != null) {
		qSort(compareFuncObj, 0, (count - 1));   // Sort the vector
    }

    
    if (cur != null) {
	    findPointer(cur);                          // Restore currency
    } 

	return count;
 } // end sort

 /***********************/
	//partition
 /***********************/
 private int partition(Comparator c, int lo0, int hi0)   {
    // Partition with the value at lo0 as pivot. j moves down past elements that compare >= pivot,
    // stopping at lo0; i moves up past elements that compare < pivot, stopping at hi0;
    // out-of-place pairs are swapped until the scans cross. For [2,1] the first pass swaps to
    // [1,2] and the next pass returns 0.
    int i;
	int j;
	boolean done = false;
	XCObject x = (XCObject)data.elementAt(lo0);
	Object temp;
    i = lo0;
	j = hi0;
	while (!done) {
	   while (c.compare((XCObject)data.elementAt(j), x) >= 0 && j > lo0) {
		   --j;
       }
	   while (c.compare((XCObject)data.elementAt(i), x) < 0 && i < hi0) {
		   ++i;
       }
	   if (i < j) {
		   temp = data.elementAt(i);
		   data.setElementAt(data.elementAt(j), i);  // swap
		   data.setElementAt(temp, j);
	   } else {
	       done = true;
	       break;
	   }
	} //while
    return j;
} //  partition

 /***********************/
    //qSort
/***********************/

 private void qSort(Comparator c, int p, int r) {
    int q;
    // Recurses on [p, q] and [q+1, r] around the split index returned by partition; ranges of one
    // element end the recursion.
    if (p < r) {
       q = partition(c, p, r);
       qSort(c, p, q);
       qSort(c, q + 1, r);
    } //if
} //qSort

 //****Functions that will probably be useful in deriving classes******

 public void saveCurrPos(XCListElem elem) {
    // Copies only the index, so a saved position names a slot rather than an element, and it
    // points elsewhere after inserts or removes before it.
    elem.curIndex = curElementIndex;
}
 
 public void setCurrPos(XCListElem elem) {
    // No range check is made; an out-of-range index makes current() return null.
    curElementIndex = elem.curIndex;
 }
 
 /**
  * Value that XCListIterator stores in its position to mark it as past either end.
  */
 public int InvalidCurrency() { return BaseErrs.XC_ERR_NOCURRENCY; }

public int clearList() {
	data.removeAllElements();
	count = 0;
	// The cursor returns to 0, so the next insert starts a fresh list.
	curElementIndex = 0;
	return count;
 }


public int count() {
    return count;
 }


public Object setCurrent(XCObject elem) { 
    // Delegates to find(XCObject), so a subclass that overrides find supplies the matching used
    // here.
    return find(elem);
}
 
public void assign(XCMemList l) {
	clearList();
	// The other list's Vector is shallow-copied, so both lists share element objects but not
	// membership; this list keeps its own name.
	data = (Vector)l.data.clone();
	count = l.count;
	curElementIndex = l.curElementIndex;
}

} // end XCMemList
