/*
 * Walks the list exposed by a LayeredCollection through a wrapped XCListIterator, casting every
 * element it hands back to HorizontalLayerObject. The no-argument constructor binds no collection,
 * and setList binds one later by passing its list to the wrapped iterator.
 */
package com.taltarix.pwall;

import com.taltarix.xcbase.XCListIterator;
import com.taltarix.xcbase.XCMemList;

public class HorizontalLayerObjectIterator
{
	protected XCListIterator iterator;

	public HorizontalLayerObjectIterator()
	{
		iterator = new XCListIterator();
	}

	public HorizontalLayerObjectIterator(LayeredCollection l)
	{
		iterator  = new XCListIterator(l.list());
	}

	/**
	 * getCurrent, object and current return the same element. A null from the wrapped iterator
	 * passes through the cast unchanged, while an element of another type throws
	 * ClassCastException.
	 */
	HorizontalLayerObject getCurrent()
	{
		return (HorizontalLayerObject) iterator.current();
	}

	HorizontalLayerObject object()
	{
		return (HorizontalLayerObject)iterator.current();
	}

	XCMemList list()
	{
		return (XCMemList)iterator.list();
	}

	void setList(LayeredCollection l)
	{
		iterator.setList(l.list());
	}

	HorizontalLayerObject first()
	{
		return (HorizontalLayerObject)iterator.first();
	}

	HorizontalLayerObject last()
	{
		return (HorizontalLayerObject)iterator.last();
	}

	HorizontalLayerObject current()
	{
		return (HorizontalLayerObject)iterator.current();
	}

	HorizontalLayerObject postIncrement()
	{
		return (HorizontalLayerObject)iterator.postIncrementIterator();
	}


	HorizontalLayerObject preIncrement()
	{
		return (HorizontalLayerObject)iterator.preIncrementIterator();
	}

	HorizontalLayerObject postDecrement()
	{
		return (HorizontalLayerObject)iterator.postDecrementIterator();
	}

	HorizontalLayerObject preDecrement()
	{
		return (HorizontalLayerObject)iterator.preDecrementIterator();
	}
}
