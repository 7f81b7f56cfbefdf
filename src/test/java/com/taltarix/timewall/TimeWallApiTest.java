/*
 * Shows sample/sample.pwc in a TimeWallPanelGL inside a JFrame, once for all tests, and drives it
 * through TimeWall, its painter, TWCReader and TWCWriter, and events passed to the panel. The
 * panel, the wall and the list of heard calls are static and shared, so the tests change one wall
 * in turn. io and id look cards up by label in the current PWallControl from PWallContext, so they
 * still find cards after the wall is rebuilt.
 */
package com.taltarix.timewall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.taltarix.WallDriver.card;
import static com.taltarix.WallDriver.settle;

import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.IVCardIO;
import com.taltarix.pwall.PwallAO;
import com.taltarix.timewall.io.twc.TWCReader;
import com.taltarix.timewall.io.twc.TWCWriter;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.xcbase.XCMemList;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The library API on the sample data, shown in a TimeWallPanelGL. */
class TimeWallApiTest {
  static TimeWallPanelGL panel;
  static TimeWall wall;
  /**
   * The listener adds one line per call, and a test clears the list before it checks it.
   */
  static final List<String> heard = new ArrayList<String>();

  @BeforeAll
  static void show() throws Exception {
    // The third argument is the directory the wall file is read from, the same as TimeWallExample
    // passes.
    panel = new TimeWallPanelGL(800, 500, "sample");
    wall = panel.getTimeWall();
    wall.setDataModel(new TWCReader().read("sample/sample.pwc"));
    panel.setEventListener(new TimeWallEventListener() {
      public void handleClick(int id) { heard.add("click " + id); }
      public void handleDoubleClick(int id) { heard.add("double-click " + id); }
      public void handleMouseOver(int id) { heard.add("mouse over " + id); }
    });
    JFrame frame = new JFrame();
    frame.setSize(820, 540);
    panel.display(frame, 0, 0);
  }

  static IVCardIO io(String label) {
    // The control is fetched on every call because setBands and band events rebuild the wall.
    return card(PWallContext.get().getThePWallControl(), label);
  }

  static int id(String label) {
    // The id is that of the model card behind the card's app object, which is the id the TimeWall
    // methods take.
    return ((PwallAO) io(label).getAppObject()).getCard().getId();
  }

  @Test
  void writtenWallReadsBackTheSame() throws Exception {
    // The wall is written to a temporary file and read back. For each card in order, every schema
    // field must match; the default card colours are checked against fixed values.
    File written = File.createTempFile("wall", ".pwc");
    new TWCWriter().write(written.getPath(), wall);
    TimeWallModel back = new TWCReader().read(written.getPath());
    TimeWallModel model = wall.getDataModel();
    assertEquals(model.getTotalCards(), back.getTotalCards());
    Iterator a = model.get().getPWallCardIterator(), b = back.get().getPWallCardIterator();
    while (a.hasNext()) {
      PWallModel.Card ca = (PWallModel.Card) a.next(), cb = (PWallModel.Card) b.next();
      for (Object field : model.get().getSchemaTypesByName().keySet()) {
        assertEquals(ca.getAttr((String) field), cb.getAttr((String) field), (String) field);
      }
    }
    assertEquals(model.getSpotlightColor(), back.getSpotlightColor());
    assertEquals("FFFFCC", back.getWallDefaultCardColor());
    assertEquals("000000", back.getWallDefaultCardTextColor());
    assertEquals(model.getWallAxisFontBold(), back.getWallAxisFontBold());
    assertEquals(model.getCardsDefaultFontBold(), back.getCardsDefaultFontBold());
  }

  @Test
  void generatedWallIsReadAndAnAddedCardIsInTheModelOnce() throws Exception {
    // The expected 24 cards match 4 x 3 x 2.
    TimeWallModel generated = new TWCReader().read("4,3,2");
    assertEquals(24, generated.getTotalCards());
    generated.addCard(generated.new Card("01/01/01", "band9", "added", "", "", "FFFFFF", ""));
    int n = 0;
    // Both the iterator count and getTotalCards must give 25, so the added card is in the model
    // exactly once.
    for (Iterator cards = generated.get().getPWallCardIterator(); cards.hasNext(); cards.next()) n++;
    assertEquals(25, n);
    assertEquals(25, generated.getTotalCards());
  }

  @Test
  void wallOperationsActOnItsCards() throws Exception {
    wall.setSelected(id("Review"), true);
    wall.setSpotlight(id("Beta"), true);
    wall.setVisibility(id("Kickoff"), false);
    assertTrue(io("Review").getSelection());
    assertTrue(io("Beta").spotlight());
    assertFalse(io("Kickoff").isVisible());
    wall.clearSelected();
    wall.clearSpotlight();
    wall.setVisibilityAll(true);
    assertFalse(io("Review").getSelection() || io("Beta").spotlight());
    assertTrue(io("Kickoff").isVisible());

    double x = io("Release 1.0").getBox().x;
    wall.bringToCenter(id("Release 1.0"));
    // settle waits for the move to finish, so the box is read at the card's new place.
    settle();
    assertNotEquals(x, io("Release 1.0").getBox().x);

    // after the bands change, the operations reach the rebuilt wall
    List<String> bands = new ArrayList<String>(List.of("Test"));
    // setBands runs on the event thread. With only the "Test" band left, 7 items remain.
    EventQueue.invokeAndWait(() -> panel.setBands(bands));
    assertEquals(7, PWallContext.get().getThePWallControl().getItemCount());
    wall.setSelected(id("Review"), true);
    assertTrue(io("Review").getSelection());
    // the selected cards are found each time they are asked for
    XCMemList selected = new XCMemList();
    // Both calls fill the same list and must each give one, so the second call does not add to the
    // first call's result.
    for (int i = 0; i < 2; i++) {
      PWallContext.get().getThePWallControl().getSelectedItems(selected);
      assertEquals(1, selected.count());
    }
    // and after the categories menu's band event too
    EventQueue.invokeAndWait(() -> panel.handleEvent(new PWallEvent("band", new ArrayList<String>())));
    // An empty band list brings back every band, and all 9 items.
    assertEquals(9, PWallContext.get().getThePWallControl().getItemCount());
    wall.setSelected(id("Kickoff"), true);
    assertTrue(io("Kickoff").getSelection());
  }

  @Test
  void painterSetsTheModelAndRepaints() throws Exception {
    // The painter's setters must write through to the data model that the wall holds.
    wall.getWallPainter().setSpotlightColor("00FF00");
    wall.getWallPainter().setCardsDefaultFontBold(true);
    wall.getWallPainter().paint();
    assertEquals("00FF00", wall.getDataModel().getSpotlightColor());
    assertTrue(wall.getDataModel().getCardsDefaultFontBold());
  }

  @Test
  void listenerHearsClicksAndMouseOvers() throws Exception {
    IVCardIO card = io("Sketches");
    heard.clear();
    // The events are sent on the event thread. A click and a mouse-over on a card report its id,
    // and a mouse-over with no card reports -1.
    EventQueue.invokeAndWait(() -> {
      panel.handleEvent(new PWallEvent("mouseClick", new Object[] {card, new IVMouseEvent()}));
      panel.handleEvent(new PWallEvent("mouseOver", new Object[] {card, new IVMouseEvent()}));
      panel.handleEvent(new PWallEvent("mouseOver", new Object[] {null, new IVMouseEvent()}));
    });
    int id = id("Sketches");
    assertEquals(List.of("click " + id, "mouse over " + id, "mouse over -1"), heard);
  }
}
