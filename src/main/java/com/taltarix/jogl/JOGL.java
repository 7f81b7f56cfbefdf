/*
 * Static front end that routes every drawing, canvas and font call to one JoglImpl held in a
 * static field. It starts on the no-op JoglStub, so calls made before useJOGL(true) do nothing and
 * createGL returns null. useJOGL swaps in a JoglReal or a fresh stub and records which one in
 * usingJogl. Callers therefore must switch implementations before creating the canvas, since every
 * other static method simply passes its arguments through to whichever object is current.
 */
package com.taltarix.jogl;

import java.awt.Color;
import java.io.IOException;

import net.java.games.jogl.GLCanvas;

/**
 * <code>JOGL</code> 
 * Frontend for all JOGL access.  
 * Delegates all calls to the current implementation.
 */
public class JOGL 
{
  /**
   * Shared by all callers and replaced wholesale by useJOGL, so state held by an earlier
   * implementation object does not carry over.
   */
  static private JoglImpl impl = new JoglStub();
  /**
   * Kept in step with impl by useJOGL, and it is the only source for usingJogl and
   * glSupportsTextures.
   */
  static private boolean usingJogl = false;

  //
  // ------------------------------------------------------------
  //   Static Methods
  // ------------------------------------------------------------
  public static void useJOGL( boolean state ){
    // Each call builds a new object even if the same mode is already active.
    if ( state ) {
      impl = new JoglReal();
      usingJogl = true;
    }
    else {
      impl = new JoglStub();
      usingJogl = false;
    }
  }
  
  public static boolean usingJogl(){ return usingJogl; }

  /**
   * Texture support is inferred from the mode alone: true exactly when JoglReal is active.
   */
  public static boolean glSupportsTextures(){ return usingJogl(); } 

  /**
   * Under the stub this returns the fixed string "Text", whatever was passed to setDisplayMode.
   */
  public static String getDisplayMode() { return impl.getDisplayMode(); }
  public static void setDisplayMode( String mode ) { impl.setDisplayMode( mode ); }

  //Texture Preload
  public static void TexturePreload(String filename[]) throws IOException{ impl.TexturePreload(filename); }

  /**
   * Returns null while the stub is active, so callers must check the result or enable JOGL first.
   */
  public static GLCanvas createGL(int width, int height) {
    return impl.createGL(width,height);
  }

  public static void setRenderingThread(String msg) { impl.setRenderingThread(msg); }
  public static void releaseRenderingThread(String msg) { impl.releaseRenderingThread(msg); }
 
  public static void lookAt(double eyex, double eyey, double eyez, double poix, double poiy, double poiz) {
    impl.lookAt( eyex, eyey, eyez, poix, poiy, poiz );
  }

  public static void perspective(int ifovy, double aspect, double znear, double zfar) {
    impl.perspective( ifovy, aspect, znear, zfar );
  }

  public static void clear(String msg) { impl.clear(msg); }

  public static void bgnPolygon(String msg) { impl.bgnPolygon(msg); }
  public static void endPolygon(String msg) { impl.endPolygon(msg); }

  public static void swapBuffers() { impl.swapBuffers(); }
    
  public static void v2f(double[] a2Dpoint) { impl.v2f(a2Dpoint); }

  public static void translate(double x, double y, double z) { impl.translate(x,y,z); }

  public static void pushMatrix(String msg) { impl.pushMatrix(msg); }
  public static void popMatrix(String msg) { impl.popMatrix(msg); }

  public static void rotate(int theta, char c) { impl.rotate(theta, c); }

  public static void c3s(Color color) { impl.c3s(color); }

  public static void rectf(double x1, double y1, double x2, double y2) { 
    impl.rectf(x1, y1, x2, y2);
  }

  public static void bgnLine() { impl.bgnLine(); }
  public static void endLine() { impl.endLine(); }

  public static void viewport(int left, int top, int right, int bottom) {
    impl.viewport(left, top, right, bottom);
  }

  //Extended commands
  public static void strokeString(float x, float y, String string, double width) { 
    impl.strokeString(x,y,string,width);
  }
  public static void bitmapString(float x, float y, String string, int size, int fontID, boolean fontBold) {
    impl.bitmapString(x, y, string, size, fontID, fontBold);
  }

  public static void IVCardIOdraw(double x, double y, float widthNorm, int eClip, boolean selected, boolean spotlighted, 
                  String iconURL, String fullLabel, double w, float[] color) { 
                  impl.IVCardIOdraw(x,y,widthNorm,eClip,selected,spotlighted,iconURL,fullLabel,w,color);
  }                

   public static void tooltip(double x, double y, String string) { impl.tooltip(x,y, string); }

  public static void setCardFontName(String fontName) { impl.setCardFontName(fontName); }
  public static void setCardFontBold(boolean bold) { impl.setCardFontBold(bold); }
  public static void setWallAxisFontName(String fontName) { impl.setWallAxisFontName(fontName); }
  public static void setWallAxisFontBold(boolean bold) { impl.setWallAxisFontBold(bold); }
  /**
   * Returns -1 under the stub, and the result is meant for the fontID parameter of bitmapString.
   */
  public static int  FontNameToID(String fontName){ return impl.FontNameToID(fontName); }
}
