package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.xcbase.XCMemList;

/**
 * A Vertical Axis class controls the displays axis lables on y axis.
 */

public abstract class VerticalAxis extends Axis
{
   public VerticalAxis()
   {
   }


/**
 * Copy constructor.  Initialize a VerticalAxis instance from another
 * VerticalAxis object. 
 */
   public VerticalAxis(VerticalAxis theVAInit)
   {
    super(theVAInit);
   }


   public VerticalAxis assign(VerticalAxis theOtherVA)
   {

      return theOtherVA;
   }


/**
 * Every Vertical axis needs a way to return a label for the
 * member which is the viewport index value.
 */

   abstract public boolean getLabel(IVInteractiveObject theIO, String pAxisLabel);
   abstract public String getLabel(int index);
   abstract public void setRows(XCMemList aoList, int clientData, int nRowCount, String pszLabels);
}
