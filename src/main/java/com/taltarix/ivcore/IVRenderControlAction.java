package com.taltarix.ivcore;

/**
 *	Enumeration containing all the basic rendering control actions
 */
final class IVRenderControlAction 
{
	static final int NONE       = 0;

	static final int SIMPLIFY   = 1;
	static final int DETAIL     = 2;

	//	Continue to render as we are
	static final int HOLD       = 3;
}
