/*
 * Builds the status strip shown below the wall: a card preview table stacked above a row holding a
 * search field with a mode toggle, a focus-scale slider, a category checkbox menu and optional
 * help and logo buttons. The constructor reads the preview attribute names and category values
 * from the model, then initPreviewSearchPanel lays out both parts. The preview table comes from
 * the PreviewPanelUI singleton, which initPreviewPanel configures before anything reads its
 * height. The class listens to its own controls, and actionPerformed dispatches on the event
 * source. It forwards searches, focus stretch and hidden categories through PWallContext and then
 * refreshes the viewport, while searchMode keeps the toggle state between events.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.PWallModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PWallStatusUI implements ActionListener, ChangeListener, FocusListener, MenuListener {
    
    public static final int MIN_HEIGHT = 150;
    /**
     * Search modes passed to the control's search call; the toggle button flips between exactly
     * these two values.
     */
    public static final int SEARCH_LABELS = 0;
    public static final int SEARCH_ALL_TEXT = 1;
    private static final String SEARCH_LABELS_BTN = " Search Labels:";
    private static final String SEARCH_ALL_TEXT_BTN= "   Search Text:";
    private static final String SEARCH_LABELS_TOOLTIP = "Search only in the Card label";
    private static final String SEARCH_ALL_TEXT_TOOLTIP = "Search in all preview text";
    
    /**
     * searchToggle is used to toggle between searching the labels or all text 
     */
    private JButton searchToggle = null;
    /**
     * Starts in label mode, which matches the button text and tooltip set when the toggle is
     * created.
     */
    private int searchMode = SEARCH_LABELS;
    private JTextField searchTextField = null;
    private JPanel previewSearchPanel = null;
    private JPanel previewPanel = null;
    private JPanel searchPanel = null;
    private TitledBorder titleBorder = null;
    private JSlider frontWallFocusSlider = null;
    private JButton logoButton = null;
    private JButton helpButton = null;
    /**
     * Both arrays are filled from the model in the constructor and must be set before
     * initPreviewSearchPanel runs, because the preview table and the category menu are built from
     * them.
     */
    private String[] previewAttrNames = null;
    private String[] categories = null;
    /**
     * One JCheckBoxMenuItem per category, in the model's order; actionPerformed scans it to
     * collect every unchecked name.
     */
    private ArrayList categoryMenus = null;
    
    public PWallStatusUI( PWallEventListener eventListener, Rectangle bounds, PWallModel theModel ) {
		
        previewAttrNames = theModel.getPreviewNames();
        categories = theModel.getYAxisValues();
        // Must come after the two model reads above, since building the panels reads
        // previewAttrNames and categories.
        initPreviewSearchPanel( bounds );
    }
    
    public JPanel getPanel() {
        return previewSearchPanel;
    }
    
    private void initPreviewSearchPanel( Rectangle bounds ) {
        previewSearchPanel = new JPanel();
        
        previewSearchPanel.setBounds( bounds );
        
        // Each one-argument debugLayout call takes the next colour from colors, but it changes
        // nothing on screen unless debugLayout is true.
        debugLayout( previewSearchPanel );
        
        BoxLayout previewSearchBoxLayout = new BoxLayout( previewSearchPanel, BoxLayout.Y_AXIS );
        
        previewSearchPanel.setLayout( previewSearchBoxLayout );
        
        // The preview panel is built first because initPreviewPanel hands the attribute names to
        // PreviewPanelUI, and the get() call below would otherwise create the singleton with no
        // names.
        previewPanel = initPreviewPanel();
        
        searchPanel = initSearchCategoryPanel( bounds );
        // Caps the preview at the search row's maximum width and the table's preferred height, so
        // the vertical BoxLayout does not stretch it past the rows it shows.
        Dimension maxSize = new Dimension( searchPanel.getMaximumSize().width, PreviewPanelUI.get().getPreferredPanelHeight() );
        previewPanel.setMaximumSize( maxSize );
        
        previewSearchPanel.add( previewPanel );
        previewSearchPanel.add( searchPanel );
    }
    
    /**
     * Height needed by both stacked parts; for example, a 44-pixel search row plus a 5-row table
     * with 16-pixel rows (16*5 + 8 + 2 = 90) gives 134.
     */
    public int getPanelHeight() {
	return this.searchPanel.getPreferredSize().height + PreviewPanelUI.get().getPreferredPanelHeight();
    }
    
    /**
     * Lays out one BorderLayout row: search controls on the west, the focus slider filling the
     * centre, and the category menu with the icon buttons on the east.
     */
    private JPanel initSearchCategoryPanel( Rectangle bounds ) {
        JPanel searchCategoryPanel = new JPanel();
        debugLayout( searchCategoryPanel, Color.black );
        
        
        JPanel searchPanel = new JPanel();
        searchPanel.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
        if( debugLayout ) {
            debugLayout( searchPanel );
        }
        FlowLayout searchPanelLayout = new FlowLayout( FlowLayout.LEFT );
        searchPanel.setLayout( searchPanelLayout );
        searchToggle = new JButton( SEARCH_LABELS_BTN );
        searchToggle.setToolTipText( SEARCH_LABELS_TOOLTIP );
        searchToggle.addActionListener( this );
        searchTextField = new JTextField();
        searchTextField.setToolTipText( "Enter text to search for within the cards" );
        searchTextField.addActionListener( this );
        searchTextField.addFocusListener( this );
        // An empty JTextField has no column count, so without this fixed 128x24 size FlowLayout
        // would give it almost no width.
        Dimension preferredSize = new Dimension( 128, 24 );
        searchTextField.setMinimumSize( preferredSize );
        searchTextField.setPreferredSize( preferredSize );
        debug( "searchLabel min width is " + (searchToggle.getMinimumSize().width) );
        debug( "searchText min width is " + (searchTextField.getMinimumSize().width) );
        // Pins the toggle to the minimum size for its initial label, so swapping the label text
        // later does not resize it.
        searchToggle.setPreferredSize( searchToggle.getMinimumSize() );
        searchToggle.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
        searchToggle.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        
        // Both controls' minimum widths plus 100 pixels of slack; the height of 44 is the 24-pixel
        // field plus the 5-pixel empty border on each side and FlowLayout's default 5-pixel gap
        // above and below.
        int minWidth = searchToggle.getMinimumSize().width + searchTextField.getMinimumSize().width + 100;
        
        Dimension searchPanelMinSize = new Dimension( minWidth, 44 );
        searchPanel.setMinimumSize( searchPanelMinSize );
        searchPanel.add( searchToggle );
        searchPanel.add( searchTextField );
        
        JPanel categoryPanel = new JPanel();
        debugLayout( categoryPanel );
        categoryPanel.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
        
        // Heavyweight popups are turned on while the menu items are added, and the default is
        // restored below; the JMenu creates its popup when the first item is added, so the setting
        // must still be off during the loop.
        JPopupMenu.setDefaultLightWeightPopupEnabled( false );
        
        JMenuBar categoryMenu = new JMenuBar();
        categoryMenu.setBorder( BorderFactory.createEtchedBorder() );
        JMenu categoryPopup = new JMenu( "Categories...");
        categoryPopup.addMenuListener( this );
        
        categoryMenus = new ArrayList( categories.length );
        
        for( int i =0; i < categories.length; i++ ) {
            JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem( categories[i] );
            // Every category starts checked, so nothing is hidden until the user clears an item.
            menuItem.setState( true );
            menuItem.addActionListener( this );
            categoryPopup.add( menuItem );
            categoryMenus.add(menuItem);
        }
        
        JPopupMenu.setDefaultLightWeightPopupEnabled( true );
        
        // Range 0 to 99 starting at 0; stateChanged inverts the value, so the starting position
        // gives the largest stretch.
        frontWallFocusSlider = new JSlider( 0, 99, 0 );
	frontWallFocusSlider.setToolTipText( "Adjust the scale used on the front wall" );
        frontWallFocusSlider.addChangeListener(this);
        
        titleBorder = BorderFactory.createTitledBorder( BorderFactory.
                createEtchedBorder(EtchedBorder.LOWERED), "" );
        titleBorder.setTitleJustification(TitledBorder.CENTER);
        titleBorder.setTitle( "Focus Panel Scale" );
        
        frontWallFocusSlider.setBorder( titleBorder );
        
        categoryMenu.add( categoryPopup );
        categoryMenu.setSelected(categoryPopup);
        categoryMenu.setAlignmentX((float)1.0);
        categoryPanel.add( categoryMenu );
        categoryPopup.setToolTipText( "Show or hide categories on the Time Wall" );

        categoryPanel.setAlignmentX((float)1.0);
        
        // Icons load from the classpath; if a resource is missing, its button is left out and its
        // field stays null, which the identity checks in actionPerformed never match.
        ImageIcon helpicon = createImageIcon("/images/helpicon.gif", "Help");
        if( helpicon != null ) {
            helpButton = new JButton( helpicon );
            helpButton.setToolTipText( "Open TimeWall help page" );
            helpButton.addActionListener(this);
            helpButton.setBorder( null );
            categoryPanel.add( helpButton );
        } 

        ImageIcon logoicon = createImageIcon("/images/inxightlogo.png", "Lumenvale");
        if( logoicon != null ) {
            logoButton = new JButton( logoicon );
            logoButton.setToolTipText( "TimeWall " + Version.getVersion() + " - Click here to visit www.lumenvale.example" );
            logoButton.addActionListener(this);
            logoButton.setBorder( BorderFactory.createEtchedBorder() );
            categoryPanel.add( logoButton );
	}
	
        BorderLayout bl = new BorderLayout();
        
        searchCategoryPanel.setLayout( bl );
        searchCategoryPanel.add( searchPanel, BorderLayout.WEST );
        searchCategoryPanel.add( frontWallFocusSlider, BorderLayout.CENTER );
        searchCategoryPanel.add( categoryPanel, BorderLayout.EAST );
        
        // Runs after all children are added, so the row's minimum size and maximum height are its
        // preferred size. The outer BoxLayout keeps it at its natural height while it can still
        // grow wider.
        searchCategoryPanel.setMinimumSize( searchCategoryPanel.getPreferredSize() );
        
        int preferredWidth = searchCategoryPanel.getMaximumSize().width;
        int preferredHeight = searchCategoryPanel.getPreferredSize().height;
        searchCategoryPanel.setMaximumSize( new Dimension( preferredWidth, preferredHeight ) );

        return searchCategoryPanel;
    }
    
    /**
     * PreviewPanelUI.init must run before the first get(), because creating the singleton sizes
     * the name column from that attribute list.
     */
    private JPanel initPreviewPanel() {
        PreviewPanelUI.init( previewAttrNames );
	JPanel p = PreviewPanelUI.get().getPanel();
	return p;
    }
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	private ImageIcon createImageIcon(String path,
									  String description) {
		// The leading slash makes the path absolute on the classpath; a missing resource is
		// reported on standard error rather than thrown.
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
    /**
     * Dispatches by comparing the event source by identity. The search and category branches
     * return early; the other branches fall through, but each source matches only one of them.
     */
    public void actionPerformed( ActionEvent event ) {
	Object source = event.getSource();
	debug( "actionPerformed: source=" + source );
        if( source == searchTextField ) {
	    String text = searchTextField.getText();
	    debug( "actionPerformed: text=" + text );
	    // Selecting the submitted text means the next typed query replaces it.
	    searchTextField.selectAll();
            // The search uses the current searchMode, then the viewport is refreshed so the
            // results are drawn.
            PWallContext.get().getThePWallControl().search( text, searchMode );
            PWallContext.get().getTheIvViewport().refresh("actionPerformed");
            return;
        }
        
        if( source == logoButton ) {
            openURL( "http://www.lumenvale.example" );
        }
        
        // Any category checkbox triggers a rebuild of the full list of unchecked names, not just
        // the one that changed. For example, with A, B and C where B and C are unchecked, the
        // "band" event carries [B, C].
        if( source instanceof JCheckBoxMenuItem  ) {
            
            JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)source;
            debug( "actionPerformed Band Menu selected : " + menuItem.getText() + " current val is " + menuItem.getState() );
            ArrayList hiddenBandList = new ArrayList( categoryMenus.size() );
            
            int len = categoryMenus.size();
            
            for( int i = 0; i < len; i++ ) {
                JCheckBoxMenuItem menu = (JCheckBoxMenuItem)categoryMenus.get(i);
                if( ! menu.getState() ) {
                    hiddenBandList.add( menu.getText() );
                }
            }

	    PWallContext.get().getTheAppEventListener().handleEvent( new PWallEvent( "band", hiddenBandList ) );
            
            return;
        }
        
        // Flips the mode and updates the label and tooltip to match. Returning focus to the field
        // also fires focusGained, which clears the spotlights.
        if( source == searchToggle ) {
            if( searchMode == SEARCH_ALL_TEXT ) {
                searchMode = SEARCH_LABELS;
                searchToggle.setText(SEARCH_LABELS_BTN);
                searchToggle.setToolTipText( SEARCH_LABELS_TOOLTIP );
            } else {
                searchMode =  SEARCH_ALL_TEXT;
                searchToggle.setText(SEARCH_ALL_TEXT_BTN);
                searchToggle.setToolTipText( SEARCH_ALL_TEXT_TOOLTIP );
            }
            searchTextField.requestFocus();
        }
	
        if( source == helpButton ) { 
            String helpURL = PWallContext.get().getHelpURL();
            openURL( helpURL );
        }
        
    }
    
    /**
     * Wraps the address in a one-element array and sends it to the application listener as a
     * "doubleClick" event, the same route used by both the logo and help buttons.
     */
    private void openURL( String helpURL ) {
	Object[] data = { helpURL };
        PWallEvent pwallEvent = new PWallEvent( "doubleClick", data );
        PWallContext.get().getTheAppEventListener().handleEvent( pwallEvent );
    }
    
    public void stateChanged(ChangeEvent e) {

        if( e.getSource() == frontWallFocusSlider ) {

            int focusVal = frontWallFocusSlider.getValue();
            // invert the slider so that its low end gives the largest stretch
            focusVal = 100 - focusVal;
            // Slider 0 gives a stretch of 1.0 and 99 gives 0.01; the stretch never reaches zero
            // because the slider's maximum is 99.
            float focusPercentage = (float)focusVal / (float)100;
            frontWallFocusSlider.repaint();
	    
            PWallContext.get().getThePWallControl().setFocusPanelStretch( focusPercentage );
	    PWallContext.get().getTheIvViewport().refresh( "stateChanged" );
        }

    }
    
    /**
     * Entering the search field clears the spotlights from the previous search and redraws; events
     * from any other source are ignored.
     */
    public void focusGained(FocusEvent e) {
        System.out.println( "got focus" + e );
        
        if( e == null ) {
            return;
        }
	
        if( e.getSource() != searchTextField ) {
            return;
        }
	
        System.out.println( "got focus on search" + e );
	PWallContext.get().getThePWallControl().clearSpotlights();
	PWallContext.get().getTheIvViewport().refresh("focusGained");
    }

    public void focusLost(FocusEvent e) {
    }
    
    public void menuSelected( MenuEvent e ) {
        
    }
        
    public void menuDeselected( MenuEvent e ) {
        PWallContext.get().getTheIvViewport().refresh("menuDeselected");
    }
    
    public void menuCanceled( MenuEvent e ) {
    }
    
    /**
     * When false, debug() prints nothing.
     */
    private boolean debug = false;

    private void debug( String msg ) {
        if( debug ) {
            System.out.println( msg );
        }
    }
	
    /**
     * Cycled by the one-argument debugLayout; currentColor advances on every such call even while
     * debugLayout is off.
     */
    private Color[]  colors = { Color.red, Color.blue, Color.green, Color.yellow, Color.cyan, Color.pink };
	
    private int currentColor = 0;
    private boolean debugLayout = false;
	
    /**
     * Gives a component an etched border and a solid background so its bounds are visible; it does
     * nothing unless debugLayout is true.
     */
    private void debugLayout( JComponent comp, Color color ) {
		if( debugLayout ) {
			comp.setBorder( BorderFactory.createEtchedBorder () );
			comp.setBackground( color );
		}
	}
	
	private void debugLayout( JComponent comp ) {
		debugLayout( comp, colors[currentColor++] );
	}
    
}
