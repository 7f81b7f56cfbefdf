/*
 * Builds the Swing filter panel: a blue title bar on top, and below it a scrolling column with one
 * control per filter in the model. The filter collection is read from the model once in the
 * constructor, and the whole panel is built right away; getPanel only returns it. Each control
 * gets its filter object as its model. Range controls also get the filter's minimum and maximum,
 * and list controls get the filter's array of values.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.Filter;
import com.taltarix.vizpw.data.ListFilter;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.data.RangeFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PWallFilterUI {
    /**Constants*/
    private static final Color BLUE = new Color(0,0,255);
    private static final Color WHITE = new Color(255,255,255);
    /**
     * Maximum width of the title bar, large so BoxLayout can stretch it to the panel's full width
     * while its height stays at the label's.
     */
    private static final int  WIDTH = 2000;
    public static final int  MIN_WIDTH = 240;

    private JPanel filterPanel = null;
    /**
     * Filters exactly as returned by the model; the collection is untyped, so each element is cast
     * to Filter when read.
     */
    private Collection myFilters = null;
    private ArrayList myFilterUIs = null;

    /**
     * Constructs the filter panel
     */
    public PWallFilterUI(com.taltarix.vizpw.ui.PWallEventListener aPWallEventListener, Rectangle bounds,
                         PWallModel thePWall) {
        myFilters = thePWall.getFilters();
        initPanel(aPWallEventListener, bounds);
    }

    /**
     * Initializes the filter uis
     */
    private void initPanel(PWallEventListener eventListener, Rectangle bounds) {

        //create the outermost filter panel
        filterPanel = new JPanel();
        filterPanel.setBounds(bounds);
        // Vertical stack holding the title first and the scroller second, since the scroller is
        // added at the very end.
        filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.Y_AXIS));

        //create title panel
        JPanel titlePanel = new JPanel();
        // A new JPanel's default layout is a FlowLayout, so this cast holds; zero vertical gap and
        // left alignment keep the label flush-left with no padding above or below.
        FlowLayout fl = (FlowLayout)titlePanel.getLayout();
        fl.setHgap(5);
        fl.setVgap(0);
        fl.setAlignment(FlowLayout.LEFT);
        JLabel titleText = new JLabel("Filters...");
        titleText.setHorizontalAlignment(JLabel.LEFT);
        //set max width (from this width, create the dims using min height of text)
        Dimension titleSize = new Dimension(WIDTH, titleText.getMinimumSize().height);
        titlePanel.setMaximumSize(titleSize);
        titlePanel.setBackground(BLUE);
        titleText.setForeground(WHITE);
        titlePanel.add(titleText);

        filterPanel.add(titlePanel);

        //create a panel that holds the dynamically created filter ui's
        JPanel filtersPanel = new JPanel();
        filtersPanel.setLayout(new BoxLayout(filtersPanel, BoxLayout.Y_AXIS));

        //create a scroller around the filter ui's
        JScrollPane scroller = new JScrollPane();
        scroller.getViewport().add( filtersPanel, null );
        // The vertical bar is always shown so the visible width does not change when the content
        // grows past the view.
        scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );

        this.myFilterUIs = new ArrayList(this.myFilters.size());

        //Top spacer
        filtersPanel.add(Box.createRigidArea(new Dimension(0,10)));

        //Draw Ranges first
        Iterator iter = myFilters.iterator();
        while(iter.hasNext()){
            Filter filter = (Filter)iter.next();
            // A filter that reports neither range nor list gets no control in this panel.
            if (filter.isRange()){
                RangeFilter rf = (RangeFilter)filter;
                rf.getMax();
                rf.getMin();
                FilterRangeUI filterRangeUI = new FilterRangeUI(filter.getName());
                if (filterRangeUI != null) {
                    filterRangeUI.setFilterModel(filter);
                }
                // The control's limits are copied from the filter's current minimum and maximum.
                filterRangeUI.setMax(rf.getMax());
                filterRangeUI.setMin(rf.getMin());

                filtersPanel.add(filterRangeUI.getPanel());
            }
        }

        //Draw Lists later
        iter = myFilters.iterator();
        while(iter.hasNext()){
            Filter filter = (Filter)iter.next();
            if (filter.isList()){
                ListFilter lf = (ListFilter)filter;
                Object[] objs = lf.getValues();
                FilterTextCheckBoxUI filterTextUI = new FilterTextCheckBoxUI(lf.getName());
                if (filterTextUI != null) {
                    filterTextUI.setFilterModel(filter);
                }

                filterTextUI.addItems(objs);

                // Each list control is followed by a 10-pixel spacer; range controls are stacked
                // with no spacer between them.
                filtersPanel.add(filterTextUI.getPanel());
                //Spacer
                filtersPanel.add(Box.createRigidArea(new Dimension(0,10)));
            }
        }

        //add the scroller to the filter panel
        filterPanel.add(scroller);
    }

    /**
     * Get the UI panel
     */
    public JPanel getPanel() {
        return filterPanel;
    }

}
