/*
 * Contract shared by the real and no-op back ends behind the JOGL facade, which forwards each of
 * its static calls to one of these methods. The methods fall into canvas control, view and matrix
 * setup, primitive drawing, and text or card rendering with font settings.
 */
package com.taltarix.jogl;

import java.awt.Color;
import java.io.IOException;

import net.java.games.jogl.GLCanvas;

/**
 * JoglImpl interface
 * JoglReal implements it, JoglStub implements it
 */

public interface JoglImpl {
  // --------------------------------
  // -------- Canvas access ---------
  // --------------------------------
  public GLCanvas createGL(int width,int height);
  public void setRenderingThread(String msg);
  public void releaseRenderingThread(String msg);
  public void swapBuffers();

  // --------------------------------
  // --- Properties and Commands ----
  // --------------------------------
  public String getDisplayMode();
  /**
   * The stub ignores the mode and always reports "Text" from getDisplayMode, so a value set here
   * is not reflected back under the stub.
   */
  public void setDisplayMode( String mode );
  
  //Texture preload
  public void TexturePreload(String filename[]) throws IOException;

  // GL commands
  public void bgnLine(); 
  public void bgnPolygon(String msg);
  
  public void c3s( Color color );
  
  public void clear(String msg);
  
  public void endLine();
  public void endPolygon(String msg); 
  
  public void lookAt(double eyex, double eyey, double eyez, double poix, double poiy, double poiz);
  
  public void perspective(int ifovy, double aspect, double znear, double zfar);
  
  public void popMatrix(String msg); 
  public void pushMatrix(String msg); 
  
  public void rectf(double x1, double y1, double x2, double y2); 
  public void rotate(int theta, char c);
  
  public void translate(double x, double y, double z);

  public void v2f(double[] a2Dpoint);
  
  public void viewport(int left, int top, int right, int bottom);

  //Extended commands
  public void strokeString(float x, float y, String string, double width);
  

  /**
   * fontID is the value returned by FontNameToID; under the stub that value is -1.
   */
  public void bitmapString(float x, float y, String string, int size, int fontID, boolean fontBold);
  /**
   * The card is described by an icon URL string and a float color array, unlike the stub-only
   * cardDraw, which takes a numeric id instead.
   */
  public void IVCardIOdraw(double x, double y, float widthNorm, int eClip, boolean selected, boolean spotlighted,
			     String iconURL, String fullLabel, double w, float[] color); 

  public void tooltip(double x, double y, String string);

  public void setCardFontName(String fontName);
  public void setCardFontBold(boolean bold);
  public void setWallAxisFontName(String fontName);
  public void setWallAxisFontBold(boolean bold);

  //Map a font name to a font ID for the routines above.
  public int  FontNameToID(String fontName);
}
