/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GL (on no registry).
 * It hands each call on to JOGL 2.6's GL2 of the context that is current
 * on the calling thread, and drops the call when none is: JOGL 1 let the
 * project issue GL calls before its canvas was realized. The JOGL 1 forms
 * that GL2 lacks are default methods over the GL2 ones.
 */
package net.java.games.jogl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

public interface GL extends com.jogamp.opengl.GL {
  int GL_QUADS = GL2.GL_QUADS;
  int GL_MODELVIEW = GL2.GL_MODELVIEW;
  int GL_PROJECTION = GL2.GL_PROJECTION;
  int GL_COMPILE = GL2.GL_COMPILE;
  int GL_SMOOTH = GL2.GL_SMOOTH;
  int GL_PERSPECTIVE_CORRECTION_HINT = GL2.GL_PERSPECTIVE_CORRECTION_HINT;

  void glBegin(int mode);
  void glEnd();
  void glColor3f(float r, float g, float b);
  void glColor3fv(float[] v, int offset);
  void glColor4fv(float[] v, int offset);
  void glVertex2i(int x, int y);
  void glVertex3d(double x, double y, double z);
  void glVertex3f(float x, float y, float z);
  void glVertex4d(double x, double y, double z, double w);
  void glVertex4f(float x, float y, float z, float w);
  void glTexCoord2f(float s, float t);
  void glRasterPos2f(float x, float y);
  void glRectd(double x1, double y1, double x2, double y2);
  void glMatrixMode(int mode);
  void glLoadIdentity();
  void glPushMatrix();
  void glPopMatrix();
  void glOrtho(double l, double r, double b, double t, double n, double f);
  void glTranslated(double x, double y, double z);
  void glTranslatef(float x, float y, float z);
  void glRotated(double a, double x, double y, double z);
  void glScaled(double x, double y, double z);
  void glScalef(float x, float y, float z);
  void glShadeModel(int mode);
  int glGenLists(int range);
  void glNewList(int list, int mode);
  void glEndList();
  void glListBase(int base);
  void glCallLists(int n, int type, Buffer lists);

  default void glGenTextures(int n, int[] textures) { glGenTextures(n, textures, 0); }
  default void glColor3fv(float[] v) { glColor3fv(v, 0); }
  default void glColor4fv(float[] v) { glColor4fv(v, 0); }
  default void glCallLists(int n, int type, byte[] lists) { glCallLists(n, type, ByteBuffer.wrap(lists)); }
  default void glTexImage2D(int target, int level, int internalFormat, int width, int height,
                            int border, int format, int type, byte[] pixels) {
    glTexImage2D(target, level, internalFormat, width, height, border, format, type, ByteBuffer.wrap(pixels));
  }

  /** the one GL object: each call goes to the GL2 current on the calling thread */
  GL CURRENT = (GL) Proxy.newProxyInstance(GL.class.getClassLoader(), new Class<?>[] { GL.class },
      new InvocationHandler() {
        private final ConcurrentHashMap<Method, Method> gl2Methods = new ConcurrentHashMap<Method, Method>();

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
          if (m.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, m, args);
          }
          if (m.getDeclaringClass() == Object.class) {
            // hashCode and toString run on the handler itself, and equals is identity.
            return m.getName().equals("equals") ? proxy == args[0] : m.invoke(this, args);
          }
          GLContext context = GLContext.getCurrent();
          Class<?> type = m.getReturnType();
          if (context == null) {
            // Without a current context nothing reaches OpenGL. A primitive return gives that
            // type's zero from a fresh one-element array, so glGenLists returns 0 rather than list
            // names.
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
          }
          Method target = gl2Methods.get(m);
          if (target == null) {
            target = GL2.class.getMethod(m.getName(), m.getParameterTypes());
            gl2Methods.put(m, target);
          }
          try {
            return target.invoke(context.getGL().getGL2(), args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      });
}
