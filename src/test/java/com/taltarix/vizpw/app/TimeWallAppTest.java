package com.taltarix.vizpw.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltarix.vizpw.ui.PWallContext;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimeWallAppTest {
  static TimeWallApp app;

  @BeforeAll
  static void start() {
    TimeWallApp.main(new String[] {"sample/sample.pwc", "sample"});
    app = (TimeWallApp) PWallContext.get().getTheAppEventListener();
  }

  /** the colour on screen at a point of the canvas, once it is not black */
  static Color canvasPixel(int x, int y) throws Exception {
    Point origin = PWallJoglUI.getUiMainFrame().getContentPane().getLocationOnScreen();
    Color c = Color.black;
    for (int i = 0; i < 100 && c.equals(Color.black); i++) {
      Thread.sleep(100);
      c = new Robot().getPixelColor(origin.x + x, origin.y + y);
    }
    return c;
  }

  @Test
  void wallIsBuiltAndDrawn() throws Exception {
    assertEquals(9, app.pWallCtrl.getItemCount());
    // the focus panel's grey in the middle of the canvas
    Color c = canvasPixel(400, 150);
    assertTrue(c.getRed() > 150 && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(), c.toString());
  }
}
