/*
 * Draws one wall card in 2D. Picking mode draws a single named quad. Otherwise the card is a
 * filled rectangle that can carry a yellow selection frame, a black drop shadow, red, green and
 * blue highlight boxes, a spotlight triangle and a one- or two-line label. The constructor takes
 * the card color from the PwallAO app object and the spotlight color from the model. draw builds a
 * fresh box from pos and dims and can clip it horizontally to stClipBox. It then either hands
 * everything to the JOGL renderer and stops, or issues the IVGL2D calls itself. setClipBox fills
 * the shared clip box that draw reads through getClipBox.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAppObject;
import com.taltarix.ivcore.IVDrawMode;
import com.taltarix.ivcore.IVNodeIO;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.Box;
import com.taltarix.misc.IVNum;
import com.taltarix.vizpw.ui.PWallContext;

import java.awt.Color;

/**
 * The base Card class.
 */
public class IVCardIO extends IVNodeIO
{
	/**
	 * Returned by classID().
	 */
	public static String ClassID = new String("CardIO");
	
	private int iWidth, iHeight;
	/**
	 * Choose which of the three highlight boxes draw paints. The default constructor sets all
	 * three to false.
	 */
	private boolean bRed;
	private boolean bGreen;
	private boolean bBlue;
	private Color aRed = Color.red;
	private Color aBlue = Color.blue;
	private Color aGreen = Color.green;
	/**
	 * draw reassigns this from getClipBox(), which returns this same object, so the clip region is
	 * whatever setClipBox last stored.
	 */
	public Box stClipBox = new Box();
    /**
     * Used by the PICKHIGHLIGHT draw to pick the panel and the transform for that side.
     */
    public int currentSide = Side.LEFT ;
	/**
	 * Color collection.
	 */
	public final short[] aCardColor = { (short)0xff,(short)0xff,(short)0x96 };
	public final float[] afCardColor = {1,1,0,1};

    public final short[] aSelectedColor = { (short)0xff,(short)0xff,(short)0xff };
    public final float[] afSelectedColor = {1,1,1,1};

	public final float[] afBlack = {0,0,0,1};

	/**
	 * When true, draw splits the card width into three equal slots for the red, green and blue
	 * boxes.
	 */
	private boolean bHighlight = false;

    private boolean bDropShadow = true;
    /**
     * The shadow offset and the selection frame margin are in the same units as the card box.
     */
    private final double xShadowOffset = 1.5;
    private final double xSelectionWidth = 2;

	private Color color;
	/**
	 * Components are floats in the 0 to 1 range, as java.awt.Color(float, float, float) requires.
	 */
	private float [] colorF;

	/**
	 * Adjusts <code>theBox.x</code> and <code>theBox.w</code> so that
	 * <code>theBox</code> lies horizontally within <code>clipper</code>.
	 */
	public void clipTheBox(Box theBox, Box clipper)
	{
		// Only x and w change. Example: box x=0 w=10 and clipper x=2 w=5. The left step gives x=2
		// w=8. The right edge 10 passes the clipper's edge 7, so w drops by 3 to 5. A box lying
		// wholly outside the clipper can end with a negative w.
		if (clipper.x > theBox.x)
		{ 
			theBox.w -= (clipper.x - theBox.x);
			theBox.x = clipper.x;
		}
		if (clipper.x + clipper.w < theBox.x + theBox.w) {
			theBox.w -= ((theBox.x + theBox.w) - (clipper.x + clipper.w));
		}
	}
	/**
	 * by default, do not draw red, green, and blue boxes
	 */
	public IVCardIO()
	{
		bRed = false;
		bGreen = false;
		bBlue = false;
	}

	// sets rgb color for spot state
	private Color spotColor = Color.red;
	/**
	 * Used when the model gives no spotlight color.
	 */
	private float [] spotColorF ={1,0,0}; // defaults to red

	private int id;
	private String clientData;

	public IVCardIO(IVAppObject pIVAppObjectInit,IVViewport pVCinit, 
					int id, String clientData)
	{
		super(pIVAppObjectInit, pVCinit);
			
			this.id=id;
			this.clientData=clientData;

            // The app object must be a PwallAO, or this cast throws.
            colorF = ((PwallAO)pIVAppObjectInit).getCardColor();

		// default to white
		if (colorF == null) colorF = new float [] { 1,1,1};

			color = new Color(colorF[0],colorF[1],colorF[2]);
		
		// the color of the spotlight is set as an attribute in the model
			String spot = PWallContext.get().getTheModel().getWallHighlighSpotlightColor();
			// A null or empty model attribute keeps the red default.
			if (spot != null && !spot.equals("")) {
		// must parse the string attribute to assign the default spot color to color
				spotColorF = PwallAO.ColorParse(spot);
				spotColor = new Color(spotColorF[0],spotColorF[1],spotColorF[2]);
		
			}
	}

	public void draw(GLC2D glctx, int side, int eClip, int eMode)
	{

			// getBox returns a new Box, so clipping stBox below never changes the node's own
			// position or size.
			Box stBox = getBox();
			boolean bSelected = getSelection();
			
			Box redBox = new Box();
			Box greenBox = new Box();
			Box blueBox = new Box();
			
			double colorBoxWidth = 0;
			double colorBoxHeight = 0;
			double colorBoxYpos = 0;

			IVAppObject pAO = appObjectPtr();
			
			// Example: a card 90 wide and 25 high gives boxes 30 wide and 10 high. Their top edge
			// is at y+10, and they are drawn down to y.
			if (bHighlight) {
				colorBoxWidth = stBox.w/3;
				colorBoxHeight = stBox.h / 2.5;
				colorBoxYpos = stBox.y + colorBoxHeight;
			}

			// Picking mode: draw node as a filled quad
			if (eMode == IVDrawMode.PICKING) {

				// Tags the quad with this object's hash code, so a pick hit can be matched to this
				// card.
				IVGL2D.loadName(hashCode());

				double [] vect = new double[2];

				IVGL2D.bgnPolygon();
				vect[0] = stBox.x;
				vect[1] = stBox.y;
				IVGL2D.v2f(vect);
				vect[1] = stBox.y + stBox.h;
				IVGL2D.v2f(vect);
				vect[0] = stBox.x + stBox.w;
				IVGL2D.v2f(vect);
				vect[1] = stBox.y;
				IVGL2D.v2f(vect);
				IVGL2D.endPolygon();
				return;
			}


            // Clip the card to an external box
            double widthNorm = 1.0;

            // widthNorm is the fraction of width left after clipping. For example, 100 clipped to
            // 60 gives 0.6, which is passed to the JOGL renderer.
            if (eClip != ClipMode.NOCLIP) {
                double before = stBox.w;
                stClipBox = getClipBox();
                clipTheBox(stBox, stClipBox);
                double after = stBox.w;

                widthNorm = after/before;
            }

			
			// The JOGL path draws the whole card in one call and returns, so nothing below runs.
			// Only the front side gets a label.
			if (JOGL.usingJogl()) {	
	 
				String label;
				
				if (side == Side.FRONT)
					label=fullLabel();
				else label=null;
		
                String iconURL = ((PwallAO)pAO).getIconURL();
                JOGL.IVCardIOdraw(stBox.x, stBox.y, (float)widthNorm, eClip,
								bSelected, spotlight, iconURL, label, stBox.w, colorF);

				return;
			}


			// Counted only on the IVGL2D path, never in picking mode or under JOGL.
			IVPwallIO.cardCounter++;

			// The enlarged frame is filled first, and the card rectangle drawn next covers its
			// middle. This leaves a yellow border of xSelectionWidth on each side.
			if (bSelected) {
				IVGL2D.c3s(new Color(0xff,0xff,0));
				Box selBox = getBox();
				selBox.x -= xSelectionWidth;
				selBox.y -= xSelectionWidth;
				selBox.w += 2.0 * xSelectionWidth;
				selBox.h += 2.0 * xSelectionWidth;

				if (eClip != ClipMode.NOCLIP) {
					stClipBox = getClipBox();
					clipTheBox(selBox, stClipBox);
				}

				IVGL2D.rectf(selBox.x, selBox.y,
					 selBox.x + selBox.w, selBox.y + selBox.h);
			}
				
			// The card body uses the color read in the constructor.
			IVGL2D.c3s(color);

			IVGL2D.rectf(stBox.x, stBox.y,
				 stBox.x + stBox.w, stBox.y + stBox.h);

			if (bHighlight) {
				redBox.x = stBox.x;
				greenBox.x = stBox.x + colorBoxWidth;
				blueBox.x = stBox.x + 2.0 * colorBoxWidth;

				if (bRed) {
					redBox.w = colorBoxWidth;
					if (eClip != ClipMode.NOCLIP)
						clipTheBox(redBox, stClipBox);
					// Skips a box that clipping left with a negative width, which means it lies
					// wholly outside the clip region.
					if (redBox.w >= 0) {
						IVGL2D.c3s(aRed);
						IVGL2D.rectf(redBox.x, colorBoxYpos,
							 redBox.x + redBox.w, colorBoxYpos - colorBoxHeight);	
					}
				}

				if (bGreen) {
					greenBox.w = colorBoxWidth;
					if (eClip != ClipMode.NOCLIP)
						clipTheBox(greenBox, stClipBox);
					if (greenBox.w >= 0) {
						IVGL2D.c3s(aGreen);
						IVGL2D.rectf(greenBox.x, colorBoxYpos,
							 greenBox.x + greenBox.w, colorBoxYpos - colorBoxHeight);
					}
				}

				if (bBlue) {
					blueBox.w = colorBoxWidth;
					if (eClip != ClipMode.NOCLIP)
						clipTheBox(blueBox, stClipBox);
					if (blueBox.w >= 0) {
						IVGL2D.c3s(aBlue);
						IVGL2D.rectf(blueBox.x, colorBoxYpos,
							 blueBox.x + blueBox.w, colorBoxYpos - colorBoxHeight);
					}
				}

			}
			// Two black strips offset by xShadowOffset, one along the bottom edge and one along
			// the right edge. They are drawn only for unselected cards, where the selection frame
			// would otherwise cover them.
			if (bDropShadow && !bSelected) {
				IVGL2D.c3s(new Color(afBlack[0],afBlack[1],afBlack[2]));

		            double xMin = stBox.x + xShadowOffset;
		            double yMin = stBox.y - xShadowOffset;
		            double xMax = stBox.x + stBox.w + xShadowOffset;
		            double yMax = stBox.y;

                    IVGL2D.rectf(xMin, yMin, xMax, yMax);

                    xMin = stBox.x + stBox.w;
                    yMin = stBox.y - xShadowOffset;
                    xMax = stBox.x + stBox.w + xShadowOffset;
                    yMax = stBox.y + stBox.h - xShadowOffset;

                    IVGL2D.rectf(xMin, yMin, xMax, yMax);

				}


				//set the black content
			IVGL2D.c3s(Color.black);
			
				// Draw four lines
			IVGL2D.rect( stBox.x , stBox.y ,
				 stBox.x + stBox.w , stBox.y + stBox.h );

        // draw the spotlight marker

        double [] vect = new double[2];

        // A triangle on the card's left edge whose tip lies half the card height to the left of x,
        // level with the card's vertical middle.
        if (spotlight) {
            IVGL2D.c3s(spotColor);
            IVGL2D.bgnPolygon();
            vect[0] = stBox.x;
            vect[1] = stBox.y;
            IVGL2D.v2f(vect);
            vect[1] = stBox.y + stBox.h;
            IVGL2D.v2f(vect);
            vect[0] = stBox.x - stBox.h/2;
            vect[1] = stBox.y + stBox.h/2;
            IVGL2D.v2f(vect);
            IVGL2D.endPolygon();
        }


		// draw the string label
		if (side == Side.FRONT)
		{   int yInc = 0;
            // When clipping shortened the label, the first line moves up 5 units and a second line
            // shows the continuation. Example: clipped 8 and full 20 shows characters 8 to 15.
            // With full 12 it shows 8 to 11.
            int clippedLength = clippedLabel().length();
            int fullLength = fullLabel().length();
			
            if (clippedLength < fullLength)
            { yInc = 5; }
			
            IVGL2D.cmov( stBox.x + 2, stBox.y + 2 +  yInc , 0 );
            vecDims.X();
            // Only the height feeds the font scale below.
            double ht = vecDims.Y();
            vecDims.Z();

            IVNum fontScale = new IVNum();
			// The scale is fitted to the clipped label's length within the card width and height.
			// The wall then enlarges it.
			IVGL2D.computeVectorFontScale(clippedLabel().length() ,stBox.w, ht , 0, fontScale);
			IVGL2D.setFontScale(fontScale.value * 1.25);//1.25 is factor for wall
			
			IVGL2D.c3s(new Color(0,0,0));
			IVGL2D.charstr(clippedLabel());
			
			if (yInc > 0){
			IVGL2D.cmov( stBox.x + 2, stBox.y + 2, 0 );
				int maxChars = 2*clippedLength > fullLength ? fullLength : 2*clippedLength;
			IVGL2D.charstr(fullLabel().substring(clippedLength,maxChars
								)); // at most 2x the clipped length

			}
		}
	}

	/**
	 * Only PICKHIGHLIGHT draws anything, and every other mode does nothing.
	 */
	public void draw(GLC2D canvass, int eMode)
	{
			Box stBox = getBox();
			
			if (eMode == IVDrawMode.PICKHIGHLIGHT)
			{
					double fNodeWidth = 0;
					// The parent must be an IVPwallIO. Only the LEFT branch uses the returned
					// panel, for its width.
					IVPwallPanelIO pPanel = ((IVPwallIO)pParent).getPanel(currentSide);

					// Pushing here and popping at the end keeps these side transforms from leaking
					// into later drawing.
					IVGL2D.pushMatrix();

					if (currentSide == Side.LEFT)
					{

							IVVector dims1 = pPanel.dims();
							IVGL2D.rotate(-530,'y');
							IVGL2D.translate(-1.0 * dims1.X(),0,0);
							IVGL2D.translate(stBox.x, stBox.y,stBox.z);

							IVMatrix matMVTM = new IVMatrix();
							matMVTM = IVGL2D.getMatrix();

							// Visibility is updated from the current model-view matrix before the
							// point-of-view test reads it.
							updateVisibilityParams(matMVTM);

							if (IVViewport.currentVisualContext().pov().isPerpendicularToPOV(this))
							{
									IVGL2D.translate(stBox.w, 0, 0);
									IVGL2D.rotate(530,'y');
									IVGL2D.translate(-fNodeWidth,0,0);
							}
					}
					else if (currentSide == Side.RIGHT)
					{
							// apply transforms for top
							IVGL2D.translate(248.0, 0, 0);// move to end of panel
							IVGL2D.rotate(530,'y');// must rotate only around Y axis
							IVGL2D.translate(stBox.x, stBox.y,stBox.z);// get my position on top of panel

							IVMatrix matMVTM = new IVMatrix();
							matMVTM = IVGL2D.getMatrix();

							updateVisibilityParams(matMVTM);

							if (IVViewport.currentVisualContext().pov().isPerpendicularToPOV(this))
							{
									IVGL2D.rotate(-530,'y');
							}
					}
					else
					{
							IVGL2D.translate(stBox.x, stBox.y,stBox.z);// get my position on the panel
					}

					IVGL2D.c3s(new Color(aCardColor[0],
									  aCardColor[1],
									  aCardColor[2]));
					IVGL2D.rectf(0, 0, fNodeWidth,stBox.h);

					IVGL2D.popMatrix();
            }
	}


	/**
	 * Returns a <code>Box</code> holding the position and dimensions of this card.
	 * @return A new <code>Box</code> built from <code>pos()</code> and <code>dims()</code>
	 */
	public Box getBox()
	{
		// A new Box on every call, so callers may change it freely.
		Box result = new Box();
		
		IVVector pos = pos();
		IVVector dims = dims();
		
		result.x = pos.X();
		result.y = pos.Y();
		result.z = pos.Z();
		result.w = dims.X();
		result.h = dims.Y();
		result.d = dims.Z();
		
		return result;
	}

	/**
		 * Sets the clipping region to the box represented by <code>x</code>,
		 * <code>y</code>, <code>z</code>  and <code>w</code>, <code>h</code>,
		 * and <code>d</code>.
		 */
		public void setClipBox(double x, double y, double z,double w, double h, double d)
		{
			// Fills the shared box in place, which also updates any Box reference taken earlier
			// from getClipBox.
			stClipBox.x = x;
			stClipBox.y = y;
			stClipBox.z = z;
			stClipBox.w = w;
			stClipBox.h = h;
			stClipBox.d = d;
		}

		/**
		 * Returns the <code>Box</code> which contains the settings for the clipping
		 * region for the card.
		 */
		public Box getClipBox()
		{
			return stClipBox;
		}

        public String classID()
        { return ClassID; }

        public boolean filter(String value)
        { if (value == null) return false;
          if (clientData.indexOf(value) < 0) return false;
		  return true ;
        }
		
        public boolean filter(int value)
        { IVAppObject pAO = appObjectPtr();
          // True when the value from getValue(999) is strictly below the argument. For example, 3
          // against 5 gives true, and 5 against 5 gives false.
          int myValue = pAO.getValue(999);
          if ( myValue < value ) 
            return true;
          else return false;
        }


	// spotlight state
	private boolean spotlight = false;
	/**
	 * When true, draw paints the spotlight triangle, or passes the flag to the JOGL renderer.
	 */
	public void spotlight(boolean value) { spotlight = value; }
	public boolean spotlight() { return spotlight;}

	private boolean layerVisibility = true;

    public void layerHide(String layerName)
	{ String clientData = null;
	  // Reads value 4 from the app object and drops its first character before comparing. For
	  // example, "xTop" becomes "Top". A matching name hides the card, and any other name shows it
	  // again.
	  clientData = pAppObject.getValue(clientData,4);
	  clientData = clientData.substring(1);
	  layerVisibility = 
      clientData.equals(layerName) ? false : true ;
	}

    public boolean isVisible()
    { 
	  // The card is shown only if the base class reports it visible and layerHide has not hidden
	  // it.
	  return super.isVisible() && layerVisibility;
    }

	/**
	 * @return Returns the appObject.
	 */
	public IVAppObject getAppObject() {
		return pAppObject;
	}
}
