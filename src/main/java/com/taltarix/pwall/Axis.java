/*
 * Holds an axis title and a label array shared by concrete axes, and leaves getValue to
 * subclasses, which the layer classes call to place each card. The title is copied by
 * construction, copy construction and assign, and is read and set through AxisName and
 * SetAxisName.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;

public abstract class Axis
{
  public final int MAX_VAXIS_LABEL_LENGTH = 50;
    
  public final int MAX_HAXIS_LABEL_LENGTH = 20;
    
  public final int maxVAxisLabels = 100;
    
  public final int maxHAxisLabels = 1500;
  
  private String szAxisName;
  /**
   * Every axis, vertical ones included, gets maxHAxisLabels (1500) slots, and all of them start
   * out null.
   */
  public LabelRec[] LabelArray = new LabelRec[maxHAxisLabels];
   
  public Axis(String szNameInit)
  {
    if (szNameInit != null)
      {
	szAxisName = new String(szNameInit);
      }
    else
      {
	szAxisName = null;
      }
  }
    
  public Axis()
  {
    szAxisName = null;
  }
    
  public Axis(Axis theOldAxis)
  {
    if (theOldAxis.szAxisName != null)
      {
	szAxisName = new String(theOldAxis.szAxisName);
      }
    else
      szAxisName = null;
  }
    
  public void assign(Axis theAxis)
  {
    if (szAxisName != null)
      {
       

	szAxisName = null;
      }
    
    // A source axis with no title leaves this one with no title too.
    if (theAxis.szAxisName != null)
      {
	szAxisName = new String(theAxis.szAxisName);
      }
    else
      {
	szAxisName = null;
      }
  }
    
    // This function is called by the layers class to compute
    // the layers that the card goes into and the position
    // on the X axis.
    public abstract long getValue(IVInteractiveObject theIO); 
    
    ///////////////////////////////////////////////////////////////////////////
    public void AxisName(StringBuffer szName)
    {
	if (szName != null)
	{
	    szName.setLength(0);
	    // Replaces the buffer's contents in place; when no title is set, StringBuffer.append
	    // writes the text "null".
	    szName.append(szAxisName);
	}
    }
    
    // This function sets the axis title.
    public void SetAxisName(String szName)
    {
	// A null argument keeps the current title, whereas assign copies a null title across.
	if (szName != null)
	{
	    szAxisName = new String(szName);
	}
    }
    
}
