/*
 * Carries a parent IVCompositeIO and an IVInteractiveObject in two public fields.
 */
package com.taltarix.ivcore;

class IVNotifyData {

	public IVCompositeIO pParent;
	public IVInteractiveObject pNewChild;

};
