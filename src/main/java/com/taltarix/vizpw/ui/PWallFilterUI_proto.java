/*
 * Builds a panel with a "Visibility" label above a horizontal slider, and registers itself as that
 * slider's change listener. The slider runs from 0 to 100 with ticks every 10 and starts at 100.
 * Each change is scaled to the range 0 to 1 and passed to the listener given to the constructor as
 * a VISIBILITY event.
 */
package com.taltarix.vizpw.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the Filter panel for the Pwall.
 *
 */
public class PWallFilterUI_proto implements ChangeListener {

    PWallEventListener pwallEventListener;

    private static final int VISIBILITY_MIN = 0;
    private static final int VISIBILITY_MAX = 100;
    public static int MIN_WIDTH = 100;
    JPanel uiPanel;

    public PWallFilterUI_proto(PWallEventListener eventListener, Rectangle bounds) {
        this.pwallEventListener = eventListener;

        this.uiPanel = new JPanel();
        this.uiPanel.setBounds(bounds);
        this.uiPanel.setBackground(new Color(100, 100, 100));
        uiPanel.setLayout(null);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints con = new GridBagConstraints();

        uiPanel.setLayout(gridbag);

        // Both components share column 0, with the label in row 0 and the slider in row 1;
        // horizontal fill with weight 0.5 stretches them across the available width.
        con.fill = GridBagConstraints.HORIZONTAL;
        con.weightx = .5;

        con.gridx = 0;
        con.gridy = 0;
        JLabel visibilityLabel = new JLabel("Visibility");
        visibilityLabel.setSize(60, 20);
        uiPanel.add(visibilityLabel, con);

        // Arguments are orientation, minimum, maximum and initial value, so the slider starts at
        // full visibility.
        JSlider visibilitySlider = new JSlider(JSlider.HORIZONTAL, VISIBILITY_MIN, VISIBILITY_MAX, VISIBILITY_MAX);
        visibilitySlider.setSize(100, 20);
        visibilitySlider.addChangeListener(this);
        visibilitySlider.setMajorTickSpacing(10);
        visibilitySlider.setPaintTicks(true);

        con.gridy++;
        uiPanel.add(visibilitySlider, con);
    }

    /**
     * Get the UI panel
     */
    public JPanel getPanel() {
        return uiPanel;
    }

    private boolean ignoreWhileAdjusting = false;

    public void stateChanged(ChangeEvent changeEvent) {
        JSlider source = (JSlider)changeEvent.getSource();

        // With this flag false, every intermediate value during a drag sends an event; if it were
        // true, only the value at release would be sent.
        if (ignoreWhileAdjusting) {
            if (source.getValueIsAdjusting()) {
                return;
            }
        }

        int value = source.getValue();

        debug("value=" + value);
        // Dividing by 100 matches VISIBILITY_MAX, so a slider value of 75 becomes 0.75.
        double normValue = ((double)value) / 100; // Normalized to interval [0 - 1]

        // The listener from the constructor must be non-null, because it is called on every slider
        // change.
        pwallEventListener.handleEvent(new PWallEvent(PWallEvent.VISIBILITY, normValue));
    }

    private boolean debugFlag = false;

    /** Write to system console if 'debugFlag' is set */
    private void debug(String string) {
        // With debugFlag false, as initialized, this prints nothing.
        if (debugFlag){
            System.out.println(this.getClass().getName() + ": " + string);
        }
    }
}
