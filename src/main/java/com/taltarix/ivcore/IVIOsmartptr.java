/*
 * Keeps one replaceable IVInteractiveObject reference and compares it by identity against any
 * XCObject.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.XCObject;

//
//	IVIOsmartptr class
//
//	Reference pointer class to IVInteractiveObjects.
//
class IVIOsmartptr {
 
	protected IVInteractiveObject delegateObject;

    public IVIOsmartptr() {

		delegateObject = null;
	}

	public IVIOsmartptr( IVInteractiveObject obj ) {

		delegateObject = obj;
	}

	public void setObject( IVInteractiveObject obj ) {

		if( obj == delegateObject )
			return;
		delegateObject = obj;
	}

	public IVInteractiveObject getObject() { 

		return delegateObject; 
	}

	/**
	 * Compares with == rather than equals, so a null argument matches only when no object is held.
	 */
	boolean isEqualTo( XCObject obj ) {

		if( obj == delegateObject )
			return true;
		return false;
	}

	boolean notEqualTo( XCObject obj ) {

		if( obj != delegateObject )
			return true;
		return false;
	}
};
