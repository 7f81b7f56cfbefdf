/*
 * Handles keys for the applet. F5 and F6 set TimeWallApplet's static navigation and rotation
 * flags, Home forwards a key-down to the applet's event translator, and Left, Up and Right jump
 * the camera to fixed viewpoints through ChangePOV. Other keys are printed.
 */
package com.taltarix.vizpw.applet;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVKeyEvent;

import java.applet.Applet;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IVKeyListener extends KeyAdapter {

	private Applet app;
	/**
	 * One IVKeyEvent is reused for every Home press, and only its key code is set.
	 */
	private IVKeyEvent kE = new IVKeyEvent();

	public IVKeyListener(Applet thisApplet) {
		this.app = thisApplet;
	}

    public void keyPressed(KeyEvent e) {

        // F5 turns navigation on and rotation off, and F6 does the reverse.
        if (e.getKeyCode() == KeyEvent.VK_F5) {
            TimeWallApplet.key = "F5";
            TimeWallApplet.bNavigation = true;
            TimeWallApplet.bRotation = false;
        }
        else if (e.getKeyCode() == KeyEvent.VK_F6) {
            TimeWallApplet.key = "F6";
            TimeWallApplet.bNavigation = false;
            TimeWallApplet.bRotation = true;
        }
        else if (e.getKeyCode() == KeyEvent.VK_HOME) {
			this.kE.ulVirtualKeyCode = KeyEvent.VK_HOME;

			// The applet's graphics become current before the translator or ChangePOV runs.
			IVGL2D.setCurrentGraphics(app.getGraphics());
			((TimeWallApplet) app).pET.keyDown(kE);
        }

        else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
        	// The base view is eye (1440, 100.8, 2160) looking toward z 1412; Left moves the eye
        	// 600 left, 150 nearer and 25 up, to (840, 125.8, 2010), and raises the point of
        	// interest to y 125.8.
        	double ROOM_WIDTH = 2880.0, ROOM_HEIGHT = 1440.0, ROOM_DEPTH = 2880.0;
                                           
        	double eyeX = ROOM_WIDTH * 0.5, eyeY = ROOM_HEIGHT * 0.07, eyeZ = ROOM_DEPTH * 0.75;
        	double poiX = ROOM_WIDTH * 0.5, poiY = ROOM_HEIGHT * 0.07, poiZ = ROOM_DEPTH * 0.75 - 48 - 700;

        	eyeX -= 600;
        	eyeZ -= 150;
        	eyeY += 25;
            poiY += 25;

            ((TimeWallApplet) app).vecEye.XYZW(eyeX, eyeY, eyeZ, 1.0);

            IVGL2D.setCurrentGraphics(app.getGraphics());
            ((TimeWallApplet) app).ChangePOV(eyeX, eyeY, eyeZ, poiX, poiY, poiZ, true);
        }
        else if (e.getKeyCode() == KeyEvent.VK_UP) {
        	double ROOM_WIDTH = 2880.0, ROOM_HEIGHT = 1440.0, ROOM_DEPTH = 2880.0;
                                           
        	// Up restores the base view unchanged.
        	double eyeX = ROOM_WIDTH * 0.5, eyeY = ROOM_HEIGHT * 0.07, eyeZ = ROOM_DEPTH * 0.75;
        	double poiX = ROOM_WIDTH * 0.5, poiY = ROOM_HEIGHT * 0.07, poiZ = ROOM_DEPTH * 0.75 - 48 - 700;
        	
            ((TimeWallApplet) app).vecEye.XYZW(eyeX, eyeY, eyeZ, 1.0);

            IVGL2D.setCurrentGraphics(app.getGraphics());
            ((TimeWallApplet) app).ChangePOV(eyeX, eyeY, eyeZ, poiX, poiY, poiZ, true);
        }
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
        	double ROOM_WIDTH = 2880.0, ROOM_HEIGHT = 1440.0, ROOM_DEPTH = 2880.0;
                                           
        	double eyeX = ROOM_WIDTH * 0.5, eyeY = ROOM_HEIGHT * 0.07, eyeZ = ROOM_DEPTH * 0.75;
        	double poiX = ROOM_WIDTH * 0.5, poiY = ROOM_HEIGHT * 0.07, poiZ = ROOM_DEPTH * 0.75 - 48 - 700;

        	// This mirrors Left, with the eye at x 2040.
        	eyeX += 600;
        	eyeZ -= 150;
        	eyeY += 25;
            poiY += 25;

            ((TimeWallApplet) app).vecEye.XYZW(eyeX, eyeY, eyeZ, 1.0);

            IVGL2D.setCurrentGraphics(app.getGraphics());
            ((TimeWallApplet) app).ChangePOV(eyeX, eyeY, eyeZ, poiX, poiY, poiZ, true);
        }
        else {			
			// Unhandled keys are printed as their code and key text.
			System.out.println(e.getKeyCode() + " " + KeyEvent.getKeyText(e.getKeyCode()));
		}
    }
}
