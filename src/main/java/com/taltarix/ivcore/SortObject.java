package com.taltarix.ivcore;

import com.taltarix.xcbase.XCObject;

/**
 * Sortable wrapper holding a reference to an interactive object.
 */

class SortObject implements XCObject
{
 private IVInteractiveObject pIO;

 private String name;

 public SortObject()
  { pIO=null; }

 public SortObject(IVInteractiveObject iObj)
  { pIO = iObj; }

 public void setIOptr(IVInteractiveObject pIOin)
  {
  pIO = pIOin;
  }

 IVInteractiveObject ioPtr()
  {
  return(pIO);
  }

 public int compare(com.taltarix.xcbase.XCObject obj, int sortOrder)
  {
  return(0);
  }

 public boolean equals(com.taltarix.xcbase.XCObject theTestObj)
  {
  return(true);
  }

 public  String className()
  { return("SortObject"); }

 /** Create a new object that corresponds to this class, in this
 case a new SortObject */
 
 public Object makeNewInstance()
  { return(new SortObject()); }

 public String name()
  { return name; }

 public int setName(String s)
 {
  if (s == null) name = null;
  else name = new String(s);
  return 0;
 }
}
