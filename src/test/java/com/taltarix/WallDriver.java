package com.taltarix;

import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.pwall.IVCardIO;
import com.taltarix.pwall.PwallAO;
import com.taltarix.pwall.PwallControl;
import com.taltarix.xcbase.XCListIterator;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

/** Drives a shown wall as a user does: finds its parts, its cards on screen, clicks them. */
public class WallDriver {
  public static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** waits for the events queued so far and any animation */
  public static void settle() throws Exception {
    do {
      Thread.sleep(300);
      EventQueue.invokeAndWait(() -> { });
    } while (IVAnimator.animInProgress());
  }

  public static List<IVCardIO> cards(PwallControl control) {
    List<IVCardIO> cards = new ArrayList<IVCardIO>();
    XCListIterator iter = new XCListIterator(control.getIOList());
    for (Object io = iter.first(); io != null; io = iter.preIncrementIterator()) cards.add((IVCardIO) io);
    return cards;
  }

  public static IVCardIO card(PwallControl control, String label) {
    for (IVCardIO card : cards(control)) {
      if (((PwallAO) card.getAppObject()).getLabel().equals(label)) return card;
    }
    throw new AssertionError(label);
  }

  /** where a card is on screen, found by the wall's own hit test over the canvas */
  public static Point onScreen(IVPointOfView pov, IVCardIO card, Component canvas) throws Exception {
    Point[] at = new Point[1];
    EventQueue.invokeAndWait(() -> {
      IVMouseEvent me = new IVMouseEvent();
      for (me.iY = 5; at[0] == null && me.iY < canvas.getHeight(); me.iY += 5) {
        for (int x = 5; at[0] == null && x < canvas.getWidth(); x += 5) {
          me.iX = x;
          IVGL2D.portLogMouseEvent(me);
          IVInteractiveObject hit = pov.hitTest(me);
          if (hit != null && hit.getActionableIO() == card) at[0] = new Point(x, me.iY);
        }
      }
    });
    Point origin = canvas.getLocationOnScreen();
    return new Point(origin.x + at[0].x, origin.y + at[0].y);
  }

  public static void click(Robot robot, Point p, int times) throws Exception {
    robot.mouseMove(p.x, p.y);
    for (int i = 0; i < times; i++) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
    settle();
  }
}
