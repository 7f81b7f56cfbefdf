/*
 * Wraps an interactive object so generic lists can order entries by its depth and match them by
 * its identity; the name is a separate copied string.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCObject;

public class SortObject implements XCObject {

	private IVInteractiveObject pIO;
	private String name;

	public SortObject() {
		pIO = null;
	}

	public SortObject(IVInteractiveObject iobj) {
		pIO = iobj;
	}

	public void setIOptr(IVInteractiveObject pIOin) {
		pIO = pIOin;
	}

	public IVInteractiveObject ioPtr() {
		return pIO;
	}

	public String className() {
		return "SortObject";
	}

	public Object makeNewInstance() {
		return new SortObject();
	}

	public String name() {
		return name;
	}

	public int setName(String s) {
		if (s == null) {
			name = null;
		} else {
			name = new String(s);
		}
		return 0; // for XCObject interface!
	}

	/**
	 * obj must be a SortObject and both must hold an object; depth 2 against 5 gives -1, or 1 when
	 * sortOrder is nonzero.
	 */
	public int compare(XCObject obj, int sortOrder) {

		int result;
		SortObject sortObj = (SortObject) obj;

		if (pIO.depth() < sortObj.ioPtr().depth()) {
			result = -1;
		} else if (pIO.depth() == sortObj.ioPtr().depth()) {
			result = 0;
		} else {
			result = 1;
		}

		// sort order 0 is ascending
		return ((sortOrder == 0) ? result : -result);
	}

	/**
	 * Matches on the same wrapped reference, ignoring depth and name.
	 */
	public boolean equals(XCObject theTestObj) {
		IVInteractiveObject pTheTestIO = ((SortObject) theTestObj).pIO;
		if (pIO == pTheTestIO) {
			return true;
		} else {
			return false;
		}
	}

}
