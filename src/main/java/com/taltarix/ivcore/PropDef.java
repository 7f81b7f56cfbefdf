/*
 * Describes a named property as a PT_ type code plus a value object, and sorts or matches
 * descriptors by a private name copied at construction, with null names treated as equal.
 */
package com.taltarix.ivcore;

import com.taltarix.xcbase.XCObject;

public class PropDef implements XCObject
{
 public final static int PT_INT=1;
 public final static int PT_FLOAT=2;
 public final static int PT_COLOR=3;
 public final static int PT_VECTOR=4;
 public final static int PT_STRING=5;
 public final static int PT_STRPTR=6;

 private String name;

 public String propName;
 public int propType;
 public Object prop;

 public PropDef(String name, int type, Object ptr)
  {
  this.propName = name;
  setName(name);
  this.propType = type;
  this.prop = ptr;
  }

 public String className()
  { return("PropDef"); }
 
 /**
  * Yields a blank descriptor with type 0, which matches none of the PT_ codes.
  */
 public Object makeNewInstance()
  { return(new PropDef(null, 0, null)); }

 /**
  * Null names sort first; sortOrder 0 keeps ascending order and any other value reverses it, so
  * names a and b give a negative result for 0 and a positive one for 1.
  */
 public int compare(com.taltarix.xcbase.XCObject obj, int sortOrder)
  {
  int return_value = 0;

  if (name != null)
   if (obj.name() != null)
    return_value = name.compareTo(obj.name());
   else
    return_value = 1;
  else
   if (obj.name() != null)
    return_value = -1;
   else
   return_value = 0;

  return(sortOrder == 0 ? return_value : -return_value);
  }

 public boolean equals(com.taltarix.xcbase.XCObject obj)
  { return(name == null ? obj.name() == null : name.equals(obj.name())); }

 public String name() 
  { return name; }

 public int setName(String s)
  {
  if (s == null) name = null;
  else name = new String(s);
  return 0;
  }
}
