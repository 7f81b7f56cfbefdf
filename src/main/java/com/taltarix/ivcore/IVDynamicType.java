package com.taltarix.ivcore;

// Interface for checking an object's type by class name.
public interface IVDynamicType
{
    public boolean isInstanceOf(String lpszName);
}
