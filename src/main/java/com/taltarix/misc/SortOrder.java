/*
 * Two integer codes for sort direction: 0 for ascending and 1 for descending.
 */
package com.taltarix.misc;

public final class SortOrder
{
     public static final int ASCEND =  0;
     public static final int DESCEND = 1;
}
