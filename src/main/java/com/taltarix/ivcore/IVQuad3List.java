/*
 * Keeps IVQuad3 elements in an XCSortedList and exposes its find, insert, remove, traversal and
 * re-sort calls with results cast to IVQuad3. The object also carries an optional name and
 * implements XCObject, so these lists can themselves be ordered and matched by that name. Search
 * and sort behaviour comes from the comparators given to the underlying list.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.Comparator;
import com.taltarix.xcbase.XCObject;
import com.taltarix.xcbase.XCSortedList;

import java.util.Enumeration;

class IVQuad3List implements XCObject 
{
	
	protected XCSortedList list = new XCSortedList();
	private String name;

//	-----------------------------------------------------------
//	Constructor
//	-----------------------------------------------------------
	public IVQuad3List() {}

//	-----------------------------------------------------------
//	Enumeration stuff
//	-----------------------------------------------------------
	Enumeration getEnumeration()
	{
		return this.list.getEnumeration();	
	}

//	-----------------------------------------------------------
//	XCObject Methods
//	-----------------------------------------------------------
	public String className() 
	{ 
		return "IVQuad3List"; 
	}
	public Object makeNewInstance()
	{
		return new IVQuad3List();
	}
	public int compare(XCObject obj, int sortOrder)
	{
		int result;
		// Null names sort before non-null names, and two null names compare equal; with this name
		// null and the other "a", the result is -1.
		if(this.name!=null) {
			if(obj.name()!=null)
				result = this.name.compareTo(obj.name());			
			else
				result = 1; 
		} else {
			if(obj.name()!=null)				result = -1;
			else
				result = 0;
		}
		// A sortOrder of 0 keeps ascending order, and any other value reverses it: "b" against "a"
		// gives a positive result, which then becomes negative.
		return sortOrder==0 ? result : -result;
	}
	public boolean equals(XCObject obj) 
	{
		// Calling equals on a null name throws, so this needs this object's name to be set.
		return this.name.equals(obj.name());	
	}
	public String  name() 
	{ 
		return name; 
	}
	public int 	   setName(String s)
	{	
		// A null argument clears the name; otherwise a new String with the same characters is
		// stored, and the result is always 0.
		if(s==null)
			name = null;
		else
			name = new String(s);
		return 0;
	}

//	-----------------------------------------------------------
//	XCSortedList Methods
//	-----------------------------------------------------------
	public IVQuad3 find(String name) 
	{		
		// The cast assumes the list holds only IVQuad3 objects; insert accepts nothing else, but
		// list() gives direct access to the list.
		return (IVQuad3) list.find(name);
	}
	public IVQuad3 find(int index) 
	{
		return (IVQuad3) list.find(index);
	}
	public IVQuad3 find(IVQuad3 elem) 
	{
		return (IVQuad3) list.find(elem);
	}
	public int     findIndex(IVQuad3 elem) 
	{
		return list.findIndex(elem);
	}
	public int insert(IVQuad3 elem)
	{
		return list.insert(elem);
	}
	public int remove()
	{
		return(list.remove());
	}
	public int remove(int index)
	{
		return(list.remove(index));
	}
	public int remove(IVQuad3 elem)
	{
		return(list.remove(elem));
	}
	public IVQuad3 next()
	{
		return (IVQuad3) list.next();
	}
	public IVQuad3 prev()
	{
		return (IVQuad3) list.prev();
	}
	public IVQuad3 first()
	{
		return (IVQuad3) list.first();
	}
	public IVQuad3 last()
	{
		return (IVQuad3) list.last();
	}
	public IVQuad3 current()
	{
		return (IVQuad3) list.current();
	}
	public int  count()
	{
		return list.count();
	}
	public int  clearList()
	{
		return list.clearList();
	}
	public void setObjFindComp(Comparator CompObj)
	{
		list.setObjFindComp(CompObj);		
	}
	public void setKeyFindComp(Comparator FindObj)
	{
		list.setKeyFindComp(FindObj);		
	}
	public void reSort() 
	{
		list.reSort();	
	}
	/**
	 * Returns the same instance this wrapper uses, so any changes made through it also affect this
	 * object.
	 */
	public XCSortedList list()
	{
		return list;			
	}
}
