/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLDrawable (on no
 * registry): the type its listeners are handed; no member of it is called.
 */
package net.java.games.jogl;

public interface GLDrawable {
}
