package com.taltarix.pwall;

/**
 * A label function is a function which takes the passed
 * <code>ulValue, szLabel</code>, and also a
 * <code>Object</code>.
 */
public interface LabelFcn
{
	void doLabel(long ulValue, String szLabel, Object obj);
}
