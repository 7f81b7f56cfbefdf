/*
 * Plain data record of a key event: a flag word and a virtual key code.
 */
package com.taltarix.misc;

public class IVKeyEvent
{
     public long      ulFlags;
     public int       ulVirtualKeyCode;
}
