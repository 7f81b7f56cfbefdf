/*
 * Builds a three-row GridBagLayout panel: a title, a preview label that setPreview rewrites, and a
 * row with a search field, a display-mode combo box and a hide-band field. The class listens to
 * those three inputs and turns each into a PWallEvent for the listener given to the constructor.
 * Searches send "search" with the typed text, the band field sends "band" with a one-element list,
 * and the combo box sends "mode" with the chosen option text.
 */
package com.taltarix.vizpw.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PWallStatusUI_proto implements ActionListener {
	
	PWallEventListener pwallEventListener = null;
	String[] displayModeOptions = { "Text", "Icon", "Image" };
	
	public static int MIN_HEIGHT = 100;
	
	JPanel uiPanel = null;
	JTextField searchTextField = null;
	JTextField bandTextField = null;
	JComboBox modeCombo = null;
	JLabel prevLabel = null;
	
	public PWallStatusUI_proto( PWallEventListener eventListener, Rectangle bounds ) {
		
		this.pwallEventListener = eventListener;
		
		uiPanel = new JPanel();
		
		uiPanel.setBounds( bounds );
		uiPanel.setBackground( new Color(100, 100, 100) );
		uiPanel.setLayout( null );
		
		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for every add; GridBagLayout copies it on each
		// add, so later changes to gridx and gridy affect only later components.
		GridBagConstraints con = new GridBagConstraints();
		
		uiPanel.setLayout( gridbag );
		
		// first row: the wall title
		
		con.fill = GridBagConstraints.HORIZONTAL;
		
		con.weightx = 0.5;
		
		JLabel mainLabel = new JLabel( "Perspective Wall Axes: this by that" );
		mainLabel.setSize( 800, 20 );
		mainLabel.setFont( new Font("Helvetica", Font.BOLD,  22) );
		
		con.gridx = 0;
		con.gridy = 0;
		
		// The title spans eight columns, which covers all six cells of the third row.
		con.gridwidth = 8;
		
		uiPanel.add( mainLabel, con );
		
		// second row: the preview label
		
		prevLabel = new JLabel( "----" );
		prevLabel.setSize( 200, 20 );
		prevLabel.setFont( new Font("Helvetica", Font.BOLD,  22) );
		
		con.gridx = 0;
		con.gridy++;
		
		con.gridwidth = 8;
		
		uiPanel.add( prevLabel, con );
		
		// third row: search field, display mode selector and band field
		
		JLabel searchLabel = new JLabel( "Search" );
		searchLabel.setSize( 50, 20 );
		
		// From here on, ipadx and weightx stay at 80 and 0.1 for every third-row cell, so each of
		// the six cells is 80 pixels wider than its component's minimum.
		con.ipadx = 80;
		con.weightx = 0.1;
		
		con.gridx = 0;
		con.gridy++;
		
		con.gridwidth = 1;
		
		uiPanel.add( searchLabel, con );
		
		searchTextField = new JTextField( 20 );
		searchTextField.setSize( 100, 20 );
		
		searchTextField.addActionListener( this );
		
		con.gridx++;
		
		uiPanel.add( searchTextField, con );
		
		JLabel modeLabel = new JLabel( "Display" );
		modeLabel.setSize( 50, 20 );
		
		con.gridx++;
		
		uiPanel.add( modeLabel, con );
		
		modeCombo = new JComboBox( this.displayModeOptions );
		modeCombo.setSize( 100, 20 );
		
		modeCombo.setSelectedIndex( 0 );
		
		modeCombo.addActionListener( this );
		
		con.gridx++;
		
		uiPanel.add( modeCombo, con );
		
		JLabel bandLabel = new JLabel( "Hide Band" );
		
		con.gridx++;
		
		uiPanel.add( bandLabel, con );
		
		bandTextField = new JTextField( 20 );
		bandTextField.setSize( 100, 20 );
		
		bandTextField.addActionListener( this );
		
		con.gridx++;
		
		uiPanel.add( bandTextField, con );
		
	}
	
	public JPanel getPanel() {
		return this.uiPanel;
	}
	
	public void setPreview( String value ) {
		prevLabel.setText( value );
	}
	
	/**
	 * Dispatches on the event source. Each branch returns after sending its one event, and sources
	 * other than the three inputs are ignored.
	 */
	public void actionPerformed( ActionEvent actionEvent ) {
		Object source = actionEvent.getSource();
		
		debug( "actionPerformed: source=" + source );
		
		if( source == searchTextField ) {
			String text = searchTextField.getText();
			debug( "actionPerformed: text=" + text );
			// Selecting the text lets the next entry replace it.
			searchTextField.selectAll();
			this.pwallEventListener.handleEvent( new PWallEvent( "search", text ) );
			return;
		}
		
		if( source == bandTextField ) {
			String text = bandTextField.getText();
			debug( "actionPerformed: text=" + text );
			bandTextField.selectAll();
			
			// The band event carries a list, the same form PWallStatusUI sends, here holding only
			// the typed name.
			ArrayList al = new ArrayList();
			al.add( text );
			
			this.pwallEventListener.handleEvent( new PWallEvent( "band", al ) );
			return;
		}
		
		if( source == modeCombo ) {
			String mode = (String)modeCombo.getSelectedItem();
			// only the text of the selected mode is sent
			this.pwallEventListener.handleEvent( new PWallEvent( "mode", mode ) );
			return;
		}
	}
	
	private boolean debugFlag = false;
	
	private void debug( String string ) {
		if( debugFlag ) {
			System.out.println( getClass().getName() + ": " + string );
		}
	}
	
}
