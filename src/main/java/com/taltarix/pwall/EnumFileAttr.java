/*
 * Integer codes naming a file attribute: name, file date or size in bytes, valued 0 to 2.
 */
package com.taltarix.pwall;

final class EnumFileAttr
{
     public static final int NAME		= 0;
     public static final int FILEDATE	= (NAME + 1);
     public static final int SIZEINBYTES	= (NAME + 2);
}
