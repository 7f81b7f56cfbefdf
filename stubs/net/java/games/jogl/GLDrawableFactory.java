/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLDrawableFactory (on
 * no registry): makes the canvas that hands on to JOGL 2.6.
 */
package net.java.games.jogl;

public class GLDrawableFactory {
  private static final GLDrawableFactory factory = new GLDrawableFactory();

  public static GLDrawableFactory getFactory() {
    return factory;
  }

  public GLCanvas createGLCanvas(GLCapabilities capabilities) {
    return new GLCanvas(capabilities);
  }
}
