/*
 * Pairs an interactive object, passed up to SortObject, with a long horizontal value. Entries are
 * ordered by that value.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.misc.SortOrder;
import com.taltarix.xcbase.XCObject;

class LayerObject extends SortObject
{
	private long horizontalValue;

	// constructors
	public LayerObject()
	{}

	public LayerObject(IVInteractiveObject pTheIO, long horizontalValueInit)
	{
		super(pTheIO);
		horizontalValue = horizontalValueInit;
	}
	
	// value method for sorting
	public int compare(XCObject obj, int sortOrder)
	{
		// The other object must be a LayerObject, or the cast throws. For example, 3 against 7
		// gives -1 when ascending and 1 otherwise.
		LayerObject layerObject = (LayerObject) obj;
		int result;

		// compare horizontal values
		if (value() < layerObject.value()) {
			result = -1;
		} else if(value() == layerObject.value()) {
			result = 0;
		} else
			result = 1;
		
		return (sortOrder == SortOrder.ASCEND) ? result : -result;
	}

	public long value()
	{
		return horizontalValue;
	}

}
