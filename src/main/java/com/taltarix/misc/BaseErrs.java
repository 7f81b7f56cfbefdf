/*
 * Integer result codes where zero means success and each failure kind has its own negative value,
 * covering lookup, space, memory, stream and list-limit errors.
 */
package com.taltarix.misc;

public final class BaseErrs
{
     public static final int	XC_OK = 0;
     public static final int	XC_ERR_NOCURRENCY = -1;
     public static final int	XC_ERR_ELEMNOTFOUND = -2;
     public static final int	XC_ERR_NOTENOUGHSPACE = -3;
     public static final int	XC_ERR_BELOWZERO = -4;
     public static final int	XC_ERR_CANTGETMEMORY = -5;
     /**
      * No constant here takes -6, so the codes jump from -5 to -7.
      */
     public static final int	XC_ERR_TOOSMALL = -7;
     public static final int	XC_ERR_OSTREAMERROR = -8;
     public static final int	XC_ERR_ISTREAMERROR = -9;
     public static final int	XC_ERR_MEMLISTTOOBIG	= -10;
     public static final int	XC_ERR_NODUPLICATES	= -11;
     public static final int	XC_ERR_RANDOMINSERT	= -12;
     public static final int	XC_ERR_MAXOBJECTS = -13;

}
