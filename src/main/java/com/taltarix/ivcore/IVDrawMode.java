/*
 * Holds integer drawing-mode codes numbered 0 through 8; the class has no methods and is never
 * instantiated by its own code.
 */
package com.taltarix.ivcore;

public final class IVDrawMode
{
    public static final int BUFFERED       = 0;
    public static final int UNBUFFERED     = 1;
    public static final int BKGND          = 2;
    public static final int FOREGND        = 3;
    public static final int REFINE         = 4;
    public static final int UPDATE         = 5;
    public static final int SHADOW         = 6;
    public static final int PICKING        = 7;
    public static final int PICKHIGHLIGHT  = 8;
}
