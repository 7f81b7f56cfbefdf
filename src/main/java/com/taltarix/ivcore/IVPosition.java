package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.MatrixModes;
import com.taltarix.xcbase.XCMemList;

/**
 * Placement of a drawn object, plus its depth, surface normal and plane equation in POV space,
 * taken from the model-view matrix.
 */
public class IVPosition
{
 
       // attributes
  
       protected IVVector vecPos = new IVVector();
       protected IVVector vecDims = new IVVector();       
       protected IVVector vecScale = new IVVector();
       protected IVVector vecRot = new IVVector();
       protected int		  eAxis;

	   /**
	    * Depth of the object in POV space.
	    */
	   protected double ivnumDepth;

	   /**
	    * Calculated surface normal of a surface being drawn.
	    * Surface normal is kept as the POV normal by default.
	    * To get the actual, the POV normal will have to be
	    * inverse transformed.
	    */
	   protected IVVector vecSurfaceNormal = new IVVector();
    
	   /**
	    * Calculated plane equation with normal and w.
	    */
	   protected IVVector vecPlaneEq = new IVVector();

   
       // constructors 
       
       public IVPosition()
       {
		  // Scale defaults to 1 on x, y and z, so a default position does not scale.
		  double[] data = {1.0, 1.0, 1.0, 0.0};
          vecScale.assignData(data);
          ivnumDepth = 0.0;
		  eAxis = 0;
       }

       public IVPosition(IVVector pos, 
      					IVVector boxdims, 
      					IVVector scale, 
      					IVVector rotation,
      					int axis
      					)
       {
          vecPos.assignVector(pos);
          vecDims.assignVector(boxdims);
          vecScale.assignVector(scale);
          vecRot.assignVector(rotation);
          eAxis = axis;
          ivnumDepth = 0.0;
       }
 
   
       // set and get methods

       public void setDims(IVVector vecNewDims)
       {
          vecDims.assignVector(vecNewDims);
       }
       public void setDims(double w, double h, double d)
       {
          // Setters taking three numbers always set W to 1.
          vecDims.XYZW(w, h, d, 1.0);
       }
       public IVVector dims()
       {
          // Returns the stored vector itself, so a caller's changes alter this position.
          return vecDims;
       }
       public void setPos(IVVector vecNewPos)
       {
          vecPos.assignVector(vecNewPos);
       }
       public void setPos(double x, double y, double z)
       {
          vecPos.XYZW(x, y, z, 1.0);
       }
       public IVVector pos()
       {
          return vecPos;
       }
       public void setRotation(IVVector vecNewRot)
       {
          vecRot.assignVector(vecNewRot);
       }
       public void setRotation(double x, double y, double z)
       {
          vecRot.XYZW(x, y, z, 1.0);
       }
       public IVVector rotation()
       {
          return vecRot;
       }
       public void setScale(IVVector vecNewScale)
       {
          vecScale.assignVector(vecNewScale);
       }
       public void setScale(double x, double y, double z)
       {
          vecScale.XYZW(x, y, z, 1.0);
       }
       public IVVector scale()
       {
          return vecScale;
       }
       public void setAxis(int new_axis)
       {
          eAxis = new_axis;
       }
       public int axis()
       {
          return eAxis;
       }

	   /**
	    * Methods to retrieve the depth, surface normal,
	    * and plane equation.
	    */
	   public double depth()
	   {
			return ivnumDepth;		
	   }
    
	   public IVVector surfaceNormal()
	   {
			return vecSurfaceNormal;	
	   }
    
	   public IVVector planeEq()
	   {
			return vecPlaneEq;	
	   }
    
    private IVVector vecP1prime = new IVVector();

	/**
	 * Row 3 is the translation, and mat[3][2] is the origin's POV depth. Row 2 gives the normal. W
	 * = -(n . p). For example, normal (0,0,1,0) and origin (0,0,-5,1) give W = 5.
	 */
	public void updateVisibilityParams(IVMatrix matMVTM)
	{
		// This alg keeps the normal and plane equation
		// in POV space.  To get them into their correct orientation
		// the vector must be inverse transformed.
		//
		// Negating the transformed plane point and dotting
		// it with the plane equation normal vector gives
		// back W.
		
		
		// Calculate a plane equation in POV space
		
		ivnumDepth = matMVTM.mat[3][2];

		matMVTM.row(2, vecPlaneEq);
		// Copied before W is replaced, so the normal keeps row 2's own fourth value.
		vecSurfaceNormal.assignVector(vecPlaneEq);

		// Take the translation row of matMVTM as the plane point
		// and find the new W for the plane equation in POV space.
		
		matMVTM.row(3, vecP1prime);
		vecP1prime.negate();
		vecPlaneEq.W(vecPlaneEq.dot4(vecP1prime));
	}

	public void updateVisibilityParams()
	{
		IVMatrix matMVTM = new IVMatrix();
		IVGL2D.mMode(MatrixModes.MVIEWING);
		// Reads the current viewing matrix from IVGL2D.
		matMVTM = IVGL2D.getMatrix();

		// Calculate a plane equation in POV space
		
		ivnumDepth = matMVTM.mat[3][2];

		matMVTM.row(2, vecPlaneEq);
		vecSurfaceNormal.assignVector(vecPlaneEq);

		// Take the translation row of matMVTM as the plane point
		// and find the new W for the plane equation in POV space.
		
		matMVTM.row(3, vecP1prime);
		vecP1prime.negate();

		vecPlaneEq.W(vecPlaneEq.dot4(vecP1prime));
	}

    public boolean isBackFacing()
    {
       // A normal with Z = 0 (edge-on) counts as back-facing.
       if ((-vecSurfaceNormal.Z()) >= 0) {
          return true;
       } else {
          return false;
       }
    }
    
    public boolean isBehindViewer()
    {
       // W = 0 counts as behind the viewer.
       if (vecPlaneEq.W() <= 0) {
          return true;
       } else {
          return false;
       }
    }
    
    public void establishTransform()
    {
       // establish modeling transform
       IVGL2D.translate(vecPos.X(), vecPos.Y(), vecPos.Z());
       // Rotations are truncated to whole units. Calls run translate, rotate x, y, z, scale, then
       // the axis shift, and the last call applies first to vertices.
       IVGL2D.rotate((int) vecRot.X(), 'x');
       IVGL2D.rotate((int) vecRot.Y(), 'y');
       IVGL2D.rotate((int) vecRot.Z(), 'z');
       IVGL2D.scale(vecScale.X(), vecScale.Y(), vecScale.Z());

       // translation for cylindrical axes
       switch (eAxis) {
       case 3:
          // Axis 3 shifts by -width in scaled local units.
          IVGL2D.translate(-vecDims.X(), 0.0, 0.0);
          break;
       default:
                 break;
       }
    }
    
    //  Interface
    
    public void properties(XCMemList list)
    {
       list.insertAfter(new PropDef("Position", 4, vecPos));
       list.insertAfter(new PropDef("Size", 4, vecDims));
       list.insertAfter(new PropDef("rotation", 4, vecRot));
   }
    
    //  Debug

    private String debugName = "IVPosition";

    protected void debugName(String debugName)
    {
        this.debugName = debugName;
    }

    protected boolean debugFlag = false;

    protected void debug(String msg)
    {
        // Prints only when debugFlag is set.
        if (debugFlag)
            System.out.println(debugName + ": " + msg);
    }

}
