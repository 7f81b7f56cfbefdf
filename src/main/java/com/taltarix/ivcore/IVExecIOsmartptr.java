/*
 * Holds one IVExecutiveIO reference, which may be null, that callers set, read and compare. Both
 * comparisons test reference identity, not contents.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.XCObject;

/*
 *  Class:       IVExecIOsmartptr
 *
 *  Description: Executive IO smart pointer.
 */
 
 class IVExecIOsmartptr {
    
    protected IVExecutiveIO delegateObject;
    
    public IVExecIOsmartptr(IVExecutiveIO obj) {
        delegateObject = obj;
    }

    public IVExecIOsmartptr() {
        delegateObject = null;
    }

    public void setObject(IVExecutiveIO obj) {
        if (obj == delegateObject) return;
        delegateObject = obj;
    }

    public  IVExecutiveIO getObject() {
        return delegateObject;
    }

    boolean isEqualTo(XCObject obj) {
        if (obj == delegateObject) return true;
        return false;
        }

    boolean notEqualTo(XCObject obj) {
        // The cast means a non-null argument that is not an IVExecutiveIO throws
        // ClassCastException here, whereas isEqualTo just returns false.
        if (((IVExecutiveIO)obj)!=delegateObject) return true;
        return false;
        }

}
