/*
 * Lends out the elements of an XCMemList as IVInteractiveObject by casting whatever the find,
 * next, prev, first, last and current calls return. Inserts, removals, count and clearList pass
 * straight to the list and return its int results unchanged. A name stored apart from the list
 * drives the XCObject compare and equals methods, so two of these lists are ordered and matched by
 * name alone, never by their elements.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.XCMemList;
import com.taltarix.xcbase.XCObject;

import java.util.Enumeration;

class IVIOList implements XCObject {
//
//	IVIOList class.  Implements a double-linked list
//	of IVInteractiveObjects.
//

	protected XCMemList list;

	private String name;

	public IVIOList() {

		list = new XCMemList();
	}

	/**
	 * Builds a new XCMemList from l instead of keeping l as the backing list.
	 */
	public IVIOList( XCMemList l ) {

		list = new XCMemList( l );
	}

	public String className() { return "IVIOList"; }

	public Object makeNewInstance() { return new IVIOList(); }

	/**
	 * A null name sorts before any non-null name, and two null names compare as 0; sortOrder 0
	 * keeps that order and any other value negates it, so names "a" and "b" with sortOrder 1 give
	 * 1.
	 */
	public int compare( XCObject obj, int sortOrder ) {

		int result;
		if( name != null ) {
			if( obj.name() != null ) {
				result = name.compareTo( obj.name() );
			} else
				result = 1;
		} else {
			if( obj.name() != null )
				result = -1;
			else
				result = 0;
		}
		return( (sortOrder == 0) ? result : -result );
	}

	/**
	 * Takes an XCObject, so it overloads rather than overrides Object.equals; a null name matches
	 * only another null name.
	 */
	public boolean equals( XCObject obj ) {

		if( name == null )
			return( obj.name() == null );
		return( name.equals( obj.name() ) );
	}

	public String name() {

		return( name );
	}

	/**
	 * Stores a new String built from s and returns 0 in every case.
	 */
	public int setName( String s ) {

		if( s == null )
			name = null;
		else
			name = new String( s );

		return( 0 );
	}

	Enumeration getEnumeration() {

		return( list.getEnumeration() );
	}

	/**
	 * An element that is not an IVInteractiveObject makes this cast throw ClassCastException.
	 */
	public IVInteractiveObject find( int index ) {

		return( (IVInteractiveObject) list.find( index ));
	}

	public IVInteractiveObject find( IVInteractiveObject elem ) {

		return( (IVInteractiveObject) list.find( elem ));
	}

	public int findIndex( IVInteractiveObject elem ) {

		return( list.findIndex( elem ));
	}

	public int insert( IVInteractiveObject elem ) {

		return( list.insert( elem ));
	}

	public int insertAfter( IVInteractiveObject elem ) {

		return( list.insertAfter( elem ) );
	}

	public int remove() {

		return( list.remove() );
	}

	public int remove( int index ) {

		return( list.remove( index ) );
	}

	public int remove( IVInteractiveObject elem ) {

		return( list.remove( elem ) );
	}

	public IVInteractiveObject next() {

		return( (IVInteractiveObject) list.next() );
	}

	public IVInteractiveObject prev() {

		return( (IVInteractiveObject) list.prev() );
	}

	public IVInteractiveObject first() {

		return( (IVInteractiveObject) list.first() );
	}

	public IVInteractiveObject last() {

		return( (IVInteractiveObject) list.last() );
	}

	public IVInteractiveObject current() {

		return( (IVInteractiveObject) list.current() );
	}

	public int count() {

		return( list.count() );
	}

	public int clearList() {

		return( list.clearList() );
	}

	/**
	 * Hands out the backing list itself, so changes made through it show up in this wrapper.
	 */
	public XCMemList list() {

		return( list );
	}
};
