package com.taltarix.vizpw.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appletviewer.AppletViewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The applet's parameters, read through the stand-in's stub. */
class TimeWallAppletParametersTest {
  static String init(String... parameters) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    TimeWallApplet applet = new TimeWallApplet();
    applet.setStub(new AppletViewer(applet, new File("sample").toURI().toURL(), parameters));
    try {
      applet.init();
      assertEquals(0, applet.getMouseMotionListeners().length);
    } catch (RuntimeException e) {
      // without data the applet does not come up
    } finally {
      System.setOut(stdout);
    }
    return out.toString();
  }

  @Test
  void missingDatasetAndDisabledMouseOverAreReported() throws Exception {
    assertTrue(init().contains("No data file mentioned in the html file"));
    assertTrue(init("dataset=sample.pwc", "mouseover=false").contains("WARNING: mouse over disabled !"));
  }
}
