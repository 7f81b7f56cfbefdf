/*
 * Wraps an XCSortedList of interactive objects, passing each operation through and casting
 * returned elements to IVInteractiveObject. Ordering and lookups follow the comparators installed
 * with setObjFindComp and setKeyFindComp. IVCompositeIO installs its depth comparator this way and
 * calls reSort after its children update. The wrapper's own name is separate from the list's
 * contents and drives compare and equals, where a null name sorts before any named object.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.Comparator;
import com.taltarix.xcbase.XCObject;
import com.taltarix.xcbase.XCSortedList;

import java.util.Enumeration;

public class IVDepthList implements XCObject
{
    protected XCSortedList list = new XCSortedList();

    private String name;

    public IVDepthList()
    {

    }

    public IVDepthList(XCSortedList l)
    {
        // The given list is shared, not copied, so changes through either reference are seen by
        // both.
        list = l;
    }

    public Enumeration getEnumeration()
    {
        return list.getEnumeration();
    }
    
public String className()
    {
        return "IVDepthList";
    }

    public Object makeNewInstance()
    {
        return new IVDepthList();
    }

    /**
     * With names "a" and "b", sortOrder 0 gives a negative result and any other sortOrder makes it
     * positive; two null names compare as 0.
     */
    public int compare(XCObject obj, int sortOrder)
    {
        int result;

        if (name != null)
        {
            if (obj.name() != null)
                result = name.compareTo(obj.name());
            else result = 1;
        }
        else
        {
            if (obj.name() != null)
                result = -1;
            else result = 0;
        }

        return (sortOrder == 0) ? result : -result;
    }

    public boolean equals(XCObject obj)
    {
        return (name == null) ? obj.name() == null : name.equals(obj.name());
    }

    public String name()
    {
        return name;
    }

    public int setName(String s)
    {
        if (s == null)
            name = null;
        else name = new String(s);
        return 0;
    }

    public IVInteractiveObject find(String name)
    {
        // Each cast throws ClassCastException if the list returns an element that is not an
        // IVInteractiveObject.
        return (IVInteractiveObject) (list.find(name));
    }

    public IVInteractiveObject find(int index)
    {
        return (IVInteractiveObject) (list.find(index));
    }

    public IVInteractiveObject find(IVInteractiveObject elem)
    {
        return (IVInteractiveObject) (list.find(elem));
    }

    public int findIndex(IVInteractiveObject elem)
    {
        return list.findIndex(elem);
    }

    public int insert(IVInteractiveObject elem)
    {
        return list.insert(elem);
    }

    public int remove()
    {
        return list.remove();
    }

    public int remove(int index)
    {
        return list.remove(index);
    }

    public int remove(IVInteractiveObject elem)
    {
        return list.remove(elem);
    }

    public IVInteractiveObject next()
    {
        return (IVInteractiveObject) (list.next());
    }

    public IVInteractiveObject prev()
    {
        return (IVInteractiveObject) (list.prev());
    }

    public IVInteractiveObject first()
    {
        return (IVInteractiveObject) (list.first());
    }

    public IVInteractiveObject last()
    {
        return (IVInteractiveObject) (list.last());
    }

    public IVInteractiveObject current()
    {
        return (IVInteractiveObject) (list.current());
    }

    public int count()
    {
        return list.count();
    }

    public int clearList()
    {
        return list.clearList();
    }

    public void setObjFindComp(Comparator CompObj)
    {
        list.setObjFindComp(CompObj);
    }

    public void setKeyFindComp(Comparator FindObj)
    {
        list.setKeyFindComp(FindObj);
    }

    /**
     * IVCompositeIO.updateDisplayList calls this after every child has updated its visibility
     * parameters.
     */
    public void reSort()
    {
        list.reSort();
    }

    /**
     * Exposes the underlying list itself, so callers can change it without going through this
     * wrapper.
     */
    public XCSortedList list()
    {
        return list;
    }
}
