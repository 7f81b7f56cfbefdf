package com.taltarix.vizpw.applet;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class PWallJPanel extends JPanel {

	private Container myTopLevel = null;
	private boolean debug = false;


	public PWallJPanel(Container topLevel) {
		super();
		myTopLevel = topLevel;
	}
	private void debug(String msg) {
		if (debug) System.out.println(msg);
	}
	// images are created by the top level container
	public Image createImage(int width, int height) {
		return myTopLevel.createImage(width, height);
	}
	
	public void updateUI() {
		debug("updateUI");
	}

	// painting is left to the GL rendering, so Swing painting is suppressed;
	// the top level redraws the wall over what Swing has painted here
	protected void paintComponent(Graphics g) {
		debug("paintComponent");
		myTopLevel.repaint();
	}
	
	
	public void paintImmediately(int x, int y, int w, int h) {
		debug("paintImmediately");
	}
}
