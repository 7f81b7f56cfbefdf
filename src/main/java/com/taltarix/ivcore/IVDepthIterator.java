/*
 * Wraps the enumeration taken from an IVDepthList once, at construction, and casts each element it
 * yields to IVInteractiveObject.
 */
package com.taltarix.ivcore;

import java.util.Enumeration;

public class IVDepthIterator
{

    private Enumeration enumeration;

    public IVDepthIterator(IVDepthList l)
    {
        enumeration = l.getEnumeration();
    }

    public IVInteractiveObject nextElement()
    {
        return (IVInteractiveObject) enumeration.nextElement();
    }

    public boolean hasMoreElements()
    {
        return enumeration.hasMoreElements();
    }
}
