/*
 * Shows a filter's distinct text values as a list with a check box beside each row, and pushes
 * check changes into a ListFilter before reapplying filters. Two JLists share row indexes:
 * descriptions sit in the viewport and CheckBoxItem entries in the row header, with equal fixed
 * cell heights to keep rows aligned. Values are grouped by their toString text, so one row can
 * stand for several model objects, and toggling it selects or deselects each of them in the
 * filter. After each toggle the filters are applied and the viewport, when present, is refreshed.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.ListFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * FilterText Checkbox UI Component
 */
public class  FilterTextCheckBoxUI extends FilterComponentUI {
    private static final int MAX_ITEMS_TO_SHOW_BEFORE_SCROLLING = 10;
    private static final int SCROLL_PANE_WIDTH = 200;
    
    // class to track unique item name and store 1 or more modelObjs
    private class Item {
        /**
         * Key in myItems; every object in modelObjs has this as its toString text, and checkbox is
         * the row entry shown in the check box list.
         */
        String name = null;
        ArrayList modelObjs = new ArrayList();
        CheckBoxItem checkbox = null;
        
        Item(String name, Object modelObj, CheckBoxItem checkbox) {
            this.name = name;
            this.checkbox = checkbox;
            modelObjs.add(modelObj);
        }
    }

    // The class of item to 'display'
    class CheckBoxItem {
        /**
         * Holds the check state the renderer paints; the shared renderer keeps no per-row state,
         * so this field decides what each row shows.
         */
        private boolean isChecked;
        String name;

        CheckBoxItem(String name, boolean initialState) {
          this.name = name;
          isChecked = initialState;
        }

        boolean isChecked() { return( isChecked ); }
        void    setChecked( boolean tf ) { this.isChecked = tf; }
        String  getName() { return name; }
    }

    //  note: component == this
    static class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {
        private final FilterTextCheckBoxUI owner;

        public CheckBoxRenderer(FilterTextCheckBoxUI owner) {
            this.owner = owner;
            setBackground(UIManager.getColor("List.textBackground"));
            setForeground(UIManager.getColor("List.textForeground"));
        }

        /**
         * One JCheckBox instance paints every row: its selected state is reset from the row's
         * CheckBoxItem on each call, and isSelected and hasFocus are ignored.
         */
        public Component getListCellRendererComponent(JList listBox, Object obj, int currentindex, boolean isSelected, boolean hasFocus) {
            CheckBoxItem cbi = (CheckBoxItem)obj;
            setSelected(cbi.isChecked());
            return this;
        }
    }

    /**
     * Both models must grow in step so index i in one list matches index i in the other; addItem
     * appends to both together.
     */
    private DefaultListModel listModelDescription = null, listModelCheckBox = null;
    JList listDescription = null, listCheckBox = null;
    private JScrollPane scrollPane = null;
    /**
     * Maps item text to Item; created by the first addItem call.
     */
    private HashMap     myItems = null;
    private boolean resizeList = true;
    
    public FilterTextCheckBoxUI() {
        super();
        addList();
    }
    public FilterTextCheckBoxUI(String labelText) {
        this();
        setLabelText(labelText);
    }
    
    private void    addList() {
        listModelDescription = new DefaultListModel();
        listModelCheckBox = new DefaultListModel();
        listDescription = new JList(listModelDescription);
        listCheckBox = new JList(listModelCheckBox);
        listCheckBox.setCellRenderer(new CheckBoxRenderer(this));
        // double-clicking a description toggles its check box
        listDescription.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                // ignore all but double-clicks
                if (me.getClickCount() != 2)
                    return;
                // ignore clicks outside the items
                int selectedIndex = listDescription.locationToIndex(me.getPoint());
                if (selectedIndex < 0)
                    return;
                // The check box list shares indexes with the description list, so the same index
                // finds the row's CheckBoxItem.
                CheckBoxItem item = (CheckBoxItem)listCheckBox.getModel().getElementAt(selectedIndex);
                item.setChecked(!item.isChecked());
                listCheckBox.repaint();
                updatePWallState(item);
                updatePWall();
            }
        });
        // clicking a check box toggles it; if its row is selected, the new
        // state is applied to all selected rows
        listCheckBox.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                int selectedIndex = listCheckBox.locationToIndex(me.getPoint());
                if (selectedIndex < 0)
                    return;
                CheckBoxItem item = (CheckBoxItem)listCheckBox.getModel().getElementAt(selectedIndex);
                item.setChecked(!item.isChecked());
                boolean checkedState = item.isChecked();
                updatePWallState(item);
                // The loop visits each index between the lowest and highest selected rows but
                // applies the state only to selected ones, so with rows 1 and 3 selected, clicking
                // row 3's box sets rows 1 and 3 to its new state and leaves row 2 alone.
                if (listDescription.isSelectedIndex( selectedIndex )) {
                    int first = listDescription.getMinSelectionIndex();
                    int last = listDescription.getMaxSelectionIndex();
                    for (int i = first; i <= last; i++) {
                        if (listDescription.isSelectedIndex(i)) {
                            item = (CheckBoxItem)listCheckBox.getModel().getElementAt(i);
                            item.setChecked(checkedState);
                            updatePWallState(item);
                        }
                    }
                }
                // Clicking the box of an unselected row changes only that row, then makes it the
                // sole selection.
                if (!listDescription.isSelectedIndex( selectedIndex ))
                    listDescription.setSelectedIndex( selectedIndex );

                listCheckBox.repaint();
                updatePWall();
            }
        });
        // Fixed cell sizes keep both lists aligned row by row
        listDescription.setFixedCellHeight(20);
        listCheckBox.setFixedCellHeight(listDescription.getFixedCellHeight());
        listCheckBox.setFixedCellWidth(20);
        
        scrollPane = new JScrollPane();
        scrollPane.setRowHeaderView( listCheckBox );
        scrollPane.setViewportView( listDescription );
        // No vertical scroll bar is shown because resizeScroller grows the pane to the height of
        // all rows.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension( SCROLL_PANE_WIDTH, listDescription.getFixedCellHeight() ));
        containerPanel.add(scrollPane);
    }

    private void resizeScroller(int height) {
        // Height is the total row height plus a small margin; preferred and minimum are both set
        // so layouts do not shrink the pane below its rows.
        Dimension   size = new Dimension( SCROLL_PANE_WIDTH, height + 3 );
        scrollPane.setPreferredSize(size);
        scrollPane.setMinimumSize(size);
        // add some for the container panel edges
        Dimension   containerSize = new Dimension(size.width, size.height + 12);
        setSize(containerSize);
    }
    
    public void addItem(Object itemObj) {
        // Rows are keyed by toString, so two different objects with equal text share one row and
        // one check state; a repeat is only recorded in the existing Item and adds no row.
        String  itemName = itemObj.toString();
        if (myItems == null)
          myItems = new HashMap();
        Item    item = (Item)myItems.get(itemName);
        if (item != null) {
            item.modelObjs.add(itemObj);
            return;
        }
        listModelDescription.addElement(itemName);
        // New rows start checked.
        CheckBoxItem cbi = new CheckBoxItem(itemName, true);
        listModelCheckBox.addElement(cbi);
        item = new Item(itemName, itemObj, cbi);
        myItems.put(itemName, item);
        // With three rows and a cell height of 20, resizeScroller gets 60 and the pane is set 63
        // pixels high.
        if (resizeList) {
            // Make the list tall enough to show all items
            resizeScroller(listDescription.getFixedCellHeight() * myItems.size());
        }
    }
    
    // Convenient way to add a number of items. Sort and eliminate duplicates
    public void addItems(Object[] objs) {
        // TreeSet sorts by natural ordering, so the objects must be mutually Comparable; entries
        // equal under compareTo are kept once, then addItem merges any that share text.
        TreeSet     sortedSet = new TreeSet();
        for (int i=0; i < objs.length; i++)
          sortedSet.add(objs[i]);
        Iterator    iter = sortedSet.iterator();
        while (iter.hasNext())
          addItem(iter.next());
    }

    /**
     * Looks up the Item by the check box name and sets the same selected state for every model
     * object in it; theModelFilter must be a ListFilter, and nothing is reapplied until
     * updatePWall runs.
     */
    final void updatePWallState(CheckBoxItem cbi) {
        boolean isChecked = cbi.isChecked();
        String  name = cbi.getName();
        ListFilter lf = (ListFilter)theModelFilter;
        Item item = (Item)myItems.get(name);
        int numObjs = item.modelObjs.size();
        for (int i=0; i < numObjs; i++)
          lf.setSelectedItem(item.modelObjs.get(i), isChecked);
    }
    
    /**
     * Reapplies all filters, then refreshes the viewport only if one exists.
     */
    final void updatePWall() {
        PWallContext.get().getThePWallControl().applyFilters();
        if (PWallContext.get().getTheIvViewport() != null)
          PWallContext.get().getTheIvViewport().refresh("updatePWall");
    }
}
