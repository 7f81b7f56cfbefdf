package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.misc.SortOrder;
import com.taltarix.xcbase.XCObject;

import java.util.Enumeration;

/**
   This Linked class is the a list of of layerObjects, plus a
   value comparing/equating methods
**/
class HorizontalLayerObject extends LayerObjectList
{
    // this is the id number of a vertical layer that
    // is connected with this particular horizontal 
    // layer.
    private int verticalValue;
    // This pointer keeps reference to the main the HA
    // of the horizontal layer object.
    private HorizontalAxis pTheHA;

    /**
     *constructor of the HorizontalLayerObject class
     */
    public HorizontalLayerObject()
    {
    }

    /**
       constructor of the HorizontalLayerObject class
       @param verticalValueInit initial vertical value of the horizontal layers.
    **/
    public HorizontalLayerObject(int verticalValueInit)
    {
	super();
	this.verticalValue = verticalValueInit;
	pTheHA = null;
    }

    /**
    constructor of the HorizontalLayerObject class
    @param  verticalValueInit vertical value of the horizontal layer
    @param theHAInit horizontal layer axis.
    **/
    public HorizontalLayerObject(int verticalValueInit, HorizontalAxis theHAInit)
    {
	super();
	this.verticalValue = verticalValueInit;
	pTheHA = theHAInit;
    }

    /**
    copy constructor
    **/
    public HorizontalLayerObject(HorizontalLayerObject hloInit)
    {

	super();
	this.verticalValue = hloInit.verticalValue;
	pTheHA = hloInit.pTheHA;
    }

 /**
    Constructor of HorizontalObject
    @param lc layeredCollection
    @param index the value of the vertical layer that this horizontal layer object is connected with
    **/
   public HorizontalLayerObject(LayeredCollection lc, int index)
    {
    }


    /**
     *addIO method
     *stick a new object into the horizontal (tree) structure
     *@param pTheIO the new iio that is inserted into the next level of the main tree structure
     **/
    public void addIO(IVInteractiveObject pTheIO)
    {
	insert ( new LayerObject(pTheIO, pTheHA.getValue(pTheIO)));
    }

    /**
     *deleteIO method
     *delete a object from the horizontal (tree) structure
     *@param pTheIO the iio that is going to be deleted from the structure
     **/
    public boolean deleteIO(IVInteractiveObject pTheIO)
    {
	boolean bStatus = false;
	Enumeration enumeration = getEnumeration();
	LayerObject pLstObj = null;

	if(enumeration.hasMoreElements()) 
	    pLstObj = next();
	while(pLstObj != null)
	    {
		if(pLstObj.ioPtr() == pTheIO)
		    {
			remove(pLstObj);
			bStatus = true;
			break;
		    }
		if(enumeration.hasMoreElements()) 
		    pLstObj = next();
		else
		    pLstObj = null;
	    }
	return bStatus;
    }

    /**
       compare two objects, not a very used method
    **/
    public int compare(XCObject obj, int sortOrder)
    {
	HorizontalLayerObject hlObj = (HorizontalLayerObject)obj;
	int result;
	if(value() < hlObj.value())
	    result = -1;
	else if(value() == hlObj.value())
	    result = 0;
	else
	    result = 1;
	return( sortOrder == SortOrder.ASCEND ? result : -result);
    }

    /**
    returns the vertical value of the layers
    **/
    public long value()
    {
	return verticalValue;
    }


    /**
       Is one objects value equal to the value of another layer obj?
     **/
    public boolean isEqualTo(XCObject theTestObj)
    {
	HorizontalLayerObject pTheTestObj = (HorizontalLayerObject)theTestObj;
	return(verticalValue == pTheTestObj.value());
    }
}
