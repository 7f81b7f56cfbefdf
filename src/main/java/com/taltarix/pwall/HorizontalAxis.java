package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;

public abstract class HorizontalAxis extends Axis
{
    public HorizontalAxis() {}
    
    public HorizontalAxis(HorizontalAxis theHAInit)
    {
	super(theHAInit);
    }
    
    
    /**
     * Returns the argument itself and copies nothing.
     */
    public HorizontalAxis assign(HorizontalAxis theOtherHA)
    {
	return theOtherHA;
    }
    
    //This function should return the date for an object
    public abstract long getValue(IVInteractiveObject theIO);
    
    // This function should return a string from an object
    public abstract boolean getLabel(IVInteractiveObject theIO, 
					    int iLabelLevel,
					    String pAL);
    
   
    // This function should return a string from a time value 
    public abstract boolean getLabel(long theValue, 
					    int iLabelLevel,
					    String pAL);
    
    
    // This function returns the min and max for a label
    public abstract boolean getLabelBounds(IVInteractiveObject theIO,
						  int iLabelLevel,
						  long plMin, long plMax);
        
    // This function should return the max and min values possible
    // for a time value 
    public abstract boolean getLabelBounds(long theValue,
						  int uiLabelLevel,
						  long plMin,
						  long plMax);
    
    // This function returns the min label level
    public abstract int getMinLabelLevel();
    
    // This function returns the max label level
    public abstract int getMaxLabelLevel();
    
    // This function draws the labels for the layers
    public abstract boolean getLabels(long lMinTime, long lMaxTime, 
					     int nLabels, Object obj);

    ///////////////////////////////////////////////////////////////////////////
    /**
       This method returns the step between size labels: a rounded power-of-ten
       multiple below 1000, and a multiple of 1024 from there on.
       
       @param lInterval The interval the range is in
       @param nLabels The number of labels 
       
    */
    public static long 
	getSizeResolution(long lInterval, int nLabels)
    {
	// an approximate delta approximate labelcount.
	double approxIntervalLength = (double) lInterval / (nLabels -1) ;
	// exp is the decimal exponent of the approximate step. For example, an interval of 4500 with
	// 10 labels gives a step of 500, exp 2, f 5, so the resolution is 500.
	double exp = (int)Math.floor( Math.log(approxIntervalLength) /Math.log(10.0));
	
	double f;
	// From exp 3 up, each thousand is counted as 1024. For example, an interval of 45000 with 10
	// labels gives 5000, so f is about 4.88 and the resolution is 5 * 1024 = 5120.
	if(exp < 3)
	    f = approxIntervalLength / Math.pow(10.0, exp);
	else
	    f = approxIntervalLength / (Math.pow(10.0, exp -3.0) *1024.0); 
	
	// this finds a good factor from which we 
	// can chose a good labeling unit
	double nf = Math.ceil(f);
	// this finds a great interval pattern no matter
	// how big the range is
	long resolution ;
	// Taking the ceiling of f keeps the resolution at or above the approximate step, so it yields
	// no more than about nLabels labels.
	if(exp < 3 )
	    resolution = (long) (nf * Math.pow(10.0, exp));
	else
	    resolution =(long)( nf * Math.pow(10.0, exp - 3.0)* 1024.0);
	
	
	
	return resolution;
	
    }
}
