/*
 * Stand-in for the JOGL 1.0 API's net.java.games.jogl.GLCanvas (on no
 * registry): a JOGL 2.6 AWT GLCanvas with JOGL 1's rendering thread. The
 * thread that takes the canvas (setRenderingThread) has its context current
 * until it hands it back with null, and issues GL calls outside display();
 * display() on that thread swaps the buffers there (JOGL 2's display() would
 * wait for the event thread). A canvas that is shown but not yet realized
 * is realized on the event thread (JOGL 2's display()) when a thread takes
 * it or it is first painted; GL calls made before that are dropped.
 * Otherwise display() does nothing: the picture on screen stays. A thread that
 * doesn't own the context can't release it in JOGL 2: that is left to its
 * owner.
 */
package net.java.games.jogl;

import java.awt.EventQueue;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLContext;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas implements GLDrawable {
  private volatile Thread renderingThread;

  GLCanvas(GLCapabilities capabilities) {
    super(capabilities);
  }

  public GL getGL() {
    return GL.CURRENT;
  }

  public GLU getGLU() {
    return new GLU();
  }

  /** JOGL 2 draws only on display(): nothing to turn off */
  public void setNoAutoRedrawMode(boolean noAutoRedraw) {
  }

  public Thread getRenderingThread() {
    return renderingThread;
  }

  public void setRenderingThread(Thread thread) {
    if (thread != null && !isRealized() && isDisplayable()) {
      realize();
    }
    GLContext context = getContext();
    if (thread == null) {
      if (renderingThread == Thread.currentThread()) {
        renderingThread = null;
        while (context.isCurrent()) {
          context.release();
        }
      }
    } else if (renderingThread != thread && context != null
               && context.makeCurrent() != GLContext.CONTEXT_NOT_CURRENT) {
      renderingThread = thread;
    }
  }

  /** realizes the canvas on the event thread; waits a while for it elsewhere */
  private void realize() {
    if (EventQueue.isDispatchThread()) {
      super.display();
      return;
    }
    EventQueue.invokeLater(this::display);
    for (int i = 0; i < 100 && !isRealized(); i++) {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public void display() {
    GLContext context = getContext();
    if (renderingThread == Thread.currentThread()) {
      context.getGLDrawable().swapBuffers();
      context.getGL().glFinish();
    } else if (!isRealized() && EventQueue.isDispatchThread()) {
      realize();
    }
  }

  public void addGLEventListener(final GLEventListener listener) {
    addGLEventListener(new com.jogamp.opengl.GLEventListener() {
      public void init(GLAutoDrawable drawable) {
        listener.init(GLCanvas.this);
      }

      public void display(GLAutoDrawable drawable) {
        listener.display(GLCanvas.this);
      }

      public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        listener.reshape(GLCanvas.this, x, y, width, height);
      }

      public void dispose(GLAutoDrawable drawable) {
      }
    });
  }
}
