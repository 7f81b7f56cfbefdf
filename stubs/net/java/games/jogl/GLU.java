/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLU (on no registry):
 * the called members, handed on to JOGL 2.6's GLU on the context current on
 * the calling thread; dropped when none is.
 */
package net.java.games.jogl;

import com.jogamp.opengl.GLContext;

public class GLU {
  private final com.jogamp.opengl.glu.GLU glu = new com.jogamp.opengl.glu.GLU();

  public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
    if (GLContext.getCurrent() != null) {
      glu.gluPerspective(fovy, aspect, zNear, zFar);
    }
  }

  public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
                        double upX, double upY, double upZ) {
    if (GLContext.getCurrent() != null) {
      glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }
  }
}
