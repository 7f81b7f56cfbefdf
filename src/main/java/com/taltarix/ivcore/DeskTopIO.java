/*
 * Lets DeskTopIO answer runtime type queries by name, deferring to IVCompositeIO's check for other
 * names.
 */
package com.taltarix.ivcore;

public class DeskTopIO extends IVCompositeIO implements IVDynamicType
{
	public static final String ClassID = "DeskTopIO";

	// IVDynamicType methods
	//
	public boolean isInstanceOf(String szName)
	{
	    if (szName.equals("DeskTopIO") == true)
            return true;
        return super.isInstanceOf(szName);
	}
}
