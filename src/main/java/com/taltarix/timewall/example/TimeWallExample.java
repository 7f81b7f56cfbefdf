package com.taltarix.timewall.example;

import com.taltarix.timewall.TimeWall;
import com.taltarix.timewall.TimeWallEventListener;
import com.taltarix.timewall.TimeWallModel;
import com.taltarix.timewall.TimeWallPanel;
import com.taltarix.timewall.TimeWallPanelGL;
import com.taltarix.timewall.io.twc.TWCReader;
import com.taltarix.timewall.io.twc.TWCWriter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Example of the TimeWall library: reads a wall file with TWCReader, writes
 * it back with TWCWriter, shows it in a TimeWallPanelGL (or, with a third
 * argument, a TimeWallPanel in a JApplet), prints what the listener hears,
 * and drives TimeWall and TimeWallPainter from keys on the wall:
 * n next card, s select, l spotlight, h hide, a show all, c bring the card
 * to the centre, x bring its x value to the centre, f focus stretch 0.5,
 * F stretch 1.0, p green spotlight colour, 0 clear selection and spotlights.
 */
public class TimeWallExample implements TimeWallEventListener {

    /**
     * ids and xValues are parallel lists: index i of both belongs to the same card, and only cards
     * with an x-axis value are kept.
     */
    private ArrayList<Integer> ids = new ArrayList<Integer>();
    private ArrayList<Long> xValues = new ArrayList<Long>();
    /**
     * Index into both lists; 'n' moves it on and wraps it round to 0.
     */
    private int current = 0;

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("Usage: TimeWallExample <wall file> <file to write> [applet]");
            System.exit(1);
        }
        new TimeWallExample().run(args);
    }

    private void run(String[] args) throws Exception {
        TimeWallModel model = new TWCReader().read(args[0]);
        Iterator cards = model.getCards();
        while (cards.hasNext()) {
            TimeWallModel.Card card = (TimeWallModel.Card) cards.next();
            if (card.getXaxisValue() == null) continue;  // not on the wall
            ids.add(card.getId());
            // The x value is cast to a Date and stored in whole seconds, so 1,500 ms becomes 1.
            // Any other value type fails the cast.
            xValues.add(((java.util.Date) card.getXaxisValue()).getTime() / 1000);
        }

        JFrame frame = new JFrame("TimeWall example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(820, 540);
        final TimeWall timeWall;
        Component keys;
        // A third argument of any value picks the Java2D panel in a JApplet.
        if (args.length > 2) {
            final TimeWallPanel panel = new TimeWallPanel(800, 500);
            timeWall = panel.getTimeWall();
            timeWall.setDataModel(model);
            panel.setEventListener(this);
            JApplet applet = new JApplet() {
                // The applet's painting is handed to the panel, so the wall is drawn through the
                // panel's update.
                public void paint(Graphics g) {
                    panel.update(g);
                }
            };
            frame.getContentPane().add(applet);
            panel.display(applet, 0, 0);
            frame.setVisible(true);
            keys = applet;
        } else {
            // The GL panel gets the wall file's directory. With the absolute file, a bare name
            // gives the working directory rather than a null parent.
            TimeWallPanelGL panel = new TimeWallPanelGL(800, 500, new File(args[0]).getAbsoluteFile().getParent());
            timeWall = panel.getTimeWall();
            timeWall.setDataModel(model);
            panel.setEventListener(this);
            panel.display(frame, 0, 0);
            keys = panel.getCanvas();
        }
        keys.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                key(timeWall, e.getKeyChar());
            }
        });
        // Takes the focus so that keys reach the wall without a first click.
        keys.requestFocus();

        // Written as soon as the wall is shown, so keys pressed afterwards never reach this file.
        new TWCWriter().write(args[1], timeWall);
        System.out.println("wrote " + args[1]);
    }

    void key(TimeWall timeWall, char c) {
        // Needs at least one card with an x value: with none, ids is empty and every key throws
        // here.
        int id = ids.get(current);
        System.out.println("key " + c + " on card " + id);
        switch (c) {
            // Cases that return skip the repaint at the end; those that break all end in paint().
            // With three cards, 'n' takes index 2 back to 0.
            case 'n': current = (current + 1) % ids.size(); return;
            case 's': timeWall.setSelected(id, true); break;
            case 'l': timeWall.setSpotlight(id, true); break;
            case 'h': timeWall.setVisibility(id, false); break;
            case 'a': timeWall.setVisibilityAll(true); break;
            case 'c': timeWall.bringToCenter(id); return;
            // Passes the long seconds value, so the long overload is called rather than the int id
            // one used by 'c'.
            case 'x': timeWall.bringToCenter(xValues.get(current).longValue()); return;
            case 'f': timeWall.setStretchAmount(0.5); break;
            case 'F': timeWall.setStretchAmount(1.0); break;
            case 'p': timeWall.getWallPainter().setSpotlightColor("00FF00"); break;
            case '0': timeWall.clearSelected(); timeWall.clearSpotlight(); break;
            default: return;
        }
        timeWall.getWallPainter().paint();
    }

    public void handleClick(int id) {
        System.out.println("click " + id);
    }

    public void handleDoubleClick(int id) {
        System.out.println("double-click " + id);
    }

    public void handleMouseOver(int id) {
        System.out.println("mouse over " + id);
    }
}
