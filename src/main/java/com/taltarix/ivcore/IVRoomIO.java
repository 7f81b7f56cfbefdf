package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.pwall.PwallAO;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.ui.PWallContext;

/**
 * Draws the room's five visible walls: front, sides and ceiling as colour gradients, back as a
 * fixed blue gradient, and the floor in one of two styles. Each instance adds itself to the
 * time-sliced list on construction.
 */
public class IVRoomIO extends IVExecutiveIO implements IVDynamicType 
{
	public static final String classID = "IVRoomIO";
	protected int eLastError;
	
	protected int nTexID;
	protected boolean bTexResident;
	
	protected short[] colorLL = new short[3];
	protected short[] colorUL = new short[3];
	protected short[] colorUR = new short[3];
	protected short[] colorLR = new short[3];
	
	private double[] afLighterGrey   = { .75, .75, .75 };
	private double[] afDarkerGrey    = { .3 , .3 , .3  };
	private double[] afLighterBlue   = { .3 , .25, .9 };
	private double[] afDarkerBlue    = { .1 , .05, .5 };
	private double[] red             = { 1 , .05, .5 };
	private float[] skyColor         = {  .1F,  .05F, .7F };
	private float[] floorColor       = { .1F, .05F, .7F };

	public IVRoomIO()
	{
		debugName("IVRoom");
		slistTimeSlicedIOs.insert(this);
		allocateTimeSlices();

		PWallModel model = PWallContext.get().getTheModel();

		// read background color from model
		String roomSkyColorString = model.getRoomSkyColor();	
		// With no sky colour in the model, this fallback string goes to the same parser as a model
		// value would.
		if (roomSkyColorString == null) {
			roomSkyColorString = "0000FF";
		}
		// This replaces the field's initial value. drawWall later reads components 0 to 2, so the
		// parsed array needs at least three entries.
		skyColor = PwallAO.ColorParse(roomSkyColorString);

		// read floor color from model
		String roomFloorColorString = model.getRoomFloorColor();	
		if (roomFloorColorString == null) {
			roomFloorColorString = "CC6600";
		}
		floorColor = PwallAO.ColorParse(roomFloorColorString);

		// read font type and styles from model
		String fontName = model.getCardsDefaultFontName();
		JOGL.setCardFontName(fontName);

		boolean bold = model.getCardsDefaultFontBold();
		JOGL.setCardFontBold(bold);
		
	}
	
	public int getLastError()
	{
		return eLastError;
	}
	
	// Dynamic Type interface
	
	/**
	 *	Type comparison.
	 *	Function returns true if the szName class is "IVRoomIO" or is a 'parent' 
	 *  of IVRoomIO as defined by the superclass
	 */
	public boolean isInstanceOf(String szName)
	{
		// szName must be non-null, since equals is called on it.
		if(szName.equals("IVRoomIO"))
			return true; 
		else
			return super.isInstanceOf(szName);	
	}

	/**
	 * Draw the walls, ceiling and floor of the room
	 * @param thiswindow
	 * @param eMode
	 */
	public void drawSelf(GLC2D thiswindow, int eMode)
	{
		double 	xmin = 0;
		double 	xmax = vecDims.X();
		double 	ymin = 0;
		double 	ymax = vecDims.Y();
		double 	zmin = 0;
		double 	zmax = vecDims.Z();	

		// Picking returns before any drawing, so the room can never be picked.
		if(eMode==IVDrawMode.PICKING)
				return;
	
		//	The room is not drawn in modes 1 and 3
		if(eMode!=IVDrawMode.UNBUFFERED && eMode!=IVDrawMode.FOREGND)
		{		
			//	Front
			drawWall(xmin,xmax,ymin,ymax,skyColor);

			//	Left side
			IVGL2D.pushMatrix("left");
				IVGL2D.translate(0,0,zmax);			
				IVGL2D.rotate(900,'y');
				drawWall(zmin,zmax,ymin,ymax,skyColor);
			IVGL2D.popMatrix("left");
			
			//	Right side
			IVGL2D.pushMatrix("right");
				IVGL2D.translate(xmax,0,0);			
				IVGL2D.rotate(2700,'y');
				drawWall(zmin,zmax,ymin,ymax,skyColor);
			IVGL2D.popMatrix("right");

			//	Ceiling
			IVGL2D.pushMatrix("ceiling");
				IVGL2D.translate(0,ymax,0);			
				IVGL2D.rotate(900,'x');
				drawWall(xmin,xmax,zmin,zmax,afLighterBlue,afDarkerBlue,afDarkerBlue,afDarkerBlue);
			IVGL2D.popMatrix("ceiling");

			//	Back
			IVGL2D.pushMatrix("back");
				IVGL2D.translate(xmax,0,zmax);			
				IVGL2D.rotate(1800,'y');
				drawWall(xmin,xmax,ymin,ymax,afLighterBlue,afDarkerBlue,afDarkerBlue,afLighterBlue);
			IVGL2D.popMatrix("back");

			//	Floor
			IVGL2D.pushMatrix("floor");
				IVGL2D.translate(0,0,zmax);			
				IVGL2D.rotate(-900,'x');
				
				if (JOGL.usingJogl()) {
					// Only in the JOGL path is the floor shortened by 1000 at its zmin end.
					drawFloorTextured(xmin,xmax,zmin+1000,zmax,floorColor);
				} else {
					// drawFloor takes double arrays, so the float floor colour is widened
					// component by component.
					double[] floorColord = new double[3];
					floorColord[0] = floorColor[0];
					floorColord[1] = floorColor[1];
					floorColord[2] = floorColor[2];
					drawFloor(xmin,xmax,zmin,zmax,floorColord,afDarkerGrey,afDarkerGrey,afDarkerGrey,afDarkerGrey);
				}
			IVGL2D.popMatrix("floor");

		}
	}
	
	/**
	 * Fill the given set of screen coords with the given corner colors
	 * @param xmin
	 * @param xmax
	 * @param ymin
	 * @param ymax
	 * @param ll
	 * @param ul
	 * @param ur
	 * @param lr
	 */
	public void drawWall(double xmin, double xmax, double ymin, double ymax, 
						 double[] ll, double[] ul, double[] ur, double[] lr)
						 
	{
		double[] vect = new double[2];

		// Vertices go (xmin,ymin), (xmax,ymin), (xmax,ymax), (xmin,ymax). A colour is set before
		// each one, so every corner gets its own colour.
		IVGL2D.bgnPolygon("drawWall");
		
		IVGL2D.c3f(ll); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect); 
		
		vect[0] = xmax;
		IVGL2D.c3f(lr); IVGL2D.v2f(vect); vect[1] = ymax;
		IVGL2D.c3f(ur); IVGL2D.v2f(vect);	
		IVGL2D.c3f(ul); vect[0] = xmin; IVGL2D.v2f(vect);
				
		IVGL2D.endPolygon("drawWall");
		
	}

	/**
	 * Fill a wall with a vertical gradient from a lightened color at the
	 * bottom to the given color at the top
	 */
	public void drawWall(double xmin, double xmax, double ymin, double ymax, float[] colorTopF)
	{		
		double[] colorTop = new double[3];
		colorTop[0] = (colorTopF[0]);
		colorTop[1] = (colorTopF[1]);
		colorTop[2] = (colorTopF[2]);
		
		double[] colorBot  = new double[3];
		// The bottom colour moves 60% of the way toward 1.0. For example, 0.1 becomes 0.1 + 0.9 *
		// 0.6 = 0.64, and 0.7 becomes 0.88. Bottom corners get the lighter colour and top corners
		// the given one.
		colorBot[0] = colorTop[0] + (1.0 - colorTop[0]) * 0.6;
		colorBot[1] = colorTop[1] + (1.0 - colorTop[1]) * 0.6;
		colorBot[2] = colorTop[2] + (1.0 - colorTop[2]) * 0.6;
		drawWall(xmin,xmax,ymin,ymax,colorBot,colorTop,colorTop,colorBot);
	}
	
	public void drawWall(double xmin, double xmax, double ymin, double ymax, 
						 double[] center,
						 double[] ll, double[] ul, double[] ur, double[] lr)
						 
	{
		double[] vect = new double[2];
		
		IVGL2D.c3f(center); 
		vect[0] = (xmax-xmin)*.5; vect[1] = (ymax-ymin)*.5 ; IVGL2D.v2f(vect); 

		IVGL2D.c3f(ll); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect); 
		vect[0] = xmax;
		IVGL2D.c3f(lr); IVGL2D.v2f(vect); vect[1] = ymax;
		IVGL2D.c3f(ur); IVGL2D.v2f(vect);	
		IVGL2D.c3f(ul); vect[0] = xmin; IVGL2D.v2f(vect);
		// The first corner is repeated to close the ring around the middle vertex.
		IVGL2D.c3f(ll); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect);				
	}

	/**
	 * Draw an outline of the area plus grid lines spaced sSpacing apart.
	 * eFillStyle 1 draws vertical lines, 0 horizontal lines, 2 both,
	 * and 4 diagonals and center lines.
	 */
	public void drawPatternedWall(double xmin, double xmax, double ymin, double ymax,
								  double[] aRGB, int sSpacing, int eFillStyle)
	{
		double[] vect = new double[2];
		// Counts are truncated. A width of 960 with spacing 96 gives 10 lines, at xmin up to
		// xmin+864, and the outline supplies the xmax edge.
		short nNumVerticalLines = (short)((xmax-xmin)/sSpacing);
		short nNumHorizontalLines = (short)((ymax-ymin)/sSpacing);
		double x = xmin;
		double y = ymin;

		IVGL2D.c3f(aRGB);

		// This three-sided strip leaves the ymin edge open. In the horizontal styles the first
		// grid line lies on ymin.
		IVGL2D.bgnLine();
			vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect);
			vect[0] = xmin; vect[1] = ymax; IVGL2D.v2f(vect);
			vect[0] = xmax; vect[1] = ymax; IVGL2D.v2f(vect);
			vect[0] = xmax; vect[1] = ymin; IVGL2D.v2f(vect);
		IVGL2D.endLine();

		if(eFillStyle==IVFillStyle.VERTICAL || eFillStyle==IVFillStyle.CHECKERBOARD) {
			for(int i = 0; i<nNumVerticalLines; i++){
				IVGL2D.bgnLine();
					vect[0] = x; vect[1] = ymin; IVGL2D.v2f(vect);
					vect[0] = x; vect[1] = ymax; IVGL2D.v2f(vect);
				IVGL2D.endLine();
				x += sSpacing;
			}
		}

		if(eFillStyle==IVFillStyle.HORIZONTAL || eFillStyle==IVFillStyle.CHECKERBOARD) {
			for(int i = 0; i<nNumHorizontalLines; i++){
				IVGL2D.bgnLine();
					vect[0] = xmin; vect[1] = y; IVGL2D.v2f(vect);
					vect[0] = xmax; vect[1] = y; IVGL2D.v2f(vect);
				IVGL2D.endLine();
				y += sSpacing;
			}
		}

		if(eFillStyle==IVFillStyle.TRIANGLE) {
			double xMid = (xmax-xmin)/2;
			double yMid = (ymax-ymin)/2;

			IVGL2D.bgnLine();
				vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect);
				vect[0] = xmax; vect[1] = ymax; IVGL2D.v2f(vect);
			IVGL2D.endLine();

			IVGL2D.bgnLine();
				vect[0] = xmin; vect[1] = ymax; IVGL2D.v2f(vect);
				vect[0] = xmax; vect[1] = ymin; IVGL2D.v2f(vect);
			IVGL2D.endLine();

			IVGL2D.bgnLine();
				vect[0] = xmin; vect[1] = yMid; IVGL2D.v2f(vect);
				vect[0] = xmax; vect[1] = yMid; IVGL2D.v2f(vect);
			IVGL2D.endLine();

			IVGL2D.bgnLine();
				vect[0] = xMid; vect[1] = ymin; IVGL2D.v2f(vect);
				vect[0] = xMid; vect[1] = ymax; IVGL2D.v2f(vect);
			IVGL2D.endLine();
		}
	}

	/**
	 * Draw the floor of the room with a grid pattern
	 * @param xmin
	 * @param xmax
	 * @param ymin
	 * @param ymax
	 * @param center
	 * @param ll
	 * @param ul
	 * @param ur
	 * @param lr
	 */									
	public void drawFloor(double xmin, double xmax, double ymin, double ymax,
						  double[] center,
						  double[] ll, double[] ul, double[] ur, double[] lr)
                          
	{	
		double[] vect = new double[2];
		
		IVGL2D.bgnPolygon("drawFloor");
		
		// The base polygon takes only the center colour; the corner colours are used for the
		// vertex ring that follows.
		IVGL2D.c3f(center); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect); 
		vect[0] = xmax;					       IVGL2D.v2f(vect);
							   vect[1] = ymax; IVGL2D.v2f(vect);
		vect[0] = xmin;                        IVGL2D.v2f(vect);
				
		IVGL2D.endPolygon("drawFloor");
		
		IVGL2D.c3f(center);
		vect[0] = (xmax-xmin)*.5; vect[1] = (ymax-ymin)*.5 ; IVGL2D.v2f(vect); 

		IVGL2D.c3f(ul); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect); 
		IVGL2D.c3f(ur); vect[0] = xmax;					IVGL2D.v2f(vect);
		IVGL2D.c3f(lr);    			   vect[1] = ymax;  IVGL2D.v2f(vect);
		IVGL2D.c3f(ll); vect[0] = xmin;  				IVGL2D.v2f(vect);
		IVGL2D.c3f(ul); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect);
		
		// The grid is drawn over the fill in the ll colour, with a spacing of 96.
		drawPatternedWall(xmin, xmax, ymin, ymax, ll, 96, IVFillStyle.CHECKERBOARD);
	}			

	/**
	 * Draw the floor of the room fading from the given color to black
	 * @param xmin
	 * @param xmax
	 * @param ymin
	 * @param ymax
	 * @param colorBotF
	 */									
	public void drawFloorTextured(double xmin, double xmax, double ymin, double ymax, float[] colorBotF)
                          
	{	
		double[] colorBot = new double[3];
		colorBot[0] = (colorBotF[0]);
		colorBot[1] = (colorBotF[1]);
		colorBot[2] = (colorBotF[2]);
		
		double[] colorTop = new double[3];
		// The top corners are black, so the floor fades from the given colour at ymin to black at
		// ymax.
		colorTop[0] = 0;
		colorTop[1] = 0;
		colorTop[2] = 0;
		
		drawFloorTextured(xmin,xmax,ymin,ymax,colorBot,colorTop,colorTop,colorBot);
	}

	/**
	 * Draw the floor of the room with fading vertical lines
	 * @param xmin
	 * @param xmax
	 * @param ymin
	 * @param ymax
	 * @param ll
	 * @param ul
	 * @param ur
	 * @param lr
	 */									
	public void drawFloorTextured(double xmin, double xmax, double ymin, double ymax,
						  double[] ll, double[] ul, double[] ur, double[] lr)
                          
	{	
		double[] vect = new double[2];
		
		IVGL2D.bgnPolygon("drawFloor");
		
		IVGL2D.c3f(ll); vect[0] = xmin; vect[1] = ymin; IVGL2D.v2f(vect); 
		vect[0] = xmax;
		IVGL2D.c3f(lr); IVGL2D.v2f(vect); vect[1] = ymax;
		IVGL2D.c3f(ur); IVGL2D.v2f(vect);	
		IVGL2D.c3f(ul); vect[0] = xmin; IVGL2D.v2f(vect);
				
		IVGL2D.endPolygon("drawFloor");
		
		// Count and spacing are fixed: lines sit at xmin, xmin+100, up to xmin+2900, whatever the
		// floor width.
		int nNumVerticalLines = 30; 
		double x = xmin;		
		int sSpacing = 100;
		
		double[] linesColor = new double[3];
		// Lines start at 80% of the ll colour. For example, 0.5 becomes 0.4.
		linesColor[0] = ll[0]*0.8;
		linesColor[1] = ll[1]*0.8;
		linesColor[2] = ll[2]*0.8;
		
		for(int i = 0; i<nNumVerticalLines; i++){	
			IVGL2D.bgnLine();
				vect[0] = x;
				vect[1] = ymin;
				IVGL2D.c3f(linesColor);
				IVGL2D.v2f(vect);
				vect[0] = x;
				// Each line stops 100 short of ymax and fades to black along its length.
				vect[1] = ymax - 100;
				IVGL2D.c3f(new double[] {0,0,0});
				IVGL2D.v2f(vect);
			IVGL2D.endLine();
			x += sSpacing;
		}
	}			
}
