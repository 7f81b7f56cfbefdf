package com.taltarix.pwall;

/**
   HLayerIterator class

**/
public class HLayerIterator extends LayerObjectIterator
{
    /**
    constructor of HLayerIterator class
    @param hlist- list of Horizontal layer objects
    **/
    public HLayerIterator(HorizontalLayerObject hlist)
    {
	iterator.setList(hlist.list());
    }

    /**
    copy constructor of HLayerIterator class
    @param iter- another HLayerIterator object.
    **/
    public HLayerIterator(HLayerIterator iter)
    {
	iterator.setList(iter.list());
	iterator.currentElem().curIndex = iter.iterator.currentElem().curIndex;
    }

 /**
     constructor of HLayerIterator class
     @param lc- the layeredobject
     @param uiLayerNumber - vertical value (label value) of the vertical layer
  **/
    public HLayerIterator(LayeredCollection lc, int uiLayerNumber)
    {
	HorizontalLayerObject pHlo = lc.findMember(uiLayerNumber);
	if( pHlo != null)
	    iterator.setList(pHlo.list());
	else
	    iterator.setList(null);
    }
}
