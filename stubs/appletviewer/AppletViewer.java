/*
 * Stand-in for the applet's host (a browser's Java plug-in or appletviewer,
 * gone from Java 17): puts the applet in a JFrame with an AppletStub and
 * AppletContext, calls init() and start(), and stop() and destroy() when
 * the window closes.
 *
 *   AppletViewer <applet class> <folder> [name=value ...]
 *
 * The folder's file: URL is the document and code base; the name=value
 * arguments are the applet's parameters; showDocument prints the URL and
 * the target.
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class AppletViewer implements AppletStub, AppletContext {
  public static final String NAME = "TimeWall applet viewer stand-in";

  private final Applet applet;
  private final URL base;
  private final Map<String, String> parameters = new HashMap<String, String>();

  public AppletViewer(Applet applet, URL base, String[] nameValues) {
    this.applet = applet;
    this.base = base;
    for (String nameValue : nameValues) {
      int eq = nameValue.indexOf('=');
      parameters.put(nameValue.substring(0, eq).toLowerCase(), nameValue.substring(eq + 1));
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.out.println("Usage: AppletViewer <applet class> <folder> [name=value ...]");
      System.exit(1);
    }
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    String[] nameValues = new String[args.length - 2];
    System.arraycopy(args, 2, nameValues, 0, nameValues.length);
    final AppletViewer viewer = new AppletViewer(applet, new File(args[1]).getAbsoluteFile().toURI().toURL(), nameValues);
    applet.setStub(viewer);
    final JFrame frame = new JFrame(NAME);
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        viewer.applet.stop();
        viewer.applet.destroy();
        frame.dispose();
        System.exit(0);
      }
    });
    frame.getContentPane().add(applet);
    applet.init();
    // a host shows its window at the applet's size (a page's width and height)
    applet.setPreferredSize(new Dimension(1040, 770));
    frame.pack();
    frame.setVisible(true);
    applet.start();
    applet.requestFocusInWindow();
  }

  // AppletStub

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return base;
  }

  public URL getCodeBase() {
    return base;
  }

  public String getParameter(String name) {
    return parameters.get(name.toLowerCase());
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public void appletResize(int width, int height) {
  }

  // AppletContext

  public AudioClip getAudioClip(URL url) {
    return Applet.newAudioClip(url);
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return Collections.enumeration(Collections.singleton(applet));
  }

  public void showDocument(URL url) {
    showDocument(url, "_self");
  }

  public void showDocument(URL url, String target) {
    System.out.println("showDocument: " + url + " " + target);
  }

  public void showStatus(String status) {
    System.out.println("status: " + status);
  }

  public void setStream(String key, InputStream stream) {
  }

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return Collections.emptyIterator();
  }
}
