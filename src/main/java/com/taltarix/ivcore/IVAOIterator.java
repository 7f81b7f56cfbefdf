/*
 * Wraps an AOCollection's Enumeration so callers step through its elements typed as IVAppObject.
 */
package com.taltarix.ivcore;

import java.util.Enumeration;

// class to handle iterating thru the AOCollection
class IVAOIterator 
{
	private Enumeration elements;

	public IVAOIterator(AOCollection l)
	{
		// Taken once, so each iterator makes a single pass.
		elements = l.getEnumeration();
	}

	public IVAppObject nextElement()
	{
		return (IVAppObject)elements.nextElement();
	}

	public boolean hasMoreElements()
	{
		return elements.hasMoreElements();
	}
}
