package com.taltarix.ivcore;

/** Callback interface for listening for changes on an object.
 */
public interface NotifyProc
{
 public abstract void callbackAction(Object pParent);
}
