/*
 * Starts the applet once in the AppletViewer's frame, with src as the document base and the data
 * under base_url, and drives it with a Robot and dispatched events. Standard output is redirected
 * for the whole class so that printed showDocument lines can be checked. The sky colour is sampled
 * once after the first build, before any test input. Each test begins from WallDriver.startState,
 * with the applet serving as both the component and the event listener.
 */
package com.taltarix.vizpw.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.taltarix.WallDriver.card;
import static com.taltarix.WallDriver.click;
import static com.taltarix.WallDriver.find;
import static com.taltarix.WallDriver.onScreen;
import static com.taltarix.WallDriver.settle;
import static com.taltarix.WallDriver.waitFor;

import appletviewer.AppletViewer;

import com.taltarix.WallDriver;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.IVCardIO;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PreviewPanelUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The applet as the applet-viewer stand-in hosts it, on the sample data. */
class TimeWallAppletTest {
  static final ByteArrayOutputStream out = new ByteArrayOutputStream();
  static TimeWallApplet applet;
  static JFrame frame;
  static Robot robot;
  static Color skyAtStart;

  @BeforeAll
  static void start() throws Exception {
    System.setOut(new PrintStream(out, true));
    // the document base is another folder: the data is found through base_url
    AppletViewer.main(new String[] {TimeWallApplet.class.getName(), "src",
        "dataset=sample.pwc", "base_url=" + new java.io.File("sample").toURI()});
    // The viewer's frame is found by its title among all frames; the applet is its content pane's
    // first component.
    for (Frame f : Frame.getFrames()) {
      if (f.getTitle().equals(AppletViewer.NAME)) frame = (JFrame) f;
    }
    applet = (TimeWallApplet) frame.getContentPane().getComponent(0);
    robot = new Robot();
    // pPOV is set once the wall is built; settle then lets the first drawing finish before the sky
    // is sampled.
    waitFor("the wall built", () -> applet.pPOV != null);
    settle();
    skyAtStart = sky();
  }

  /** the sky above the wall, on screen: the content pane's grey where the wall is not drawn */
  static Color sky() {
    Point canvas = applet.getContentPane().getComponent(0).getLocationOnScreen();
    // The sample point lies 20 pixels in and 60 down from the canvas's corner.
    return robot.getPixelColor(canvas.x + 20, canvas.y + 60);
  }

  @BeforeEach
  void startState() throws Exception {
    WallDriver.startState(robot, applet, applet);
  }


  static void key(int code) throws Exception {
    EventQueue.invokeAndWait(() -> applet.dispatchEvent(
        new KeyEvent(applet, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    settle();
  }

  @Test
  void wallIsBuiltFromTheDatasetUnderBaseUrlAndDrawnBeforeAnyInput() {
    assertEquals(9, applet.pWallCtrl.getItemCount());
    assertEquals(new Color(0x336699), skyAtStart);
    // With mouse over left on, init registers motion listeners, unlike in the parameters test.
    assertTrue(applet.getMouseMotionListeners().length > 0);
  }

  @Test
  void clickPreviewsAndSelectsACard() throws Exception {
    IVCardIO card = card(applet.pWallCtrl, "Kickoff");
    click(robot, onScreen(applet.pPOV, card, applet), 1);
    assertTrue(card.getSelection());
    assertEquals("Kickoff", PreviewPanelUI.get().getValueAt(2, 1));
    // a click that hits no card leaves the preview as it is
    EventQueue.invokeAndWait(() -> applet.handleEvent(new PWallEvent("mouseClick", new Object[] {null, new IVMouseEvent()})));
    assertEquals("Kickoff", PreviewPanelUI.get().getValueAt(2, 1));
  }

  @Test
  void doubleClickAndHelpShowTheirDocuments() throws Exception {
    click(robot, onScreen(applet.pPOV, card(applet.pWallCtrl, "Review"), applet), 2);
    // showDocument prints the URL and the target, so the card's link shows up in the captured
    // output with the wall's target name.
    waitFor("the card's document shown", () -> out.toString().contains("showDocument: http://www.vendor.example/review PerspectiveWallURLTarget"));
    for (JButton b : find(frame, JButton.class)) {
      if (b.getIcon() != null) EventQueue.invokeAndWait(b::doClick);
    }
    // The help page resolves against the document base, src, not against base_url.
    assertTrue(out.toString().contains("src/helpfiles/TimeWallHelp.html PerspectiveWallURLTarget"), out.toString());
  }

  @Test
  void keysMoveTheViewAndHomeReturns() throws Exception {
    IVVector home = new IVVector();
    // homePOV writes the home eye position into the first vector, which VK_HOME must restore
    // exactly.
    applet.pPOV.homePOV(home, new IVVector());
    key(KeyEvent.VK_LEFT);
    // The expected X values are 840 after left and then 2040 after the right that follows.
    assertEquals(1440.0 - 600, applet.pPOV.vecEye.X());
    key(KeyEvent.VK_RIGHT);
    assertEquals(1440.0 + 600, applet.pPOV.vecEye.X());
    key(KeyEvent.VK_HOME);
    assertEquals(home, applet.pPOV.vecEye);
  }

  @Test
  void resizingRelaysOutThePanelsAndRedrawsTheWall() throws Exception {
    Component canvas = applet.getContentPane().getComponent(0);
    int width = canvas.getWidth();
    // Only the width grows; the sky is sampled again after the relayout to check the wall was
    // redrawn with the same colour around it.
    EventQueue.invokeAndWait(() -> frame.setSize(frame.getWidth() + 200, frame.getHeight()));
    waitFor("the canvas " + (width + 200) + " wide", () -> canvas.getWidth() == width + 200);
    settle();
    assertEquals(new Color(0x336699), sky());
  }
}
