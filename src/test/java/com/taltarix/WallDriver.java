package com.taltarix;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.IVCardIO;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.PwallControl;
import com.taltarix.vizpw.ui.PWallEvent;
import com.taltarix.vizpw.ui.PWallEventListener;
import com.taltarix.xcbase.XCListIterator;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives a shown wall as a user does: finds its parts, its cards on screen, clicks them. */
public class WallDriver {
  /**
   * Depth first, each parent before its children. A match that is itself a Container is searched
   * as well.
   */
  public static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** waits until the condition holds; fails after twenty seconds */
  public static void waitFor(String what, BooleanSupplier condition) throws Exception {
    // The condition is checked before the clock each round, polling every 50 ms, so one that holds
    // at the last check still passes.
    for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
    }
  }

  /** waits for the input and events queued so far, then for the wall's animation thread to rest */
  public static void settle() throws Exception {
    new Robot().waitForIdle();
    // The current visual context's animation thread. It counts as at rest only when never started
    // or WAITING; TIMED_WAITING still counts as busy.
    Thread animation = IVViewport.gpCurrentVisualCtx.threadHandle();
    waitFor("the wall at rest", () -> !IVAnimator.animInProgress()
        && (animation.getState() == Thread.State.NEW || animation.getState() == Thread.State.WAITING));
    // An empty task on the event thread lets the events queued by the last animation step run
    // first.
    EventQueue.invokeAndWait(() -> { });
  }

  /** the wall as it starts: the pointer over the sky, so that no tooltip is pending, the wall
   * rebuilt with every band, as the categories menu does, and at rest */
  public static void startState(Robot robot, Component canvas, PWallEventListener program) throws Exception {
    Point origin = canvas.getLocationOnScreen();
    // 5 pixels in from the canvas's top left corner.
    robot.mouseMove(origin.x + 5, origin.y + 5);
    settle();
    // An empty band list, sent on the event thread as the menu's events are.
    EventQueue.invokeAndWait(() -> program.handleEvent(new PWallEvent("band", new ArrayList<String>())));
    settle();
  }

  public static List<IVCardIO> cards(PwallControl control) {
    List<IVCardIO> cards = new ArrayList<IVCardIO>();
    XCListIterator iter = new XCListIterator(control.getIOList());
    // first() and then preIncrementIterator() until null; a null element would end the list early.
    for (Object io = iter.first(); io != null; io = iter.preIncrementIterator()) cards.add((IVCardIO) io);
    return cards;
  }

  public static IVCardIO card(PwallControl control, String label) {
    for (IVCardIO card : cards(control)) {
      // The first card with the label wins; no match throws with the label as the message.
      if (((PwallAO) card.getAppObject()).getLabel().equals(label)) return card;
    }
    throw new AssertionError(label);
  }

  /** the middle of a card on screen, found by the wall's own hit test over the canvas */
  public static Point onScreen(IVPointOfView pov, IVCardIO card, Component canvas) throws Exception {
    int[] sum = new int[3];
    // The hit tests run on the event thread, which also draws the wall.
    EventQueue.invokeAndWait(() -> {
      IVMouseEvent me = new IVMouseEvent();
      // Every fourth pixel from 2 is sampled, and the result is the mean of the hits, rounded
      // down: hits at x 2, 6 and 10 give 6.
      for (me.iY = 2; me.iY < canvas.getHeight(); me.iY += 4) {
        for (me.iX = 2; me.iX < canvas.getWidth(); me.iX += 4) {
          IVGL2D.portLogMouseEvent(me);
          IVInteractiveObject hit = pov.hitTest(me);
          if (hit != null && hit.getActionableIO() == card) {
            sum[0] += me.iX;
            sum[1] += me.iY;
            sum[2]++;
          }
        }
      }
    });
    if (sum[2] == 0) throw new AssertionError("card not on the canvas");
    Point origin = canvas.getLocationOnScreen();
    return new Point(origin.x + sum[0] / sum[2], origin.y + sum[1] / sum[2]);
  }

  public static void click(Robot robot, Point p, int times) throws Exception {
    robot.mouseMove(p.x, p.y);
    // The presses follow each other at the robot's auto delay, so times 2 makes a double-click
    // within the platform's interval.
    for (int i = 0; i < times; i++) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
    settle();
  }
}
