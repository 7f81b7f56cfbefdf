package com.taltarix.ivcore;

import com.taltarix.misc.IVMouseEvent;
import com.taltarix.xcbase.XCObject;

/**
 * The Base Application Object Class for application objects.  This class can be extended
 * to add your own unique properties methods to the application.  
 * The Application Object (IVAPPObject) can reference multiple Interactive Objects making it
 * an ID for a relational grouping of objects.
 *
 */
public class IVAppObject implements XCObject
{
	private IVIOList listIORefs;	// list of IO references associated with app object

	private boolean  bSelected;	// select state for the object
	private boolean bFocus;		// input focus state for the object
	private String name;		// the name of the object

	public IVAppObject()
	{
		listIORefs = new IVIOList();
		bSelected = false;
		bFocus = false;
	}

	public IVAppObject(String sInitName)
	{
		// setName runs before listIORefs is assigned. This is fine because it only touches name.
		this.setName(sInitName);
		listIORefs = new IVIOList();
		bSelected = false;
		bFocus = false;
	}

	public String className()
	{
		return "IVAppObject";
	}

	public Object makeNewInstance() {
		return new IVAppObject();
	}

	/**
	 * Null names sort first. A sortOrder of 0 keeps the order as is, and any other value reverses
	 * it.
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
		return name.equals(obj.name());
	}

	public String name() 
	{
		return name;
	}

	public int setName(String s) 
	{
		if (s == null)
	    	name = null;
		else 
			name = new String(s);

		return 0;
	}

	// returns the object's name, whatever is passed in
	public String getValue(String sz, int which)
	{
		sz = this.name();
		return sz;
	}

	public int getValue(int i)
	{
		return 0;
	}

	public long getValue(long l)
	{
		return 0;
	}

	public void addIORef(IVInteractiveObject pIOtoAdd)
	{
		// insert into the list of interactive objects
		// associated with the application object
		//
		listIORefs.insert(pIOtoAdd);

	}

	public void deleteIORef(IVInteractiveObject pIOtoDelete)
	{
		listIORefs.remove(pIOtoDelete);
	}

	public IVInteractiveObject getIORef(int index)
	{
		return listIORefs.find(index);
	}

	/**
	 * Marks only the given IO as selected and forwards the event. This object's own bSelected is
	 * left unchanged.
	 */
	public void select(IVInteractiveObject pIO, IVMouseEvent pME) 
	{
		if (pIO != null)
		{
			pIO.setSelection(true);
			pIO.click(pME);
		}
	}

	/**
	 * Stores the state here, then pushes it to every referenced IO. Each IO then gets a click with
	 * a null event, so click handlers must accept null.
	 */
	public void setSelection(boolean bSelectState) 
	{
		// traverse list of IO references to notify each IO to select state
		IVIOIterator iter = new IVIOIterator(listIORefs);
		IVInteractiveObject pIO = null;

		this.bSelected = bSelectState;

		// position to current item
		if (iter.hasMoreElements() == true)
            pIO = iter.nextElement();

		if (pIO != null)
		{
			while(pIO != null)
			{
				pIO.setSelection(bSelectState);
				pIO.click(null);
				if (iter.hasMoreElements() == true)
		            pIO = iter.nextElement();
				else
					pIO = null;
			}
		}
	}

	public boolean getSelection() 
	{
		return this.bSelected;
	}

	public void setInputFocus(boolean state)
	{
		this.bFocus = state;
	}

	public boolean getInputFocus() 
	{
		return this.bFocus;
	}

}
