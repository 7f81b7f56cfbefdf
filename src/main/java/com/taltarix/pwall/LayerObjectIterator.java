/*
 * Does the same job one level down: a wrapped XCListIterator walks the list a
 * HorizontalLayerObject exposes, and every element it returns is cast to LayerObject.
 */
package com.taltarix.pwall;

import com.taltarix.xcbase.XCListIterator;
import com.taltarix.xcbase.XCMemList;

public class LayerObjectIterator
{
	protected XCListIterator iterator;

	public LayerObjectIterator()
	{
		iterator = new XCListIterator();
	}

	public LayerObjectIterator(HorizontalLayerObject l)
	{
		iterator  = new XCListIterator(l.list());
	}

	LayerObject getCurrent()
	{
		return (LayerObject) iterator.current();
	}

	LayerObject object()
	{
		return (LayerObject)iterator.current();
	}

	XCMemList list()
	{
		return (XCMemList)iterator.list();
	}

	/**
	 * Rebinds the wrapped iterator to another HorizontalLayerObject's list, the only way to give
	 * an iterator built with the no-argument constructor a list.
	 */
	void setList(HorizontalLayerObject l)
	{
		iterator.setList(l.list());
	}

	LayerObject first()
	{
		return (LayerObject)iterator.first();
	}

	LayerObject last()
	{
		return (LayerObject)iterator.last();
	}

	LayerObject current()
	{
		return (LayerObject)iterator.current();
	}

	LayerObject postIncrement()
	{
		return (LayerObject)iterator.postIncrementIterator();
	}


	LayerObject preIncrement()
	{
		return (LayerObject)iterator.preIncrementIterator();
	}

	LayerObject postDecrement()
	{
		return (LayerObject)iterator.postDecrementIterator();
	}

	LayerObject preDecrement()
	{
		return (LayerObject)iterator.preDecrementIterator();
	}
}
