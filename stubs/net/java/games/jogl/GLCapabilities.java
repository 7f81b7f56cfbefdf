/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLCapabilities (on no
 * registry): JOGL 2.6's capabilities of the GL2 profile.
 */
package net.java.games.jogl;

import com.jogamp.opengl.GLProfile;

public class GLCapabilities extends com.jogamp.opengl.GLCapabilities {
  public GLCapabilities() {
    super(GLProfile.get(GLProfile.GL2));
  }
}
