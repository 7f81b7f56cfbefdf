package com.taltarix.xcbase;

/**
 * Defines Interface to be used by Objects stored in XCMemList-compatible
 * Collection Classes.
 */

public interface XCObject {
/* XCObject interface
*/
      public String className();

// Class copy function

	public Object makeNewInstance();

    public int compare(XCObject obj, int sortOrder);
       
    public boolean equals(XCObject obj);

    public String name();

    public int setName(String s);
}
