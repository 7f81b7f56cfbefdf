/*
 * Tests the wall's axes, built from PwallAO cards. objects makes one card per number, labelled
 * card0, card1 and so on, each with "Design" as its third field; list puts the same cards, in
 * order, into an XCMemList. The tests cover the author axis labels, the level tables of the size
 * axes, how TimeFns picks and rounds a time resolution, and empty layers.
 */
package com.taltarix.pwall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.misc.IVInt;
import com.taltarix.xcbase.XCMemList;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The wall's axes: their levels and labels, and the time steps of the date axis. */
class AxesTest {
  static IVAppObject[] objects(long... dates) {
    IVAppObject[] objects = new IVAppObject[dates.length];
    for (int i = 0; i < dates.length; i++) objects[i] = new PwallAO("card" + i, dates[i], "Design", "");
    return objects;
  }

  static XCMemList list(long... dates) {
    XCMemList list = new XCMemList();
    for (IVAppObject object : objects(dates)) list.insertLast(object);
    return list;
  }

  @Test
  void authorAxisLabelsEachPattern() {
    // With setRows emptied, the labels checked are the label.Design pair the constructor takes
    // from each of the two objects, and "Other" after them.
    VerticalAxis axis = new AuthorVerticalAxis(objects(1, 2), 2, null) {
      public void setRows(XCMemList aoList, int clientData, int nRowCount, String pszLabels) { }
    };
    assertEquals("card0.Design", axis.getLabel(0));
    assertEquals("card1.Design", axis.getLabel(1));
    assertEquals("Other", axis.getLabel(2));
  }

  @Test
  void sizeAxesSplitTheirRangeIntoLevels() {
    // one value, or all values equal: a range of nothing still has a level
    SizeVerticalAxis size = new SizeVerticalAxis(objects(500), 1, 1);
    // The copy constructor must keep the source axis's first label.
    SizeVerticalAxis copy = new SizeVerticalAxis(size);
    assertEquals(size.getLabel(0), copy.getLabel(0));
    size.setRows(list(500, 500), 1, 0, null);
    assertEquals("1KB", size.getLabel(0));

    // The setters, setRows and the constructor each build an axis over 10 to 50 in four levels,
    // and all three must give the same table: (50 - 10) / 4 = 10 per level, so the maxima are 10 +
    // 10 * (i + 1), which is 20, 30, 40 and 50.
    SizeDVerticalAxis equal = new SizeDVerticalAxis();
    equal.setLevels(4);
    equal.setMin(10);
    equal.setMax(50);
    SizeDVerticalAxis rows = new SizeDVerticalAxis();
    rows.setRows(list(10, 50), 1, 4, null);
    for (SizeDVerticalAxis axis : List.of(equal, rows, new SizeDVerticalAxis(objects(10, 50), 2, 1, 4))) {
      SizeDAxisStruct[] table = axis.getMappingTable();
      assertEquals(4, table.length);
      for (int i = 0; i < 4; i++) assertEquals(20 + 10 * i, table[i].max);
    }
  }

  @Test
  void timeValuesRoundToTheResolutionFound() {
    IVInt unit = new IVInt(0), delta = new IVInt(0);
    // ten days in twenty labels: a label a day
    TimeFns.getTimeResolution(10 * 24 * 3600, 20, unit, delta);
    assertEquals(3, TimeFns.getTimeUnit());
    assertEquals(1, TimeFns.getTimeDelta());
    // Under the one-day resolution just found, 3 days 5 hours rounds to 4 days 0 hours.
    TimeFns.setDays(3);
    TimeFns.setHours(5);
    TimeFns.roundTimeValues();
    assertEquals(4, TimeFns.getDays());
    assertEquals(0, TimeFns.getHours());
  }

  @Test
  void emptyLayersIterateToNothing() {
    // An iterator over an empty collection returns null on its first step, and two empty layer
    // lists count as equal.
    assertNull(new LayeredCollectionIterator(new LayeredCollection()).postIncrement());
    assertTrue(new LayerObjectList().equals(new LayerObjectList()));
  }
}
