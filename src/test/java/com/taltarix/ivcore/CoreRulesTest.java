/*
 * Checks the core scene rules: which of a container and the button in its depth list a pick
 * returns, the order and duplicate rules of the base lists, the static refresh flag of a viewport
 * with no animator, and that the animation clock leaves out time spent stopped. Each test builds
 * its own objects, but the refresh and clock tests go through static state of IVViewport and
 * Timer.
 */
package com.taltarix.ivcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltarix.misc.IVNum;
import com.taltarix.misc.Timer;
import com.taltarix.xcbase.XCMemList;
import com.taltarix.xcbase.XCSortedList;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The rules the scene rests on: picking, the lists of objects, refresh and the animation clock. */
class CoreRulesTest {
  @Test
  void theNearerOfAContainerAndItsChildIsPicked() {
    DeskTopIO desk = new DeskTopIO();
    IVButtonIO button = new IVButtonIO();
    desk.sListDepth.insert(button);
    // eye space depths: the desk is nearer than the button on it
    desk.ivnumDepth = -5;
    button.ivnumDepth = -10;
    // Two pick records, each a name count of 1, two depth words and one name, the desk and the
    // button named by their hash codes; hitTest is told there are 2 records.
    int[] picks = {1, 0, 0, desk.hashCode(), 1, 0, 0, button.hashCode()};
    IVNum depth = new IVNum();
    // Eye-space depth grows towards the viewer, so the desk at -5 beats the button at -10, and its
    // depth comes back through the IVNum.
    assertSame(desk, desk.hitTest(picks, 2, depth));
    assertEquals(-5, depth.value);
    assertSame(desk, desk.hitTest(picks, 2, null));
    // Raising the button to -1 puts it in front of the desk, so now the button wins.
    button.ivnumDepth = -1;
    assertSame(button, desk.hitTest(picks, 2, null));
  }

  @Test
  void listsKeepTheirElementsInOrder() {
    XCSortedList sorted = new XCSortedList();
    IVButtonIO button = new IVButtonIO();
    sorted.insert(button);
    assertSame(button, new IVDepthList(sorted).find(0));

    PropDef label = new PropDef("Label", PropDef.PT_STRPTR, "a"), color = new PropDef("Color", PropDef.PT_COLOR, null);
    assertFalse(label.equals(color));
    XCMemList list = new XCMemList();
    list.insertAfter(label);
    list.insertAfter(color);
    assertSame(label, list.first());
    assertSame(color, list.next());

    // With duplicates off, a second PropDef named "Label" counts as a duplicate of the first even
    // though its value differs, so the count stays 1.
    sorted = new XCSortedList();
    sorted.allowDuplicates(false);
    sorted.insert(label);
    sorted.insert(new PropDef("Label", PropDef.PT_STRPTR, "b"));
    assertEquals(1, sorted.count());
  }

  @Test
  void refreshBeforeAnAnimatorIsAttachedLeavesLaterRefreshesFree() {
    new IVViewport(new JPanel()).refresh("no animator yet");
    assertFalse(IVViewport.refreshInProgress());
  }

  @Test
  void pausedClockDoesNotCountThePause() throws Exception {
    // The 500 ms sleep falls between stop and continue. A reading under 250 shows the stopped span
    // was not counted, and the message prints the reading if the check fails.
    Timer.startTimer();
    Timer.stopTime();
    Thread.sleep(500);
    Timer.ContinueTimer();
    assertTrue(Timer.readTimer() < 250, "" + Timer.readTimer());
  }
}
