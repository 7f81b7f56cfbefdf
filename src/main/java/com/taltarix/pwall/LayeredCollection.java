/*
 * Groups interactive objects into layers: each object's vertical-axis value picks its layer, and
 * its horizontal-axis value orders it within that layer. addIO finds or creates the matching layer
 * and inserts a LayerObject, while deleteIO removes the object and drops the layer once it is
 * empty. getBounds walks every object through LayeredCollectionIterator and reads both axes to
 * build the extents. The no-argument constructor leaves both axes null, so addIO, deleteIO,
 * getBounds and getObjectLayer need the two-argument constructor.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVInteractiveObject;

public class LayeredCollection extends HorizontalLayerObjectList
{
	public LayeredCollection()
	{
	}

	public LayeredCollection( HorizontalAxis theHAInit,
                      			VerticalAxis theVAInit )
	{
		pTheHA = theHAInit;
		pTheVA = theVAInit;
	}

	void addIO( IVInteractiveObject pTheIO )
	{
		// The layer lookup is by exact vertical value, so objects with equal vertical values share
		// one HorizontalLayerObject.
		HorizontalLayerObject 						phlo = findMember( pTheVA.getValue( pTheIO ) );
		if( phlo == null )
			{
				phlo = new HorizontalLayerObject( (int)pTheVA.getValue( pTheIO ), 
				                                  pTheHA );
				// A new layer is inserted before the object is added, so the layer is never left
				// out of the list.
				insert( phlo );
			}
		phlo.insert( new LayerObject( pTheIO, pTheHA.getValue( pTheIO ) ) );
	}

	public boolean deleteIO( IVInteractiveObject pTheIO )
	 {
		HorizontalLayerObject phlo = findMember( pTheVA.getValue( pTheIO ) );
		boolean bStatus = false;
	 	if( phlo != null )
	 		{
		 		bStatus = phlo.deleteIO( pTheIO );
		 		// Dropping an emptied layer keeps findMember and getNumberLayers counting only
		 		// layers that still hold objects.
		 		if( bStatus == true && phlo.count() == 0	)
		 			{
						remove( phlo );
					}
				return bStatus;
	 		}
	 	return bStatus;
	 }
	
	public HorizontalAxis hAxis()
	{
		return( pTheHA );
	}
	
	public VerticalAxis vAxis()
	{
		return( pTheVA );
	}

	public LayersetBoundaries getBounds()
	{
        LayersetBoundaries pLSB = new LayersetBoundaries( );
        if ( pLSB == null )
		    return( null );

        if ( pLSB != null )
        {
		    LayeredCollectionIterator clLayCollIter=new LayeredCollectionIterator( this );

		    IVInteractiveObject pTheIO = clLayCollIter.getFirst();

            // The minimums start at Long.MAX_VALUE so the first object's values replace them, e.g.
            // objects at (H,V) (5,2) and (3,7) give H 3..5 and V 2..7.
            pLSB.ulHorizontalMin = java.lang.Long.MAX_VALUE;
            pLSB.ulHorizontalMax = 0;
            pLSB.ulVerticalMin = java.lang.Long.MAX_VALUE;
            pLSB.ulVerticalMax = 0;

            if ( pTheIO != null )
            {
		        while( pTheIO != null )
		        {
					long ulH = pTheHA.getValue( pTheIO );
					long ulV = pTheVA.getValue( pTheIO );
					if( ulH < pLSB.ulHorizontalMin)
						pLSB.ulHorizontalMin = ulH;
					if( ulH > pLSB.ulHorizontalMax)
						pLSB.ulHorizontalMax = ulH;
					if( ulV < pLSB.ulVerticalMin )
						pLSB.ulVerticalMin = ulV;
					if( ulV > pLSB.ulVerticalMax )
						pLSB.ulVerticalMax = ulV;
					pTheIO=clLayCollIter.preIncrement();
		        }
            }
            else
            {
                // With no objects, every bound is reported as 0 instead of Long.MAX_VALUE.
                pLSB.ulHorizontalMin = 0;
                pLSB.ulVerticalMin = 0;
            }
        }

		return( pLSB );
	}
	
	/**
	 * Counts layers, that is, distinct vertical values in use, not objects.
	 */
	public long getNumberLayers()
	{
		return( count() );
	}
	
	public long getObjectLayer( IVInteractiveObject pTheIO )
	{
		return( pTheVA.getValue( pTheIO ) );
	}
	
	public void changeValueFunctions( HorizontalAxis theNewHA,
		                              VerticalAxis theNewVA )
	{
	}

	/**
	 * Linear scan over the layers using the list's first()/next() cursor; returns null when no
	 * layer has this value.
	 */
	public HorizontalLayerObject findMember( long ulCmpVal )
	{
		HorizontalLayerObject 			pLayer;
		for( pLayer = first(); pLayer != null; pLayer = next() )
			{
				if( pLayer.value() == ulCmpVal )
				{
					return pLayer;
				}
				
			}

		return null;
	}

	private HorizontalAxis           pTheHA;
	private VerticalAxis             pTheVA;
}
