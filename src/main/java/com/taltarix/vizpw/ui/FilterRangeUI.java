/*
 * Shows a range filter as a two-thumb slider, with labels for the current lower and upper values
 * above it and the filter's min and max below it. Each slider move is divided by 100 and pushed
 * into the RangeFilter. The wall's filters are then reapplied and the viewport refreshed. A
 * RangeFilter model must be set through setFilterModel before setMin, setMax or any slider change,
 * since each of these casts it.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.RangeFilter;
import com.taltarix.vizpw.ui.mthumb.MThumbSlider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.font.TextAttribute;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * FilterRange Slider UI Component
 */
public class FilterRangeUI extends FilterComponentUI implements ChangeListener {
    private static final int LOWER = 0;
    private static final int UPPER = 1;

    MThumbSlider  mSlider = null;
    private JLabel maxValLabel = null,  minValLabel = null;
    private JLabel currentUpperValLabel = null, currentLowerValLabel = null;
    private Object maxObj = null, minObj = null;
    /**
     * Thumb positions last read from the slider. They start at 0 and 100, which stateChanged maps
     * to fractions 0.0 and 1.0.
     */
    private int     upperRangeSetting = 100, lowerRangeSetting = 0;
    
    public FilterRangeUI() {
        addSlider();
    }
    public FilterRangeUI(String labelText) {
        this();
        setLabelText(labelText);
    }

    private void addSlider() {
        // two thumbs: lower and upper bound
        mSlider = new MThumbSlider(2);
        mSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        mSlider.setFillColorAt(Color.yellow, 1);
        mSlider.setValueAt(lowerRangeSetting, LOWER);
        mSlider.setValueAt(upperRangeSetting, UPPER);
        // The starting values are set before this listener is added, so stateChanged, which needs
        // a model, is not run for them.
        mSlider.addChangeListener(this);

        // A font built from a family-only attribute map, shared by all four labels.
        HashMap     fontAttrs = new HashMap(1);
        fontAttrs.put(TextAttribute.FAMILY,"Dialog");
        Font        font = new Font(fontAttrs);
        minValLabel = new JLabel();
        minValLabel.setFont(font);
        minValLabel.setHorizontalAlignment(SwingConstants.LEFT);
        maxValLabel = new JLabel();
        maxValLabel.setFont(font);
        maxValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentUpperValLabel = new JLabel();
        currentUpperValLabel.setFont(font);
        currentUpperValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentLowerValLabel = new JLabel();
        currentLowerValLabel.setFont(font);
        currentLowerValLabel.setHorizontalAlignment(SwingConstants.LEFT);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        containerPanel.setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        // RELATIVE makes a component the next-to-last in its row and REMAINDER ends the row. This
        // gives three rows: the current lower and upper values, the slider alone, then min and
        // max.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(currentLowerValLabel, gbc);
        containerPanel.add(currentLowerValLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(currentUpperValLabel, gbc);
        containerPanel.add(currentUpperValLabel);
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(mSlider, gbc);
        containerPanel.add(mSlider);
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(minValLabel, gbc);
        containerPanel.add(minValLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(maxValLabel, gbc);
        containerPanel.add(maxValLabel);

        // A fixed 200x50 content size; setSize grows the outer panel to 220x82 to fit the border.
        Dimension size = new Dimension(200,50);
        setSize(size);
    }

    /**
     * Both labels show the model's current max string, not obj; the argument is only stored in
     * maxObj.
     */
    public void setMax(Object obj) {
        maxObj = obj;
        RangeFilter rf = (RangeFilter)theModelFilter;
        String  maxValStr = rf.getCurrentMaxObjStr();
        maxValLabel.setText(maxValStr+" ");
        currentUpperValLabel.setText(maxValStr);
    }
    
    public void setMin(Object obj) {
        minObj = obj;
        RangeFilter rf = (RangeFilter)theModelFilter;
        String minValStr = rf.getCurrentMinObjStr();
        minValLabel.setText(minValStr+" ");
        currentLowerValLabel.setText(minValStr+" ");
    }

    public void stateChanged(ChangeEvent event) {
        lowerRangeSetting = mSlider.getValueAt(LOWER);
        upperRangeSetting = mSlider.getValueAt(UPPER);
        RangeFilter rf = (RangeFilter)theModelFilter;
        // Slider values are scaled by 100, so an upper thumb at 75 becomes 0.75. The float literal
        // avoids integer division, which would give 0.
        rf.setUpperRange(upperRangeSetting/100f);
        rf.setLowerRange(lowerRangeSetting/100f);
        PWallContext.get().getThePWallControl().applyFilters();
        // The labels are read from the model after its range changes, so they show the strings it
        // reports for the new range.
        String maxObj = rf.getCurrentMaxObjStr();
        String minObj = rf.getCurrentMinObjStr();
        // A null string from the model leaves the label's previous text in place.
        if (currentLowerValLabel != null && minObj != null)
          currentLowerValLabel.setText(minObj);
        if (currentUpperValLabel != null && maxObj != null)
          currentUpperValLabel.setText(maxObj);
          
        // If there is no viewport, only the filter state and the labels change.
        if (PWallContext.get().getTheIvViewport() != null)
          PWallContext.get().getTheIvViewport().refresh("stateChanged");
    }
}
