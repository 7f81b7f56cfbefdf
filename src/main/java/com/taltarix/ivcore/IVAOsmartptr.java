package com.taltarix.ivcore;

import com.taltarix.xcbase.XCObject;

// The Smart Pointer to reference Application Objects
//
class IVAOsmartptr 
{
	protected IVAppObject delegateObject;        // the application object

	public IVAOsmartptr()
	{
		delegateObject = null;
	}

	public IVAOsmartptr(IVAppObject obj)
	{
		delegateObject = obj;
	}

	public void setObject(IVAppObject obj) 
	{
		if(obj == this.delegateObject) return;
		this.delegateObject = obj;
	}

	public IVAppObject getObject() 
	{
		return this.delegateObject;
	}

	// handy so you don't need to do explicit cast in compare
	boolean isEqualTo(XCObject obj) 
	{
		if(obj == this.delegateObject) return true;
		return false;
	}

	boolean notEqualTo(XCObject obj) 
	{
		if(obj != this.delegateObject) return true;
		return false;
	}
}
