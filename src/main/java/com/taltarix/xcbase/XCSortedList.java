/*
 * Keeps XCObject elements in order by objFindComp, choosing each insertion point itself, and
 * builds name and object lookups on the cursor mechanics of XCMemList. insert scans from the front
 * and places the new element before the first one that sorts after it, rejecting equal elements
 * when allowDuplicates is false. Lookups binary-search with a Comparator and then step the cursor
 * back with findPrev to the first of a run of matching entries. sortOrder is fixed at construction
 * and handed to both default comparators. Replacing a comparator does not reorder existing
 * elements until reSort runs.
 */
package com.taltarix.xcbase;

import com.taltarix.misc.BaseErrs;

import java.util.Vector;

/**
 * XCSortedList is an in memory Sorted list implementation,  extending
 * XCMemList and and using Java Vector to
 * store the list of elements.
 */

public class XCSortedList extends XCMemList {

	/**
	 * When true, an equal element is placed after the existing equal ones; when false, insert
	 * rejects it.
	 */
	protected boolean allowDuplicates = true;
	protected int sortOrder;
	protected Comparator objFindComp, keyFindComp;

	/**
	 * Starts with capacity 512 and sortOrder 0 for both comparators.
	 */
	public XCSortedList () {
		super(512);
		sortOrder = 0;
		objFindComp = new ObjectComparator(sortOrder);
		keyFindComp = new KeyComparator(sortOrder);
	}

	public XCSortedList (String s, int initSize, int sOrder) {
		super(initSize);
		sortOrder = sOrder;
		objFindComp = new ObjectComparator(sortOrder);
		keyFindComp = new KeyComparator(sortOrder);
	}
	
	public String className() { return "XCSortedList"; }
	
	// Class copy function
	
	public Object makeNewInstance() {
		return new XCSortedList();
	}

	public void allowDuplicates (boolean b) {
		allowDuplicates = b;
	}
	
	public boolean allowDuplicates () {
		return allowDuplicates;
	}
	
	
	/* ********************************************************
		** Primary Functions
		***********************************************************/
	
	/************************************************************/
	/* Inserts s at its sorted position according to objFindComp
		*/
	/************************************************************/
	public int insert (XCObject s) {
		int start = 0, end = count - 1, mid;
		int c;
		
		// An empty list goes straight to XCMemList.insertAfter, which places the element at index
		// 0. super is needed because this class's insertAfter reports XC_ERR_RANDOMINSERT.
		if (count == 0) {
			return super.insertAfter(s);
		}
		
		boolean useSomethingThatWorks = true;
		
		if (useSomethingThatWorks) {
			for (int i = 0; i < count; i++) {
				// super.find(i) also moves the cursor to i, so super.insert below inserts just
				// before element i.
				XCObject obj = super.find(i);
				c = objFindComp.compare (s, obj);
				// An equal element only blocks the insert when duplicates are banned; otherwise
				// the scan keeps going, so the new element lands after all equal ones.
				if (c == 0 && !allowDuplicates) {
					return BaseErrs.XC_ERR_NODUPLICATES;
				}
				// With names [a,c], inserting b compares greater than a and less than c, so it
				// goes in at index 1 giving [a,b,c], and XC_OK is returned.
				if (c < 0) {
					super.insert(s);
					return BaseErrs.XC_OK;
				}
			}
			// No element sorts after s, so it is appended. This path returns the new count, and
			// the cursor stays on the element that was last before the append.
			return super.insertLast(s);
		} else {
			
			while ( true ) {
				int temp = (end - start);
				mid = start + temp/2;
				XCObject anObj = super.find(mid);
				
				c = objFindComp.compare (s, anObj);
				
				if ( start >= end ) {
						if (c < 0) {
								return super.insert(s);
						} else {
								
								if (c > 0 || allowDuplicates) {
										return super.insertAfter(s);
								} else {
										return BaseErrs.XC_ERR_NODUPLICATES;
								}
						}
				} else {
						if (c < 0) {
								end = mid - 1;
						} else if (c == 0) {
										XCObject tmpObj;
										if (allowDuplicates) {
												// Skip forward past entries equal to s
												while ((tmpObj = next()) != null) {
														if (objFindComp.compare(s, tmpObj) != 0) {
																int result = super.insert(s);
																return result;
															} /* if */
													} /* while */
												return super.insertAfter(s);
											} else {
													return BaseErrs.XC_ERR_NODUPLICATES;
												} /* if */
									} else {
											start = mid + 1;
										} /* if */
							}
			}
		}
	} /* insert */
	
	
	/* ********************************************************
		** Primary Functions
		***********************************************************/
	
	public XCObject find(String name) {
		XCObject p = null;
		if (count > 0) {
			// bSearch leaves the cursor alone, so the hit is made current here. findPrev then
			// walks back while the previous entry still matches, landing on the first of any equal
			// entries.
			int index = bSearch(name, keyFindComp);
			if (index != -2) {
					curElementIndex = index;
					while (findPrev(name) != null) { ; }          // Move back to the first match
					p = current();
				}
		} // end if count > 0
		return p;
	}
	
	/**
	 * Binary search over indexes 0..count-1 of a list ordered consistently with c: a negative
	 * result drops the upper half and a positive one drops the lower. For count 5 the first probe
	 * is index 2. Returns the matching index or XC_ERR_ELEMNOTFOUND, and never moves the cursor.
	 */
	public int bSearch (String key, Comparator c) {
			int comp = 0, mid = 0;
			int first = 0, last = count-1;
			boolean bFound = false;
			
			while (!bFound && first <= last) {
					mid = (first + last) / 2;
					
					comp = c.compare(key, data.elementAt(mid));
					
					if (comp < 0) {
							last = mid - 1;
						} else if (comp > 0) {
										first = mid + 1;
									} else {
											bFound = true;
										}
				}
			
			if (bFound) {
					return mid;
				} else {
						return BaseErrs.XC_ERR_ELEMNOTFOUND;
					}
		}
	
	public XCObject find(int index) {
		return super.find(index);
	}
	
	public XCObject find(XCObject elem) {
		
		// Same as find(String), but matching with objFindComp
		XCObject p = null;
		if (count > 0) {
			int index = bSearch(elem.name(), objFindComp);
			if (index != -2) {
					curElementIndex = index;
					// Steps back over entries that objFindComp treats as equal to elem, as
					// find(String) does for names.
					while (findPrev(elem) != null) { ; }          // Move back to the
					                                        // first match
					p = current();
				}
		} // end if count > 0
		
		return p;
	}
	
	
	/******* following are overrides of a list routines   ***************/
	
	public XCObject findNext(String name) {
		// Moves one step forward and keeps the move only when that element matches name under
		// keyFindComp; otherwise prev() undoes it, so a failed call leaves the cursor where it
		// was. At the last element next() returns null and nothing moves.
		XCObject p = next();
		if (p != null) {
				if (keyFindComp.compare(name, p) == 0) {
						return p;
					} else {
							prev();
						}
			}
		return null;
	}
	
	public XCObject findPrev(String name) {
		// Mirror of findNext: one step back, undone by next() on a mismatch. find(String) loops on
		// this until it returns null.
		XCObject p = prev();
		if (p != null) {
				if (keyFindComp.compare(name, p) == 0) {
						return p;
					} else {
							next();
						}
			}
		return null;
	}
	
	public XCObject findNext(XCObject anObj) {
			// Object version of findNext, matching through objFindComp.
			XCObject p = next();
			if (p != null) {
					if (objFindComp.compare(anObj, p) == 0) {
							return p;
						} else {
								prev();
							}
				}
			return null;
		}
	
	public XCObject findPrev(XCObject anObj) {
			XCObject p = prev();
			if (p != null) {
					if (objFindComp.compare(anObj, p) == 0) {
							return p;
						} else {
								next();
							}
				}
			return null;
		}
	
	public void setObjFindComp(Comparator CompObj) {
		// A null argument is ignored. Existing elements keep their order until reSort is called.
		if (CompObj != null) {
				objFindComp = CompObj;
			}
	}
	
	public void setKeyFindComp(Comparator FindObj) {
		if (FindObj != null) {
				keyFindComp = FindObj;
			}
	}
	
	public void reSort() { /* re-sort using an already set objFindComp */
		// Quicksorts with the current objFindComp and keeps the cursor on the same object.
		sort(objFindComp);
	}
	
	
	public void assign(XCSortedList l) {
		// Copies the elements, count and cursor of l, while this list keeps its own comparators,
		// sortOrder and allowDuplicates.
		clearList();
		data = (Vector)l.data.clone();
		count = l.count;
		curElementIndex = l.curElementIndex;
	}

	/* Dis-allow (by error) any insert() or insertAfter() call, since its not
	  * sorted, to call the superclass versions.
	  */
	public int insert(XCObject elem, int index) {
		// Placement comes from insert(XCObject) alone and its result is discarded; the caller
		// always gets XC_ERR_RANDOMINSERT.
		insert(elem);
		return BaseErrs.XC_ERR_RANDOMINSERT;
	}
	public int insertAfter(XCObject elem)  {
		super.insertAfter(elem);
		return BaseErrs.XC_ERR_RANDOMINSERT;
	}
}
