/*
 * Lays out card objects on a three-panel wall (a left wing, a front panel and a right wing) and
 * scrolls that wall. setBox fixes the panel geometry, and layoutChildren reads the value bounds of
 * the layered collection into lb, fills aArt with grid and label entries, gives each panel its
 * slice of the horizontal range and places every card by its horizontal value and vertical layer.
 * bringPosToCenter turns a value into a target center and registers the wall as an animation task;
 * animate then moves the panel edges one step per tick, calls setPanelBounds to reassign the
 * ranges and removes the task on arrival. setPanelBounds and bringPosToCenter read lb, so
 * layoutChildren must have run over a non-empty collection first, while sortPanels keeps
 * aPanelDepthList current for drawing.
 */
package com.taltarix.pwall;

import com.taltarix.ivcore.IVAnimationTask;
import com.taltarix.ivcore.IVAnimator;
import com.taltarix.ivcore.IVCompositeIO;
import com.taltarix.ivcore.IVInteractiveObject;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.Box;
import com.taltarix.misc.IVError;
import com.taltarix.misc.IVFontType;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.xcbase.XCListIterator;
import com.taltarix.xcbase.XCMemList;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Holds the layout state for the whole wall: the two axes, the layered and ordered card
 * collections, the three panels, the art array and the scroll state that animate and
 * bringPosToCenter share.
 */
public class IVPwallIO extends IVCompositeIO implements IVAnimationTask  {

// handlers 

        public boolean
                acfPwall(IVViewport pVC, Object pClientData ){
                        ((IVPwallIO)pClientData).animate();
                // Ignores pVC and drives one animation step on pClientData, which must be an
                // IVPwallIO or the cast throws ClassCastException; it returns true on every call.
                return true;
                }

// converts an angle given in tenths of a degree to radians
public double
glAngleToRadians(float angle) {
	// For example, 900 tenths of a degree gives 900 × π/1800 ≈ 1.5708 radians.
	return angle * 0.0017453292519943296;
}

// construction 

public 
IVPwallIO(HorizontalAxis theHAInit, VerticalAxis theVAInit) 
{
	// The panels and aArt are created before initializePwallIO because its setBox call configures
	// clLeft, clFront and clRight and its layoutChildren call writes into aArt.
	pclHorzAxis = theHAInit;
	pclVertAxis = theVAInit;
	clLayeredSet = new LayeredCollection(theHAInit, theVAInit);
	clOrderedSet = new HorizontalLayerObject(0, theHAInit);
	clLeft = new IVPwallPanelIO(Side.LEFT);
	clFront = new IVPwallPanelIO(Side.FRONT);
	clRight = new IVPwallPanelIO(Side.RIGHT);
	
	// initialize color art
    iArtIndex = 0;

    iLabelIndex = 0;

    // set up art objects
	aArt = new ArtObject[xMaxArtObjs];
	// layoutChildren stores one label per vertical level here, so the level count must stay within
	// this length of 1500.
	szVLabelStrs = new String[maxHAxisLabels];

	// Every slot is filled up front so that layoutChildren can set fields of aArt entries without
	// allocating; each layout reuses the same 600 objects.
	for (int k=0; k < xMaxArtObjs; k++) 
			aArt[k] = new ArtObject();
	// end of art object setup

	initializePwallIO();	

	// assigns null to any unused array elements
	for (int i = 0; i < xMaxLayers; i++) {
		aGroupArrays[i] = null;
	}

    // sortPanels and updateNormals need the pivot positions and angleWing that setBox has just
    // set; sortPanels also fills aPanelDepthList, which drawChildren reads.
    sortPanels();
    updateNormals();
}

    // Sets up the axes and the layered collections only; no panels or
    // art objects are created here.

public 
IVPwallIO(HorizontalAxis theHAInit, VerticalAxis theVAInit, IVCompositeIO initCompIO) 
{
	// clLeft, clFront, clRight and aArt stay null with this form, so setBox, layoutChildren,
	// sortPanels and drawChildren need those fields assigned before they are called.
	pclHorzAxis = theHAInit;
	pclVertAxis = theVAInit;
	clLayeredSet = new LayeredCollection(theHAInit, theVAInit);
	clOrderedSet = new HorizontalLayerObject(0, theHAInit);
	
	// bNewDraw is already true from its field initializer when this runs, so the array gets the
	// 1500-slot length.
	if(bNewDraw)
		szVLabelStrs = new String[maxHAxisLabels];
	else
		szVLabelStrs = new String[maxVAxisLabels];	
}

private boolean 
initializePwallIO()
{
	// setBox keeps d only when it lies within 30% of 336, and it derives the wall width from a
	// fixed front width of 248, so w here reaches only setDims.
	setBox(0.0, 0.0, 0.0, 480.0, 230.0, 336.0);  // temp values
	// The wall rate feeds deltaAtConstantRate for CONSTANTRATE and LOGRATE scrolling, and the
	// scroll time feeds deltaInConstantTime for CONSTANTTIME; both are used in bringPosToCenter.
	ivnumWallRate = 500.0;
	ivnumScrollTime = 0.4;
	iCurrentDeltaStyle = CONSTANTTIME;	// default scrolling style 
	ivnumMinSortKey = 0.0;
	ivnumMaxSortKey = 0.0;
	return true;
}

public void
setVCptr(IVViewport pVCin)
{
}

// setters and getters 


public void 
setPosition(double x, double y, double z) 
{

	// The wings pivot half a front width on either side of x. With the default front width of 248,
	// x = 500 puts the left pivot at 376 and the right pivot at 624. The wall itself is placed at
	// the left pivot with y forced to 0, unlike setBox, which places it at x, y, z.
	ivnumLeftPos = x - ivnumWingOffset;
	ivnumRightPos = x + ivnumWingOffset;
	ivnumZpos = z;
    setPos( ivnumLeftPos, 0.0 , ivnumZpos  );

}

public void
setBox(double x, double y, double z, double w, double h, double d)
{
	// Box depths outside 235.2 to 436.8 (336 ± 30%) are replaced by 336; for example, d = 200
	// becomes 336 while d = 300 is kept.
	double defaultD = 336.0;
	IVVector vecRotation = new IVVector();
	
	if(d < defaultD*0.7 || d > defaultD*1.3)
		d = defaultD;

	// Applied negated to the left wing and unchanged to the right wing here, in sortPanels and in
	// updateNormals.
	angleWing = 530;
	ivnumHeight = h;
	// The geometry ignores w. With a front of 248, the wall is 1240 wide and centred at 620, and
	// the front spans 496 to 744. ivnumMaxWingLength is 1116, the side margins are 248/14.4 ≈
	// 17.22 and the top margin is about 8.61, which leaves an inner width of about 1205.56.
	ivnumFrontWidth = 248;
	ivnumWidth = ivnumFrontWidth * 5.0;
	ivnumNewCenter = ivnumWidth/2.0;
	ivnumCenter = ivnumWidth/2.0;
	ivnumWingOffset = ivnumFrontWidth/2.0;
	ivnumLeft = ivnumCenter-ivnumWingOffset;
	ivnumRight = ivnumCenter+ivnumWingOffset;
	ivnumMaxWingLength = ivnumWidth - ivnumWingOffset;
	ivnumXmargin = ivnumFrontWidth / 14.4;
	ivnumYmargin = ivnumFrontWidth / 14.4;
	ivnumYtopMargin = ivnumYmargin/2.0;
	ivnumLayerHeight = 0;
	ivnumInnerWidth = ivnumWidth - 2*ivnumXmargin;
	// Fraction of the horizontal value range shown on the front panel; layoutChildren,
	// setPanelBounds and bringPosToCenter all split the range with it.
	ivnumFrontDataPercentage = 0.2;

	ivnumLeftPos = x - ivnumWingOffset;
	ivnumRightPos = x + ivnumWingOffset;
	ivnumZpos = z;

	clLeft.ivnumHeight = ivnumHeight;
	clFront.ivnumHeight = ivnumHeight;
	clRight.ivnumHeight = ivnumHeight;

	clLeft.index = 0;
	clFront.index = 0;
	clRight.index = 0;

	// The left wing covers wall positions 0 to ivnumLeft (496 by default) and is rotated about the
	// y axis by -angleWing; its left margin holds the wall's side margin.
	clLeft.ivnumOffset = 0;
	clLeft.ivnumLength = ivnumLeft;
    clLeft.setParent(this);
    clLeft.setPos( 0.0, 0.0, 0.0 );
    clLeft.setDims(clLeft.ivnumLength, clLeft.ivnumHeight, 0.0 );
    vecRotation.Y(-angleWing); 
	clLeft.setAxis(3);
	clLeft.setRotation(vecRotation);
    clLeft.setMargins(ivnumXmargin, 0.0, ivnumYtopMargin, ivnumYmargin, 0.0);
    
    // The front panel starts where the left wing ends and is never rotated.
    clFront.ivnumOffset = ivnumLeft;
    clFront.ivnumLength = ivnumFrontWidth;
    clFront.setParent(this);
    clFront.setPos( 0.0, 0.0, 0.0 );
    clFront.setDims(clFront.ivnumLength, clFront.ivnumHeight, 0.0 );
	clFront.setMargins(0.0, 0.0, ivnumYtopMargin, ivnumYmargin, 0.0);

    // The right wing starts at ivnumRight and runs to the wall width (496 long by default), placed
    // one front width along so that it joins the front's right edge. Its fifth margin reserves one
    // card width, which setPanelBounds changes when the front reaches the end of the range.
    clRight.ivnumOffset = ivnumRight;
    clRight.ivnumLength = ivnumWidth - ivnumRight;
    clRight.setParent(this);
    clRight.setPos( ivnumFrontWidth, 0.0, 0.0);
    clRight.setDims(clRight.ivnumLength, clRight.ivnumHeight, 0.0 );
    vecRotation.Y(angleWing);
	clRight.setRotation(vecRotation);
    clRight.setMargins(0.0, ivnumXmargin, ivnumYtopMargin, ivnumYmargin, ivnumCardWidth());
	// layoutChildren runs last because it reads the panel lengths and margins set above; it
	// returns at once while the layered collection is empty.
	setPos(x,y,z);
	setDims(w,h,d);
	layoutChildren();
}

private double
ivnumCardWidth() {
    // Card width follows the display mode: a sixth of the front width for Text and Image (≈41.33
    // at 248), and 248/4.4 ≈ 56.36 for Icon and Thumbnail. Any other mode throws RuntimeException,
    // and a null mode throws NullPointerException at the equals call.
    double cardsize = 0;
    String mode = JOGL.getDisplayMode();
    if (mode.equals ("Text")) {
	cardsize = ivnumFrontWidth /6.0;
    } else if (mode.equals ("Icon")) {
	cardsize = ivnumFrontWidth /4.4;
    } else if (mode.equals ("Thumbnail")) {
	cardsize = ivnumFrontWidth /4.4;
    } else if (mode.equals ("Image")) {
	cardsize = ivnumFrontWidth /6.0;
    } else {
	throw new RuntimeException ("unknown display mode " + mode);
    }
    return cardsize;
}

public void
setBox(Box stBox)
{
	setBox(stBox.x, stBox.y, stBox.z, stBox.w, stBox.h, stBox.d);
}

public static String ClassID = new String("PWallIO");
static final short xMaxLayers = 32;
final short xMaxGroupsPerLayer = 50;
final short xMaxCoordsPerGroup	= 14; 
/**
 * Scroll styles read by animate and bringPosToCenter; setDeltaStyle stores any int without
 * checking it against these.
 */
final int CONSTANTRATE	= 0;
final int CONSTANTTIME	= 1;
final int LOGRATE		= 2;
final int xMaxArtObjs = 600;
final int uiFullRefreshMask = 0x275A;	/* bits 1, 3, 4, 6, 8, 9, 10, 13 */
/**
 * The panel and card masks split the 16 low bits between them: 0x001F | 0xFFE0 = 0xFFFF, with no
 * bit shared.
 */
final int uiPanelMask = 0x001F; 
final int uiCardMask = 0xFFE0;
final int maxVAxisLabels = 100;
final int maxHAxisLabels = 1500;
static final boolean useNewGrid=true;
/**
 * When true, layouts and scrolling assign horizontal value ranges to the panels through setBounds
 * and setPanelBounds. When false, layoutChildren draws axis labels from LabelArray and animate
 * moves the front panel's box instead. animate sets this to true on leftward scrolls.
 */
boolean bNewDraw = true;
boolean bStatistics = true;
boolean bGroupingOptimization = false;
/**
 * bLookUpTable gates invalidateLookupTable and validateLookupTable; bLookupIsValid is cleared on
 * navigation and set again on validation.
 */
boolean bBoundingBoxOnly = true;
boolean bLookUpTable = true;
boolean bLookupIsValid = true;

// data structures
public ArtObject[] aArt;
/**
 * Number of aArt entries filled by the last layoutChildren call, which restarts it at 0.
 */
public int iArtIndex;
public int iLabelIndex;
/**
 * Read only when bNewDraw is false, scanning until the first entry whose str is null.
 */
public LabelRec[] LabelArray = new LabelRec[maxHAxisLabels];
public String[] szVLabelStrs;

// new data structures
public XCMemList clSelectionCache = new XCMemList();

/**
 * Cards grouped by vertical layer, walked by layoutChildren. clOrderedSet holds the same cards in
 * horizontal order and is walked by childHitTest and drawChildren; addChild and deleteChild update
 * both.
 */
public LayeredCollection clLayeredSet;
public HorizontalLayerObject clOrderedSet;
private GroupArray[] aGroupArrays = new GroupArray[xMaxLayers];
private HorizontalAxis pclHorzAxis;
private VerticalAxis pclVertAxis;

public IVPwallPanelIO clLeft;
public IVPwallPanelIO clFront;
public IVPwallPanelIO clRight;

// smart pointers
public IVPwallPanelIOsmartptr spLeftPanel;
public IVPwallPanelIOsmartptr spFrontPanel;
public IVPwallPanelIOsmartptr spRightPanel;

/**
 * The three panels in ascending order of depth(), refilled by sortPanels; drawChildren reads it,
 * so it must be filled before the first draw.
 */
public IVPwallPanelIO[] aPanelDepthList = new IVPwallPanelIO[3];

    private double ivnumWidth;		/* width and center before offsetting */
	private double ivnumHeight;
	private double ivnumFrontWidth;
	private double ivnumInnerWidth;
	private double ivnumFrontDataPercentage;
    private double ivnumWingOffset;
    private double ivnumXmargin;
    private double ivnumYmargin;
    private double ivnumYtopMargin;
    private double ivnumLayerHeight;
    private double ivnumMinSortKey;
    private double ivnumMaxSortKey;
    private double ivnumLeft;
    private double ivnumRight;
    private double ivnumCenter;
    private double ivnumNewCenter;
	private double _ivnumCardWidth;
	private long ivnumCenterPos;
	/**
	 * Target center in horizontal axis units, set from the requested value in bringPosToCenter.
	 */
	private long ivnumNewCenterPos;
/**
 * Horizontal and vertical value bounds taken in layoutChildren after widening; null until the
 * first layout over a non-empty collection.
 */
LayersetBoundaries   lb = null;
    private double ivnumMaxWingLength;
    private double ivnumLeftPos;
    private double ivnumRightPos;
    private double ivnumZpos;
    private short angleWing;
    
    private String szOrdAxisLabel;
    private double ivnumWallRate;
    private double ivnumScrollTime;
    private double ivnumStep;
	private int iCurrentDeltaStyle;
    private double tempval = 0.0;
    
    private IVError eLastError;
	private short[] aBlack = { 0, 0, 0 };

/**
 * Static, so every wall shares one last-step value. Its initializer asks the current viewport's
 * animator for the governor's minimum delta, so a viewport must exist when the class is first
 * initialized.
 */
static double	ivnumLastStep =
        IVViewport.currentVisualContext().animator().governor().minimumDelta();

private final short[] aFrontColor = { 138, 138, 138 }; 

    private CoordXYZ center;
    private CoordXYZ newCenter;

    /**
     * Static, and reset to 0 at the start of each drawChildren call.
     */
    public static int cardCounter = 0;
    

// layoutChildren positions the cards in space: it builds the grid and
// label art, distributes the horizontal range over the three panels and
// stacks the cards of each layer in clusters.
public void
    layoutChildren()
    {
    Box  stBox = new Box();
    
    // Local values recomputed from the current width and margins; the inner height leaves out both
    // the bottom margin and the top margin.
    double			ivnumInnerWidth = (ivnumWidth - 2.0 * ivnumXmargin);
    double			ivnumInnerHeight = (ivnumHeight - ivnumYmargin - ivnumYtopMargin);
    
    int			i = 0;

	// With no cards, lb and the art entries keep their values from the previous layout.
	if (clLayeredSet.count() == 0)
		return;

    lb = clLayeredSet.getBounds();

	// widen a degenerate range so that a single value can be laid out
	if(lb.ulHorizontalMin == lb.ulHorizontalMax) {
		// 31 days in seconds
		long reasonableSpread = 2678400L;

		// For example, min = max = 5,000,000 widens to 2,321,600..7,678,400. min = max = 1,000
		// widens only by 1,000, to 0..2,000, so the start never goes below zero. min = max = 0
		// widens by nothing, and the one-minute rule then makes it 0..60.
		if(reasonableSpread > lb.ulHorizontalMin) 
			// Don't get negative time
			reasonableSpread = lb.ulHorizontalMin;

		lb.ulHorizontalMin -= reasonableSpread;
		lb.ulHorizontalMax += reasonableSpread;
	}

	// enforce a minimum range of one minute
	if(lb.ulHorizontalMax - lb.ulHorizontalMin < 60L)
	lb.ulHorizontalMax = lb.ulHorizontalMin + 60L;

    // LABELS
    // horizontal grid lines
    iArtIndex = 0;
	// Entry 0 resets the drawing color to black before the grid.
	aArt[iArtIndex].tag = ArtType.COLOR;	// color
	aArt[iArtIndex].color[0] = aBlack[0];
	aArt[iArtIndex].color[1] = aBlack[1];
	aArt[iArtIndex].color[2] = aBlack[2];
    iArtIndex++;
    
    // The vertical axis must be a TypeVerticalAxis here or the cast throws ClassCastException. The
    // grid uses the height less both margins and 5 more: at height 230 that is 230 − (17.22 + 8.61
    // + 5) ≈ 199.17, so 4 levels give lines about 49.79 apart.
    int	levels = ((TypeVerticalAxis) pclVertAxis).Levels();
    double	ySize = (ivnumHeight - (ivnumYmargin + ivnumYtopMargin + 5));
    double	yInc = (ySize / (levels));

    // Each level adds four entries (line color, line, label color, label). The end of the layout
    // adds 4 more, and when bNewDraw is false each axis label adds 2; all of these must fit in the
    // 600 slots of aArt.
    for (int v = 0; v < levels; v++) {
    /* grid line color*/
		aArt[iArtIndex].tag = ArtType.COLOR;
		aArt[iArtIndex].color[0] = aBlack[0];
		aArt[iArtIndex].color[1] = aBlack[1];
		aArt[iArtIndex].color[2] = aBlack[2];
	// The black just written is overwritten, so grid lines end up 100, 100, 200.
	aArt[iArtIndex].color[0] = 100;
	aArt[iArtIndex].color[1] = 100;
	aArt[iArtIndex].color[2] = 200;
    iArtIndex++;
  
/* grid line calc*/
	double yy = ivnumYmargin + ((v+1) * yInc);
	aArt[iArtIndex].tag = ArtType.HLINE;
	aArt[iArtIndex].line[0] = ivnumXmargin;
	aArt[iArtIndex].line[1] = (int)yy;
	aArt[iArtIndex].line[2] = ivnumWidth - ivnumXmargin;
	aArt[iArtIndex].line[3] = (int)yy;
    iArtIndex++;

    /* label color*/
		aArt[iArtIndex].tag = ArtType.COLOR;
		aArt[iArtIndex].color[0] = aBlack[0];
		aArt[iArtIndex].color[1] = aBlack[1];
		aArt[iArtIndex].color[2] = aBlack[2];
	aArt[iArtIndex].color[0] = 200;
	aArt[iArtIndex].color[1] = 0;
	aArt[iArtIndex].color[2] = 0;
    iArtIndex++;

    /* label y value*/
	aArt[iArtIndex].tag = ArtType.VLABEL;
    // Label strings are kept in szVLabelStrs by level index and drawn at the left edge, 6 units
    // below their line.
    szVLabelStrs[v] = pclVertAxis.getLabel(v);
	aArt[iArtIndex].label.str= szVLabelStrs[v]; 
	aArt[iArtIndex].label.pt[0] = 0.0;
	aArt[iArtIndex].label.pt[1] = yy - 6.0;
    iArtIndex++;
    }

    double			hScale;

// compute width which will map to the whole box (and maintain ivnumMargins)
	if(lb.ulHorizontalMax == lb.ulHorizontalMin)
// Rare condition: only one slider is on the chart, and that slider
// happens to fall off the end
		hScale = 1.0;
	else
		hScale = (ivnumInnerWidth-ivnumCardWidth()) / (lb.ulHorizontalMax - lb.ulHorizontalMin);

	if (bNewDraw) {
		// Share of the sides' drawable width taken by the left wing, used to place the front's
		// window in the value range. At the setBox defaults it is (496 − 17.22) / (1205.56 − 248)
		// ≈ 0.5. A range of 1,000,000 then gives a front range of 200,000, sides of 800,000, a
		// left value of min + 400,000 and a right value of min + 600,000.
		double ivnumLeftSidePercentage = (clLeft.ivnumLength-ivnumXmargin)/(ivnumInnerWidth-ivnumFrontWidth);
		if (ivnumLeftSidePercentage < 0.0) ivnumLeftSidePercentage = 0.0;

		long ulWallRange = lb.ulHorizontalMax - lb.ulHorizontalMin;
		long ulFrontRange = (long)(ivnumFrontDataPercentage*ulWallRange);
		long ulSidesRange = ulWallRange - ulFrontRange;

		long ulLeftValue = java.lang.Math.round(ivnumLeftSidePercentage*ulSidesRange+lb.ulHorizontalMin);
		long ulRightValue = ulLeftValue+ulFrontRange;

		// The three ranges meet end to end, [min, left], [left, right] and [right, max], with
		// labels rebuilt.
		clLeft.setBounds(lb.ulHorizontalMin, ulLeftValue, lb, true);
		clFront.setBounds(ulLeftValue, ulRightValue, lb, true);
		clRight.setBounds(ulRightValue, lb.ulHorizontalMax, lb, true);
	} else {
	for (i=0; LabelArray[i].str!= null; i++) 
	{
		double x = ivnumXmargin + (LabelArray[i].ulValue - lb.ulHorizontalMin) * hScale;
		aArt[iArtIndex].tag = ArtType.VLINE;
		aArt[iArtIndex].line[0] = x;
		aArt[iArtIndex].line[1] = 0.0;
		aArt[iArtIndex].line[2] = x;
		aArt[iArtIndex].line[3] = ivnumHeight - ivnumYtopMargin;
		iArtIndex++;	
		aArt[iArtIndex].tag = ArtType.LABEL;
		aArt[iArtIndex].label.str= LabelArray[i].str;
		aArt[iArtIndex].label.pt[0] = x + 2.0;
		aArt[iArtIndex].label.pt[1] = 9.0;
		iArtIndex++;	
	}
	}

	// After the grid come a black baseline at the bottom margin and two verticals at the side
	// margins, running the full height.
	aArt[iArtIndex].tag = ArtType.COLOR;
	aArt[iArtIndex].color[0] = aBlack[0]; 
	aArt[iArtIndex].color[1] = aBlack[1]; 
	aArt[iArtIndex].color[2] = aBlack[2]; 
	iArtIndex++;	
	aArt[iArtIndex].tag = ArtType.HLINE;
	aArt[iArtIndex].line[0] = ivnumXmargin;
	aArt[iArtIndex].line[1] = ivnumYmargin;
	aArt[iArtIndex].line[2] = ivnumWidth - ivnumXmargin;
	aArt[iArtIndex].line[3] = ivnumYmargin;
	iArtIndex++;	

	// I want these to run the entire length
	aArt[iArtIndex].tag = ArtType.VLINE;
	aArt[iArtIndex].line[0] = ivnumXmargin;
	aArt[iArtIndex].line[1] = 0.0;
	aArt[iArtIndex].line[2] = ivnumXmargin;
	aArt[iArtIndex].line[3] = ivnumHeight - ivnumYtopMargin;
	iArtIndex++;	
	aArt[iArtIndex].tag = ArtType.VLINE;
	aArt[iArtIndex].line[0] = ivnumWidth - ivnumXmargin;
	aArt[iArtIndex].line[1] = 0.0;
	aArt[iArtIndex].line[2] = ivnumWidth - ivnumXmargin;
	aArt[iArtIndex].line[3] = ivnumHeight - ivnumYtopMargin;
	iArtIndex++;	

 	// compute the pixels for each slider
	stBox.z = 0.0;
	stBox.d = 0.0;
	stBox.w = ivnumCardWidth(); 
	// Card boxes are flat (z and depth 0) and 3.2 times wider than tall; a card 41.33 wide is
	// about 12.92 high.
	stBox.h = stBox.w / 3.2;

	if(lb.ulHorizontalMax == lb.ulHorizontalMin)
		// Rare condition
		hScale = 1.0;
	else
		hScale = (ivnumInnerWidth-stBox.w) / (lb.ulHorizontalMax-lb.ulHorizontalMin);
    // Each layer from ulVerticalMin to ulVerticalMax gets an equal band. An inner height of 204.17
    // over 4 layers gives 51.04, of which 51.04 − 12.92 ≈ 38.12 (layerSpace) is room for stacking.
    double			vScale = ivnumInnerHeight / ((lb.ulVerticalMax-lb.ulVerticalMin) + 1);

    double			clusterWindowFactor = 2.0;
    long			clusterOrdPos = 0;
    double			clusterYDec = 0;
    double			clusterYPos = 0;
    long 			cardOrdPos = 0L;
    long			clusterCardOrdPos = 0;
    long			cardLayer = 0;
    long			clusterEndOrdPos = 0;
    long			clusterStartOrdPos = 0;
	double			cardHeight = stBox.h; 
    double			layerSpace = vScale - cardHeight;
    // Two card widths converted to axis units; cards whose values fall within this window of a
    // cluster's first card are stacked as one cluster.
    double			clusterWindow = stBox.w * clusterWindowFactor / hScale;
	int				cnt = 0;
	double			decs = 0;

	// layer is a long cast to int for the iterator, so layer values must fit in an int.
	for (long layer = lb.ulVerticalMin; layer <= lb.ulVerticalMax; layer+=1) {
		HLayerIterator clLayerIterator = new HLayerIterator(clLayeredSet, (int)layer);
		
		// some layers between the bounds may hold no cards
		if (clLayeredSet.findMember(layer) == null) {
			System.out.println("OUT !!");
		} else {
	
		// Starts below any card value, so the first card of each layer opens a new cluster.
		clusterOrdPos = -1999999999L;
		clusterYDec = 0;
		clusterYPos = 0;

		LayerObject lObj = clLayerIterator.first();
		IVInteractiveObject pIO = null;	
		if (lObj != null) {
			pIO = lObj.ioPtr();
        	}

        	while (pIO  != null) {
		pIO.name();
	
		cardOrdPos = pclHorzAxis.getValue(pIO);
		// Subtract off lb.ulVerticalMin since labels array starts from zero
		cardLayer = pclVertAxis.getValue(pIO)-lb.ulVerticalMin;

		stBox.x = ivnumXmargin + hScale*(cardOrdPos-lb.ulHorizontalMin);

		// A card past the current cluster end opens a new cluster. A second iterator starts from
		// the layer's first card and counts the cards with values in [cardOrdPos, cardOrdPos +
		// clusterWindow), stopping at the first card at or beyond the end, while the outer
		// iterator keeps its place.
		if (cardOrdPos > clusterOrdPos) {
			HLayerIterator clusterIterator = new HLayerIterator(clLayerIterator);
			clusterEndOrdPos = (long)(cardOrdPos+clusterWindow);
			clusterOrdPos = clusterEndOrdPos;
			clusterStartOrdPos = cardOrdPos;
			cnt = 0;

			// count cluster members
			lObj = clusterIterator.first();
			IVInteractiveObject pClusterIO = null;
                	if (lObj != null) {
                        	pClusterIO = lObj.ioPtr();
			}
			while (pClusterIO != null) {
		clusterCardOrdPos = pclHorzAxis.getValue(pClusterIO);
		if (clusterCardOrdPos >= clusterEndOrdPos) {
				// reached end
				break;
			} else {
				if (clusterCardOrdPos >= clusterStartOrdPos) cnt++;
			}
	LayerObject pTestLayerObj = clusterIterator.preIncrement();
	if(pTestLayerObj != null) {
		pClusterIO = clusterIterator.getCurrent().ioPtr();
	} else
		pClusterIO = 	null;
			}

			// assign y value to cluster members
			clusterYPos = ivnumYmargin + layerSpace + vScale*cardLayer;
			if (cnt == 0) decs = cardHeight;
			else decs = layerSpace / cnt; // maxdecs is cardHeight
			if (decs > cardHeight) {
		decs = cardHeight;
		}
			clusterYDec = decs;

		} // move to start of cluster

		stBox.y = clusterYPos;

		((IVCardIO)pIO).setBox(stBox);
		
		clusterYPos -= clusterYDec;
	
		// increment
	LayerObject pTestLayerObj =  clLayerIterator.preIncrement();
		if(pTestLayerObj != null) {
		pIO = clLayerIterator.getCurrent().ioPtr();
		} else
		pIO= null;
	}
		}
	}
}


/**
 * Does nothing; scrolling goes through animate() with no arguments.
 */
public void 
animate(double percentage)     {
}

public void 
        animate()     {
    // One animation tick: moves ivnumCenter toward ivnumNewCenter by a step chosen from the delta
    // style and shifts the panel edges by that step.
    IVViewport               pVisContainer = IVViewport.currentVisualContext();
    IVAnimator               pAL = pVisContainer.animator();
    double                  ivnumLocalStep = ivnumStep;
    double		    ivnumEpsilon = pVisContainer.animator().governor().minimumDelta();
    double                   ivnumDstToNewCtr;
	Box		    stBox;

    ivnumDstToNewCtr = ivnumCenter - ivnumNewCenter;
	stBox = clFront.getBox();
    ivnumDstToNewCtr = java.lang.Math.abs(ivnumDstToNewCtr);

    // LOGRATE speeds up by doubling the last step up to ivnumStep, then slows near the target.
    // With ivnumStep at 40 and a last step of 5, a distance of 300 gives steps of 10, 20, then 40.
    // Once within twice the last step, the step is half the distance, floored, or the whole
    // distance when that is under two epsilons.
    if (iCurrentDeltaStyle == LOGRATE)
	{
		if(ivnumDstToNewCtr > 2* ivnumLastStep) 
		{
			if  (ivnumLastStep < ivnumStep) {
				if(2*ivnumLastStep < ivnumStep) 
					ivnumLocalStep = 2*ivnumLastStep;
				else
					ivnumLocalStep = ivnumStep;
			}
			else 
				ivnumLocalStep = ivnumStep;
		}
		else if (ivnumDstToNewCtr < 2* ivnumEpsilon) 
			ivnumLocalStep = ivnumDstToNewCtr;
		else if ((ivnumDstToNewCtr/2) > ivnumEpsilon)
			ivnumLocalStep = java.lang.Math.floor(ivnumDstToNewCtr/2);
		else 
			ivnumLocalStep = java.lang.Math.floor(ivnumEpsilon);
	}
	else // other delta styles
	{
	// Other styles keep ivnumStep until within two steps of the target, then take half the
	// distance, or the whole distance once it is under half a step. With a step of 40, a distance
	// of 60 moves 30 and a distance of 15 moves 15.
	if(ivnumDstToNewCtr < 2* ivnumStep) 
		{
			if  (ivnumDstToNewCtr < (ivnumStep/2)) 
				ivnumLocalStep = ivnumDstToNewCtr;
			else
				ivnumLocalStep = ivnumDstToNewCtr/2;
		}
	}

	// The remembered step never drops below epsilon, so LOGRATE can grow again from it.
	if(ivnumLocalStep > ivnumEpsilon)
		ivnumLastStep = ivnumLocalStep;
	else 
		ivnumLastStep = ivnumEpsilon;

	// A zero step snaps the target to the current center, so the task is removed below.
	if (ivnumLocalStep == 0)
		ivnumNewCenter = ivnumCenter;

	// Scrolling left: the left wing shrinks, the right wing grows as its start moves left, and the
	// front slides left by the same step. A left wing shorter than half a step is set to 0.
	if (ivnumNewCenter < ivnumCenter)
	{

	clLeft.ivnumLength -=	ivnumLocalStep;
	if(clLeft.ivnumLength < ivnumLocalStep/2.0) clLeft.ivnumLength = 0.0;
	clLeft.setDims(clLeft.ivnumLength, clLeft.ivnumHeight, 0.0);	

	clRight.ivnumOffset -= ivnumLocalStep;
	ivnumRight = clRight.ivnumOffset;
	// ivnumRight follows the right wing's start, capped at the wall width.
	if(ivnumRight < ivnumWidth) ivnumRight = ivnumRight; 
	else ivnumRight = ivnumWidth;
	clRight.ivnumLength += ivnumLocalStep;
	clRight.setDims(clRight.ivnumLength, clRight.ivnumHeight, 0.0);	

	clFront.ivnumOffset -= ivnumLocalStep;
	ivnumLeft = clFront.ivnumOffset;
	// The front length is ivnumRight − ivnumLeft when ivnumLeft is positive and ivnumRight
	// otherwise; at 496 and 744 that gives 248.
	if(ivnumLeft < 0.0) 
		clFront.ivnumLength = ivnumRight;
	else 
		if(ivnumRight - ivnumLeft < ivnumRight)
			clFront.ivnumLength = ivnumRight-ivnumLeft;
		else 
			clFront.ivnumLength = ivnumRight;

	clFront.setDims(clFront.ivnumLength, clFront.ivnumHeight, 0.0);	

	// With bNewDraw true, the ranges are redistributed from the new panel lengths without
	// rebuilding labels.
	bNewDraw = true;
	if (bNewDraw == true) { 
		setPanelBounds(false);
		} else if (ivnumLeft < 0.0) {
			stBox.x = -ivnumLeft;
			clFront.setBox(stBox);
		}
		else {
			stBox.x = 0.0;
			clFront.setBox(stBox);
		}

	ivnumCenter -= ivnumLocalStep;

	} 

	else if (ivnumNewCenter > ivnumCenter)
	{

	// Scrolling right mirrors the leftward case: the left wing grows, the right wing shrinks and
	// is set to 0 below half a step, and the front slides right.
	clLeft.ivnumLength +=	ivnumLocalStep;
	clLeft.setDims(clLeft.ivnumLength, clLeft.ivnumHeight, 0.0);	

	clRight.ivnumOffset += ivnumLocalStep;
	ivnumRight = clRight.ivnumOffset;
	if(ivnumRight < ivnumWidth) ivnumRight = ivnumRight; 
	else ivnumRight = ivnumWidth;

	clRight.ivnumLength -= ivnumLocalStep;
	if(clRight.ivnumLength < ivnumLocalStep/2.0) clRight.ivnumLength = 0.0;
	clRight.setDims(clRight.ivnumLength, clRight.ivnumHeight, 0.0);	

	clFront.ivnumOffset += ivnumLocalStep;
	ivnumLeft = clFront.ivnumOffset;

	if(ivnumLeft < 0.0) 
		clFront.ivnumLength = ivnumRight;
	else 
		if(ivnumRight - ivnumLeft < ivnumRight)
			clFront.ivnumLength = ivnumRight-ivnumLeft;
		else 
			clFront.ivnumLength = ivnumRight;

	clFront.setDims(clFront.ivnumLength, clFront.ivnumHeight, 0.0);	
	if (bNewDraw == true) { 
		setPanelBounds(false);
		} else if (ivnumLeft < 0.0) {
			stBox.x = -ivnumLeft;
			clFront.setBox(stBox);
		}
		else {
			stBox.x = 0.0;
			clFront.setBox(stBox);
		}

	ivnumCenter += ivnumLocalStep;
	}

	// The task stays registered until the two centers compare equal.
	if (ivnumNewCenter == ivnumCenter) {
		pAL.removeAnimationTask(this);
	}

  return;
}

// Tests every card from the last to the first and keeps the hit with the
// greatest depth; if no card is hit, the panels are tested.
public IVInteractiveObject 
childHitTest(int[] aPickBuffer,int sBufSize, IVNum pHitDepth) {

	// pHitDepth starts at negative infinity, so any card hit replaces it. A later hit wins only
	// with a strictly greater depth, so on a tie the card nearer the end of the horizontal order
	// keeps the hit.
	HLayerIterator clHLayerIter = new HLayerIterator(clOrderedSet);
	LayerObject pLastLayerObj;
	LayerObject pPriorLayerObj;
	IVInteractiveObject	pIO = null;
	IVInteractiveObject	pHitIO = null;
	IVInteractiveObject	pTestIO = null;
    IVNum ivnumTestDepth = new IVNum();

	pHitDepth.value = Float.NEGATIVE_INFINITY;

	pLastLayerObj = clHLayerIter.last();
	if (pLastLayerObj != null) {
        	pIO = pLastLayerObj.ioPtr();
	}
	else {
        	pIO = null;
	}

	while (pIO  != null) {

  		if (
        		(pTestIO = pIO.hitTest(aPickBuffer, sBufSize, ivnumTestDepth)) 
	  		!= null) {

			if (ivnumTestDepth.value > pHitDepth.value) {
				pHitIO = pTestIO;		
				pHitDepth.value = ivnumTestDepth.value;		
			}
    		}
        	pPriorLayerObj = clHLayerIter.preDecrement();
        	if (pPriorLayerObj != null) {
                        pIO = pPriorLayerObj.ioPtr();
        	}
		else {
			pIO = null;
		}
	} 

   	// Panels are tried only when no card was hit, in the order front, left, right, and only the
   	// first panel that reports a hit is taken.
   	if (pHitIO == null) {
  		if ((pTestIO = clFront.hitTest(aPickBuffer, sBufSize, ivnumTestDepth)) != null) {
			if (ivnumTestDepth.value > pHitDepth.value) {
				pHitIO = pTestIO;		
				pHitDepth.value = ivnumTestDepth.value;		
			}
		}
    		else if ((pTestIO = clLeft.hitTest(aPickBuffer, sBufSize, ivnumTestDepth)) != null) {
			if (ivnumTestDepth.value > pHitDepth.value) {
				pHitIO = pTestIO;		
				pHitDepth.value = ivnumTestDepth.value;		
			}
    		}
  		else if ((pTestIO = clRight.hitTest(aPickBuffer, sBufSize, ivnumTestDepth)) != null) {
			if (ivnumTestDepth.value > pHitDepth.value) {
				pHitIO = pTestIO;		
				pHitDepth.value = ivnumTestDepth.value;		
			}
    		}
	}
    return pHitIO;
}

public void
drawSelf(GLC2D glCtx,int emode) {
	// nothing to draw at the pwall level
}

public synchronized void 
drawChildren(GLC2D canvass, int eMode)	{

	// Drawing runs inside a pushed matrix with the wall's local transform; panels are drawn left,
	// right, then front, and the tooltip is drawn after the pop.
	cardCounter = 0;
	IVCardIO	pIVCardIO = null;
	
	IVViewport               pVisContainer = IVViewport.currentVisualContext();
	IVVector                       vecDOGunit = pVisContainer.pov().dogUnit();
	IVVector vecRIGHTunit = pVisContainer.pov().losUnit(ivnumRightPos,0.0,ivnumZpos);
	pVisContainer.pov().losUnit(ivnumLeftPos ,0.0,ivnumZpos);
	LayerObject pNextLayerObj;
	HLayerIterator clLayerIterator = new HLayerIterator(clOrderedSet);
	pNextLayerObj = null;
	int[] aPaintOrder;

	IVGL2D.setFontMode(IVFontType.VECTOR);

	pNextLayerObj = clLayerIterator.first();
	if (pNextLayerObj != null) {
		pIVCardIO = (IVCardIO)pNextLayerObj.ioPtr();
	}
	else {
        	pIVCardIO = null;
	}

	IVGL2D.pushMatrix();
	establishTransform();	// establish local coordinate system
int	i,rightobscured;

aPaintOrder = new int[3];
rightobscured = 0;

// The line-of-sight vector toward the right pivot and the direction vector decide whether the
// right wing is obscured.
if(clRight.isObscured(vecRIGHTunit, vecDOGunit)) rightobscured = 1;

	// aPanelDepthList slots map to paint positions: the front always gets position 1; with the
	// right wing obscured, the left goes to 0 and the right to 2, otherwise the reverse.
	for(i=0; i<3;i++) {
		switch(aPanelDepthList[i].getSide()) {
		case Side.LEFT:
			if(rightobscured == 1) {
				aPaintOrder[0] = i;
			} else {
				aPaintOrder[2] = i;
			}
			break;
		case Side.FRONT:
			if(rightobscured == 1) {
				aPaintOrder[1] = i;
			} else {
				aPaintOrder[1] = i;
			}
			break;
		case Side.RIGHT:
			if(rightobscured == 1) {
				aPaintOrder[2] = i;
			} else {
				aPaintOrder[0] = i;
			}
			break;
		default:
			break;
	}
	}

	// After each wing is drawn, clFront.index is set to 1 when the left wing is not visible and to
	// 2 when the right is not; the right check runs last and wins if both apply.
	clLeft.draw(canvass, eMode);
	if(clLeft.bVisible == false) {
	clFront.index = 1;
		}
	clRight.draw(canvass, eMode);
	if(clRight.bVisible == false) {
	clFront.index = 2;
		}
	clFront.draw(canvass, eMode);

	IVGL2D.popMatrix();

	tooltipDraw(canvass, eMode);
}

// tooltips
private boolean tooltipReady = false;
/**
 * A tooltip is drawn at most once per tooltipSet call: tooltipDraw clears tooltipReady after
 * drawing, so tooltipSet must be called again for the next frame.
 */
private int tooltipX=-1, tooltipY=-1;
private String tooltipString=null;

public void tooltipDraw (GLC2D canvass, int eMode)
{
    if (!tooltipReady) return;

    // Under JOGL the text goes to JOGL.tooltip; otherwise it is painted on the canvas's Graphics
    // context.
    if (JOGL.usingJogl())
    	JOGL.tooltip (tooltipX, tooltipY, tooltipString);
    else
    {
    	// With a null canvas the method returns before clearing tooltipReady, so the tooltip stays
    	// pending.
    	if (canvass == null) { System.out.println("ERROR: tooltipDraw: canvas null"); return; }
    	Graphics g = canvass.getCurrentCtx();
	FontMetrics metrics = g.getFontMetrics();
	int textWidth = metrics.stringWidth (tooltipString);
	// The box is 3 pixels wider than the text and 12 high, drawn with its bottom at tooltipY; the
	// text starts 2 pixels in, with its baseline 1 pixel above tooltipY.
	int w = textWidth + 3;
	int h = 12;
	g.setColor (TooltipManager.colorBack);
	g.fillRect (tooltipX, tooltipY-h, w, h);
	g.setColor (TooltipManager.colorBorder);
	g.drawRect (tooltipX, tooltipY-h, w, h);
	g.setColor (Color.black);
	g.drawString (tooltipString, tooltipX+2, tooltipY-1);
    }
    tooltipReady = false;
}

public void tooltipSet (int x, int y, String string)
{
    debug ("tooltipSet:" + string);
    tooltipX = x;
    tooltipY = y;
    tooltipString = string;
    tooltipReady = true;
}

public void tooltipReset ()
{
    debug ("tooltipReset");
    tooltipReady = false;
}



public void click(IVMouseEvent pME){
}

    public void 
    panelClickNotify(IVPwallPanelIO pPanel, long pointOrdPos, IVMouseEvent pME){

    // Clicking a panel centers the wall on the clicked value, but only when the wall holds cards.
    if (clOrderedSet.count() > 0)
        bringPosToCenter(pointOrdPos);          

    }

    public void 
    selectNotify(IVInteractiveObject pTheIO, boolean bSelected){
// code for setting the selection list

    	if (!bSelected)
	{
// search and unhook

    	XCListIterator iter = new XCListIterator (clSelectionCache);
	// Only the first cache entry that is the same object as pTheIO is removed; selecting simply
	// inserts.
	IVInteractiveObject pIO = (IVInteractiveObject)iter.first();
	while (pIO != null)
	{
            if (pIO == pTheIO) {
                clSelectionCache.remove(pIO);
                break;
            }

            pIO = (IVInteractiveObject)iter.preIncrementIterator();
        }

}
	else
	    clSelectionCache.insert(pTheIO);
    }

    public boolean 
    clickNotify(IVInteractiveObject pChildIO, IVInteractiveObject pClickedIO, IVMouseEvent pME){
        boolean		bringToCenter = false;

        // Bit 2 of ulFlags toggles this child's selection and leaves the others alone. With
        // neither bit 1 nor bit 2 set, the selection is replaced by this child alone and the wall
        // scrolls to it. With only bit 1 set, the selection is unchanged. In every case except the
        // replacement, the view is only invalidated.
        if ((pME.ulFlags & 2L) != 0) {
            // toggle the selection of the given object
	    if (clSelectionCache.find(pChildIO)!= null)
            {
            pChildIO.setSelection(false);
	clSelectionCache.remove(pChildIO);
            }
            else
            {
        	pChildIO.setSelection(true);
	clSelectionCache.insert(pChildIO);
            }
        } else if ((pME.ulFlags & 1L) == 0) {

            // clear selection list and only add given object
            XCListIterator iter = new XCListIterator (clSelectionCache);
            IVInteractiveObject pIO = (IVInteractiveObject)iter.first();	
	    while (pIO != null)
            {
                pIO.setSelection(false);
                clSelectionCache.remove(pIO);
                pIO = (IVInteractiveObject)iter.preIncrementIterator();
            }

	    pChildIO.setSelection(true);
	    clSelectionCache.insert(pChildIO); 
	    	
	    bringToCenter = true;
        }

        if (bringToCenter)
		bringCardToCenter(pChildIO);

	else {
		IVViewport.currentVisualContext().invalidateVisualization("clickToNotify");
	}

	// Always reports the click as handled.
	return true ;
    }

    // note that 'navigation' is a pov navigation

    public void 
    povChangeNotifySelf(boolean bNavigating){
	// Navigation changes the viewpoint, so the lookup table is marked stale and the panels are
	// re-sorted and their normals recomputed; other changes do nothing.
	if (bNavigating)
		invalidateLookupTable();

	if (bNavigating) {
	sortPanels();
	updateNormals();
	}

    }

    public void
    invalidateLookupTable(){
// Has an effect only while lookup tables are enabled.
if (bLookUpTable)
    bLookupIsValid = false;
    }

    public void 
    sortPanels() {
	// compute the matrix from position of wall front + angleWing etc
	IVMatrix matMVTM = new IVMatrix();

// Each panel gets the model-view matrix of its own placement, from which it updates its visibility
// and reports a depth. The left wing pivots at ivnumLeftPos by -angleWing and is then shifted back
// by ivnumLeft so that its right end meets the pivot. The right wing pivots at ivnumRightPos by
// angleWing, and the front sits at ivnumLeftPos unrotated.
IVGL2D.pushMatrix( "left panel") ;
IVGL2D.translate(ivnumLeftPos,0,ivnumZpos);
IVGL2D.rotate(-angleWing, 'y');
IVGL2D.translate(-ivnumLeft,0.0,0.0);
matMVTM = IVGL2D.getMatrix();
clLeft.updateVisibilityParams(matMVTM);

// The comparisons below put the panels in ascending depth. For example, front 5, left 3, right 7
// fails front < left, passes left < right and fails right <= front, giving left, front, right.
double left, right, front;

left = clLeft.depth();
IVGL2D.popMatrix("left panel") ;

IVGL2D.pushMatrix("right panel") ;
IVGL2D.translate(ivnumRightPos,0,ivnumZpos);
	IVGL2D.rotate(angleWing, 'y');
	matMVTM = IVGL2D.getMatrix();
clRight.updateVisibilityParams(matMVTM);
right = clRight.depth();
IVGL2D.popMatrix("right panel") ;

IVGL2D.pushMatrix("front panl");
IVGL2D.translate(ivnumLeftPos,0,ivnumZpos);
	matMVTM = IVGL2D.getMatrix();
clFront.updateVisibilityParams(matMVTM);
front = clFront.depth();
IVGL2D.popMatrix("front panel");

// order the panels by depth
if (front < left) {
	if (front < right) {
		aPanelDepthList[0] = clFront;
		if (left <= right) {
			aPanelDepthList[1] = clLeft;
			aPanelDepthList[2] = clRight;
		} else {
			aPanelDepthList[1] = clRight;
			aPanelDepthList[2] = clLeft;
		}
	} else {
		aPanelDepthList[0] = clRight;
		aPanelDepthList[1] = clFront;
		aPanelDepthList[2] = clLeft;
	}
} else {
	if (left < right) {
		aPanelDepthList[0] = clLeft;
		if (right <= front) {
			aPanelDepthList[1] = clRight;
			aPanelDepthList[2] = clFront;
		} else {
			aPanelDepthList[1] = clFront;
			aPanelDepthList[2] = clRight;
		}
	} else {
		aPanelDepthList[0] = clRight;
		aPanelDepthList[1] = clLeft;
		aPanelDepthList[2] = clFront;
	}
}
    }

public void updateNormals() {

	// Normals use rotation only, since a position shift does not change a surface's direction.
	IVGL2D.pushMatrix("updateNormals");
	IVGL2D.rotate(-angleWing, 'y');
	clLeft.computeSurfaceNormal();
	IVGL2D.popMatrix("updateNormals") ;

	IVGL2D.pushMatrix("updateNormals");
	IVGL2D.rotate(angleWing, 'y');
	clRight.computeSurfaceNormal();
	IVGL2D.popMatrix("updateNormals");

	// clFront has a constant normal quantity
	clFront.computeSurfaceNormal();
}


    public void 
    validateLookupTable()
    {
    	// The lookup table is marked valid again only when lookups are enabled and the table was
    	// cleared earlier; the matrix stack ends as it started.
    	if (bLookUpTable && !bLookupIsValid) {
IVGL2D.pushMatrix();
IVGL2D.translate(ivnumRightPos,0,ivnumZpos);
IVGL2D.rotate(angleWing, 'y');
IVGL2D.popMatrix();
	bLookupIsValid = true;
	}
	}

    public void 
    layoutOrdinalAxis(){
    }

    public void 
    setHorizontalAxis(HorizontalAxis theNewHA)
    {
    // Only the collection's value functions change; card positions stay as they are until
    // layoutChildren runs again.
    pclHorzAxis = theNewHA;

    clLayeredSet.changeValueFunctions(pclHorzAxis, pclVertAxis);
    }
    
    public void 
    setVerticalAxis(VerticalAxis theNewVA)
    {
    pclVertAxis = theNewVA;

        clLayeredSet.changeValueFunctions(pclHorzAxis, pclVertAxis);
    }

    public void 
    addChild(IVInteractiveObject pIO)
    {
	// Each child goes into both collections and takes this wall as its parent.
	clLayeredSet.addIO(pIO);
	clOrderedSet.addIO(pIO);
        pIO.setParent(this);
    }

    public boolean 
    deleteChild(IVInteractiveObject pIO)
    {
    // Nothing changes unless the layered collection held the child; a selected child is also
    // dropped from the cache before it leaves the ordered collection.
    if (clLayeredSet.deleteIO(pIO))
    	{
        if (pIO.getSelection())
	    {
            XCListIterator iter = new XCListIterator (clSelectionCache);
            IVInteractiveObject pTheIO = (IVInteractiveObject)iter.first();	
	    while (pTheIO != null)
            {
	        if ((pTheIO == pIO))
	        {
                    pIO.setSelection(false);
	            clSelectionCache.remove(pTheIO);
		    break;
	        }

                pTheIO = (IVInteractiveObject)iter.preIncrementIterator();
	    }

	    }
		
		clOrderedSet.deleteIO(pIO);

	return true;
	}

    return false; 
    }

    public void 
    deleteAllChildren()
	{
	// Clears the collections but not clSelectionCache.
	clLayeredSet.clearList();
	clOrderedSet.clearList();
	sListDepth.clearList();
	}


    public IVInteractiveObject 
    getTheNextChild(IVInteractiveObject pIO){
            // Always returns null, as getThePrevChild does.
            IVInteractiveObject	pNextIO = null;
		return pNextIO;
    }

    public IVInteractiveObject 
    getThePrevChild(IVInteractiveObject pIO){
        IVInteractiveObject pPrevIO = null;
        return pPrevIO;
    }

    public void 
    shrinkChildrenTo(IVInteractiveObject pIOs, long ulNoIOs ){
    }

    public void 
    expandChildrenTo(IVInteractiveObject pIOs, long ulNoIOs ){
    }

    public void
    setDeltaStyle(int iDeltaStyle){
	iCurrentDeltaStyle = iDeltaStyle;
    }

        /**
         * Sets a target center that puts the value pointOrdPos in the middle of the front panel,
         * then starts the scroll. It returns early with only a redraw when the value's card
         * already fits on the front. It needs lb from layoutChildren.
         */
        public void 
            bringPosToCenter(long pointOrdPos){
                IVViewport               pVisContainer = IVViewport.currentVisualContext();
                IVAnimator pAL = IVViewport.currentVisualContext().animator();
    long ulWallRange = 0L;
    long ulFrontRange = 0L;
    long ulSidesRange = 0L;
    long ulLeftValue = 0L;
    long ulRightValue = 0L;
	double ivnumNewLeftPos = 0.0;

if(bNewDraw) {
	// compute width which will map to the whole box (and maintain ivnumMargins)

	double ivnumLeftSidePercentage = 
		(clLeft.ivnumLength-ivnumXmargin)/(ivnumInnerWidth-ivnumFrontWidth);
	if (ivnumLeftSidePercentage < 0.0) ivnumLeftSidePercentage = 0.0;

	// Recomputes the front's current window the same way layoutChildren does.
	ulWallRange = lb.ulHorizontalMax - lb.ulHorizontalMin;
	ulFrontRange = (long)(ivnumFrontDataPercentage*ulWallRange);
	ulSidesRange = ulWallRange - ulFrontRange;

	ulLeftValue = 
		Math.round(ivnumLeftSidePercentage*ulSidesRange+lb.ulHorizontalMin);
	ulRightValue = Math.round(ulLeftValue+ulFrontRange);

	ivnumNewCenterPos = pointOrdPos;
	// The new window starts half a front range before the point. That offset's share of the sides
	// range gives the new left wing length, and adding half the front length gives the center.
	// With min 0, a range of 1,000,000 and the point at 500,000, the window starts at 400,000, the
	// share is 0.5, the wing is 0.5 × 957.56 + 17.22 ≈ 495.99 and the center is ≈ 619.99.
	ivnumNewLeftPos = ivnumNewCenterPos - (ivnumFrontDataPercentage/2.0)*ulWallRange;

	if (ivnumNewLeftPos > lb.ulHorizontalMin) {
		double	ulLeftRange = ivnumNewLeftPos - lb.ulHorizontalMin;
		double	ivnumNewLeftPercentage = ulLeftRange / ulSidesRange;
		double	ivnumNewLeftLength = ivnumNewLeftPercentage * (ivnumInnerWidth - ivnumFrontWidth) + ivnumXmargin;
		ivnumNewCenter = ivnumNewLeftLength + (clFront.ivnumLength/2.0);
	} else {
		// Points within half a front range of the start aim at 0, which the clamp below raises to
		// half a front width.
		ivnumNewCenter = 0.0;
	}

	} else {
	IVVector pos = pos();
	IVVector dim = dims();
	ivnumNewCenter = pos.X() + dim.X() / 2.0;
}

// Return quickly if the target point is already visible.
    if (bNewDraw) {
		long lDist = pointOrdPos - ulLeftValue;
		// Here hScale is axis units per pixel: 200,000 / 248 ≈ 806.45, so a card 41.33 wide spans
		// about 33,333 units. The point counts as visible when it lies past the front's left value
		// and its card ends before the right value.
		double hScale = ulFrontRange / ivnumFrontWidth;
		long width= (long)(ivnumCardWidth() * hScale);
		long rDist = pointOrdPos - ulRightValue + width;
		if ((lDist > 0) && (rDist < 0)) {
			pVisContainer.invalidateVisualization("bringPoToCenter 1");
			return;
		}
	} else {
		if (Math.abs(ivnumCenter - ivnumNewCenter) < (ivnumFrontWidth/2.0)) {
			pVisContainer.invalidateVisualization("bringPoToCenter 2");
			return;
		}
	}

// clamp bounds 
					if (ivnumNewCenter < (ivnumFrontWidth/2.0) ) 
						ivnumNewCenter = (ivnumFrontWidth/2.0);
					// The target stays between half a front width and the wall width less half a
					// front width (124 to 1116 by default), so the front never leaves the wall.
					if (ivnumNewCenter > (ivnumWidth - (ivnumFrontWidth/2.0)) ) 
						ivnumNewCenter = (ivnumWidth - (ivnumFrontWidth/2.0));

	// ivnumStep is chosen once per request: a fixed rate for CONSTANTRATE and LOGRATE, or a delta
	// that covers the distance in ivnumScrollTime for CONSTANTTIME; an unknown style keeps the
	// previous step.
	switch (iCurrentDeltaStyle)
	    {
	    case CONSTANTRATE		: 
	    case LOGRATE		: 
		ivnumStep = pVisContainer.animator().governor().deltaAtConstantRate((float)ivnumWallRate);
	    break;
	    case CONSTANTTIME		: 
		ivnumStep = pVisContainer.animator().governor().deltaInConstantTime((float)java.lang.Math.abs(ivnumNewCenter - ivnumCenter),(float)ivnumScrollTime);
	    break;
	    default:
	    break;
	    }

    // animate removes the task once the target is reached.
    pAL.addAnimationTask(this);
        }
    
    public void
        bringCardToCenter(IVInteractiveObject pIO)
	{
	// Centers on the card's horizontal axis value.
	long cardOrdPos = pclHorzAxis.getValue(pIO);
	bringPosToCenter(cardOrdPos);
	}

    public IVPwallPanelIO
    getPanelToLeft(IVPwallPanelIO panel)
    {
   // The left wing has nothing to its left, so it yields null, as any other panel does.
   if (panel == clFront) return clLeft;
   else if (panel == clRight) return clFront;
   else
    return null;

}
    
    /* this function returns the next panel to the right on the wall;
       it does not guarantee that the next panel is visible */

    public IVPwallPanelIO 
    getPanelToRight(IVPwallPanelIO panel)
    {

   if (panel == clLeft) return clFront;
   else if (panel == clFront) return clRight;
   else return null;

}

    public IVPwallPanelIO  
    getPanel(int side) {
   // Any side other than FRONT or RIGHT yields the left wing.
   if (side == Side.FRONT ) return clFront;
   else if (side == Side.RIGHT ) return clRight;
   else
   return clLeft;	// a local default
}

    /* this function is in charge of setting the bounds for all panels */

public void 
setPanelBounds(boolean redoLabels){
// distributes the range computed by layoutChildren over the three panels
// and adjusts the margins when the front panel reaches an end of the range

if(bNewDraw) {
	// compute width which will map to the whole box (and maintain ivnumMargins)
	double ivnumLeftSidePercentage;

	// A right wing too narrow to hold a margin and a card counts as fully scrolled right, with a
	// share of 1; either way the share is kept within 0..1. Unlike layoutChildren, this truncates
	// the left value and then keeps it within the range.
	if (clRight.ivnumLength < ivnumXmargin+ivnumCardWidth()) {
		ivnumLeftSidePercentage = 1.0;
	} else {
		ivnumLeftSidePercentage = 
			(clLeft.ivnumLength-ivnumXmargin)/(ivnumInnerWidth-ivnumFrontWidth);
	}

	if (ivnumLeftSidePercentage < 0.0) ivnumLeftSidePercentage = 0.0;
	if (ivnumLeftSidePercentage > 1.0) ivnumLeftSidePercentage = 1.0;
	
	long ulWallRange = lb.ulHorizontalMax - lb.ulHorizontalMin;
	long ulFrontRange = (long)(ivnumFrontDataPercentage*ulWallRange);
	long ulSidesRange = ulWallRange - ulFrontRange;

	long ulLeftValue = (long)(ivnumLeftSidePercentage*ulSidesRange+lb.ulHorizontalMin);
	if (ulLeftValue < lb.ulHorizontalMin) ulLeftValue = lb.ulHorizontalMin;

	long ulRightValue = ulLeftValue+ulFrontRange;
	if (ulRightValue > lb.ulHorizontalMax) ulRightValue = lb.ulHorizontalMax;

	clLeft.setBounds(lb.ulHorizontalMin, ulLeftValue, lb, redoLabels);
	clRight.setBounds(ulRightValue, lb.ulHorizontalMax, lb, redoLabels);
	clFront.setBounds(ulLeftValue, ulRightValue, lb, redoLabels);

	// At the left end, with a left wing narrower than the margin, the front takes the rest of the
	// margin itself; a wing 5 wide leaves the front a left margin of about 12.22. The front's
	// range then starts at min.
	if (ulLeftValue == lb.ulHorizontalMin && ivnumXmargin > clLeft.ivnumLength) {
		// front panel at the left end of the range
		clFront.setMargins(ivnumXmargin - clLeft.ivnumLength, 0.0, ivnumYtopMargin, ivnumYmargin, 0.0);
		clFront.setBounds(lb.ulHorizontalMin, lb.ulHorizontalMin + ulFrontRange, lb, false);
	} else if (ulRightValue == lb.ulHorizontalMax && clRight.ivnumLength < ivnumXmargin + ivnumCardWidth()) {
		// front panel at the right end of the range
		double spaceForCardOnRightPanel = clRight.ivnumLength - ivnumXmargin;
		// At the right end the card space is split. With a card 41.33 wide, a right wing 30 wide
		// and a margin of 17.22, the wing holds 12.78 and the front reserves 28.55. With no space,
		// the front takes the rest of the margin and the whole card reservation.
		if (spaceForCardOnRightPanel < 0.0) spaceForCardOnRightPanel = 0.0;

		if (spaceForCardOnRightPanel == 0.0) {
			clFront.setMargins(0.0, ivnumXmargin - clRight.ivnumLength, ivnumYtopMargin, ivnumYmargin,
				ivnumCardWidth());
			clRight.setMargins(0.0, ivnumXmargin, ivnumYtopMargin, ivnumYmargin, 0.0);
		} else {
			clFront.setMargins(0.0, 0.0, ivnumYtopMargin, ivnumYmargin,
				ivnumCardWidth() - spaceForCardOnRightPanel);
			clRight.setMargins(0.0, ivnumXmargin, ivnumYtopMargin, ivnumYmargin, spaceForCardOnRightPanel);
		}
		clFront.setBounds(ulLeftValue, lb.ulHorizontalMax, lb, false);
		// The right wing gets the one-value range max + 1, past every value in lb.
		clRight.setBounds(lb.ulHorizontalMax + 1L, lb.ulHorizontalMax + 1L, lb, false);
	} else {
		// Away from either end, the margins return to the values setBox gives.
		clFront.setMargins(0.0, 0.0, ivnumYtopMargin, ivnumYmargin, 0.0);
		clRight.setMargins(0.0, ivnumXmargin, ivnumYtopMargin, ivnumYmargin, ivnumCardWidth());
	}
}
}

    public void 
    setFrontDataPercentage(double percentage)
    {
        // No range check is made; the panels' ranges and labels are rebuilt at once.
        ivnumFrontDataPercentage = percentage;
        setPanelBounds(true);
    }

    /* this function returns the active horizontal axis
        of the wall */
    public HorizontalAxis 
    getHorizontalAxis(){
        	return pclHorzAxis;
    }
    
    /* this function returns the active vertical axis
        of the wall */
    public VerticalAxis 
    getVerticalAxis(){
        return pclVertAxis;
    }
    
    /* this function returns the current % of the data that 
     * is on the front panel*/
    public double 
    getFrontDataPercentage(){
        return ivnumFrontDataPercentage;
    }

    public double 
    getMaxFrontDataPercentage(){
        // Constant 0.2, the same as the default that setBox sets.
        return .2;
    }
        

    public double 
    getCardWidth(){
        return ivnumCardWidth();
    }

    public boolean 
    rightClickNotify(IVInteractiveObject iObj1, IVInteractiveObject iObj2){
        return true;
    }

    public void 
    setSelection(boolean b) {

    }

    public boolean 
    getSelection()
    {
        return false;
    }

    public int 
    getDeltaStyle()
	{
	    return iCurrentDeltaStyle;
	}

    /* should be overriden by objects needing their own time 
     * background "tick" */
    public boolean 
    needsOwnTimeSlice(){
        // Always asks for its own time slice.
        return true;
    }

    /* returns the last error generated */
    public IVError 
    getLastError(){
	return eLastError; 
    }

   public String classID() { return ClassID; }

   /**
    * Returns the same axis as getHorizontalAxis.
    */
   public HorizontalAxis getPclHorzAxis() {return pclHorzAxis;}
}
