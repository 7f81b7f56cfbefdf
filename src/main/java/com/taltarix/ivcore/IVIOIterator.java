package com.taltarix.ivcore;

import java.util.Enumeration;

//
//	IVIOIterator
//
//	This class declares an IVIOIterator object, which is used
//	to iterate through an IVIOList.
//
class IVIOIterator { 

	// private data members
	private Enumeration enum_;

	public IVIOIterator( IVIOList l ) {
		
		enum_ = l.getEnumeration();

	}

	public IVInteractiveObject nextElement() { 

		return( (IVInteractiveObject) enum_.nextElement());

	}

	public boolean hasMoreElements() {

		return( enum_.hasMoreElements() );

	}
};
