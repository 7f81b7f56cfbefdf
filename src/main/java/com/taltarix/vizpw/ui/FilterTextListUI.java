/*
 * Shows a scrolling, multi-select list of items inside a filter panel. Each change of selection
 * stores the selected values in the component's ListFilter, then asks the shared PWallContext
 * control to re-apply the filters, and then refreshes the viewport if one exists. The list is
 * built by the labelled constructor, and addItem and addItems append to its model afterwards.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.ListFilter;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Experimental UI for a string-filter
 *
 */
public class FilterTextListUI extends FilterComponentUI
        implements ListSelectionListener {

    /**
     * Backing model of the JList; items appear in the order they are appended.
     */
    private DefaultListModel listModel = null;
    private JList list = null;
    /**
     * Snapshot of the selection, replaced on every selection event.
     */
    private Object[] selectedItems = null;

    public FilterTextListUI() {
        super();
    }

    public FilterTextListUI(String label) {
        this();
        setLabelText(label);
        addList();
    }

    private void addList() {
        // create the list model (the items)
        listModel = new DefaultListModel();

        // create the visual list with the model
        list = new JList(listModel);
        // Registering this object makes valueChanged run on each change of selection.
        list.getSelectionModel().addListSelectionListener(this);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setVisibleRowCount(5);

        // create a scroller for the list
        JScrollPane scroller = new JScrollPane(list);
        scroller.setPreferredSize(new Dimension(200, 320));
        containerPanel.add(scroller);

        Dimension size = new Dimension(200, 340);
        this.setSize(size);
    }

    public void addItem(Object o) {
        listModel.addElement(o);
    }

    public void addItems(Object[] objs) {
        for (int i = 0; i < objs.length; i++) {
            this.addItem(objs[i]);
        }
    }

    public void valueChanged(ListSelectionEvent le) {
        // hand the current selection to the filter and re-apply all filters
        selectedItems = list.getSelectedValues();

        // The cast requires the filter held by this component to be a ListFilter; any other type
        // throws ClassCastException.
        ListFilter lf = (ListFilter)theModelFilter;
        lf.setSelectedList(selectedItems);

        // Runs only after the selection is stored, so the filters are applied to the new list.
        PWallContext.get().getThePWallControl().applyFilters();

        // A viewport may not exist yet, and the refresh is skipped in that case.
        if (PWallContext.get().getTheIvViewport() != null)
            PWallContext.get().getTheIvViewport().refresh("valueChanged");
    }
}
