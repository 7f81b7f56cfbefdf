/*
 * Integer error codes where zero means no error and the failure kinds run upward from 1 to 7,
 * unlike the negative codes in BaseErrs.
 */
package com.taltarix.misc;

public final class IVError
{
     public static final int NO_ERROR        = 0;
     public static final int NO_SUPPORT      = 1;
     public static final int INVALID_PARAMS  = 2;
     public static final int NEW_FAILED      = 3;
     public static final int STACK_OVERFLOW  = 4;
     public static final int STACK_UNDERFLOW = 5;
     public static final int INVALID_MEMBERS = 6;
     public static final int SUBSYSTEM_FAILED= 7;

}
