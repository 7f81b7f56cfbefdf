package com.taltarix.ivcore;

import com.taltarix.xcbase.Comparator;

/** 
 * Sorting implementation of IO list.  Sorted list is for display Z axis depth interleaving.
 */
class IODepthSortComparator implements Comparator 
{
    public int compare(Object o1, Object o2) 
    {
		IVInteractiveObject p1 = (IVInteractiveObject)o1;
		IVInteractiveObject p2 = (IVInteractiveObject)o2;
		int iVal;
		
        if(p1.depth() == p2.depth()) 
        {
             iVal = 0;
        } 
        else if(p1.depth() < p2.depth()) 
        {
             iVal = -1;
        } 
        else 
        {
             iVal = 1;
		}
        return iVal;
    }
}
