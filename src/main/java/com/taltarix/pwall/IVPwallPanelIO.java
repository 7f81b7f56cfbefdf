package com.taltarix.pwall;

import com.taltarix.ivcore.IVCompositeIO;
import com.taltarix.ivcore.IVDrawMode;
import com.taltarix.ivcore.IVViewport;
import com.taltarix.ivcore.IvgluCore;
import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.Box;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.misc.MatrixModes;
import com.taltarix.vizpw.data.PWallModel;
import com.taltarix.vizpw.ui.PWallContext;
import com.taltarix.xcbase.XCListIterator;

/**
 * One wall panel (left, front or right side) that draws its background, borders, the parent's grid
 * art, horizontal-axis tick labels and the cards whose ordinal positions fall in the slice from
 * ivnumOrdValMin to ivnumOrdValMax.
 */
public class IVPwallPanelIO extends IVCompositeIO {
	
    public static String ClassID = new String("PWallPanel IO");
    public final int MAX_VAXIS_LABEL_LENGTH = 50;
    public final int MAX_HAXIS_LABEL_LENGTH = 20;
    public final int maxVAxisLabels = 100;
    public final int maxHAxisLabels = 1500;
    public int iLabelIndex = 0;
    /**
     * Entries stay null until setBounds runs with redoLabels true; addLabel and the tick loop in
     * drawSelf both need them filled.
     */
    public LabelRec[] aLabels = new LabelRec[maxHAxisLabels];
    public String[] szLabelStrs = new String[maxHAxisLabels];
    public IVPwallIO pParent;
    public double ivnumOffset = 0.;
    public double ivnumLength = 0.;
    public double ivnumHeight = 0.;
    public double ivnumDelta = 0.;
    public int side = Side.FRONT;
    public short[] aPanelColor = new short[3];
    public IVMatrix matCardsTM;
    public double ivnumDepth = 0.;
    public IVVector vecNormal = new IVVector();
    public long ivnumOrdValMin = 0L;
    public long ivnumOrdValMax = 0L;
    public double ivnumLeftMargin = 0.;
    public double ivnumRightMargin = 0.;
    public double ivnumBottomMargin = 0.;
    public double ivnumTopMargin = 0.;
    public double ivnumHorizontalScale = 0.;
    public double ivnumCardOffset = 0.;
    public boolean bNewDraw = true;
    // This member is used to determine if this panel is visible
    public boolean bVisible = false;			// set in drawSelf()
    // The index to handle the last part
    public int index = 0;
    /**
     * RGB components in the 0-255 range; left is darkest and right is lightest, so the three sides
     * shade differently.
     */
    private final short[] aLeftColor= {(short)173, (short)173, (short)173};
    private final short[] aFrontColor = {(short)190, (short)190, (short)190};
    private final short[] aRightColor = {(short)211, (short)211, (short)211};
    private final short[] aBorderColor = {(short)173, (short)174, (short)206};
    private final short[] aCardColor = {(short)255, (short)255, (short)0};
    private final short[] aDarkGrey = {(short)128, (short)128, (short)128};
    private final short[] aLightGrey = {(short)192, (short)192, (short)192};
    private final short[] aBlack = {(short)0, (short)0, (short)0};
    private final float [] afBlack = {0.f, 0.f, 0.f, 1.0f};
    private final short[] aSelClr = {(short)249, (short)9, (short)0};
    
    /**
     * Dot products closer to zero than 1e-6 count as exactly zero in isBackFacing.
     */
    private final double epsilon = 1.0*Math.pow(10,-6.);
    
    /**
     * The panel colour stays all zeros here because only the side constructor copies a side
     * colour.
     */
    public IVPwallPanelIO() {
        this.pParent  = null;
        fontInit();
    }
    
    public IVPwallPanelIO(int enumSide) {
        this.side = enumSide;
        
        // Any side other than LEFT or FRONT gets the right-side colour.
        if (side == Side.LEFT) {            // left
            aPanelColor[0] = aLeftColor[0];
            aPanelColor[1] = aLeftColor[1];
            aPanelColor[2] = aLeftColor[2];
        }
        else if (side == Side.FRONT) {       // front
            aPanelColor[0] = aFrontColor[0];
            aPanelColor[1] = aFrontColor[1];
            aPanelColor[2] = aFrontColor[2];
        }
        else {
            aPanelColor[0] = aRightColor[0];
            aPanelColor[1] = aRightColor[1];
            aPanelColor[2] = aRightColor[2];
        }
        fontInit();
    }
    
    private String wallFontName = null;
    private int wallFontID = -1;
    private boolean wallFontBold = false;
    
    /**
     * Outside JOGL the font fields keep their defaults (wallFontID stays -1) and labels go through
     * charstr instead.
     */
    public void fontInit() {
        
        // If we're not using jogl, there's nothing to do here
        
        if(!JOGL.usingJogl())
            return;
        
        PWallModel model = PWallContext.get().getTheModel();
        
        this.wallFontName = model.getWallAxisFontName();
        this.wallFontBold = model.getWallAxisFontBold();
        
        this.wallFontID = JOGL.FontNameToID(this.wallFontName);
        
    }
    
    public IVPwallPanelIO(HorizontalAxis theHA, int enumSide) {
        this.side = enumSide;
    }
    
    /**
     * Callback for getLabels, which receives this panel as pMyData. Each call fills the next slot,
     * so fewer than maxHAxisLabels labels may arrive per set, and the slots must already exist
     * from setBounds.
     */
    public void addLabel(long lValue, String str, Object pMyData) {
        IVPwallPanelIO pThis = (IVPwallPanelIO)pMyData;
        pThis.aLabels[pThis.iLabelIndex].str = str;
        pThis.aLabels[pThis.iLabelIndex].ulValue = lValue;
        pThis.iLabelIndex++;
    }
    
    public int setBounds(long ordMin,long ordMax, LayersetBoundaries lb, boolean redoLabels) {
        int targetNumberOfColumns = 0;
        this.ivnumOrdValMin = ordMin;
        this.ivnumOrdValMax = ordMax;
        if(redoLabels){
            for (int i=0; i<maxHAxisLabels; i++) {
                this.aLabels[i] = new LabelRec();
                this.szLabelStrs[i] = new String();
                this.aLabels[i].str = this.szLabelStrs[i];
            }
            
            
            if (this.side == Side.FRONT) {   // front
                // Column count is 3 divided by the front percentage, truncated. For example, 0.5
                // gives 6 and 0.01 gives 300. The cap below keeps one slot spare.
                targetNumberOfColumns = (int)((15.0/pParent.getFrontDataPercentage())*0.2);
                if(targetNumberOfColumns >= maxHAxisLabels){
                    // we don't want to create more tags than the maximum allowed
                    targetNumberOfColumns = maxHAxisLabels - 1;
                }
            }
            else {
                targetNumberOfColumns = 15;
            }
            this.iLabelIndex = 0;//we must always reset this index when we want a new set of labels
            pParent.getHorizontalAxis().getLabels(lb.ulHorizontalMin, lb.ulHorizontalMax, targetNumberOfColumns, this);
        }
        // Inner width leaves out both margins and the card offset. For example, length 1000,
        // margins 20 and 20 and offset 60 give 900; over ordinals 0..450 the scale is 2.0 pixels
        // per ordinal unit.
        double ivnumInnerWidth = this.ivnumLength - this.ivnumLeftMargin
            - this.ivnumRightMargin - this.ivnumCardOffset;
        
        // ivnumHorizontalScale in pixels
        if (ivnumOrdValMin==ivnumOrdValMax)
            ivnumHorizontalScale = 1.0;
        else
        	ivnumHorizontalScale = ivnumInnerWidth/(ivnumOrdValMax-ivnumOrdValMin);
        
        // Needs at least one label in aLabels; with iLabelIndex at 0 the index is -1 and this
        // throws. Without redoLabels it returns the last value from the previous label set.
        return (int)(this.aLabels[this.iLabelIndex-1].ulValue) ;
    }
    
    public void setMargins(double leftMargin, double rightMargin, double topMargin,
        double bottomMargin, double cardOffset) {
        this.ivnumLeftMargin = leftMargin;
        this.ivnumRightMargin = rightMargin;
        this.ivnumTopMargin = topMargin;
        this.ivnumBottomMargin = bottomMargin;
        this.ivnumCardOffset = cardOffset;
    }
    
    public int getSide() {
        return this.side;
    }
    
    public IVVector getSurfaceNormal() {
        return this.vecNormal;
    };
    
    public void setParent(IVPwallIO p) {
        this.pParent = p;
        // Keeps a typed reference for the panel-specific calls and also registers the parent with
        // the base class.
        super.setParent(p);
    }

    /**
     * Always draws in black. The colour is set to black again before endLine, so later drawing
     * also starts from black.
     */
    public void drawVerticalLine(double x, double y1, double y2){
        double[] vect = new double[2];
        
        IVGL2D.c3s(new java.awt.Color(aBlack[0], aBlack[1], aBlack[2]));
        
        IVGL2D.bgnLine();
        vect[0] = x; vect[1] = y1;
        IVGL2D.v2f(vect);
        vect[1] = y2;
        IVGL2D.v2f(vect);
        
        IVGL2D.c3s(new java.awt.Color(0, 0, 0));
        IVGL2D.endLine();
    }
    
    /**
     * Uses whatever colour is current, so horizontal art lines take the colour of the most recent
     * COLOR entry.
     */
    void drawHorizontalLine(double y, double x1, double x2){
        double[] vect = new double[2];
        
        IVGL2D.bgnLine();
        vect[0] = x1; vect[1] = y;
        IVGL2D.v2f(vect);
        vect[0] = x2;
        IVGL2D.v2f(vect);
        
        IVGL2D.c3s(new java.awt.Color(0, 0, 0));
        IVGL2D.endLine();
    }
    
    
    /**
     * Every return path pops the matrix pushed here; an early return that skips popMatrix would
     * leave the modelview stack unbalanced.
     */
    public void drawSelf(GLC2D canvass, int eMode) {
        IVGL2D.pushMatrix();
        establishTransform();
        
        // For picking, only a filled rectangle under this panel's name is drawn, so a click
        // anywhere on the panel selects it.
        if (eMode == IVDrawMode.PICKING) {           // selection mode
            IVGL2D.loadName(this.hashCode());
            
            double xmin = 0.;
            double xmax = xmin + ivnumLength;
            double ymin = 0.;
            double ymax = ymin + ivnumHeight;
            IVGL2D.c3s(new java.awt.Color(aDarkGrey[0], aDarkGrey[1], aDarkGrey[2]));
            IVGL2D.rectf(xmin, ymin, xmax, ymax);
            
            IVGL2D.popMatrix();
            return;
            
        }
        
        // A zero-length panel is marked invisible and draws nothing.
        if (ivnumLength > 0.) {
            bVisible = true; 
            double x1 = 0.;
            double x2 = 0.;
            pos();
            
            double xmin = 0.;
            double xmax = xmin + ivnumLength;
            double ymin = 0.;
            double ymax = ymin + ivnumHeight;
            double ivnumAbsOffset;
            // The clamped offset is used only to test whether VLINE and LABEL art falls inside the
            // panel; positions are still shifted by the raw offset.
            if(ivnumOffset < 0) ivnumAbsOffset=0.; else ivnumAbsOffset=ivnumOffset;
            
            
            IVGL2D.c3s(new java.awt.Color(aPanelColor[0], aPanelColor[1], aPanelColor[2]));     
            float []afPanelColor = new float[4];
            afPanelColor[0] = (float)aPanelColor[0] / 255.f;
            afPanelColor[1] = (float)aPanelColor[1] / 255.f;
            afPanelColor[2] = (float)aPanelColor[2] / 255.f;
            afPanelColor[3] = 1.f;
            
            IVGL2D.rectf(xmin, ymin, xmax, ymax);


            IVGL2D.c3s(new java.awt.Color(aBlack[0], aBlack[1], aBlack[2]));
            IVGL2D.rect(xmin, ymin, xmax, ymax);
            
            // The top band is 14 units tall and the bottom band 17. Side bands are 18 wide. Tick
            // lines start at y 14, just inside the bottom band.
            int border = 14;
            
            
            IVGL2D.c3s(new java.awt.Color(181, 175, 207));
            IVGL2D.rectf(xmin, ymax-border, xmax, ymax );
            IVGL2D.rectf(xmin, ymin, xmax, ymin+border+3);
            
            // left side, or the front when it holds the left end
            if(this.side == Side.LEFT || (this.side == Side.FRONT && this.index==1)){
                IVGL2D.rectf(xmin, ymin, xmin+border+4, ymax);          
            }
            // right side, or the front when it holds the right end
            if(this.side == Side.RIGHT || (this.side == Side.FRONT && this.index==2)){
                IVGL2D.rectf(xmax-border-4, ymin, xmax, ymax);
            }
            // Reset after every draw, so the end marker must be set again before each draw.
            this.index = 0;

            
            // The background and borders are already drawn at this point; only the art, ticks and
            // labels are skipped.
            if (ivnumLength<(ivnumLeftMargin+ivnumRightMargin))
            {
                // can't even draw margins
                
                IVGL2D.popMatrix();
                return;
            }
            
            IVVector vecDOGunit = IVViewport.currentVisualContext().pov().dogUnit();
            
            // A back-facing panel keeps its background and borders but gets no art, ticks or
            // labels.
            if (!isBackFacing(vecDOGunit))
            {
                IVGL2D.c3s(new java.awt.Color(aLightGrey[0], aLightGrey[1], aLightGrey[2]));
                for(int i=0;i<pParent.iArtIndex;i++){
                    switch(pParent.aArt[i].tag){
                        case ArtType.COLOR:     // color change
                            IVGL2D.c3s(new java.awt.Color(pParent.aArt[i].color[0], pParent.aArt[i].color[1], pParent.aArt[i].color[2]));
                            break;
                            
                        case ArtType.HLINE:     // horizontal line
                            // In the old mode, art x values are in wall coordinates, so they are
                            // shifted by the panel offset and clamped to the panel. In the new
                            // mode each line spans the inner area between the margins.
                            if(!bNewDraw){
                                x1 = pParent.aArt[i].line[0] - ivnumOffset;
                                x2 = pParent.aArt[i].line[2] - ivnumOffset;
                                if(xmin > x1) x1 = xmin;
                                if(xmax < x2) x2 = xmax;
                            }
                            else {
                                x1 = ivnumLeftMargin;
                                x2 = ivnumLength-ivnumRightMargin;
                            }
                            drawHorizontalLine(pParent.aArt[i].line[1],x1, x2);
                            break;
                            
                        case ArtType.VLINE:     // vertical line
                            if(!bNewDraw){
                                x1 = pParent.aArt[i].line[0];

                                // Only lines strictly inside the panel's wall range are drawn; the
                                // empty statement skips the rest, including lines exactly on
                                // either edge.
                                if(x1 <= ivnumAbsOffset || x1 >= ivnumAbsOffset+ivnumLength);
                                else
                                {
                                    x1 -= ivnumOffset;
                                    if(xmin > x1) x1 = xmin;
                                    drawVerticalLine(x1, pParent.aArt[i].line[1],pParent.aArt[i].line[3]);
                                }
                            }
                            break;
                            
                        case ArtType.LABEL:
                            if(!bNewDraw && (side == Side.FRONT)
                                             && isBackFacing(vecDOGunit))
                            {
                                x1 = pParent.aArt[i].label.pt[0];
                                if(x1 <= ivnumAbsOffset || x1 >= ivnumAbsOffset+ivnumLength);
                                else
                                {
                                    x1 -= ivnumOffset;
                                    if(xmin > x1) x1 = xmin;
                                }
                            }
                            break;
                            
                        // Only the front panel draws vertical-axis text, at x 0, scaled to fit
                        // within 50 by 10.
                        case ArtType.VLABEL:     // label text
                            if(side == Side.FRONT)
                            {
                                double horzLabelWidth = this.MAX_VAXIS_LABEL_LENGTH;    // how wide should the label be at max?
                                double horzLabelHeight = 10.0;				// how tall should the label be?
                                
                                IVNum fontScale = new IVNum();
                                IVGL2D.computeVectorFontScale(pParent.aArt[i].label.str.length(),
                                    horzLabelWidth,
                                    horzLabelHeight,
                                    0.0,
                                    fontScale);
                                IVGL2D.setFontScale(fontScale.value);
                                IVGL2D.cmov(0.,
                                    pParent.aArt[i].label.pt[1],
                                    0.);
                                
                                IVGL2D.c3s(java.awt.Color.black);
                                if(JOGL.usingJogl()){
                                    int size = 1;
                                    JOGL.bitmapString(0.f, (float)pParent.aArt[i].label.pt[1], pParent.aArt[i].label.str, size, this.wallFontID, this.wallFontBold);
                                } else {
                                    IVGL2D.charstr(pParent.aArt[i].label.str);
                                }
                            }
                            break;
                    }
                }
                
                // The red outline is drawn after the art so it stays on top.
                IVGL2D.c3s(new java.awt.Color(255, 0, 0));
                IVGL2D.rect(xmin, ymin, xmax, ymax);    
                
                if (bNewDraw)
                {
                    double vertLabelWidth = this.MAX_VAXIS_LABEL_LENGTH;    // how wide should the label be at max?
                    double vertLabelHeight = 10.0;				// how tall should the label be?
                    
                    if (ivnumLeftMargin != 0.0) {
                        drawVerticalLine(ivnumLeftMargin, ivnumBottomMargin, ivnumHeight-ivnumTopMargin);
                    }
                    if (ivnumRightMargin != 0.0)
                    {
                        drawVerticalLine(ivnumLength-ivnumRightMargin, ivnumBottomMargin,
                            ivnumHeight-ivnumTopMargin);
                    }
                    
                    
                    // The tick position is the left margin plus the distance from the slice
                    // minimum times the scale. For example, margin 20, minimum 100, scale 2 and
                    // value 150 put the tick at x 120.
                    for (int i=0; i<iLabelIndex; i++)
                        if ((aLabels[i].ulValue >= ivnumOrdValMin) &&
                            (aLabels[i].ulValue <= ivnumOrdValMax))   // only draw tics and labels if they're in the domain
                        {
                            // draw tick mark
                            double x = ivnumLeftMargin + (aLabels[i].ulValue-ivnumOrdValMin)*ivnumHorizontalScale;
                            drawVerticalLine(x, 14, ivnumHeight-ivnumTopMargin-5);
                            
                            
                            IVNum fontScale = new IVNum();
                            IVGL2D.cmov(x+2., 2., 0.);
                            
                            // The label width shrinks to the space left before the panel's right
                            // edge, and the narrowed width carries over to the labels after it in
                            // this loop.
                            if (vertLabelWidth>ivnumLength-x) vertLabelWidth = ivnumLength-x;
                            
                            IVGL2D.computeVectorFontScale(aLabels[i].str.length(),
                                vertLabelWidth,
                                vertLabelHeight,
                                0.0,
                                fontScale);
                            IVGL2D.setFontScale(fontScale.value);
                            
                            if(JOGL.usingJogl()){
                                JOGL.strokeString((float)x+2,2,aLabels[i].str,vertLabelWidth);
                            } else {
                                IVGL2D.charstr(aLabels[i].str);
                            }
                        }
                        
                }
            } // end of !isBackFacing()
            
        }else bVisible = false;                                                     
        IVGL2D.popMatrix();
    } // end of drawSelf()
    
    
    /*************************************************************************
     *****Function: draw_children
     *****Purpose:  Call draw() for each of the children of this object based
     *****on how the children of that object fall into the slice defined by
     *****ivnumOrdValMin and ivnumOrdValMax
     *****Comment : Unselected cards are drawn first, selected cards are
     *****		 drawn afterwards so they end up on top.
     *************************************************************************/
    public void drawChildren(GLC2D canvass, int eMode)
    {
        if (bNewDraw)   // only do the following for wallpaper redraws
        {
            IVCardIO pIVCardIO=null;
            long cardOrdPos = 0;//lowest ordinal position of a card in this panel
            long cardOrdLength = 0;//the ordinal length of a card
            boolean bNextPanel = false;
            int clipMode = ClipMode.NOCLIP;				// used by cards to determine if some of its body lies off a margined visible panel
            HLayerIterator clLayerIterator, clSelectionLayerIterator;
            
            LayerObject pNextLayerObj=null;
            
            clLayerIterator = new HLayerIterator(pParent.clOrderedSet);
            clSelectionLayerIterator = new HLayerIterator(pParent.clOrderedSet);
            IVVector vecDOGunit = IVViewport.currentVisualContext().pov().dogUnit();
            new XCListIterator(pParent.clSelectionCache);
            
            pNextLayerObj = null;
            
            // we can't draw a panel with margins only
            if (ivnumLength<(ivnumLeftMargin+ivnumRightMargin)) return;
            
            IVGL2D.pushMatrix();		// save off the current modelview matrix
            establishTransform();		// set the modelview matrix to model to screen coords

            pNextLayerObj = clLayerIterator.first();	// get the first object in the layer iterator
            if (pNextLayerObj != null) pIVCardIO  = (IVCardIO) pNextLayerObj.ioPtr();
            else pIVCardIO = null;

            // Card width in pixels converted to ordinal units and truncated. For example, width 40
            // at scale 2 gives 20.
            cardOrdLength = (long) (pParent.getCardWidth() / ivnumHorizontalScale);	// determine the length of a card on this panel
            
            IVPwallPanelIO pPanelToLeft = pParent.getPanelToLeft(this); // get the panel to left
            double cardOrdLengthLeft = 0; // the initial card ordinal length of the panel to the left
            // With no panel to the left this stays 0, so cards starting before this slice are all
            // skipped. The left panel's scale is therefore only used when that panel exists.
            if (pPanelToLeft != null) {
            	cardOrdLengthLeft = pParent.getCardWidth() / pPanelToLeft.getHorizontalScale();
            }
            // now fix in the case where this is right and left panel has a card offset
            if (this.side == Side.RIGHT && this.ivnumCardOffset < pParent.getCardWidth()) {
            	// A right panel needs a panel to its left here. Only the part of the card past the
            	// card offset reaches into this panel. For example, width 40, offset 10 and left
            	// scale 2 give 20 - 15 = 5.
            	cardOrdLengthLeft -= (pParent.getCardWidth() - this.ivnumCardOffset)/pPanelToLeft.getHorizontalScale(); // compute the extra
            }
            
            // Skips cards that end before this slice. Both draw loops stop at the first card past
            // ivnumOrdValMax, so the layer order must rise in horizontal value.
            while (pIVCardIO != null && !bNextPanel)
            { // is card's <card's> ORD+LENGTH > MIN?  If not <next card>
                // else
                cardOrdPos =  pParent.getHorizontalAxis().getValue(pIVCardIO);
                if (cardOrdPos+cardOrdLengthLeft<this.ivnumOrdValMin)
                { // <next card> within 1
                    pNextLayerObj = clLayerIterator.preIncrement();
                    if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
					  else pIVCardIO = null;
                }else
                {
                    bNextPanel = true;
                }
            }
            bNextPanel = false;
            if (!isBackFacing(vecDOGunit))
            {
                while (pIVCardIO != null && !bNextPanel)
                {
                    // Called for every card reached in this pass, including invisible ones.
                    pIVCardIO.fullLabel();
                    
                    if (pIVCardIO.isVisible()==false) {
                        // <next card>
                        pNextLayerObj = clLayerIterator.preIncrement();
                        if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
						  else pIVCardIO = null;
                    }
                    else
                    { // if card's <card's> ORD > MAX, <quit while>
                        cardOrdPos =  pParent.getHorizontalAxis().getValue(pIVCardIO) + (long) 0;
                        if (cardOrdPos<=this.ivnumOrdValMax)
                        { // calc horz coord, see below, set offset
                            // draw card/card frame only if Not Selected
                            // check if at edge of margin visible panel
                            Box stCardBox = pIVCardIO.getBox();
                            // A card that starts in the left panel gets a negative x measured at
                            // the left panel's scale, so its tail lines up with where it shows
                            // there. A right panel with a card offset instead pins the card at a
                            // fixed overhang.
                            if (cardOrdPos<this.ivnumOrdValMin)
                            {
                                // horizontal coordinate in pixels
                                stCardBox.x = this.ivnumLeftMargin +
                                    ((double)cardOrdPos-this.ivnumOrdValMin)*pPanelToLeft.getHorizontalScale();
								// do jiggle final if right and has offset
								if (this.side == Side.RIGHT && this.ivnumCardOffset < pParent.getCardWidth()) {
									stCardBox.x = this.ivnumLeftMargin - (pParent.getCardWidth() - this.ivnumCardOffset);
								}                               
                            } else {
                                stCardBox.x = this.ivnumLeftMargin +
                                    ((double)cardOrdPos-this.ivnumOrdValMin)*this.ivnumHorizontalScale;
                            }
                            // The card's box is rewritten on each panel draw, so the x left in it
                            // belongs to the last panel that drew the card.
                            pIVCardIO.setBox(stCardBox); // set card's box x coord
                            
							// If the card reaches past the edge of the visible area, clip it to the panel's length
							if (cardOrdPos < this.ivnumOrdValMin && this.ivnumLeftMargin==0.0) {
								pIVCardIO.setClipBox(0.0,0.0,0.0,this.ivnumLength,0.0,0.0);
								clipMode = ClipMode.LEFTCLIP;
							} else if (cardOrdPos+cardOrdLength > this.ivnumOrdValMax && this.ivnumRightMargin==0.0) {
							   pIVCardIO.setClipBox(0.0,0.0,0.0,this.ivnumLength,0.0,0.0);
								clipMode = ClipMode.RIGHTCLIP;
							} else {
								clipMode = ClipMode.NOCLIP;
							}

                            if (pIVCardIO.getSelection()==false) { // if it's not selected draw it
                                pIVCardIO.fullLabel();
                                pIVCardIO.draw(canvass, this.side, clipMode, eMode);
                            }
                            pNextLayerObj = clLayerIterator.preIncrement();
                            if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
							  else pIVCardIO = null;
                        }else {
                            bNextPanel = true;
                        }
                    } // end of else <card's> ORD needs work
                }// <next visible card>
                
                
                
                
                //  (Draw the selected cards)
                bNextPanel = false;
                // Second pass over the same ordered set, drawing only selected cards so they land
                // on top of the unselected ones.
                pNextLayerObj = clSelectionLayerIterator.first();
                if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
				  else pIVCardIO = null;
                while (pIVCardIO != null && !bNextPanel)
                { // skip the cards that end before this panel
                    cardOrdPos = pParent.getHorizontalAxis().getValue(pIVCardIO);
                    if (cardOrdPos+cardOrdLengthLeft<this.ivnumOrdValMin)
                    {      // <next card>
                        pNextLayerObj = clSelectionLayerIterator.preIncrement();
                        if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
						  else pIVCardIO = null;
                    } else {
                        bNextPanel = true;
                    }
                }
                
                bNextPanel = false;
                while (pIVCardIO != null && !bNextPanel)
                {
                    if (pIVCardIO.isVisible()==false)// card's <card's> VISIBLE==false)
                    { // <next card>
                        pNextLayerObj =  clSelectionLayerIterator.preIncrement();
                        if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
						  else pIVCardIO = null;
                    }
                    else
                    {
                        cardOrdPos = pParent.getHorizontalAxis().getValue(pIVCardIO);
                        
                        if (cardOrdPos<=this.ivnumOrdValMax)
                        { // calc horz coord, see below, set offset
							Box stCardBox = pIVCardIO.getBox();
							if (cardOrdPos<this.ivnumOrdValMin)
							{
								// horizontal coordinate in pixels
								stCardBox.x = this.ivnumLeftMargin +
									(cardOrdPos-this.ivnumOrdValMin)*pPanelToLeft.getHorizontalScale();
									// do jiggle final if right and has offset
									if (this.side == Side.RIGHT && this.ivnumCardOffset < pParent.getCardWidth()) {
										stCardBox.x = this.ivnumLeftMargin - (pParent.getCardWidth() - this.ivnumCardOffset);
									}                               
							} else {
								stCardBox.x = this.ivnumLeftMargin +
									(cardOrdPos-this.ivnumOrdValMin)*this.ivnumHorizontalScale;
							}
							pIVCardIO.setBox(stCardBox); // set card's box x coord
							
							// If the card reaches past the edge of the visible area, clip it to the panel's length
							if (cardOrdPos < this.ivnumOrdValMin && this.ivnumLeftMargin==0.0) {
								pIVCardIO.setClipBox(0.0, 0.0, 0.0, this.ivnumLength, 0.0, 0.0);
								clipMode = ClipMode.LEFTCLIP;
							} else if (cardOrdPos+cardOrdLength > this.ivnumOrdValMax && this.ivnumRightMargin==0.0) {
								pIVCardIO.setClipBox(0.0, 0.0, 0.0, this.ivnumLength, 0.0, 0.0);
								clipMode = ClipMode.RIGHTCLIP;
							} else {
								clipMode = ClipMode.NOCLIP;
							}
                            if (pIVCardIO.getSelection()==true)
                                pIVCardIO.draw(canvass, this.side, clipMode, eMode);
                            pNextLayerObj = clSelectionLayerIterator.preIncrement();
                            if (pNextLayerObj != null) pIVCardIO = (IVCardIO) pNextLayerObj.ioPtr();
							  else pIVCardIO = null;
                        } else {
                            bNextPanel = true;
                        }
                    } // end of else card's <card's> ORD needs work
                }// <next visible selected card>
            } // end of if !isBackFacing()
            IVGL2D.popMatrix();
        }
    }                 /* draw_children () */
    
    
    /******************************************************************************
      *****Function: compute_surface_normal
		 *****Purpose : Comput the surface normal of this object and save it off
		 *			  for future use in determining polyline visibility
		 *****Comments: It makes no sense to compute it over and over for each cycle
	 ******************************************************************************/
    public IVVector computeSurfaceNormal()
    {
        // build the current modelview matrix
        IVMatrix matMTM = new IVMatrix();
        
        // The zero fourth component marks the normal as a direction, so the translation part of
        // the matrix does not move it.
        double[] aNormalInitData = {0.,0.,1.,0.}; 
        IVVector vecTemp = new IVVector();
        vecTemp.assignData(aNormalInitData);
        
        // get the transformation
        IVGL2D.mMode(MatrixModes.MMODELING);
        matMTM = IVGL2D.getMatrix();
        
        this.vecNormal.assignVector(matMTM.multVector3(vecTemp));
        return vecNormal;
    }
    
    // Returns TRUE if this panel faces away from the viewer in the current POV
    
    public boolean isBackFacing(IVVector vecDOGnorm)
    {
		double ivnumResult = this.vecNormal.dot3(vecDOGnorm);
        // An edge-on panel (dot product near zero) counts as back-facing and hides its contents.
        if (Math.abs(ivnumResult) < epsilon) {
			ivnumResult = 0.0;
		}
        if (ivnumResult >= 0.0) {
			return true;
		}
        else {
			return false;
		}
    }
    
    // Returns TRUE if this panel's re-used side is facing the console
    public boolean isObscured(IVVector vecPANELnorm, IVVector vecDOGnorm)
    {
        // is the visible (must be re-used) side obscured?
        double ivnumResultLook = vecNormal.dot3(vecDOGnorm);
        double ivnumResultPanel = vecNormal.dot3(vecPANELnorm);
        
        // A zero dot product counts as not obscured here, unlike the edge-on case in isBackFacing.
        if (ivnumResultPanel > 0 || ivnumResultLook > 0) {
			return true;
		}
        else {
			return false;
		}
    }
    
    
    
    //SETGET
    public void setBox(double x, double y, double z, double w, double h, double d)
    {
        setPos(x,y,z);
        setDims(w,h,d);
    }
    
    public void setBox(Box box) {
        setBox(box.x, box.y, box.z, box.w, box.h, box.d);
    }

    /**
	 This method is needed by objects that have boxes
	 */
    public Box getBox() {
        // Returns a new Box built from the current position and dimensions, so changing it does
        // not move the panel.
        Box result = new Box();
        
        IVVector pos = new IVVector();
        pos.assignVector(pos());
        IVVector dims = new IVVector();
        dims.assignVector(dims());
        result.x = pos.X();
        result.y = pos.Y();
        result.z = pos.Z();
        result.w = dims.X();
        result.h = dims.Y();
        result.d = dims.Z();
        
        return result;
    }

    public void click(IVMouseEvent pME) {
        // Events with a negative x are ignored.
        if (pME.iX < 0) {
            return;
        }
        
        IVVector vecIntersection = IvgluCore.ivgluIOMouseIntersection(this, pME);
        double xPos = vecIntersection.X();
        
        long pointOrdPos;
        // Clicks in a margin snap to that end of the slice. Otherwise the click inverts the tick
        // mapping: margin 20, scale 2, minimum 100 and xPos 120 give ordinal 110.
        if (xPos < this.ivnumLeftMargin) {
            pointOrdPos = this.ivnumOrdValMin;
        } else if (xPos > this.ivnumLength - this.ivnumRightMargin) {
            pointOrdPos = this.ivnumOrdValMax;
        } else {
            pointOrdPos = (long)((xPos-this.ivnumLeftMargin)/this.ivnumHorizontalScale + this.ivnumOrdValMin);
        }

        this.pParent.panelClickNotify(this, pointOrdPos, pME);
    }
    
    public double getHorizontalScale() {
        return ivnumHorizontalScale;
    }
    
    public String classID() {return ClassID;}
    
} // end of IVPwallPanelIO
