/*
 * Builds the Java2D panel on the sample dataset, hosts it in a JApplet inside a frame, and checks
 * two things: operations on the TimeWall still land after the wall is rebuilt, and destroy ends
 * the viewport's animation thread. The applet's paint forwards to panel.update, so the panel draws
 * into the applet's graphics. Waiting for the shared PWallContext control to hold nine items gates
 * every later step. Band changes run on the event thread; selections are then made through the
 * wall and read back through the card IO.
 */
package com.taltarix.timewall;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.taltarix.WallDriver.settle;
import static com.taltarix.WallDriver.waitFor;
import static com.taltarix.timewall.TimeWallApiTest.id;
import static com.taltarix.timewall.TimeWallApiTest.io;

import com.taltarix.ivcore.IVViewport;
import com.taltarix.pwall.PwallControl;
import com.taltarix.timewall.io.twc.TWCReader;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.vizpw.ui.PWallEvent;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** The library's Java2D panel on the sample data, in a JApplet as the example's applet mode shows it. */
class TimeWallPanelTest {
  @Test
  void operationsReachTheRebuiltWallAndDestroyStopsTheAnimation() throws Exception {
    TimeWallPanel panel = new TimeWallPanel(800, 500);
    TimeWall wall = panel.getTimeWall();
    wall.setDataModel(new TWCReader().read("sample/sample.pwc"));
    JApplet applet = new JApplet() {
      public void paint(Graphics g) {
        panel.update(g);
      }
    };
    JFrame frame = new JFrame();
    frame.setSize(820, 540);
    frame.getContentPane().add(applet);
    panel.display(applet, 0, 0);
    EventQueue.invokeAndWait(() -> frame.setVisible(true));
    // The control is looked up through the context on each poll, since a build can replace it; 9
    // is the item count of the sample data.
    waitFor("the wall built", () -> {
      PwallControl control = PWallContext.get().getThePWallControl();
      return control != null && control.getItemCount() == 9;
    });

    // Changing the bands rebuilds the wall, so the selections that follow check that the wall's
    // calls reach the new cards.
    EventQueue.invokeAndWait(() -> panel.handleEvent(new PWallEvent("band", new ArrayList<String>(List.of("Test")))));
    wall.setSelected(id("Review"), true);
    assertTrue(io("Review").getSelection());
    EventQueue.invokeAndWait(() -> panel.setBands(new ArrayList<String>()));
    wall.setSelected(id("Kickoff"), true);
    assertTrue(io("Kickoff").getSelection());

    wall.bringToCenter(id("Release 1.0"));
    settle();
    // The handle is read after settle so the centring animation is running; join waits at most
    // five seconds before the liveness check.
    Thread animation = IVViewport.gpCurrentVisualCtx.threadHandle();
    assertTrue(animation.isAlive());
    panel.destroy();
    animation.join(5000);
    assertFalse(animation.isAlive());
  }
}
