package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVInteractiveObject;

public abstract class AuthorVerticalAxis extends VerticalAxis
{
  private long min;
  private long max;

  private TypeVAxisStruct[] aMappingTable;

  private int  nLevels;
  private Object theClientData;

  private final int xMaxTypes = 150;

  public AuthorVerticalAxis()
  {
  }

  public AuthorVerticalAxis(AuthorVerticalAxis theAInit)
  {
	  super(theAInit);
  }

  /**
   * Counts each distinct pattern value in order of first appearance. Index i in the table becomes
   * level i.
   */
  public AuthorVerticalAxis(IVAppObject[] aIVAppObjectSet,
                            long ulIVAppObjectCount,
                            Object clientData)
  {
	  theClientData = clientData;
	  String pattern = null;
	  boolean found = false;
	  nLevels       = 0;

	  // The table can hold at most xMaxTypes distinct values.
	  aMappingTable = new TypeVAxisStruct[this.xMaxTypes];

	  for(int ulIndex = 0; ulIndex < ulIVAppObjectCount; ulIndex++)
	  {
		  found = false;
		  // get field value
		  pattern = aIVAppObjectSet[ulIndex].getValue(pattern, 0);
		  for( int ulMIndex = 0; ulMIndex < nLevels; ulMIndex++)
		  {
			  // we put a cap on the number of height slices we can consider
			  if( ulMIndex >= this.xMaxTypes )
			      return;
			  if( aMappingTable[ulMIndex].pattern.compareTo(pattern) == 0)
			  {
				  found = true;
				  ++aMappingTable[ulMIndex].count;
				  break;
			  }
		  }// end for
		  if(!found)
		  {
		    aMappingTable[nLevels] = new TypeVAxisStruct();
		    aMappingTable[nLevels].count = 1;
		    aMappingTable[nLevels].pattern = new String();
		    aMappingTable[nLevels].pattern = pattern;

			++nLevels;
		  }

	  }// end for

      // Only the first 7 levels are kept; all other slices go into a catch-all pile.

      for( int ulMIndex = 7; ulMIndex < nLevels; ulMIndex++)
      {
	    if( aMappingTable[ulMIndex].pattern != null)
		  aMappingTable[ulMIndex].pattern = null;
      }

	  // Entries from index 7 up keep their counts but lose their pattern. With 10 distinct values,
	  // indexes 0 to 6 keep their own levels and the rest fall past nLevels.
	  nLevels = (nLevels < 7) ? nLevels : 7;
  }


  // This function is called by the
  // vertical layers to organize its objects
  public long getValue(IVInteractiveObject theIO)
  {
      String pattern = null;
      pattern = theIO.appObjectPtr().getValue(pattern, 0);
      // A value that is not among the first 7 distinct ones returns nLevels, which getLabel(int)
      // names "Other".
      for( int ulMIndex = 0; ulMIndex < nLevels; ulMIndex++ )
      {
		if( pattern.compareTo(aMappingTable[ulMIndex].pattern) == 0)
		    return ulMIndex;
      }

      // The Mapping Table does not hold every possible value for the pattern .
      // Therefore a different value is returned that the layer class know to put in
      // an "other" catch all category.
      return nLevels;
  }


  // This function is called by the layer
  // class to get the string for its level labels
  public boolean getLabel(IVInteractiveObject theIO, String pAxisLabel)
  {
    boolean bReturn = true;
    return bReturn;
  }


  // This function is called by the layer class to get
  // The string for its level labels
  public String getLabel(int index)
  {
      String axisLabel = null;
	  // Any index equal to or above nLevels is labelled "Other".
	  if( index < nLevels )
	      axisLabel = aMappingTable[index].pattern;
      else
	      axisLabel = "Other";

	  return axisLabel;
  }

}
