/*
 * Runs the applet's init with chosen parameters through an AppletViewer stub on the sample folder
 * and checks what it prints. init captures System.out into a shared buffer and restores the real
 * stream in finally, even if init throws. It also asserts that no mouse-motion listener was
 * registered.
 */
package com.taltarix.vizpw.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appletviewer.AppletViewer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The applet's parameters, read through the stand-in's stub. */
class TimeWallAppletParametersTest {
  static final ByteArrayOutputStream out = new ByteArrayOutputStream();

  static TimeWallApplet init(String... parameters) throws Exception {
    // Clearing the buffer on each call makes every assertion see only that init's output.
    out.reset();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    TimeWallApplet applet = new TimeWallApplet();
    applet.setStub(new AppletViewer(applet, new File("sample").toURI().toURL(), parameters));
    try {
      applet.init();
    } finally {
      System.setOut(stdout);
    }
    assertEquals(0, applet.getMouseMotionListeners().length);
    return applet;
  }

  @Test
  void missingDatasetAndDisabledMouseOverAreReported() throws Exception {
    // without data the applet comes up empty, and goes again
    TimeWallApplet empty = init();
    assertTrue(out.toString().contains("No data file mentioned in the html file"));
    // Painting and destroying the empty applet must run without throwing.
    empty.paint(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).getGraphics());
    empty.destroy();
    init("dataset=sample.pwc", "mouseover=false");
    assertTrue(out.toString().contains("WARNING: mouse over disabled !"));
  }
}
