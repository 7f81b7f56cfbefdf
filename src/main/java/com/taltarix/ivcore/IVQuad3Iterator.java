/*
 * Walks an IVQuad3List through its Enumeration, casting each element to IVQuad3 as it is read.
 */
package com.taltarix.ivcore;

import java.util.Enumeration;

class IVQuad3Iterator
{

        private Enumeration 	enumeration;

	public IVQuad3Iterator(IVQuad3List l)
        {
                  enumeration = l.getEnumeration();
        }
	public IVQuad3 nextElement()
        {
	          // Throws ClassCastException if the list holds anything else.
	          return (IVQuad3) enumeration.nextElement();
        }
	public boolean hasMoreElements()
        {
                  return enumeration.hasMoreElements();
        }


}
