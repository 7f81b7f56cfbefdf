/*
 * Walks every interactive object of a layered collection as one flat sequence, layer by layer. An
 * outer HorizontalLayerObjectIterator steps over the horizontal layers. An inner HLayerIterator,
 * rebuilt for each layer, steps over that layer's objects. When the inner iterator yields nothing,
 * both increment methods advance the outer iterator and continue from the first object of the next
 * layer. The constructor and restart place both iterators at their starts, and getFirst restarts
 * before it reads.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;

class LayeredCollectionIterator 
{
    public LayeredCollectionIterator( LayeredCollection pTheLayeredCollection )
	{
		layerIterator = new HorizontalLayerObjectIterator( pTheLayeredCollection );
		// Stays null when the collection has no layers, so every method checks it before use.
		pHorizontalLayerIterator = null;
		pTheHA = pTheLayeredCollection.hAxis();
		pTheVA = pTheLayeredCollection.vAxis();
		HorizontalLayerObject phlo = layerIterator.first();
		if( phlo != null )
			{
				pHorizontalLayerIterator = new HLayerIterator( phlo );
				if( pHorizontalLayerIterator != null )
					pHorizontalLayerIterator.first();
			}
	}

	public IVInteractiveObject postIncrement()
	{
		// Post-increment yields the object the inner iterator held before it advanced; a null
		// result means the current layer is used up.
		LayerObject phloInc = (pHorizontalLayerIterator != null) ? pHorizontalLayerIterator.postIncrement() : null;
		IVInteractiveObject pTheIO = (phloInc != null) ? phloInc.ioPtr() : null;
		if( pTheIO == null )
			{
				HorizontalLayerObject phlo = layerIterator.preIncrement();
				if( phlo != null )
					{
						pHorizontalLayerIterator = new HLayerIterator( phlo );
						pTheIO = pHorizontalLayerIterator.first().ioPtr();
						// Steps past the object being returned, so the next call yields the one
						// after it, as post-increment requires.
						pHorizontalLayerIterator.postIncrement();
					}
			}
			
		return pTheIO;
	}

	public IVInteractiveObject preIncrement()
	{
        LayerObject phloInc = (pHorizontalLayerIterator != null) ? pHorizontalLayerIterator.preIncrement() : null;
        IVInteractiveObject pTheIO;

        if (phloInc != null)
        {
            // The inner iterator has already moved, so its current object is the one after the
            // step.
            pTheIO = pHorizontalLayerIterator.getCurrent().ioPtr();
        }
        else
            pTheIO = null;

        if( pTheIO == null )
		{
			HorizontalLayerObject 			phlo = layerIterator.preIncrement();
			if( phlo != null )
			{
				pHorizontalLayerIterator = new HLayerIterator( phlo );
				// Unlike postIncrement, this does not advance the new inner iterator, because
				// pre-increment returns the element it now rests on.
				pTheIO = pHorizontalLayerIterator.first().ioPtr();
			}
		}
		return( pTheIO );
	}
	
    public IVInteractiveObject getFirst()
	{
        this.restart( );

        if ( pHorizontalLayerIterator == null )
		    return( null );

		return( pHorizontalLayerIterator.first().ioPtr());
	}

    public void restart()
    {
        HorizontalLayerObject 			phlo = layerIterator.first();

	    if(phlo != null)
	    {
		    pHorizontalLayerIterator = new HLayerIterator( phlo );
		    if( pHorizontalLayerIterator != null )
			    pHorizontalLayerIterator.first();
	    }
    }

	protected HorizontalLayerObjectIterator            layerIterator;
	protected HLayerIterator                           pHorizontalLayerIterator;
	protected HorizontalAxis                               pTheHA;
	protected VerticalAxis                                 pTheVA;
}
