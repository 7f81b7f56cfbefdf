package com.taltarix.ivcore;

// abstract functor to handle passing function pointers into member functions
interface AOIterFncType
{
	// callback method signature for application object iteration
    public abstract boolean callbackAction(IVAppObject pAO, Object pClientData);
}
