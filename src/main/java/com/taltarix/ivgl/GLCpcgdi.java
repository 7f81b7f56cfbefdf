/*
 * Implements the 2D context with AWT Graphics, drawing either straight to the screen context or to
 * an offscreen image that swapBuffers copies to the window. Callers set the client rectangle
 * first; reshapeViewport then builds the image at that size, and makeCurrent picks ctxCurrent from
 * the back-buffer flag. Every primitive draws through ctxCurrent. Incoming points are flipped in
 * place so that y grows upward from the bottom of the drawable area. The AWT drawing calls are
 * skipped when JOGL.usingJogl() is true, but the coordinate flipping and current-point tracking
 * still run.
 */
package com.taltarix.ivgl;

import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVStack;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVFontType;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

class GLCpcgdi extends GLC2D 
    {
     private    Graphics  ctxScreen, 
			  ctxBuffer;
     private    Image     imgBuffer;
     private    Rectangle rDrawableImage,
			  rDrawableScreen;

     private static Color  aBkClr = new Color(242, 236, 236);

     /**
      * Static, so all instances share one pen position; it holds coordinates that are already
      * flipped.
      */
     private static Point  currentPoint = new Point();

     /**
      * Scratch coordinate arrays reused by the polyline and polygon calls, so point counts must
      * not exceed Constants.MAXPOLYPOINTS.
      */
     private int [] xPoints, yPoints;

     private VectorFont pVectorFont=null;

    /** Creates new GLCpcgdi **/
    public GLCpcgdi(Container thisWindow) 
      {
       super(thisWindow);

       stModelViewTM = new IVStack();
       matViewingTM = new IVMatrix();
       matProjectionTM = new IVMatrix();
       matViewportTM = new IVMatrix();
       matPickTM = new IVMatrix();

       aPoints = new Point[Constants.MAXPOLYPOINTS];
       aVecs = new IVVector[Constants.MAXPOLYPOINTS];

       for (int i = 0; i < Constants.MAXPOLYPOINTS; i++) 
         {
          aPoints[i] = new Point();
          aVecs[i] = new IVVector();
         }

       xPoints = new int[Constants.MAXPOLYPOINTS];
       yPoints = new int[Constants.MAXPOLYPOINTS];
       aNameStack = new int[128];

       aCurrentRGB = new Color(0,0,0);
      }

    /**
     * When drawing to the screen, the new Graphics becomes current at once and gets the stored
     * color. In back-buffer mode it is only kept for swapBuffers.
     */
    public void setCurrentGraphics(Graphics g)
       {
        ctxScreen = g;

        if (!bDrawBackBuffer) 
          {
           ctxCurrent = ctxScreen;
           ctxCurrent.setColor(aCurrentRGB);
          }
       }

    public void setClientRect(Rectangle rDrawParam)
       {
        // Both rectangles start at 0,0 with the given size; the x and y of rDrawParam are ignored.
        rDrawableScreen = new Rectangle(0,0,rDrawParam.width,rDrawParam.height);
        rDrawableImage  = new Rectangle(0,0,rDrawParam.width,rDrawParam.height);
        if (!JOGL.usingJogl()) {}
       }

    public void makeCurrent()
      {
       if (bDrawBackBuffer) 
	 {
	  ctxCurrent = ctxBuffer;
	 }
	 else 
	 {
	  ctxCurrent = ctxScreen;
	 }
     }


    public void xsLineTo(Point pt) 
       {
	// Flips the caller's Point in place. The line then runs from the stored current point, which
	// is already in flipped coordinates.
	Translate(pt);
        if (!JOGL.usingJogl()) 
           {
            ctxCurrent.drawLine(currentPoint.x,currentPoint.y,
              pt.x,pt.y);
           }
        currentPoint.x = pt.x;
        currentPoint.y = pt.y;
       }


    public void xsMoveTo(Point pt) 
       {
        // Copies the point before flipping it, so unlike the other primitives this one leaves the
        // caller's Point unchanged.
        currentPoint.x = pt.x;
        currentPoint.y = pt.y;
	Translate(currentPoint);
       }

    // flips y so that the origin is at the bottom of the drawable area
    private void Translate(Point cP) 
       {
        // Needs setClientRect to have run first. With a height of 400, y 10 becomes 390, and
        // flipping the same Point twice restores it.
        cP.y = rDrawableScreen.height - cP.y;
       }

    public void point(Point pDot) 
       {
	Translate(pDot);

        if (!JOGL.usingJogl()) 
           {
            ctxCurrent.drawLine(pDot.x,pDot.y,pDot.x,pDot.y);
           }
       }


    public boolean xsPolyline(Point[] aPoints, int nPtCnt) 
       {
        int i;

        for (i = 0; i < nPtCnt; i++) 
           {
	    Translate(aPoints[i]);
            xPoints[i] = aPoints[i].x;
            yPoints[i] = aPoints[i].y;
           }

        if (!JOGL.usingJogl()) 
           {
            ctxCurrent.drawPolyline(xPoints,yPoints,nPtCnt);
           }

        return (true);
       }


    public boolean xsPolygon(Point[] aPoints, int nPtCnt) 
       {
        int i;

        for (i = 0; i < nPtCnt; i++) 
           {
	    Translate(aPoints[i]);
            xPoints[i] = aPoints[i].x;
            yPoints[i] = aPoints[i].y;
           }
	if (!JOGL.usingJogl()) 
          {
           Color colorOld = ctxCurrent.getColor();

           ctxCurrent.setColor(colorOld);

           ctxCurrent.fillPolygon(xPoints,yPoints,nPtCnt);
          }
        return (true);
       }

    public Rectangle xsGetClientRect() 
      {
       Insets     i = win.getInsets();
       Rectangle  rect = new Rectangle();

       Dimension d = win.getSize();
       // Window size less insets: an 800x600 window with a top inset of 30 and 5 on the other
       // sides gives 790x565, placed at 5,30 on screen or at 0,0 in the offscreen image.
       rect.height = d.height-(i.top+i.bottom);
       rect.width = d.width-(i.right+i.left);

       if (bDrawBackBuffer) 
         {
          rect.x = 0;
          rect.y = 0;
         }
       else 
         {
          rect.x = i.left;
          rect.y = i.top;
         }
       return (rect);
      }


    public void  clearWindow() 
       {
        if ((ctxCurrent != null) && !JOGL.usingJogl())
           {
            IVGL2D.c3s( aBkClr );

            // Both rectangles have the same size at 0,0, so either branch clears the same area.
            if (bDrawBackBuffer)
               {
                if (rDrawableImage != null)
                    {
                     ctxCurrent.clearRect(rDrawableImage.x,
                                          rDrawableImage.y,
                                          rDrawableImage.width,
                                          rDrawableImage.height);
                    }
               }
            else
                {
                 if (rDrawableScreen != null)
                    {
                     ctxCurrent.clearRect(rDrawableScreen.x,
                                          rDrawableScreen.y,
                                          rDrawableScreen.width,
                                          rDrawableScreen.height);
                    }
               }
           }
    }

    public void  swapBuffers()
       {
        // Copies the whole offscreen image to the window. Failures, such as a missing image or
        // screen context before setup, are printed rather than thrown.
        if (bDrawBackBuffer)
           {
            try
               {
                if (!JOGL.usingJogl()) 
                   {
                    ctxScreen.drawImage(imgBuffer, rDrawableScreen.x,
                                                   rDrawableScreen.y,win);
                   }
               }
             catch (Exception e)
               {
                System.out.println("Exception in swapBuffers "+e.getMessage());
               }
           }

    }

    public void singleBuffer()
       {
        bDrawBackBuffer = false;
        bDrawFrontBuffer = true;
       }

    public void doubleBuffer()
       {
        bDrawBackBuffer = true;
        bDrawFrontBuffer = false;
        // Clears through whatever ctxCurrent already is; call makeCurrent or reshapeViewport
        // afterwards to send drawing to the offscreen image.
        clearWindow();
       }

    public void backBuffer(boolean bSwitch) 
       {
        bDrawBackBuffer = bSwitch;
       }

    public void frontBuffer(boolean bSwitch) 
       {
        bDrawFrontBuffer = bSwitch;
	}

    public void setLineWidth(double fWidth) 
       {}

    public void setColor(Color aNewRGB) {
	// Skips the call when the packed ARGB value already matches. The stored copy built from that
	// int is opaque, since Color(int) ignores alpha.
	if ((ctxCurrent != null) && (aNewRGB.getRGB() != aCurrentRGB.getRGB())) {
	    try {
                if (!JOGL.usingJogl()) {
		    ctxCurrent.setColor(aNewRGB);
		}
	    } catch (NullPointerException e) {
		System.out.println(e.getMessage());
	    }
	    aCurrentRGB = new Color(aNewRGB.getRGB());
	}
    }

    public void reshapeViewport() {
	if (JOGL.usingJogl()) return;

        win.setBackground(aBkClr);

	// Releases the previous image and its Graphics before creating new ones sized to
	// rDrawableScreen, so setClientRect must come first.
	if (imgBuffer != null) {
	    imgBuffer.flush();
	}
	if (ctxBuffer != null) {
	    ctxBuffer.dispose();
	}
	imgBuffer = win.createImage(rDrawableScreen.width,rDrawableScreen.height);
	ctxBuffer = imgBuffer.getGraphics();
	ctxBuffer.setColor(aCurrentRGB);

	if (bDrawBackBuffer) {
	    ctxBuffer.clearRect(rDrawableImage.x,rDrawableImage.y,
		rDrawableImage.width,rDrawableImage.height);
	} else {
	    ctxBuffer.clearRect(rDrawableScreen.x,rDrawableScreen.y,
		rDrawableScreen.width,rDrawableScreen.height);
	}
	// Runs last so that ctxCurrent points at the newly created buffer rather than the disposed
	// one.
	makeCurrent();
    }

    public void drawText(String lpszString) {
	// Only vector mode draws, and pVectorFont exists only after setFontMode has created it.
	if (eFontType == IVFontType.VECTOR) {
	    pVectorFont.drawString(lpszString,coordTextPos);
	} else if (eFontType == IVFontType.NO_TEXT) {}
    }

    /** 
     * set 2D position for text to be drawn at
     */
    
    public void setTextPos2D(Point pt) {
        // Flips the caller's Point in place before storing it in the inherited text position.
        Translate(pt);
	xText = pt.x;
	yText = pt.y;
    }

    public int setFontMode(int eType) {
	// Returns the previous mode so callers can restore it.
	int tmp = eFontType;
	eFontType = eType;
	if (eType == 3 && pVectorFont == null) {
	   pVectorFont = new VectorFont();
	}
	return (tmp);
    }

    public void setFontScale(double scale) {
	ivnumVectorFontScale = scale;
	if (pVectorFont != null) {
	    pVectorFont.setScale(scale);
	}
    }

}
