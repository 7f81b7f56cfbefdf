/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.util.GLUT (on no
 * registry): the called members, handed on to JOGL 2.6's GLUT; drawing is
 * dropped when no context is current on the calling thread.
 */
package net.java.games.jogl.util;

import com.jogamp.opengl.GLContext;

import net.java.games.jogl.GL;

public class GLUT {
  public static final int STROKE_ROMAN = com.jogamp.opengl.util.gl2.GLUT.STROKE_ROMAN;
  public static final int BITMAP_HELVETICA_10 = com.jogamp.opengl.util.gl2.GLUT.BITMAP_HELVETICA_10;
  public static final int BITMAP_HELVETICA_12 = com.jogamp.opengl.util.gl2.GLUT.BITMAP_HELVETICA_12;

  private final com.jogamp.opengl.util.gl2.GLUT glut = new com.jogamp.opengl.util.gl2.GLUT();

  public void glutBitmapString(GL gl, int font, String string) {
    if (GLContext.getCurrent() != null) {
      glut.glutBitmapString(font, string);
    }
  }

  public void glutStrokeString(GL gl, int font, String string) {
    if (GLContext.getCurrent() != null) {
      glut.glutStrokeString(font, string);
    }
  }

  public int glutBitmapLength(int font, String string) {
    return glut.glutBitmapLength(font, string);
  }

  public int glutStrokeLength(int font, String string) {
    return glut.glutStrokeLength(font, string);
  }
}
