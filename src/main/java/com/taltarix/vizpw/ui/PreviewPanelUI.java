/*
 * A singleton table model that shows the current card's attributes as a headerless two-column
 * table of names and values, inside a scroll pane in a bordered panel. init must supply the
 * attribute names before the first get(), because creating the instance sizes the name column from
 * that list. The same list fixes the row count and row order. setPreview swaps in a card and fires
 * a table-changed event, so the value column is read again through getValueAt, which formats
 * dates, strings and numbers as text.
 */
package com.taltarix.vizpw.ui;

import com.taltarix.vizpw.data.PWallModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PreviewPanelUI extends AbstractTableModel {
	
	private static PreviewPanelUI thePreviewPanelUI = null;
	
	/**
	 * These are static so init can set them before the instance exists; getRowCount reads
	 * numAttributes.
	 */
	private static int numAttributes = 0;
	private static String[] theAttributeList = null;
	private PWallModel.Card currentCard = null;
	private JTable theTable = null;
	private JPanel thePanel = null;
	
	// private constructor to force singleton usage
	private PreviewPanelUI() {
	}
	
	/**
	 * Synchronized and re-checked, so concurrent first calls to get() still build only one
	 * instance.
	 */
	private static synchronized PreviewPanelUI instantiate() {
		
		if( thePreviewPanelUI == null ) {
			PreviewPanelUI p = new PreviewPanelUI();
			
			p.initialize();
			
			thePreviewPanelUI = p;
		}
		
		return thePreviewPanelUI;
	}
	
	public static void init( String[] attributes ) {
		numAttributes = attributes.length;
		theAttributeList = attributes;
	}
	
	public static PreviewPanelUI get() {
		
		if( thePreviewPanelUI == null ) {
			instantiate();
		}
		
		return thePreviewPanelUI;
		
	}
	
	public JPanel getPanel() {
		return thePanel;
	}
	
	public void setPreviewTableSize( int width, int height ) {
		theTable.getParent().setSize( width, height );
	}
	
	/**
	 * Sizes the name column to the widest attribute name plus 20 pixels (for example, widest 84
	 * gives 104) and caps it there. Null or empty names count as zero; if every name is empty, the
	 * default width stays.
	 */
	private void computeColumnZeroWidth() {
		
		Font f = theTable.getFont();
		FontMetrics fm = theTable.getFontMetrics(f);
		TableColumnModel colMod = theTable.getColumnModel();
		TableColumn col = colMod.getColumn(0);
		String s = null;
		int optWidth = 0;
		int stringWidth = 0;
		int rowcount = theAttributeList.length;
		for( int row = 0; row < rowcount; row++ ) {
			s = theAttributeList[row];
			if( s != null && s.length() != 0 ) {
				stringWidth = fm.stringWidth(s);
			}
			else {
				stringWidth = 0;
			}
			
			optWidth = Math.max( optWidth, stringWidth );
		}
		
		if( optWidth > 0 ) {
			col.setPreferredWidth( optWidth + 20 );
			col.setMaxWidth( optWidth + 20 );
		}
		
	}
	
	private void initialize() {
		
		theTable = new JTable( this );
		JScrollPane scroller = new JScrollPane( theTable );
		
		theTable.setAutoResizeMode( JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
		theTable.setTableHeader( null );
		
		// The maximum height is the preferred panel height minus 10, which depends on the table's
		// row height, so the table must already exist here.
		Dimension maxSize = theTable.getMaximumSize();
		maxSize.height = getPreferredPanelHeight() - 10;
		theTable.setMaximumSize( maxSize );
		
		computeColumnZeroWidth();
		
		scroller.setMaximumSize( maxSize );
		
		thePanel = new JPanel();
		
		thePanel.setBorder( BorderFactory.createEtchedBorder() );
		
		boolean debugLayout = false;
		
		if( debugLayout ) {
			theTable.getParent().setBackground( Color.yellow );
		}
		
		if( debugLayout ) {
			thePanel.setBackground( Color.blue );
		}
		
		if( debugLayout ) {
			scroller.setBackground( Color.green );
		} 
		
		GridLayout gl = new GridLayout( 1, 1 );
		thePanel.setLayout( gl );
		thePanel.add( scroller );
		
		// Registers the new instance with the shared context.
		PWallContext.get().setThePreviewPanelUI( this );
		
	}
	
	/**
	 * Height of one row per attribute, plus half a row and 2 pixels; for example, 16-pixel rows
	 * and 5 attributes give 80 + 8 + 2 = 90.
	 */
	public int getPreferredPanelHeight() {
		return theTable.getRowHeight() * this.getRowCount() + theTable.getRowHeight() / 2 + 2;
	}
	
	// AbstractTableModel methods
	public int getRowCount() {
		return numAttributes;
	}
	
	public int getColumnCount() {
		return 2;
	}
	
	/**
	 * Float, Long, Integer and Double become their float value; any other object, including null,
	 * gives 0.
	 */
	private static float getAsFloatVal( Object obj ) {
		
		float val = 0;
		
		if( obj instanceof Float ) {
			val = ((Float)obj).floatValue();
		}
		else if( obj instanceof Long ) {
			val = ((Long)obj).floatValue();
		}
		else if( obj instanceof Integer ) {
			val = ((Integer)obj).floatValue();
		}
		else if( obj instanceof Double ) {
			val = ((Double)obj).floatValue();
		}
		
		return val;
	}
	
	private static String getNumberString( Object value ) {
		
		if( value == null ) {
			return "";
		}
		
		getAsFloatVal( value );
		
		// Uses the default-locale number format, so in an English locale 1234.5678 prints as
		// "1,234.568".
		NumberFormat numFormat = NumberFormat.getInstance();
		
		return numFormat.format( value );
		
	}
	
	private static String getDateStr( Date date ) {
	
		long ltime = date.getTime();
		
		String format = "MMM dd, yyyy H:mm:ss";
		// A time that falls exactly on a whole hour since the epoch shows the date only, with the
		// full month name; any other time includes hours, minutes and seconds.
		if ( ltime % (3600 * 1000) == 0 ) {
			format = "MMMM dd, yyyy";
		}
		
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}
	
	public static String getObjectValueString( Object obj ) {
	
		if ( obj == null ) {
			return "";
		}
		
		String val = null;
		
		if( obj instanceof Date ) {
			val = getDateStr((Date)obj);
		}
		
		else if ( obj instanceof String ) {
			val = (String)obj;
		}
		
		else {
			val = getNumberString( obj );
		}
		
		if ( val == null ) {
			return "";
		}
		
		return val;
	}
	
	/**
	 * Column 0 holds the attribute name; column 1 holds the current card's value for it as text,
	 * blank while no card is set.
	 */
	public Object getValueAt( int row, int column ) {
		
		if (column == 0) {
			if( row < theAttributeList.length ) {
				return theAttributeList[row];
			}
			else {
				return "";
			}
		}
		
		if( column == 1 ) {
			if( this.currentCard == null ) {
				return "";
			}
			
			String attrName = theAttributeList[row];
			
			Object obj = currentCard.getAttr( attrName );
			
			return getObjectValueString(obj);
		}
		
		return "undefined row col: " + row + "," + column;
	}
	
	public void setPreview( PWallModel.Card card ) {
		this.currentCard = card;
		
		// A whole-table event makes the JTable re-read and repaint every row.
		theTable.tableChanged( new TableModelEvent(this) );
	}
	
}
