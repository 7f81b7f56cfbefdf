/*
 * A push button interactive object that draws itself as a coloured box, lists its label and colour
 * as properties, and runs a notify callback when clicked. In picking mode draw renders one flat
 * rectangle tagged with the object's hash code, so a pick hit can be traced back to this button.
 * Otherwise bArmed selects the shape: when set, only a flat front face at z = 0 is drawn. When
 * clear, the top, side, bottom and front faces of a box of depth vecDims.Z() are drawn, with the
 * sides shaded darker than the front.
 */
package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.xcbase.XCMemList;

import java.awt.Color;

/**
 * The Button IO interactive object supports Push Buttons and Click Action.
 */
public class IVButtonIO extends IVInteractiveObject implements IVDynamicType
{
	public static final String ClassID = "IVButtonIO";

	private String szLabel;
	private int aColor[] = new int[3];

	// click notification callback and its client data
	NotifyProc pNotify;
	/**
	 * Passed unchanged to pNotify each time the button is clicked.
	 */
	Object pClientData;

	// constructors
	public IVButtonIO()
	{
	}

	/**
	 * szInitLabel must be non-null, because new String(null) throws NullPointerException. A
	 * non-null aInitColor must have at least three entries, and only its first three are copied.
	 */
	public IVButtonIO(String szInitLabel, NotifyProc pInitNotify, Object pInitClientData, int[] aInitColor)
	{
		pNotify = pInitNotify;
		pClientData = pInitClientData;
		szLabel = null;
		
		// init position and dims
		vecPos.XYZW(0.0, 0.0, 0.0, 1.0);
		vecDims.XYZW(5.0, 5.0, 1.0, 1.0);
		vecRot.XYZW(-900.0, 0.0, 0.0, 1.0);
		
		if (aInitColor != null)
		{
			aColor[0] = aInitColor[0];
			aColor[1] = aInitColor[1];
			aColor[2] = aInitColor[2];
		}
		else
		{
			aColor[0] = 170;
			aColor[1] = 194;
			aColor[2] = 255;
		}
		
		szLabel = new String(szInitLabel);
	
	}

	// visual methods
	//
	public void draw(GLC2D glCtx, int eDrawMode)
	{
		double vect[] = new double[3];
		double mfactor;

		// shading factor for the front and side faces
		mfactor = 0.75;
		// Each shade is 0.75 times the one before it. With the default colour 170, 194, 255 the
		// front shade is 127, 145, 191 and the side shade is 95, 108, 143.
		int aFrontClr[] = {(int)(aColor[0]*mfactor), (int)(aColor[1]*mfactor), (int)(aColor[2]*mfactor)};
		int aSideClr[] = {(int)(aFrontClr[0]*mfactor), (int)(aFrontClr[1]*mfactor), (int)(aFrontClr[2]*mfactor)};

		// The push here is paired with the pop at the end, so the transform set by
		// establishTransform does not carry over to objects drawn afterwards.
		IVGL2D.pushMatrix();

		this.establishTransform();

		// If in selection mode render button out of a single quad
		if (eDrawMode == IVDrawMode.PICKING)
		{
			IVGL2D.loadName(this.hashCode());
			IVGL2D.rectf(0.0, 0.0, vecDims.X(), vecDims.Y());
		}
		else
		{
			double wd = vecDims.X();
			double ht = vecDims.Y();
			double dp = vecDims.Z();

			if (bArmed == true)
			{
				// Draw front
				IVGL2D.c3s(new Color(aColor[0],aColor[1],aColor[2]));
				IVGL2D.bgnPolygon();
				vect[0] = 0.0; vect[1] = 0.0; vect[2] = 0.0;
				IVGL2D.v3f(vect);
				vect[0] = wd;
				IVGL2D.v3f(vect);
				vect[1] = ht;
				IVGL2D.v3f(vect);
				vect[0] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();
			}
			else
			{
				// Draw top
				IVGL2D.bgnPolygon();
				vect[0] = 0.0; vect[1] = ht; vect[2] = 0.0;
				IVGL2D.v3f(vect);
				vect[2] = dp;
				IVGL2D.v3f(vect);
				vect[0] = wd;
				IVGL2D.v3f(vect);
				vect[2] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();

				// Draw right
				IVGL2D.c3s(new Color(aSideClr[0],aSideClr[1],aSideClr[2]));
				IVGL2D.bgnPolygon();
				vect[0] = wd; vect[1] = 0.0; vect[2] = 0.0;
				IVGL2D.v3f(vect);
				vect[1] = ht;
				IVGL2D.v3f(vect);
				vect[2] = dp;
				IVGL2D.v3f(vect);
				vect[1] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();

				// Draw left
				IVGL2D.c3s(new Color(aSideClr[0],aSideClr[1],aSideClr[2]));
				IVGL2D.bgnPolygon();
				vect[0] = 0.0; vect[1] = 0.0; vect[2] = dp;
				IVGL2D.v3f(vect);
				vect[1] = ht;
				IVGL2D.v3f(vect);
				vect[2] = 0.0;
				IVGL2D.v3f(vect);
				vect[1] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();

				// Draw bottom
				IVGL2D.c3s(new Color(aFrontClr[0],aFrontClr[1],aFrontClr[2]));
				IVGL2D.bgnPolygon();
				vect[0] = 0.0; vect[1] = 0.0; vect[2] = 0.0;
				IVGL2D.v3f(vect);
				vect[0] = wd;
				IVGL2D.v3f(vect);
				vect[2] = dp;
				IVGL2D.v3f(vect);
				vect[0] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();

				// Draw front
				IVGL2D.c3s(new Color(aColor[0],aColor[1],aColor[2]));
				// In the unarmed box the front face sits at z = dp, while the armed front face is
				// drawn at z = 0.
				IVGL2D.bgnPolygon();
				vect[0] = 0.0; vect[1] = 0.0; vect[2] = dp;
				IVGL2D.v3f(vect);
				vect[0] = wd;
				IVGL2D.v3f(vect);
				vect[1] = ht;
				IVGL2D.v3f(vect);
				vect[0] = 0.0;
				IVGL2D.v3f(vect);
				IVGL2D.endPolygon();
			}
		}

		IVGL2D.popMatrix();
	}

	public void properties(XCMemList list)
	{
	    super.properties(list);

	    // Both entries are appended after the properties added by the superclass.
	    list.insertAfter(new PropDef("Label", 6, szLabel));
	    list.insertAfter(new PropDef("Color", 3, aColor));
	}


	// IVDynamicType methods
	//
    public boolean isInstanceOf(String szName)
    {
        // Matches this class's own name, and otherwise asks the superclass chain.
        if (szName.equals("IVButtonIO") == true)
            return true;
        return super.isInstanceOf(szName);
    }

	// XCObject methods
	//
    public String className()
	{
		return "IVButtonIO";
	}

	public void execute()
	{
		pNotify.callbackAction(pClientData);
	}

	// IVInputEventHandler method
	//
	public void click(IVMouseEvent pME)
	{
		// Does nothing when no callback was given, as with an instance made by makeNewInstance.
		// The mouse event is not used.
		if (pNotify != null)
			pNotify.callbackAction(pClientData);
	}

    public Object makeNewInstance() 
	{
		// Creates a button labelled "Button" with no callback, no client data and the default
		// colour.
		return new IVButtonIO("Button", null, null, null);
	}

}
