/*
 * Pairs an extension string with a long counter and a separate name, and implements XCObject. The
 * counter can be read, set, or raised by one. compare always returns 0 and equals always returns
 * true, so ordering or equality checks through these methods treat every instance alike.
 */
package com.taltarix.pwall;

import com.taltarix.xcbase.XCObject;

/**
   This class can be used as a sort object for expansion lists. It consists of storage for
   a string and a particular count.
**/
public class ExtensionObject implements XCObject
{
  private String   pszExtension = null;
  private long         nCount;
  private String       name;
  
  /**
   * The default count is 1, not 0, with no extension and an empty name.
   */
  public ExtensionObject() 
  {
    name = new String();
    pszExtension = null;
    nCount       = 1;
  }
    
  /**
   * A null extension stays null; otherwise a copy of the string is stored, and the count is taken
   * as given.
   */
  public ExtensionObject(String ext, long count )
  {
    if ( ext == null )
      {
	pszExtension = null;
      }
    else
      {
	pszExtension = new String( ext );
      }

        nCount       = count;

        name = new String();
    }

    public String getExtension()
    {
        return this.pszExtension;
    }

    /**
     * Unlike the constructor, a null argument here makes the String copy constructor throw
     * NullPointerException.
     */
    public void setExtension( String ext )
    {
        if( null != pszExtension )
            pszExtension = null;

    pszExtension = new String( ext );
    }

    public long getCount()
    {
        return this.nCount;
    }

    public void setCount( long count )
    {
        nCount = count;
    }

    public void incCount()
    {
        nCount += 1;
    }

    ///////////////////////////////////////////////////////////////////////////
    // XCObject Methods 
    // 
  public String className()
  {
    // Returns the fixed label SortObject rather than the Java class name.
    return ( "SortObject" );
  }

  /**
   * Gives a fresh default object with count 1 and no extension, not a copy of this one.
   */
  public Object makeNewInstance()
    {
	return( new ExtensionObject() );
    }

    public int compare( XCObject obj, int sortOrder )
    {
	return ( 0 );
    }

  public boolean equals( XCObject theTestObj )
    {
    return ( true );
    }

  public String name() {return name;}


  /**
   * A null argument clears the name; otherwise a copy is stored, and the result is always 0.
   */
  public int setName( String newName)
  {
    if (newName == null)
      name = null;
    else
      name = new String( newName );
    return 0;
  }
}
