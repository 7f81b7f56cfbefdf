/*
 * Launches the desktop program once on the sample data and drives its window through Swing
 * components and a Robot, covering the wall, the preview, search, the focus slider, the categories
 * menu, the filter panel and resizing. Static fields hold the application found through
 * PWallContext, its main frame and the Robot. Before each test, WallDriver.startState returns the
 * canvas and application to a common state so tests do not depend on their order. Helpers count
 * spotlighted or visible cards from the wall control's card IOs. Opened links are observed through
 * a log file named by the XDG_OPEN_LOG environment variable.
 */
package com.taltarix.vizpw.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.taltarix.WallDriver.card;
import static com.taltarix.WallDriver.cards;
import static com.taltarix.WallDriver.click;
import static com.taltarix.WallDriver.find;
import static com.taltarix.WallDriver.onScreen;
import static com.taltarix.WallDriver.settle;
import static com.taltarix.WallDriver.waitFor;

import com.taltarix.WallDriver;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.IVCardIO;
import com.taltarix.pwall.PwallAO;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PreviewPanelUI;
import com.taltarix.vizpw.ui.mthumb.MThumbSlider;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The desktop program on the sample data, driven as its window drives it. */
class TimeWallAppTest {
  static TimeWallApp app;
  static JFrame frame;
  static Robot robot;

  @BeforeAll
  static void start() throws Exception {
    // main takes the dataset and the folder; the application is then read back from the context
    // rather than from main.
    TimeWallApp.main(new String[] {"sample/sample.pwc", "sample"});
    app = (TimeWallApp) PWallContext.get().getTheAppEventListener();
    frame = PWallJoglUI.getUiMainFrame();
    robot = new Robot();
    // The 20 ms auto delay spaces the Robot's events so the window handles each before the next
    // arrives.
    robot.setAutoDelay(20);
  }

  @BeforeEach
  void startState() throws Exception {
    WallDriver.startState(robot, canvas(), app);
  }

  /**
   * A TreeSet orders the labels, so comparing with an expected set ignores card order.
   */
  static TreeSet<String> spotlighted() {
    TreeSet<String> labels = new TreeSet<String>();
    for (IVCardIO io : cards(app.pWallCtrl)) {
      IVCardIO card = io;
      if (card.spotlight()) labels.add(((PwallAO) card.getAppObject()).getLabel());
    }
    return labels;
  }

  static int visible() {
    int n = 0;
    for (IVCardIO io : cards(app.pWallCtrl)) {
      if (io.isVisible()) n++;
    }
    return n;
  }

  static Canvas canvas() {
    return find(frame, Canvas.class).get(0);
  }

  /**
   * Polls until the log holds the URL as a whole line; a missing or unreadable log counts as not
   * yet opened instead of failing the wait.
   */
  static void waitOpened(String url) throws Exception {
    Path log = Path.of(System.getenv("XDG_OPEN_LOG"));
    waitFor(url + " opened", () -> {
      try {
        return Files.exists(log) && Files.readAllLines(log).contains(url);
      } catch (IOException e) {
        return false;
      }
    });
  }

  /**
   * Black is taken to mean not drawn yet: the pixel is sampled every 100 ms up to 100 times, about
   * ten seconds, and black is returned if no other colour appears.
   */
  static Color canvasPixel(int x, int y) throws Exception {
    Point origin = find(frame, Canvas.class).get(0).getLocationOnScreen();
    Color c = Color.black;
    for (int i = 0; i < 100 && c.equals(Color.black); i++) {
      Thread.sleep(100);
      c = robot.getPixelColor(origin.x + x, origin.y + y);
    }
    return c;
  }

  @Test
  void wallIsBuiltAndDrawn() throws Exception {
    assertEquals(9, app.pWallCtrl.getItemCount());
    // the focus panel's grey in the middle of the canvas
    Color c = canvasPixel(400, 150);
    // Equal red, green and blue above 150 means a light grey; the colour's string is the failure
    // message.
    assertTrue(c.getRed() > 150 && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(), c.toString());
  }

  @Test
  void clickPreviewsSelectsAndCentresACard() throws Exception {
    IVCardIO card = card(app.pWallCtrl, "Kickoff");
    Point before = onScreen(app.pPOV, card, canvas());
    click(robot, before, 1);
    assertTrue(card.getSelection());
    assertEquals("Kickoff", PreviewPanelUI.get().getValueAt(2, 1));
    // The click centres the card, so its projected screen point moves.
    assertNotEquals(before, onScreen(app.pPOV, card, canvas()));
    // A click event with no target and a blank mouse event acts as a click on empty space; the
    // preview must keep the last card.
    EventQueue.invokeAndWait(() -> app.handleEvent(new PWallEvent("mouseClick", new Object[] {null, new IVMouseEvent()})));
    assertEquals("Kickoff", PreviewPanelUI.get().getValueAt(2, 1));
  }

  @Test
  void doubleClickOpensTheCardsLink() throws Exception {
    click(robot, onScreen(app.pPOV, card(app.pWallCtrl, "Review"), canvas()), 2);
    waitOpened("http://www.vendor.example/review");
  }

  @Test
  void helpAndLogoButtonsOpenTheirPages() throws Exception {
    List<JButton> iconButtons = new ArrayList<JButton>();
    // Only the help and logo buttons carry icons; asserting exactly two before clicking makes any
    // further icon button fail here.
    for (JButton b : find(frame, JButton.class)) {
      if (b.getIcon() != null) iconButtons.add(b);
    }
    assertEquals(2, iconButtons.size());
    for (JButton b : iconButtons) EventQueue.invokeAndWait(b::doClick);
    waitOpened("sample/helpfiles/TimeWallHelp.html");
    waitOpened("http://www.lumenvale.example");
  }

  @Test
  void searchSpotlightsLabelsThenAllText() throws Exception {
    JTextField field = find(frame, JTextField.class).get(0);
    // postActionEvent runs the field's action as Enter would; "re" matches the three labels that
    // contain it regardless of case.
    EventQueue.invokeAndWait(() -> { field.setText("re"); field.postActionEvent(); });
    assertEquals(new TreeSet<String>(List.of("Release 1.0", "Renderer", "Review")), spotlighted());
    AbstractButton toggle = null;
    for (JButton b : find(frame, JButton.class)) {
      if (b.getText().contains("Search")) toggle = b;
    }
    AbstractButton searchToggle = toggle;
    // The button whose text contains Search switches matching from labels to all text, after which
    // "users" matches only the Field test card.
    EventQueue.invokeAndWait(() -> { searchToggle.doClick(); field.setText("users"); field.postActionEvent(); });
    assertEquals(new TreeSet<String>(List.of("Field test")), spotlighted());
    // An empty query clears every spotlight.
    EventQueue.invokeAndWait(() -> { field.setText(""); field.postActionEvent(); });
    assertEquals(new TreeSet<String>(), spotlighted());
  }

  @Test
  void focusSliderChangesTheFocusPanelsShare() throws Exception {
    JSlider slider = null;
    for (JSlider s : find(frame, JSlider.class)) {
      // The focus slider is the plain JSlider; if there were several, the last one found would
      // win.
      if (!(s instanceof MThumbSlider)) slider = s;
    }
    Point before = onScreen(app.pPOV, card(app.pWallCtrl, "Field test"), canvas());
    JSlider focus = slider;
    EventQueue.invokeAndWait(() -> focus.setValue(80));
    settle();
    // Setting the focus share to 80 changes the card's projection, so its screen point differs
    // once the animation settles.
    assertNotEquals(before, onScreen(app.pPOV, card(app.pWallCtrl, "Field test"), canvas()));
  }

  @Test
  void categoriesMenuRemovesAndRestoresABand() throws Exception {
    JCheckBoxMenuItem build = null;
    // The categories menu is the menu bar's first menu; every entry is cast to JCheckBoxMenuItem,
    // so any other kind of entry would throw.
    for (Component c : ((javax.swing.JMenu) find(frame, javax.swing.JMenuBar.class).get(0).getComponent(0)).getMenuComponents()) {
      if (((JCheckBoxMenuItem) c).getText().equals("Build")) build = (JCheckBoxMenuItem) c;
    }
    JCheckBoxMenuItem item = build;
    EventQueue.invokeAndWait(item::doClick);
    settle();
    // Unchecking Build takes its band off the wall, 9 cards down to 6; checking it again restores
    // all 9.
    assertEquals(6, app.pWallCtrl.getItemCount());
    EventQueue.invokeAndWait(item::doClick);
    settle();
    assertEquals(9, app.pWallCtrl.getItemCount());
  }

  @Test
  void filterPanelHidesCardsOutsideItsRangeAndList() throws Exception {
    // The budget range is the second MThumbSlider in the component search order.
    MThumbSlider budget = find(frame, MThumbSlider.class).get(1);
    Point track = budget.getLocationOnScreen();
    // drag the lower thumb to the middle of the track: budgets under about 800 go
    robot.mouseMove(track.x + 8, track.y + budget.getHeight() / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseMove(track.x + budget.getWidth() / 2, track.y + budget.getHeight() / 2);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    settle();
    // Three cards remain after the drag; setValueAt(0, 0) then puts the lower thumb back to 0.
    assertEquals(3, visible());
    EventQueue.invokeAndWait(() -> budget.setValueAt(0, 0));
    // the band list: a description list and a list of check boxes beside it
    JList<?> names = null, boxes = null;
    for (JList<?> list : find(frame, JList.class)) {
      // The list rendered with a JCheckBox holds the boxes; the other holds the band names, row
      // for row.
      if (list.getCellRenderer() instanceof JCheckBox) boxes = list; else names = list;
    }
    int design = 0;
    while (!names.getModel().getElementAt(design).toString().equals("Design")) design++;
    Rectangle cell = boxes.getCellBounds(design, design);
    Point at = boxes.getLocationOnScreen();
    // The point is half a row height in from the cell's left and top edges, on the box drawn at
    // the start of the row.
    Point box = new Point(at.x + cell.x + cell.height / 2, at.y + cell.y + cell.height / 2);
    click(robot, box, 1);
    // Unticking Design hides three cards, 9 down to 6; ticking it again shows all 9.
    assertEquals(6, visible());
    click(robot, box, 1);
    assertEquals(9, visible());
  }

  @Test
  void resizingRelaysOutThePanels() throws Exception {
    Canvas canvas = find(frame, Canvas.class).get(0);
    int width = canvas.getWidth();
    EventQueue.invokeAndWait(() -> frame.setSize(frame.getWidth() + 200, frame.getHeight() + 100));
    // The layout must hand the canvas the whole extra 200 pixels of width.
    waitFor("the canvas " + (width + 200) + " wide", () -> canvas.getWidth() == width + 200);
  }
}
