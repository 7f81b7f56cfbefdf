/*
 * Base for named objects drawn onto a GLC2D canvas by subclasses. It keeps a visibility flag,
 * provides empty animation hooks, and compares or matches objects by their optional name.
 */
package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.xcbase.XCObject;

public abstract class IVDrawable extends IVPosition
  implements IVAnimationTask, XCObject
{
    protected boolean bVisible = true;

    private String name;

    public void makeVisible(boolean state)
    {
        bVisible = state;
    }

    public boolean isVisible()
    {
        return bVisible;
    }

    public abstract void draw(GLC2D canvass, int eMode);

    public void animate()
    {}

    public void animate(double percentage)
    {}

    public String className()
    {
        return "IVDrawable";
    }

    public Object makeNewInstance()
    {
        return null;
    }

    /**
     * A null name sorts before any non-null one. Any sortOrder other than 0 flips the sign:
     * comparing "a" with "b" is negative for 0 and positive for 1.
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
        // Requires this object's name to be set; a null name here throws NullPointerException.
        return name.equals(obj.name());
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

}
