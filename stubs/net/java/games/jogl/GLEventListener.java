/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLEventListener (on no
 * registry). GLCanvas hands JOGL 2.6's init, display and reshape on to it.
 */
package net.java.games.jogl;

public interface GLEventListener {
  void init(GLDrawable drawable);

  void display(GLDrawable drawable);

  void reshape(GLDrawable drawable, int x, int y, int width, int height);

  void displayChanged(GLDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
