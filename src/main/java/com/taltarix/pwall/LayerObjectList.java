/*
 * Holds LayerObject entries in a wrapped XCSortedList. Each operation is passed to that list, and
 * its results are cast to LayerObject. The list's current position is shared by next, prev, first,
 * last and current. The container is itself a named XCObject, so it can sit in another sorted
 * list, ordered and compared by name.
 */
package com.taltarix.pwall;

import com.taltarix.misc.SortOrder;
import com.taltarix.xcbase.Comparator;
import com.taltarix.xcbase.XCObject;
import com.taltarix.xcbase.XCSortedList;

import java.util.Enumeration;

class LayerObjectList implements XCObject
{
	protected XCSortedList slist = new XCSortedList();
	
	public LayerObjectList() {}
	public LayerObjectList(XCSortedList l)
	{
		// A null argument keeps the empty default list. A non-null list is shared with the caller,
		// including its cursor.
		if (l != null)
			slist = l;
	}
	public Enumeration getEnumeration()
	{
		return slist.getEnumeration();
	}
	
	private String name ;

	public String className()
	{
		return ("LayerObjectList");
	}

	public Object makeNewInstance()
	{
		return (new LayerObjectList());
	}

	// Compare by name alphabetically
	public int compare(XCObject obj, int sortOrder)
	{
		// Null names sort first, and two nulls tie. A descending order negates the result, so "A"
		// against "B" becomes positive.
		int result;

		// compare object names
		if (name != null) {
			if (obj.name() != null) {
				result = name.compareTo(obj.name());
			} else
				result = 1;
		} else {
			if (obj.name() != null)
				result = -1;
			else
				result = 0;
		}
		
		return (sortOrder == SortOrder.ASCEND) ? result : -result;
	}

	public boolean equals(XCObject obj)
	{
		// Compares only the names. Two null names are equal, and a null name never equals a
		// non-null one.
		return (name == null) ? obj.name() == null : name.equals(obj.name());
	}

	// name methods
	public String name()
	{
		return name;
	}

	/**
	 * Stores its own String copy of the argument, or null, and the result is always 0.
	 */
	public int setName(String s)
	{
		if (s == null)
			name = null;
		else
			name = new String(s);
		return 0;
	}

	public LayerObject find(String name)
	{
		// The cast throws ClassCastException if a non-null match is not a LayerObject.
		return (LayerObject) slist.find(name);
	}

	public LayerObject find(int index)
	{
		return (LayerObject) slist.find(index);
	}

	public LayerObject find(LayerObject elem)
	{
		return (LayerObject) slist.find(elem);
	}

	public int findIndex(LayerObject elem)
	{
		return slist.findIndex(elem);
	}

	public int insert(LayerObject elem)
	{
		return slist.insert(elem);
	}

	public int remove()
	{
		return slist.remove();
	}

	public int remove(int index)
	{
		return slist.remove(index);
	}

	public int remove(LayerObject elem)
	{
		return slist.remove(elem);
	}

	public LayerObject next()
	{
		return (LayerObject) slist.next();
	}

	public LayerObject prev()
	{
		return (LayerObject) slist.prev();
	}

	public LayerObject first()
	{
		return (LayerObject) slist.first();
	}

	public LayerObject last()
	{
		return (LayerObject) slist.last();
	}

	public LayerObject current()
	{
		return (LayerObject) slist.current();
	}

	public int count()
	{
		return slist.count();
	}

	public int clearList()
	{
		return slist.clearList();
	}
	
	// special set methods for locating 
	// elements in the list based on a 
	// more functional selection
	public void setObjFindComp( Comparator CompObj )
	{
		// Installed on the wrapped list, so every holder of that list sees the new comparator.
		slist.setObjFindComp(CompObj);
	}

	public void setKeyFindComp( Comparator FindObj )
	{
		slist.setKeyFindComp(FindObj);
	}

	public void reSort()
	{
		// Forwarded unchanged to the wrapped list.
		slist.reSort();
	}

	public XCSortedList list()
	{
		// Returns the wrapped list itself, not a copy, so changes made through it show up here.
		return slist;
	}
}
