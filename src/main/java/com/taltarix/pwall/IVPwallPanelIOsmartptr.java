/*
 * Holds one IVPwallPanelIO reference that callers swap with setObject and compare by identity,
 * never by equals.
 */
package com.taltarix.pwall;

import com.taltarix.xcbase.XCObject;

class IVPwallPanelIOsmartptr
{
	protected IVPwallPanelIO delegateObject;

	/**
	 * constructor: trivial
	 */
	public IVPwallPanelIOsmartptr() {delegateObject = null;}
	public IVPwallPanelIOsmartptr(IVPwallPanelIO obj) {delegateObject = obj;}

	/**
	 * sets the handled object
	 */
	public void setObject(IVPwallPanelIO obj)
	{
		if (obj == delegateObject)
			return;

		delegateObject = obj;
	}

	/**
	 * Returns the handled object
	 */
	public IVPwallPanelIO getObject()
	{
		return delegateObject;
	}

	boolean isEqualTo(XCObject obj)
	{
		if (obj == delegateObject)
			return true;
		else
			return false;
	}
	/**
	 * Because of the cast to IVPwallPanelIO, a non-null XCObject of another type throws
	 * ClassCastException instead of returning true; isEqualTo makes no cast.
	 */
	boolean notEqualTo(XCObject obj)
	{
		if ((IVPwallPanelIO)obj != delegateObject)
			return true;
		else
			return false;
	}
}
