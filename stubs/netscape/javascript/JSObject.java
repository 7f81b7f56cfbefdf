/*
 * Stand-in for the browser's JavaScript bridge, netscape.javascript.JSObject
 * (Java 17's jdk.jsobject lacks getWindow; the build leaves that module out
 * with --limit-modules java.se). getWindow gives the window of the applet
 * viewer stand-in, whose navigator names that viewer.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Map;

import appletviewer.AppletViewer;

public class JSObject {
  private final Map<String, Object> members;

  private JSObject(Map<String, Object> members) {
    this.members = members;
  }

  public static JSObject getWindow(Applet applet) {
    JSObject navigator = new JSObject(Map.of(
        "appName", AppletViewer.NAME,
        "appVersion", System.getProperty("java.version"),
        "userAgent", AppletViewer.NAME + " (Java " + System.getProperty("java.version") + ")"));
    return new JSObject(Map.of("navigator", navigator));
  }

  public Object getMember(String name) {
    return members.get(name);
  }
}
