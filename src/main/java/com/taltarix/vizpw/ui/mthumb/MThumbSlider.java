/*
 * Keeps one int per thumb in the values array, which the inner UI delegate reads directly to paint
 * and to hit-test. updateUI always installs that delegate. Its track listener picks a thumb on
 * mouse press, passes dragged x positions through valueForXPosition into setValueAt, and drops the
 * thumb on release. After construction setValueAt is the only setter, and it clamps each value
 * between its neighbours, so the values stay in ascending order.
 */
package com.taltarix.vizpw.ui.mthumb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A horizontal slider with several thumbs. Each thumb keeps its own value,
 * stays within its neighbours and can be dragged with the mouse; a change
 * of any thumb fires a change event. With the "JSlider.isFilled" client
 * property set, the track between thumb i-1 and thumb i is filled with the
 * fill colour of thumb i.
 */
public class MThumbSlider extends JSlider {

    private int[] values;
    private Color[] fillColors;

    public MThumbSlider( int thumbs ) {
        values = new int[thumbs];
        fillColors = new Color[thumbs];
        for( int i = 1; i < thumbs; i++ ) {
            // Spreads the thumbs evenly, multiplying before dividing; for example 4 thumbs over
            // 0..100 give 0, 33, 66, 100. Thumb 0 keeps the array's 0, and with one thumb the loop
            // never runs, so there is no division by zero.
            values[i] = getMinimum() + (getMaximum() - getMinimum()) * i / (thumbs - 1);
        }
    }

    public void updateUI() {
        setUI( new MThumbSliderUI() );
    }

    public int getThumbNum() {
        return values.length;
    }

    public int getValueAt( int thumb ) {
        return values[thumb];
    }

    public void setValueAt( int value, int thumb ) {
        int low = thumb > 0 ? values[thumb - 1] : getMinimum();
        int high = thumb < values.length - 1 ? values[thumb + 1] : getMaximum();
        // Example: with values 0, 50, 100, setValueAt(120, 1) clamps to 100, the next thumb's
        // value; the change event fires even when the value does not change.
        values[thumb] = Math.max( low, Math.min( high, value ) );
        fireStateChanged();
        repaint();
    }

    public Color getFillColorAt( int thumb ) {
        return fillColors[thumb];
    }

    public void setFillColorAt( Color color, int thumb ) {
        fillColors[thumb] = color;
    }

    /**
     * The UI delegate: paints every thumb and lets the mouse drag the
     * thumb nearest to where it was pressed.
     */
    class MThumbSliderUI extends BasicSliderUI implements MThumbSliderAdditional {

        MThumbSliderUI() {
            super( null );
        }

        public Rectangle getTrackRect() {
            return trackRect;
        }

        public Dimension getThumbSize() {
            return super.getThumbSize();
        }

        public int xPositionForValue( int value ) {
            return super.xPositionForValue( value );
        }

        public int yPositionForValue( int value ) {
            return super.yPositionForValue( value );
        }

        public void paint( Graphics g, JComponent c ) {
            paintTrack( g );
            if( Boolean.TRUE.equals( getClientProperty( "JSlider.isFilled" ) ) ) {
                int y = trackRect.y + trackRect.height / 2 - 2;
                for( int i = 1; i < values.length; i++ ) {
                    if( fillColors[i] != null ) {
                        int x = xPositionForValue( values[i - 1] );
                        g.setColor( fillColors[i] );
                        g.fillRect( x, y, xPositionForValue( values[i] ) - x, 5 );
                    }
                }
            }
            // paintThumb draws at thumbRect, so that one rectangle is moved to each thumb in turn
            // and then restored for the inherited code that reads it.
            int x = thumbRect.x;
            for( int i = 0; i < values.length; i++ ) {
                thumbRect.x = xPositionForValue( values[i] ) - thumbRect.width / 2;
                paintThumb( g );
            }
            thumbRect.x = x;
        }

        protected TrackListener createTrackListener( JSlider slider ) {
            return new TrackListener() {
                private int thumb = -1;

                // Replaces the inherited press handling entirely, so a click on the track only
                // chooses a thumb.
                public void mousePressed( MouseEvent e ) {
                    int best = Integer.MAX_VALUE;
                    for( int i = 0; i < values.length; i++ ) {
                        int d = Math.abs( e.getX() - xPositionForValue( values[i] ) );
                        // On a tie, a later thumb wins only when the press is right of it. So of
                        // two stacked thumbs, a press on the right takes the one that can still
                        // move right.
                        if( d < best || (d == best && e.getX() > xPositionForValue( values[i] )) ) {
                            best = d;
                            thumb = i;
                        }
                    }
                }

                public void mouseDragged( MouseEvent e ) {
                    if( thumb >= 0 ) {
                        setValueAt( valueForXPosition( e.getX() ), thumb );
                    }
                }

                public void mouseReleased( MouseEvent e ) {
                    thumb = -1;
                }
            };
        }
    }
}
