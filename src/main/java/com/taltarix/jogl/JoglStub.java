/*
 * Do-nothing back end that JOGL uses by default and after useJOGL(false). Every void method has an
 * empty body and every query returns a fixed value: null for createGL, "Text" for the display
 * mode, -1 for texture and font IDs, and 0.0f for the size helpers. It also declares extra methods
 * outside JoglImpl, such as cardDraw, TextureLoad and the clipped and double-coordinate text
 * overloads. The facade never calls these, because it only goes through the interface.
 */
package com.taltarix.jogl;

import java.awt.Color;
import java.io.IOException;

import net.java.games.jogl.GLCanvas;

/**
 * <code>JoglStub</code> 
 * No-op implementation used when JOGL is not in use.
 */

public class JoglStub implements JoglImpl
{
  /**
   * Null here means no GL canvas exists in stub mode, so callers of JOGL.createGL must handle it.
   */
  public GLCanvas createGL(int width, int height) { return null; }
  public void setRenderingThread(String msg) { }
  public void releaseRenderingThread(String msg) { }

  public void clear(String msg) { }
  public void bgnPolygon(String msg) { }
  public void endPolygon(String msg) { }
  public void swapBuffers() { }
    
  public void v2f(double[] a2Dpoint) { }

  public void translate(double x, double y, double z) { }

  public void pushMatrix(String msg) { }
  public void popMatrix(String msg) { }

  public void rotate(int theta, char c) { }

  public void c3s(Color aNewRGB) { }

  public void rectf(double x1, double y1, double x2, double y2) { }

  public void bgnLine() { }
  public void endLine() { }

    /**
     * Not part of JoglImpl, so it can only be reached through a JoglStub reference.
     */
    public int  TextureLoad(String filename) throws IOException { return -1; }
    public void TexturePreload(String filename[]) throws IOException{ }

    public void cardDraw(double x, double y, float widthNorm, int eClip, boolean selected, boolean spotlighted, 
                                int id, String fullLabel, double w){ }

    private float cardWidth(){ return 0.0f; }
    private float iconNorm(int eClip, float widthNorm){ return 0.0f; }
    private int id2texture(int id){ return -1; }


  /**
   * This double overload and the two bitmapStringClipped methods are extra; only the float
   * bitmapString satisfies the interface.
   */
  public void bitmapString(double x, double y, String string, int size, int fontID, boolean fontBold) { }
  public void bitmapString(float x, float y, String string, int fontSize, int fontID, boolean fontBold){ }
  public void bitmapStringClipped(double x, double y, String string, int fontSize, double maxLength){ }
  public void bitmapStringClipped(float x, float y, String string, int fontSize, float maxLength){ }
  public void strokeString(float x, float y, String string, double size) { }

  public void perspective(int ifovy, double aspect, double znear, double zfar) { }
  public void lookAt(double eyex, double eyey, double eyez, double poix, double poiy, double poiz) { }

  public void viewport(int left, int top, int right, int bottom) { }

  public void setDisplayMode( String d ) { }

  /**
   * Fixed answer that does not follow setDisplayMode.
   */
  public String getDisplayMode() { return "Text"; }

  public void IVCardIOdraw(double x, double y, float widthNorm, int eClip, boolean selected, boolean spotlighted,
                           String iconURL, String fullLabel, double w, float[] color) { }

  public void tooltip(double x, double y, String string) { }

  public void setCardFontName(String fontName) { }
  public void setCardFontBold(boolean bold) { }

  public void setWallAxisFontName(String fontName) { }
  public void setWallAxisFontBold(boolean bold) { }

  //Map a font name to a font ID for the routines above.
  public int FontNameToID(String fontName){ return -1; }
}
