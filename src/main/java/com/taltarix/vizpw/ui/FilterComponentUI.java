/*
 * Provides the shared Swing shell for filter controls: an outer panel with an etched titled border
 * wraps an inner padded container that subclasses fill with widgets. It also holds the filter
 * model that the control edits. When a subclass calls setSize, both panels are fixed to one size.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.Filter;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * FilterComponent abstract
 */
public abstract class FilterComponentUI {
    
    private final boolean debugLayout = false;
    private JPanel  panel = null;
    protected JPanel  containerPanel;
    protected TitledBorder titleBorder = null;
    protected Filter  theModelFilter = null;
    protected String labelText = null;
    
    protected FilterComponentUI() {
       panel = new JPanel();
       containerPanel = new JPanel();
       // The title starts empty. setLabelText fills it in later, so a control built without a
       // label shows an untitled etched frame.
       titleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "");
       containerPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
       panel.setBorder(titleBorder);
	    panel.add(containerPanel);
    }
    
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        // The label is padded with one space on each side inside the border title.
        titleBorder.setTitle(" " + labelText + " ");
    }
    
    public JPanel getPanel() { return(panel); }
    protected JPanel getContainer() { return containerPanel; }
    
    protected void  setSize(Dimension size) {
        containerPanel.setPreferredSize(size);
        containerPanel.setMinimumSize(size);
        containerPanel.setMaximumSize(size);
        // Leave room around the container for the titled border
        panel.setMinimumSize(new Dimension(size.width + 20, size.height + 32));
        // With a 200x50 container the outer panel becomes 220x82. Giving the minimum, maximum and
        // preferred sizes the same value stops layout managers from stretching or shrinking it.
        panel.setMaximumSize(panel.getMinimumSize());
        panel.setPreferredSize(panel.getMaximumSize());
    }
    
    public void setFilterModel(Filter model) { theModelFilter = model; }
    public Filter  getFilterModel() { return(theModelFilter); }
}
