/*
 * Holds HorizontalLayerObject elements in a wrapped XCSortedList and gives callers typed find,
 * insert, remove and cursor calls. Each call is passed straight to the wrapped list and its result
 * is cast back. The list's single current position is shared by the cursor calls. The container is
 * itself an XCObject with a name, so another sorted list can hold it and order it by that name.
 */
package com.taltarix.pwall;

import com.taltarix.misc.SortOrder;
import com.taltarix.xcbase.Comparator;
import com.taltarix.xcbase.XCObject;
import com.taltarix.xcbase.XCSortedList;

import java.util.Enumeration;

public class HorizontalLayerObjectList implements XCObject
{
	/**
	 * Starts empty. The second constructor swaps in the caller's list, so the caller and this
	 * container then share the same elements and cursor.
	 */
	protected XCSortedList list = new XCSortedList();
	
	// object attribute
	private String name ;

	// constructors
	public HorizontalLayerObjectList() {}
	public HorizontalLayerObjectList(XCSortedList l)
	{
		list = l;
	}
	public Enumeration getEnumeration()
	{
		return list.getEnumeration();
	}

	// Basic methods
	public String className()
	{
		return ("HorizontalLayerObjectList");
	}

	public Object makeNewInstance()
	{
		return (new HorizontalLayerObjectList());
	}

	// Compare by name alphabetically
	public int compare(XCObject obj, int sortOrder)
	{
		// Null names sort before any non-null name, and two null names tie. For example, a null
		// name against "A" gives -1 before the order is applied.
		int result;

		// compare object names
		if (name != null) {
			if (obj.name() != null) {
				result = name.compareTo(obj.name());
			} else {
				result = 1;
			}
		} else {
			if (obj.name() != null)
				result = -1;
			else
				result = 0;
		}

		// Any order other than SortOrder.ASCEND negates the result, so "A" against "B" is negative
		// when ascending and positive otherwise.
		return (sortOrder == SortOrder.ASCEND) ? result : -result;
	}

	public boolean equals(XCObject obj)
	{
		// Equality looks only at the names and ignores the list contents.
		return name.equals(obj.name());
	}

	// name methods
	public String name()
	{
		return name;
	}

	public int setName(String s)
	{
		// Stores its own String copy of the argument, or null, and the result is always 0.
		if (s == null)
			name = null;
		else name = new String(s);
		return 0;
	}

	// set the index in the list then return the element at index
	public HorizontalLayerObject find(String name)
	{
		// The cast assumes the wrapped list holds only HorizontalLayerObject. A non-null element
		// of any other type throws ClassCastException.
		return (HorizontalLayerObject) list.find(name);
	}

	public HorizontalLayerObject find(int index)
	{
		return (HorizontalLayerObject) list.find(index);
	}

	public HorizontalLayerObject find(HorizontalLayerObject elem)
	{
		return (HorizontalLayerObject) list.find(elem);
	}

	public int findIndex(HorizontalLayerObject elem)
	{
		return list.findIndex(elem);
	}

	public int insert(HorizontalLayerObject elem)
	{
		return list.insert(elem);
	}

	public int remove()
	{
		return list.remove();
	}

	public int remove(int index)
	{
		return list.remove(index);
	}

	public int remove(HorizontalLayerObject elem)
	{
		return list.remove(elem);
	}

	public HorizontalLayerObject next()
	{
		return (HorizontalLayerObject) list.next();
	}

	public HorizontalLayerObject prev()
	{
		return (HorizontalLayerObject) list.prev();
	}

	public HorizontalLayerObject first()
	{
		return (HorizontalLayerObject) list.first();
	}

	public HorizontalLayerObject last()
	{
		return (HorizontalLayerObject) list.last();
	}

	public HorizontalLayerObject current()
	{
		return (HorizontalLayerObject) list.current();
	}

	public int count()
	{
		return list.count();
	}

	public int clearList()
	{
		return list.clearList();
	}

	// special set methods for locating
	// elements in the list based on a
	// more functional selection
	public void setObjFindComp(Comparator CompObj)
	{
		// Installed on the wrapped list. A list handed to the constructor is the same object, so
		// its other holders see this change too.
		list.setObjFindComp(CompObj);
	}

	public void setKeyFindComp(Comparator FindObj)
	{
		list.setKeyFindComp(FindObj);
	}

	public void reSort()
	{
		// Forwarded unchanged to the wrapped list.
		list.reSort();
	}

	public XCSortedList list()
	{
		// Returns the wrapped list itself, not a copy, so edits made through it show up in this
		// container.
		return list;
	}
}
