package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVKeyEvent;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.misc.MatrixModes;
import com.taltarix.misc.Timer;
import com.taltarix.xcbase.XCMemList;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// IVInteractiveObject definition
//
// IVInteractiveObject objects are the core visualization atom with Inspiration. As the name 
// purports, they can be directly interacted with via mouse and keyboard events with the viewport,
// The viewport update manager dispatches events to the objects the user interacts with.
//
// There are two "action" state indicators, focus and selection. Objects can get focused via
// click gestures and select via arming gestures.
//
public abstract class IVInteractiveObject extends IVDrawable
	implements IVDynamicType, NotifyProc
{

	////////////////////////////////////////////////////////////////////////////////////
	// Protected.
	protected boolean		bFocus;				// controls focus during interaction

	protected boolean 		bSelected;			// controls rubber band selection

	protected boolean		bArmed;

	protected int			uiGestureSet;		// gestures bit set

	protected IVAppObject	pAppObject;			// pAppObject associated with this IVInteractiveObject
	protected IVCompositeIO	pParent;	

	////////////////////////////////////////////////////////////////////////////////////
	// Private
	private IVTransitionPOV pATpov;
	private Timer pTimer;
	private IVConductor pConductor;

	private IVVector vecEye = new IVVector();
	private IVVector vecPOI = new IVVector();
	private IVVector vecNormal = new IVVector();
	private IVVector vecMiddleOfObject;

	private IVMatrix matMTM = new IVMatrix();
	private static final IVMatrix matIdentity = new IVMatrix();

	////////////////////////////////////////////////////////////////////////////////////
	// Public.
	public static final String ClassID = "IVInteractiveObject";

	public IVInteractiveObject() 
	{ 
		// just call IVDrawable constructor and set
		// focus and gesture flags...
		bFocus = false;
		bSelected = false; 
		bArmed = false;
		// The default gesture set is 4; enableGestures() replaces the whole set rather than adding
		// bits.
		uiGestureSet = 4;
		pAppObject = null;
		pParent = null; 
	}

	public IVInteractiveObject( IVAppObject appobj ) {

		bFocus = false;
		bSelected = false;
		bArmed = false;
		uiGestureSet = 4;
		pAppObject = appobj;
		pParent = null;

	}

	//
	//	callbackAction
	//
	//	Method to perform a callback action. Default behavior is to
	//	do nothing.
	//
	//	**should expand to allow a parameter list describing type of
	//	callback.
	//	
	public void callbackAction( Object obj )
	{
		return;
	}

	// any IVInteractiveObject object can choose if it is selected or not.
	public void setSelection( boolean state ) { bSelected = state; }

	public boolean getSelection() { return( bSelected ); }

	// an IVInteractiveObject object can choose to assume input focus. As an example, a
	// displayed object that can be edited in place can assume the input focus
	// temporarily.
	public void setInputFocus( boolean state ) { bFocus = state; }

	public boolean isFocus() { return( bFocus ); }

	// set the IVAppObject pointer, link life-cycle of IVInteractiveObject objects to the IVAppObject
	// objects they are associated with

	public void setAppObjectPtr( IVAppObject appobj ) { pAppObject = appobj; }
	public IVAppObject appObjectPtr() { return pAppObject; }

	public void setParent( IVCompositeIO parent ) { pParent = parent; }

	public IVCompositeIO parent() { return pParent; }

	//
	//	delete()
	//
	//	method to remove an object from a compound IVInteractiveObject
	//
	public boolean delete( IVInteractiveObject pIO )
	{
		// Returns true only when pIO is this object or null; any other object gives false.
		if( pIO != this && pIO != null )
			return false;

		return true;
	}

	//
	//	hitTest()
	//
	//	Scans the pick buffer records for this object's pick name.
	//
	public /*virtual*/ IVInteractiveObject hitTest( int [] aPickBuffer, int sBufSize,
									 IVNum pHitDepth )
	{
		// A record matches only if it contains this object's hashCode() among its names.
		int pickname = this.hashCode();
		int j = 0;

		// sBufSize counts records, not ints. Each record is a name count, two more words, then
		// that many names.
		for( int i = 0; i < sBufSize; i++){ 
			for( int k = 0; k < aPickBuffer[ j ]; k++ )
			{

		 		// Names start three words after the count. For a record [2, a, b, n1, n2], n1 and
		 		// n2 are checked and the next record starts at j + 5.
		 		if( pickname == aPickBuffer[ j + 3 + k ] ) {

					// pHitDepth must be non-null whenever a match is found.
					pHitDepth.value = (float)ivnumDepth;
			 		return this;	
				}
		 	}
		 	j += 3 + aPickBuffer[ j ];
		}
		 
		return null;
	 }

	public /*virtual*/ boolean arm( boolean bState, IVMouseEvent pMe )
	{
		bArmed = bState;
		return true;
	}

	public /*virtual*/ IVInteractiveObject getActionableIO() {
		return this;
	}

	public /*virtual*/ void povChangeNotify( boolean b )
	{

		// setup this object's modeling transformation in the
		// current matrix

		IVGL2D.pushMatrix();
		// Push and pop keep the matrix stack balanced around the parent-chain transform.
		establishParentTransform();

		updateVisibilityParams();

		IVGL2D.popMatrix();

	}

	//
	//	enableGestures()
	//
	//	Enables specified gestures and returns original
	//	gesture set.
	//
	public int enableGestures( int gestureSet )
	{
		int oldSet = uiGestureSet;
		uiGestureSet = gestureSet;
		return oldSet;
	}

	//
	//	gesturesEnabled()
	//
	//	Returns flag if specified gesture is enabled.
	//
	public int gesturesEnabled( int gestureSet )
	{
		// The result is the requested bits masked by the enabled set; any nonzero value means at
		// least one requested gesture is enabled.
		return ( gestureSet & uiGestureSet );
	}

	public /*virtual*/ void click( IVMouseEvent pME )
	{
		// An object with no parent ignores clicks.
		if( pParent != null )
			pParent.clickNotify( this, this, pME );
		else
			return;
	}

	public /*virtual*/ void rightClick( IVMouseEvent pME )
	{
		// Attempt to enlist the parent to help us out with fit...
		if( pParent != null && pParent.rightClickNotify( this, this ))
			return;

		// Create a Transtition positioned closest to the user with
		// the object displayed "face on".
		// Find center of object
		vecMiddleOfObject = new IVVector(vecDims.X() / 2.0, vecDims.Y() / 2.0, 0.0, 1.0);

		// Get a copy of the current POV
		pATpov = new IVTransitionPOV( IVViewport.gpCurrentVisualCtx.pov() );

		vecNormal.assignVector(IvgluCore.ivgluGetSurfaceNormal(this));

		IVGL2D.pushMatrix();
		IVGL2D.mMode(MatrixModes.MVIEWING); 	// Use modelview matrix	

		// First load identity
		matMTM.assignMatrix(matIdentity);
		// Start from identity so the matrix read back holds only the parent-chain transform.
		IVGL2D.loadMatrix( matMTM );

		establishParentTransform();

		matMTM.assignMatrix( IVGL2D.getMatrix() );
		IVGL2D.popMatrix();

		// We now have the MTM.  Multiply by middle, and we now have the position
		// of the point of interest.
		vecPOI.assignVector( matMTM.multiplyVector( vecMiddleOfObject ) );

		// Now, with the "nearest" face to the user and the point of interest, we find
		// the location of the eye.
		vecEye.assignVector(
			vecPOI.addVector( vecNormal.multiplyValue( getGoodViewingDistance() ) ) );

		pATpov.setTargetEye( vecEye );
		pATpov.setTargetPOI( vecPOI );
		// The timer is given 1000, and the conductor runs the transition from it.
		pTimer = new Timer( (long)1000.0 );

		// Allocate a conductor and enable it so that it runs.
		pConductor = new IVConductor( pTimer, null, this, IVViewport.gpCurrentVisualCtx.pov());
		pConductor.addTransition( pATpov );
		pConductor.enable();

	}

	public /*virtual*/ void doubleClick( IVMouseEvent pMe ) { ; } // null function by default. Implement in derived class if desired

	public /*virtual*/ boolean dropOn( IVInteractiveObject pIO ) { return( false ); } // null function by default. Implement in derived class if desired

	public /*virtual*/ void drag( IVMouseEvent pME ) { ; } // null function by default. Implement in derived class if desired

	public /*virtual*/ void keyDown( IVKeyEvent pKE ) { ; } // null function by default. Implement in derived class if desired

	public /*virtual*/ double getGoodViewingDistance()
	{
		// Take our two most likely dimensions and add them.  Then, divide by 1.5.
		return( (vecDims.X() + vecDims.Y()) / 1.5);
	}

	public /*virtual*/ void gesture( int gestureType )
	{ 
		if( pParent != null )
			pParent.gestureNotify( this, this, gestureType );
	}


	// this routine is called when propagating a graphics state from the top of the
	// parent chain down to the leaf. IVCompositeIO objects that implement their own version
	// should still call their parent's establishTransform() first. This will eventually
	// cause establishTransform() methods to be called from the top of the parent chain
	// down to the leaf. All individual coordinate transformations will be stacked as well
	// for later tear-down (of gl graphics context) or tear-down (active matrix) if used
	// for inquiry of exact location for later hit-testing.
	public /*virtual*/ void establishParentTransform()
	{ 
		// Parents are applied first by recursion, so transforms stack from the root down to this
		// leaf.
		if( pParent != null )
			pParent.establishParentTransform();	
		establishTransform();
	}

	public /*virtual*/ boolean isInstanceOf( String szName )
	{
	// Matches only this exact name; a null szName throws NullPointerException.
	if( szName.equals( "IVInteractiveObject" ))
			return true;

		return false;
	}

	public void properties( XCMemList list )
	{

		super.properties( list );
		list.insertAfter( new PropDef( "Class Name", 5, 
									   className() ));

	}
    public /*virtual*/ String classID( ) { return "IVInteractiveObject"; }
};
