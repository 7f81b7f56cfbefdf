/*
 * Declares the 2D drawing contract that a concrete context fills in: line, point, polygon and text
 * primitives, buffer switching and viewport reshaping. It also holds the shared matrix, pick and
 * point-pool state, which subclasses allocate. The constructor sets rendering defaults but leaves
 * the matrices and arrays null, so a subclass constructor must create them before use. The back-
 * and front-buffer flags live here, and subclasses read them to choose where drawing goes.
 */
package com.taltarix.ivgl;

import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVStack;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.MatrixModes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class GLC2D extends GLContextObject 
   {
    /**
     * Pick and name-stack state: sPickPixelW and sPickPixelH default to 5, and aPickBuffer starts
     * null.
     */
    public int nNameIndex,
               nPickIndex,
               nMaxPick,
               sPickPixelW,
               sPickPixelH,
               aNameStack[],
               aPickBuffer[];
    public IVMouseEvent stLastMouseEvent;
    public IVStack stModelViewTM;
    public IVMatrix matViewingTM,
                    matProjectionTM,
                    matViewportTM,
                    matPickTM;
    public int sMMode, 
               nPointCount, 
               nVectorCount;
    /**
     * Point and vector pools that subclasses preallocate; nPointCount and nVectorCount start at 0.
     */
    public Point aPoints[];
    public IVVector aVecs[];
    public int renderMode;

    public boolean bTextClipped;

    public GLC2D(Container thisWindow)
       {
        super(thisWindow);

        renderMode = GLRenderMode.GL_RENDER;

        nPointCount = 0;
        nVectorCount = 0;
        iCurrentLineWidth = 1;
        sMMode = MatrixModes.MVIEWING;
        sPickPixelW = 5;
        sPickPixelH = 5;
        aPickBuffer = null;

        stLastMouseEvent = new IVMouseEvent();
      
        coordTextPos = new CoordXYZ();
       }

    protected Color aCurrentRGB;

    abstract public void xsLineTo(Point pLineTo);
    abstract public void xsMoveTo(Point pLineTo);

    public abstract void point(Point pDot);

    abstract public boolean xsPolyline(Point[] aPoints, int nPntCnt);

    abstract public boolean xsPolygon(Point[] aPoints, int nPntCnt);
    abstract public void   drawText(String lpszString);

    abstract public Rectangle xsGetClientRect();
    abstract public void clearWindow();

    abstract public void doubleBuffer();
    abstract public void singleBuffer();
    abstract public void backBuffer(boolean bSwitch);
    abstract public void frontBuffer(boolean bSwitch);
    abstract public void setLineWidth(double fWidth);
    abstract public void setColor(Color aNewRGB);
    abstract public void setTextPos2D(Point pTextPos);
    abstract public void setFontScale(double scale);
    abstract public int  setFontMode(int eType);

    protected int  iCurrentLineWidth;
    /**
     * Drawing targets the back buffer by default. setBackBuffer and setFrontBuffer only change
     * these flags and leave choosing the drawing context to the subclass.
     */
    protected boolean bDrawBackBuffer = true;
    protected boolean bDrawFrontBuffer = false;

    public void freeGCs() {};

    public abstract void setClientRect(Rectangle rDrawParam);
    public abstract void setCurrentGraphics(Graphics g);

    public void setBackBuffer(boolean bSwitch) {
	bDrawBackBuffer = bSwitch;
    }

    public void setFrontBuffer(boolean bSwitch) {
	bDrawFrontBuffer = bSwitch;
    }
    abstract public void reshapeViewport();
    
    public int fontMode() {
	return eFontType;
    }

    /**
     * Writes into the inherited coordTextPos, which the constructor allocates.
     */
    public void setTextPos3D(double x, double y, double z) {
	coordTextPos.x = x;
	coordTextPos.y = y;
	coordTextPos.z = z;
    }
   }
