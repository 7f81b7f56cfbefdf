package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.Box;
import com.taltarix.misc.IVNum;
import com.taltarix.pwall.PwallAO;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
//  IVNodeIO definition
//
//  IVNodeIO's have a bounding box which can be used to describe a text label
//  for a particular user interface object
//
public abstract class IVNodeIO extends IVInteractiveObject
	implements IVDynamicType
{
    public static final String ClassID = "IVNodeIO";

	//
	//	Constructors
	//
	public IVNodeIO()
	{
	szClippedLabel = new String();
		szFullLabel = new String();
	}

	public IVNodeIO( IVAppObject pAppObjectInit, IVViewport pVCinit )
	{
		super.setAppObjectPtr( pAppObjectInit );
		szClippedLabel = new String();
		szFullLabel = new String();
	}

	public void	setBox( double x, double y, double z, 
						double w, double h, double d )
	{
		setPos( x, y, z );
		setDims( w, h, d );
	}

	public void	setBox( Box stNewBox )
	{
		setBox( stNewBox.x, stNewBox.y, stNewBox.z, stNewBox.w, stNewBox.h, stNewBox.d );
	}

	public void	setDims( double wd, double ht, double dpth )
	{
		IVAppObject pAO = appObjectPtr();
		super.setDims( wd, ht, dpth );
		if( pAO != null )
		{
		String str = ((PwallAO)pAO).getLabel();
		clipAndCacheString( str, wd, ht, dpth, ivnumFontScale );
		}
	}

	public void clipAndCacheString( String szStr, double wd, double ht, double dpth, IVNum pFontScale )
	{

		int iStrLen = szStr.length();

		// Clip to right bounds of box
		int nChars = IVGL2D.clipString( szStr, (float)wd, (float)ht, (float)dpth, pFontScale );

		// Adjust to length of string
		if( iStrLen < nChars )
			nChars = iStrLen;

		szClippedLabel = new String( szStr.substring( 0, nChars ));
		szFullLabel = new String( szStr );

	}

	//
	//	clippedLabel()
	//
	//	Returns label text that fits in bounding box.
	//
	public String clippedLabel() 
	{ 
		return szClippedLabel; 
	}

	//
	//	fullLabel()
	//
	//	Returns full label text.
	//
	public String fullLabel() 
	{ 
		return szFullLabel; 
	}

	//
	//	fontScale()
	//
	//	Returns scale of font used with string.
	//
	public double fontScale() 
	{ 
		return ivnumFontScale.value; 
	}

	public /*virtual*/ boolean isInstanceOf( String szName )
	{
		if( szName.equals( "IVNodeIO" ))
			return true;

		return super.isInstanceOf( szName );
	}

	public /*virtual*/ String classID( ) { return "IVNodeIO"; }

		////////////////////////////////////////////////////////////////////////
		//
		//  Private Members
		//
		private String szClippedLabel;
		private String szFullLabel;
		private IVNum ivnumFontScale = new IVNum();

};
