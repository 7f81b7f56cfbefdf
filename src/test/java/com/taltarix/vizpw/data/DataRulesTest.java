/*
 * Checks the data layer without any window: how the .pwc reader handles sections, schema types and
 * malformed lines, that loaders drop undated cards, and how typed card values, search and the
 * range and list filters behave. The PWC text has a wall section, a card schema whose lines give a
 * name, a type code and two flags, and three cards, the second with an unreadable date. read
 * parses it afresh for each test, and card walks the model's iterator to a position, so indices
 * follow file order.
 */
package com.taltarix.vizpw.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltarix.vizpw.ui.PreviewPanelUI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The rules the wall's jobs rest on: the .pwc reader's fields, search and filters. */
class DataRulesTest {
  static final String PWC = String.join("\n",
      "[WALL]",
      "WallColor|BandShadingColor|HighlightSpotlightColor|AxisFontBold",
      "CCCCCC||FF0000|1",
      "[CARD SCHEMA]",
      "XaxisValue|91|1|1",
      "YaxisValue|12|1|1",
      "Label|12|0|1",
      "Tooltip|12|0|1",
      "Size|-5|1|1",
      "[CARDS]",
      "2004-01-12|Design|Kickoff|Project kickoff meeting|100",
      "not a date|Build|Prototype|Working prototype|5000000000",
      "2004-05-30|Release|Release 1.0|First public release|300");

  static PWallModel read() throws Exception {
    return new PWCReader().readPWallModel(new StringReader(PWC));
  }

  /**
   * A position past the last card makes the iterator throw NoSuchElementException.
   */
  static PWallModel.Card card(PWallModel model, int index) {
    java.util.Iterator cards = model.getPWallCardIterator();
    for (int i = 0; i < index; i++) cards.next();
    return (PWallModel.Card) cards.next();
  }

  @Test
  void readerKeepsEachValueInItsField() throws Exception {
    PWallModel model = read();
    // an empty section value keeps its place
    assertEquals("", model.getWallBandShadingColor());
    assertEquals("FF0000", model.getWallHighlighSpotlightColor());
    assertTrue(model.getWallAxisFontBold());
    // a value the schema refuses (a bad date) leaves the rest of the line in place
    PWallModel.Card prototype = card(model, 1);
    assertEquals(null, prototype.getXaxisValue());
    assertEquals("Prototype", prototype.getLabel());
    assertEquals("Build", prototype.getYaxisValue());
    // 5000000000 is beyond int range, so the value comes back as a long.
    assertEquals(5000000000L, prototype.getAttr("Size"));
    // There are still three band values, so the refused date drops only its own field.
    assertEquals(3, model.getYAxisValues().length);
    // a line short of fields leaves the rest empty
    PWallModel.Card shortLine = card(new PWCReader().readPWallModel(new StringReader(PWC + "\n2004-06-01|Test")), 3);
    assertEquals("", shortLine.getLabel());
    assertEquals(0L, shortLine.getAttr("Size"));
  }

  @Test
  void cardsWithoutADateStayOffTheWall() throws Exception {
    // the .pwc the programs read
    assertEquals(2, new PWallDataLoader(new ByteArrayInputStream(PWC.getBytes())).getAOs().size());
    // a tab separated dataset: name, date, type, link
    String day = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(0));
    File txt = File.createTempFile("wall", ".txt");
    Files.writeString(txt.toPath(), String.join("\n", "2\t3\t4", "Name\tDate\tType\tLink",
        "a\tnot a date\tDesign\tx", "b\t" + day + "\tBuild\ty", "c\tnor this\tTest\tz"));
    // The loader may start with objects of its own, so the count is compared with the one before
    // reading: only b, whose date parses, is added.
    PWallDataLoader loader = new PWallDataLoader(1, 1, 1);
    int before = loader.getAOs().size();
    loader.readTxt(txt.getPath());
    assertEquals(before + 1, loader.getAOs().size());
  }

  @Test
  void valuesOfEachTypeAreKeptAndShown() throws Exception {
    PWallModel model = new PWallModel(2);
    model.addSchemaItem("Cost", Types.DECIMAL, true, true);
    model.addSchemaItem("At", Types.TIME, false, true);
    PWallModel.Card cheap = model.addCard(), dear = model.addCard();
    assertTrue(cheap.setAttr("Cost", "2.5"));
    assertTrue(dear.setAttr("Cost", "7.25"));
    assertEquals(2.5, cheap.getAttr("Cost"));
    ((RangeFilter) model.getFilterByName("Cost")).setLowerRange(0.5f);
    assertFalse(cheap.isVisible());
    assertTrue(dear.isVisible());
    // An empty string is refused for a time column, and setAttr reports that with false.
    assertFalse(cheap.setAttr("At", ""));
    // the preview shows the time of day of a date that has one
    assertTrue(PreviewPanelUI.getObjectValueString(Timestamp.valueOf("2004-01-12 10:00:03.6")).contains("10:00:03"));
    assertEquals(false, PreviewPanelUI.getObjectValueString(java.sql.Date.valueOf("2004-01-12")).contains(":"));
  }

  @Test
  void booleansSetInCodeReadBack() {
    PWallModel model = new PWallModel(1);
    model.setWallAxisFontBold(true);
    model.setCardsDefaultFontBold(false);
    assertTrue(model.getWallAxisFontBold());
    assertFalse(model.getCardsDefaultFontBold());
  }

  @Test
  void searchMatchesLabelsThenPreviewText() throws Exception {
    PWallModel.Card kickoff = card(read(), 0);
    PWallModelCardFilter filter = new PWallModelCardFilter();
    // Level 0 matches labels only and ignores case, so "KICK" finds Kickoff; level 1 also searches
    // the preview text, where "meeting" is found; a null query matches nothing.
    assertTrue(filter.searchMatch(kickoff, "KICK", 0));
    assertFalse(filter.searchMatch(kickoff, "meeting", 0));
    assertTrue(filter.searchMatch(kickoff, "meeting", 1));
    assertFalse(filter.searchMatch(kickoff, "nowhere", 1));
    assertFalse(filter.searchMatch(kickoff, null, 1));
  }

  @Test
  void rangeAndListFiltersHideCardsOutsideThem() throws Exception {
    PWallModel model = read();
    PWallModel.Card kickoff = card(model, 0), release = card(model, 2);
    assertTrue(kickoff.isVisible() && release.isVisible());

    RangeFilter size = (RangeFilter) model.getFilterByName("Size");
    size.setLowerRange(0.5f);
    assertFalse(kickoff.isVisible());
    // Resetting the lower bound to 0 leaves only the list filter acting in the check below.
    size.setLowerRange(0f);

    ListFilter band = (ListFilter) model.getFilterByName("YaxisValue");
    // Deselecting Release in the band list hides the Release card and leaves Kickoff, of band
    // Design, visible.
    band.setSelectedItem("Release", false);
    assertFalse(release.isVisible());
    assertTrue(kickoff.isVisible());
  }
}
