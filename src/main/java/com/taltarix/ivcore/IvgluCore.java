package com.taltarix.ivcore;

import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.MatrixModes;

/**
 * Misc static utility routines for doing OpenGL and interactive object specific operations.
 */

public class IvgluCore
{
  /** Transform from World coordinates to the coordinate system
  specified for the given Interactive Object. */
  public static void ivgluWorldToModel(IVInteractiveObject pIOtoAdd,
                                       IVInteractiveObject pParent)
  {
    IVVector vecChildRotation = new IVVector();
    IVVector vecChildPos = new IVVector();
    IVVector vecTemp = new IVVector();
    IVVector vecTemp2 = new IVVector();
    IVMatrix matMVTM = new IVMatrix(), matInverse = new IVMatrix();

    vecChildRotation.assignVector(pIOtoAdd.rotation());
    vecChildPos.assignVector(pIOtoAdd.pos());

    // get the child position in world coordinates
    IVGL2D.pushMatrix("ivgluWorldToModel");
    IVGL2D.mMode(MatrixModes.MVIEWING);
    matMVTM.assignMatrix(IVGL2D.getMatrix());

    // Child position is taken into world coordinates with the modelview current before the parent
    // transform is applied.
    vecTemp2.assignVector(matMVTM.multiplyVector(vecChildPos));

    pParent.establishParentTransform();

    // The inverse of the combined matrix maps the world position back into the parent's frame.
    matMVTM.assignMatrix(IVGL2D.getMatrix());
    matInverse.assignMatrix(matMVTM.inverse());
    vecTemp.assignVector(matInverse.multiplyVector(vecTemp2));
    pIOtoAdd.setPos(vecTemp);

    // adjust the rotation vector for the child
    vecChildRotation.assignVector(vecChildRotation.subtractVector(pParent.rotation()));

    pIOtoAdd.setRotation(vecChildRotation);
    IVGL2D.popMatrix("ivgluWorldToModel");
  }

  /** Intersection of the ray starting at R0 with direction vecRay and
  the plane through P0 with normal vecNormal. Returns a zero vector if
  the ray is parallel to the plane. */

  public static IVVector RayPlaneIntersection(IVVector P0, IVVector vecNormal,
                                              IVVector R0, IVVector vecRay)
  {
    IVVector vecTmp1 = new IVVector();
    IVVector vecTmp2 = new IVVector();

    vecTmp1.assignVector(P0.subtractVector(R0));

    double numTmp1 = vecTmp1.dot3(vecNormal);
    double numTmp2 = vecRay.dot3(vecNormal);

    // A ray parallel to or lying in the plane returns the zero vector, which cannot be told apart
    // from a real hit at the origin. t = ((P0-R0)·n)/(ray·n) may be negative, so hits behind R0
    // are returned too. Example: P0=(0,0,5), n=(0,0,1), R0 at the origin, ray (0,0,1) gives t=5
    // and the point (0,0,5).
    if (numTmp2 != 0) // ray not parallel to the plane
    {
      numTmp1 /= numTmp2;
      vecTmp1.assignVector(vecRay.multiplyValue(numTmp1));
      vecTmp2.assignVector(R0.addVector(vecTmp1));
    }

    return vecTmp2;
  }

  /** Intersection of the mouse position with the given Interactive
  Object. The unprojection is not performed, so the origin is returned. */

  public static IVVector ivgluIOMouseIntersection(IVInteractiveObject pIO,
                                                  IVMouseEvent pME)
  {
    double objX = 0, objY = 0, objZ = 0;
    IVVector vecResult = new IVVector();

    IVPointOfView pPOV = IVViewport.currentVisualContext().pov();

    IVGL2D.mMode(MatrixModes.MVIEWING);
    // Both stacks are pushed and later popped in reverse order, so the caller's modelview and
    // projection are left as they were.
    IVGL2D.pushMatrix();
    IVGL2D.mMode(MatrixModes.MPROJECTION);
    IVGL2D.pushMatrix();
    pPOV.updatePipeline();

    pIO.establishParentTransform();

    IVGL2D.popMatrix();
    IVGL2D.mMode(MatrixModes.MVIEWING);
    IVGL2D.popMatrix();

    // No unprojection is done, so the result is always (0,0,0,1).
    vecResult.XYZW(objX, objY, objZ, 1.0);

    return vecResult;
  }

  /** Get the surface normal of the Interactive Object (Z = UP ?). */

  public static IVVector ivgluGetSurfaceNormal(IVInteractiveObject pIO)
  {
    IVMatrix matMTM = new IVMatrix();

    // W=0 marks a direction, so any translation in the matrix does not move the normal.
    IVVector vecTemp = new IVVector(0.0, 0.0, 1.0, 0.0);

    IVGL2D.pushMatrix();
    IVGL2D.mMode(MatrixModes.MVIEWING);
    IVGL2D.loadMatrix(matMTM);
    pIO.establishParentTransform();
    matMTM.assignMatrix(IVGL2D.getMatrix());
    IVGL2D.popMatrix();
    return(matMTM.multVector3(vecTemp));
  }
}
