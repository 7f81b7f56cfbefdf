/*
 * Holds a named list of IVAppObject elements and passes each lookup, insert, remove and navigation
 * call straight to the wrapped XCMemList. Calls that return an element cast the list's result to
 * IVAppObject. Ordering and equality between collections go only by name, so two collections with
 * the same name are equal whatever they contain.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.XCMemList;
import com.taltarix.xcbase.XCObject;

import java.util.Enumeration;

class AOCollection implements XCObject 
{
	protected XCMemList list;
	private String name; 		// name of the collection

	public AOCollection()
	{
		list = new XCMemList();
	}

	public AOCollection(XCMemList l)
	{
		list = new XCMemList(l);
	}

	public Enumeration getEnumeration()
	{
		return list.getEnumeration();
	}

	// XCObject methods
	public String className()
	{
		return "AOCollection";
	}

	public Object makeNewInstance() {
		return new AOCollection();
	}

	/**
	 * Non-null names are ordered by String.compareTo, a null name sorts before any non-null name,
	 * and two null names are equal. Any nonzero sortOrder reverses the sign, so "a" against "b"
	 * gives a negative value for 0 and a positive one for 1.
	 */
	public int compare(XCObject obj, int sortOrder)
	{
		int result;

		if (name != null) 
		{
			if(obj.name() != null) 
			{
				result = name.compareTo(obj.name());
			} 
			else 
			{
				// everything compares AFTER null!
				result = 1;
			}
		} 
		else 
		{
			if(obj.name() != null) 
			{
				result = -1;	// null compares BEFORE anything!
			} 
			else 
			{
				result = 0;	// null compares EQUAL to null!
			}
		}

		return (sortOrder == 0 ? result : -result);
	}

	public boolean equals(XCObject obj)
	{
		// A null name equals only another null name; the contents of the lists are never compared.
		return (name == null) ? obj.name() == null : name.equals(obj.name());
	}

	public String name() 
	{
		return name;
	}

	/**
	 * Stores a new String object rather than the caller's reference, and always returns 0.
	 */
	public int setName(String s) 
	{
		if (s == null)
	    	name = null;
		else 
			name = new String(s);

		return 0;
	}

	/**
	 * The cast means an element that is not an IVAppObject, for example one added through list(),
	 * throws ClassCastException here.
	 */
	public IVAppObject find(int index)
	{
		return (IVAppObject)list.find(index);
	}

	public IVAppObject find(IVAppObject elem)
	{
		return (IVAppObject)list.find(elem);
	}

	public int findIndex(IVAppObject elem)
	{
		return list.findIndex(elem);
	}

	public int insert(IVAppObject elem)
	{
		return list.insert(elem);
	}

	public int insertAfter(IVAppObject elem)
	{
		return list.insertAfter(elem);
	}

	public int remove()
	{
		return list.remove();
	}

	public int remove(int index) 
	{
		return list.remove(index);
	}

	public int remove(IVAppObject elem)
	{
		return list.remove(elem);
	}

	public IVAppObject next()
	{
		return (IVAppObject)list.next();
	}

	public IVAppObject prev()
	{
		return (IVAppObject)list.prev();
	}

	public IVAppObject first()
	{
		return (IVAppObject)list.first();
	}

	public IVAppObject last()
	{
		return (IVAppObject)list.last();
	}

	public IVAppObject current()
	{
		return (IVAppObject)list.current();
	}

	public int count()
	{
		return list.count();
	}

	public int clearList()
	{
		return list.clearList();
	}
	
	/**
	 * Returns the internal list itself, so changes made through it are changes to this collection.
	 */
	public XCMemList list()
	{
		return list;
	}
}
