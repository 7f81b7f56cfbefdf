/*
 * Implements a software GL-style renderer as shared static state plus a current context whose
 * matrices, vertex arrays and drawing calls it uses. Most matrix and primitive calls are also
 * forwarded to JOGL. Vertices gathered by v2f/v3f between a bgn and end call are multiplied by T1
 * (model-view top × viewing × projection × pre-clip), clipped in homogeneous space against four
 * planes, then divided by w and mapped through T2 (post-clip × viewport) to integer screen points
 * that the context draws. In select mode, primitives that survive clipping append name-stack hit
 * records instead of drawing. ivglXMakeCurrent must run before other calls, since most methods
 * dereference glCtxCurrent.
 */
package com.taltarix.ivgl;

import com.taltarix.jogl.JOGL;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVFontType;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.misc.MatrixModes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class IVGL2D
{
   /**
    * Capacity of the name stack; pushName does no bounds check against it.
    */
   public static final int xMaxName=128;
   /**
    * Size of the initial pick buffer; pick and ivglXMakeCurrent replace the array with one
    * supplied from elsewhere.
    */
   public static final int xBufSize=1024;
   public static int transfactor=0;
   /**
    * Maps x and y from the clip range [-w, w] to [0, w] (x' = 0.5x + 0.5w) and z to 0.5w - 0.5z,
    * so getBoundaryCode can test each plane as a value that must be at least zero.
    */
   private static double[] aPreClipData = new double[] {0.5, 0.0, 0.0, 0.0, 
				      0.0, 0.5, 0.0, 0.0,
				      0.0, 0.0, -0.5, 0.0,
				      0.5, 0.5, 0.5, 1.0};

   /**
    * Undoes the pre-clip step in x and y (x' = 2x - w), so T2 can map clipped points straight to
    * the viewport.
    */
   private static double[] aPostClipData = new double[] {2.0, 0.0, 0.0, 0.0,
    				       0.0, 2.0, 0.0, 0.0,
    				       0.0, 0.0,  1.0, 0.0,
    				       -1.0, -1.0,  0.0, 1.0};
 
  /**
   * Set by every call that changes a matrix feeding T1; getMatrix and the bgn/rect calls recompute
   * T1 only when it is set, then clear it.
   */
  private static boolean bUpdateT1;
  private static IVMatrix matT1=new IVMatrix(), matT2=new IVMatrix(),
  				matPreClipTM = new IVMatrix(aPreClipData),
  				matPostClipTM = new IVMatrix(aPostClipData);
  /**
   * nVectorCount counts vertices queued in aVecs by v2f/v3f; nPointCount counts screen points
   * written into aPoints by hMoveTo/hDrawTo.
   */
  private static int nPointCount, nVectorCount;
  private static Point[] aPoints;
  private static IVVector[] aVecs; 
  /**
   * Every transform and drawing call goes through this context; ivglXMakeCurrent swaps it and
   * reloads the static fields below from it.
   */
  private static GLC2D glCtxCurrent;
  
  // 0 = normal drawing, 1 = picking
  private static int renderMode;
  private static int[] aNameStack = new int[xMaxName], aPickBuffer = new int[IVGL2D.xBufSize];
  private static int nNameIndex, nPickIndex, nMaxPick;
  /**
   * Width and height of the pick region in pixels; pick divides by them, so pickSize must set
   * nonzero values first.
   */
  private static int sPickPixelW, sPickPixelH; // used by picking code

  private static IVMouseEvent stLastMouseEvent = new IVMouseEvent();

  /**
   * bMovedOnce lets hMoveTo record only the first move of a primitive; bRealMoveDrawTo makes
   * hMoveTo/hDrawTo also draw each segment right away through the context.
   */
  private static boolean bMovedOnce, bRealMoveDrawTo;
  private static final int XCOORD = 0;
  private static final int YCOORD = 1;
  private static final int ZCOORD = 2;
  private static final int WCOORD = 3;

  private static int[] aRGB = new int[3];

  public static boolean bMe = false;
  
  public static void setCurrentGraphics(Graphics g)
  {
	  // Throws NullPointerException if no context has been made current.
	  glCtxCurrent.setCurrentGraphics(g);
  }

  private static Rectangle clientRect;

  public static void setClientRect(Rectangle rDrawable)
  {
    // Stores a rectangle at the origin with the drawable's size, while the context receives the
    // rectangle with its original position.
    clientRect = new Rectangle(0,0,rDrawable.width,rDrawable.height);
    if(glCtxCurrent != null)
      glCtxCurrent.setClientRect(rDrawable);
  }
  
  public static void setClientRect(int x, int y, int w, int h)
  {
    Rectangle rect = new Rectangle(x,y,w,h);
    setClientRect(rect);
  }

  /**
   * T1 = model-view top × viewing × projection × pre-clip, multiplied left to right; vertices are
   * then multiplied by this one matrix in applyT1.
   */
  private static final void updateT1()
  {
    matT1.assignMatrix(glCtxCurrent.stModelViewTM.top().multiplyMatrix(glCtxCurrent.matViewingTM));
    matT1.assignMatrix(matT1.multiplyMatrix(glCtxCurrent.matProjectionTM));
    matT1.assignMatrix(matT1.multiplyMatrix(matPreClipTM));
  }

  /**
   * T2 depends only on the viewport, so only viewport and ivglXMakeCurrent refresh it.
   */
  private static final void updateT2()
  {
    matT2.assignMatrix(matPostClipTM.multiplyMatrix(glCtxCurrent.matViewportTM));
  }
  
  // Angles are given in tenths of a degree
  public static final double glAngleToRadians(double angle)
  {
    // For example, 900 tenths gives 900 × π / 1800 = π/2.
    double ans=angle*Math.PI/1800.0;
    return ans;
  }

  private static double zDelta, zSum, f32cot;
  private static IVMatrix matPerspTM = new IVMatrix();
 
  /**
   * fovy is in tenths of a degree; fovy/2 is integer division, so 450 gives 225 tenths, 22.5
   * degrees and a cotangent of about 2.414.
   */
  public static void perspective(int fovy, double aspect, double znear, double zfar)
  { 
    JOGL.perspective(fovy, aspect, znear, zfar);
    
    if (glCtxCurrent == null)
    {
      System.out.println("IVGL2D: perspective: no ctx");
      System.exit(1);
    }
    
    zDelta = zfar - znear;
    zSum   = zfar + znear;
    f32cot = 1.0/Math.tan(glAngleToRadians(fovy/2));
    double[] aPersp={f32cot/aspect, 0.0, 0.0, 0.0,
    				  0.0, f32cot, 0.0, 0.0,
    				  0.0, 0.0, -zSum/zDelta, -1.0,
    				  				  0.0, 0.0, -(2.0*zfar*znear)/zDelta, 0.0};
     // In select mode the pick matrix set by pick is folded into the projection, so pick must run
     // before this call for the pick region to apply.
     if (renderMode != GLRenderMode.GL_SELECT)
       {
     glCtxCurrent.matProjectionTM.assignData(aPersp);
       }
     else
       {
     matPerspTM.assignData(aPersp);
     // Get the Combined Matrix  
     glCtxCurrent.matProjectionTM.assignMatrix(matPerspTM.multiplyMatrix(glCtxCurrent.matPickTM));
      }
      bUpdateT1 = true;
  }

  public static void ortho2(double left, double right, double bottom, double top)
  {
    // Maps left..right and bottom..top onto -1..1 and negates z, with translation terms in the
    // fourth row, as in the other matrices here.
    double[] aPersp = new double[]{2.0/(right-left), 0.0, 0.0, 0.0,
    							   0.0, 2.0/(top-bottom), 0.0, 0.0,
    							   0.0, 0.0, -1.0, 0.0,
    							   -(right+left)/(right-left),-(top+bottom)/(top-bottom), 0.0, 1.0};
    glCtxCurrent.matProjectionTM.assignData(aPersp);
    bUpdateT1 = true;

  }

  // Perspective frustum projection from the given clipping planes
  public void window(double left, double right, double bottom, double top, double znear, double zfar)	
  {
	// Builds a frustum projection: near-plane scale on the diagonal, the off-centre shift in the
	// third row, and -1 in slot 11 so that w receives -z.
	double aWindow[] = new double[16];
	
  	double Xdelta = right-left;
  	double Ydelta = top-bottom;
  	double Zdelta = zfar-znear;
  	
  	aWindow[0] = 2.0*znear/Xdelta;
  	aWindow[1] = 0.0;
  	aWindow[2] = 0.0;
  	aWindow[3] = 0.0;
  	
  	aWindow[4] = 0.0;
  	aWindow[5] = 2.0*znear/Ydelta;
  	aWindow[6] = 0.0;
  	aWindow[7] = 0.0;
  	
  	aWindow[8] = (right+left)/Xdelta;
  	aWindow[9] = (top+bottom)/Ydelta;
  	aWindow[10] = -(zfar+znear)/Zdelta;
  	aWindow[11] = -1.0;
  	
  	aWindow[12] = 0.0;
  	aWindow[13] = 0.0;
  	aWindow[14] = -(2.0*zfar*znear)/Zdelta;
  	aWindow[15] = 0.0;
  	
  	glCtxCurrent.matProjectionTM.assignData(aWindow);
	 bUpdateT1 = true;
  }

  private static IVMatrix matT = new IVMatrix(), matR = new IVMatrix(), matRyTheta = new IVMatrix(), matRxPhi = new IVMatrix(), matRzNegativeTwist = new IVMatrix(), matTR = new IVMatrix();
  private static IVMatrix matIdentity = new IVMatrix();

  public static void lookAt(double eyex, double eyey, double eyez, double poix, double poiy, double poiz, int twist)
  {
    // JOGL gets the call and the scratch matrices are reset to identity before the null-context
    // check, so both happen even without a context.
    JOGL.lookAt(eyex, eyey, eyez, poix, poiy, poiz);

  	matT.assignMatrix(matIdentity);
  	matR.assignMatrix(matIdentity);
  	matRyTheta.assignMatrix(matIdentity);
  	matRxPhi.assignMatrix(matIdentity);
  	matRzNegativeTwist.assignMatrix(matIdentity);
  	matTR.assignMatrix(matIdentity);

    if ( glCtxCurrent == null )
      return;
    // Shifting poiz by one unit makes the z difference -1, so distxz can no longer be zero.
    if (poiz == eyez)
    {
    	System.out.println("poiz eyez equal");
    	poiz -= 1;
    }
    
    double[] at = {1.0, 0.0, 0.0, 0.0,
    			   0.0, 1.0, 0.0, 0.0,
    			   0.0, 0.0, 1.0, 0.0,
    			   -eyex, -eyey, -eyez, 1};

    matT.assignData(at);
    
    //Rotate about Y axis by Theta
    double poixPrime = poix - eyex;
    double poiyPrime = poiy - eyey;
    double poizPrime = poiz - eyez;
    
    // Theta turns the line of sight, as seen in the xz plane, onto -z: a point straight ahead with
    // dx = 0 and dz = -5 gives sinTheta 0 and cosTheta 1.
    double distxz = Math.sqrt(Math.pow(poiz - eyez,2.0)+Math.pow(poix - eyex, 2.0));
    double sinTheta = poixPrime/distxz;
    double cosTheta = -poizPrime/distxz;
    	
    double[] aRyTheta = {cosTheta, 0.0, -sinTheta, 0.0,
    					 0.0, 1.0, 0.0, 0.0,
    					 sinTheta, 0.0, cosTheta, 0.0,
    					 0.0, 0.0, 0.0, 1.0};
    
    matRyTheta.assignData(aRyTheta);
    
    //Rotate about X axis by Phi
    double poiy2Prime = poiyPrime;
    // z of the target after the Theta rotation; Phi then tilts the view so the target lies on -z,
    // using the full 3D distance.
    double poiz2Prime = -poixPrime*sinTheta + poizPrime*cosTheta;
    
    double distxyz = Math.sqrt(Math.pow(poix - eyex,2.0)+Math.pow(poiy - eyey, 2.0)+Math.pow(poiz - eyez, 2.0));
    double sinPhi = -poiy2Prime/distxyz;
    double cosPhi = -poiz2Prime/distxyz;
    	
    double[] aRxPhi = {1.0, 0.0, 0.0, 0.0,
    				   0.0, cosPhi, sinPhi, 0.0,
    				   0.0, -sinPhi, cosPhi, 0.0,
    				   0.0, 0.0, 0.0, 1.0};
    
    matRxPhi.assignData(aRxPhi);
    
    //Rotate about Z by Twist
    double radTwist = glAngleToRadians(twist);
    double sinTwist = Math.sin(radTwist);
    double cosTwist = Math.cos(radTwist);
    
    double[] aRzNegativeTwist = {cosTwist, -sinTwist, 0.0, 0.0,
    							 sinTwist, cosTwist, 0.0, 0.0,
    							 0.0, 0.0, 1.0, 0.0,
    							 0.0, 0.0, 0.0, 1.0};
    
    matRzNegativeTwist.assignData(aRzNegativeTwist);
    
    //i.e. T*Ry*Rx*Rz
    matR.assignMatrix(matRyTheta.multiplyMatrix(matRxPhi));
    matR.assignMatrix(matR.multiplyMatrix(matRzNegativeTwist));
    matTR.assignMatrix(matT.multiplyMatrix(matR));
    // Only the viewing matrix is replaced; the model-view stack is left as it was.
    glCtxCurrent.matViewingTM.assignMatrix(matTR);
	bUpdateT1 = true;
  }

 public static void pushMatrix() { pushMatrix("unk"); }
 public static void pushMatrix(String msg)
  {
	 JOGL.pushMatrix(msg);
    // Pushes a copy of the current top, so later catenateWithTop calls change only the new entry.
    glCtxCurrent.stModelViewTM.push(glCtxCurrent.stModelViewTM.top());
	 bUpdateT1 = true;
  }

 public static void popMatrix() { popMatrix("unk"); }
 public static void popMatrix(String msg)
  {
	 JOGL.popMatrix(msg);
      glCtxCurrent.stModelViewTM.pop();
	 bUpdateT1 = true;
  }

  // Matrix modes: 1 = projection, 2 = viewing, 4 = model view, 5 = combined T1*T2
  public static void loadMatrix(IVMatrix m)
  {
    // The combined mode (MALL) has no case here, so loading in that mode changes no matrix but
    // still marks T1 stale.
    switch(glCtxCurrent.sMMode)
     {
      case MatrixModes.MPROJECTION:
      { glCtxCurrent.matProjectionTM.assignMatrix(m); break; }
      case MatrixModes.MVIEWING:
      { glCtxCurrent.matViewingTM.assignMatrix(m); break; }
      case MatrixModes.MMODELING:
      { glCtxCurrent.stModelViewTM.load(m); break; }
    }
	 bUpdateT1 = true;
  }
  public static IVMatrix getMatrix()
  {
    IVMatrix matOut = new IVMatrix();
    // T1 is brought up to date first, because the MALL case below reads it.
    if ( bUpdateT1 )
    {
      updateT1();
      bUpdateT1 = false;
    }
    switch ( glCtxCurrent.sMMode )
    {
      case MatrixModes.MPROJECTION:
      {
         matOut.assignMatrix(glCtxCurrent.matProjectionTM);
         break;
      }
      case MatrixModes.MVIEWING:
      {
         matOut.assignMatrix(glCtxCurrent.stModelViewTM.top().multiplyMatrix(glCtxCurrent.matViewingTM));
         break;
      }
      case MatrixModes.MMODELING:
      {
         matOut.assignMatrix(glCtxCurrent.stModelViewTM.top());
         break;
      }
      case MatrixModes.MALL:
      {
         // Combined mode returns T1 × T2, the full map from object space to viewport space before
         // the divide by w.
         matOut.assignMatrix(matT1.multiplyMatrix(matT2));
         break;
      }
    }
    return (matOut);
  }

  public static void multMatrix(IVMatrix matT)
  {
    // Only the projection and modeling modes change anything here; in other modes the call still
    // marks T1 stale.
    switch ( glCtxCurrent.sMMode )
    {
      case MatrixModes.MPROJECTION:
      {
         glCtxCurrent.matProjectionTM.assignMatrix(glCtxCurrent.matProjectionTM.multiplyMatrix(matT));
         break;
      }
      case MatrixModes.MMODELING:
      {
         glCtxCurrent.stModelViewTM.catenateWithTop(matT);
         break;
      }
    }
	 bUpdateT1 = true;
  }

 	public static void mMode(int sMatrixMode)
 	{
	  glCtxCurrent.sMMode = sMatrixMode;
 	}
 	 
/**
 * Uses the shared scratch matrix matT, as translate and rotate do, so its contents are only valid
 * until the next such call.
 */
public static void scale(double f32sX, double f32sY, double f32sZ)
{
	 double aData[] = new double[]{f32sX, 0.0, 0.0, 0.0,
	                               0.0, f32sY, 0.0, 0.0,
	                               0.0, 0.0, f32sZ, 0.0,
	                               0.0, 0.0, 0.0, 1.0};
	 
	 matT.assignData(aData);
    glCtxCurrent.stModelViewTM.catenateWithTop(matT);
	 bUpdateT1 = true;
 }
   
   public static void translate(double x, double y, double z)
   {
     JOGL.translate(x,y,z);
	   // Translation goes in the fourth row, matching where hDivAndViewport reads offsets
	   // (mat[3][...]).
	   double[] aData = new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1};
   		matT.assignData(aData);
    	glCtxCurrent.stModelViewTM.catenateWithTop(matT);
	 bUpdateT1 = true;
   }

 public static void rotate(int theta, char c)
 {
   JOGL.rotate(theta,c);

   // theta is in tenths of a degree; the axis character picks one of the three matrices built
   // below.
   double radTheta= glAngleToRadians(theta);
   double f64costheta = Math.cos(radTheta);
   double f64sintheta = Math.sin(radTheta);
   
   double xRot[] = {1.0, 0, 0, 0, 0, f64costheta, f64sintheta, 0, 0, -f64sintheta, f64costheta, 0, 0, 0, 0, 1};
   double yRot[] = {f64costheta, 0, -f64sintheta, 0, 0, 1, 0, 0, f64sintheta, 0, f64costheta, 0, 0, 0, 0, 1};
   double zRot[] = {f64costheta, f64sintheta, 0, 0, -f64sintheta, f64costheta, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
   
   switch (c)
   {
   case ('x'):
     matT.assignData(xRot);
   	 break;
   case ('y'):
   	 matT.assignData(yRot);
  	 break;
   case ('z'):
     matT.assignData(zRot);
  	 break;
   }
   
     glCtxCurrent.stModelViewTM.catenateWithTop(matT);
	 bUpdateT1 = true;
 }

public static void viewport(int left, int right, int top, int bottom)
{
    // right and bottom are used as width and height here and in the Rectangle below, with the left
    // and top values as its position.
    JOGL.viewport(0, 0, right, bottom);
    if ( glCtxCurrent == null )
      return;
    
    Rectangle rViewport = new Rectangle(left, top, right, bottom);
    glCtxCurrent.reshapeViewport();
    // Integer division: a width of 100 gives (100-1)/2 = 49, not 49.5.
    double f32sX = (rViewport.width-1)/2;
    double f32sY = (rViewport.height-1)/2;
    
    double[] data = {f32sX, 0.0, 0.0, 0.0, 
    				 0.0, f32sY, 0.0, 0.0,
    				 0.0, 0.0, 0.0, 0.0,
    				 f32sX+rViewport.x, f32sY+rViewport.y, 0.0, 1.0};
    
    matT.assignData(data);

    glCtxCurrent.matViewportTM.assignMatrix(matT);
    updateT2();
  }
 
  /**
   * Scratch state for clip: aBC0/ucOutCodes0 describe the previous vertex and aBC1/ucOutCodes1 the
   * current one, so clip calls depend on their order.
   */
  private static double[] aBC0=new double[4], aBC1=new double[4];
  private static double f32Alpha=0, f32Alpha0=0, f32Alpha1=1.0;
  private static int ucOutCodes0=0, ucOutCodes1=0, ucClipCode;
  /**
   * Outcode bits in plane order: 1 = x min, 2 = x max, 4 = y min, 8 = y max; only the first four
   * are used.
   */
  private static int[] aSetBitMask=new int[]{1, 2, 4, 8, 16, 32};
  private static int ucMask = 1;
  private static boolean bNontrivReject = false;

  private final static int nClipPlanes = 4;
  
  private static IVVector vP = new IVVector(), vP0 = new IVVector(), vP1 = new IVVector();
  private static IVVector vUnit = new IVVector();
  private static IVVector vApplyT1 = new IVVector();

  /**
   * Returns the shared vApplyT1, which the next call overwrites, so callers copy it at once.
   */
  private static final  IVVector applyT1(double x, double y, double z, double w)
  {
    double[] vec=new double[] {x, y, z, w};
    vApplyT1.assignData(vec);
    vApplyT1.assignVector(matT1.multiplyVector(vApplyT1));
    return (vApplyT1);
  }

private static Point pDivAndViewport=new Point();
private static IVVector vT = new IVVector();
  /**
   * Divides x and y by w unless w is 1 or 0; w of 0 leaves them undivided. Only the diagonal scale
   * and fourth-row offset of T2 are applied, so a viewport scale sx = 49 with left 0 maps x/w = 1
   * to 98.
   */
  private static final Point hDivAndViewport(IVVector vP)
  {
    vT.assignVector(vP);
    if (vT.vec[3] != 1.0)
      if (vT.vec[3] != 0.0)
      {
        vT.vec[0] /= vT.vec[3];
        vT.vec[1] /= vT.vec[3];
      }
      else
      {
          if (debug)
            System.out.println("hDivAndViewport Error");
      }
    vT.vec[0] = vT.vec[0]*matT2.mat[0][0]+matT2.mat[3][0];
    vT.vec[1] = vT.vec[1]*matT2.mat[1][1]+matT2.mat[3][1];
     // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. The
     // returned Point is shared and rewritten on each call.
     pDivAndViewport.x = (int)(vT.vec[0] + 0.5);//rounding's
     pDivAndViewport.y = (int)(vT.vec[1] + 0.5);//rounding's
    return (pDivAndViewport);
  }


   private static final IVVector applyT1(IVVector vP)
   {
     IVVector tempVec = applyT1(vP.vec[0],vP.vec[1],vP.vec[2],vP.vec[3]);
     return(tempVec);
   }

  /**
   * The first move of a primitive is stored in aPoints; later moves only move the context's pen
   * when drawing right away.
   */
  private static final  void hMoveTo(IVVector vP)
  {
    Point P = hDivAndViewport(vP);
    if (bRealMoveDrawTo)
    	glCtxCurrent.xsMoveTo(P);
    if (!bMovedOnce)
    {
      aPoints[nPointCount].x =  P.x ;
      aPoints[nPointCount++].y =  P.y ;
      bMovedOnce = true;
    }
  }


  private static final  void hDrawTo(IVVector vP)
  {
    Point P = hDivAndViewport(vP);
    if (bRealMoveDrawTo)
      glCtxCurrent.xsLineTo(P);
    // Every draw is stored, so aPoints holds the clipped outline in order for polygon fills and
    // point counts.
    aPoints[nPointCount].x =  P.x;
    aPoints[nPointCount++].y =  P.y;
  }
  
  // Boundaries: 0 = x min, 1 = x max, 2 = y min, 3 = y max
  private final static double getBoundaryCode(IVVector vP, int enumClipBnd)
  {
    // Each value is zero or more when the point lies inside that plane in pre-clip space, e.g. x
    // max gives w - x. Unknown codes return 0, which counts as inside.
    switch (enumClipBnd)
    {
      case ClipBoundary.PLANEX0: return(vP.get(XCOORD));
      case ClipBoundary.PLANEX1: return(vP.get(WCOORD) - vP.get(XCOORD));
      case ClipBoundary.PLANEY0: return(vP.get(YCOORD));
      case ClipBoundary.PLANEY1: return(vP.get(WCOORD) - vP.get(YCOORD));
    }
    return(0.0);
  }
  
  // Clips the segment from the previous point to vP1 against the four
  // boundaries; enumFlag 0 starts a new line, 1 continues it.
  private final static IVVector clip(IVVector vP1, int enumFlag)
  {
	// For each vertex the code computes an outcode from the four boundary values. A segment whose
	// two outcodes share a bit is dropped. Otherwise each plane it crosses narrows the interval
	// [alpha0, alpha1]; if the interval becomes empty the segment is dropped too.
	vP.assignVector(vUnit);
    ucOutCodes1 = 0;
    ucMask = 1;
    f32Alpha = 0;
    f32Alpha0 = 0;
    f32Alpha1 = 1.0;
    bNontrivReject = false;
    aBC1[0] = vP1.vec[XCOORD];
    aBC1[1] = vP1.vec[WCOORD] - vP1.vec[XCOORD];
    aBC1[2] = vP1.vec[YCOORD];
    aBC1[3] = vP1.vec[WCOORD] - vP1.vec[YCOORD];
    for (int i = 0; i < nClipPlanes; i++)
    {
      if (aBC1[i] < 0)
        ucOutCodes1 |= aSetBitMask[i];
    }
    // A MOVE to a point outside records nothing, but the state saved at the end still lets the
    // next DRAW clip from it.
    if (enumFlag == ClipFlag.MOVE)
    {
      if (ucOutCodes1 == 0)
         hMoveTo(vP1);
    }
    else
    {
      if ((ucOutCodes0 & ucOutCodes1) == 0)
      {
        if ((ucOutCodes0 | ucOutCodes1) != 0)
        {
          f32Alpha0 = 0;
          f32Alpha1 = 1.0;
          ucMask=1;

          ucClipCode = ucOutCodes0 | ucOutCodes1;
          for (int i = 0; i < nClipPlanes; i++)
          {
            if ((ucClipCode & ucMask) != 0)
            {
              // Fraction along the segment where it crosses this plane: boundary values of -2 and
              // 6 give -2 / -8 = 0.25.
              f32Alpha = aBC0[i] / (aBC0[i] - aBC1[i]);
              // The plane the previous vertex is outside of is where the segment enters, which can
              // only raise alpha0; for the plane the current vertex is outside of it leaves, which
              // can only lower alpha1.
              if ((ucOutCodes0 & ucMask) != 0)
		           {
                if (f32Alpha0 > f32Alpha)
                  f32Alpha0 = f32Alpha0;
                else
                  f32Alpha0 = f32Alpha;
                 }
              else
               	{
                if (f32Alpha1 < f32Alpha)
                  f32Alpha1 = f32Alpha1;
                else
                  f32Alpha1 = f32Alpha;
                }
              if (f32Alpha1 < f32Alpha0)
               	{
                bNontrivReject = true;
                break;
                }
            	}
             ucMask <<= 1;
          	}
          if (!bNontrivReject)
          {
          if (ucOutCodes0 != 0)
            {
           // Intermediate vertex on out-to-in edge.
           vP = vP0.addVector(vP1.subtractVector(vP0).multiplyValue(f32Alpha0)); 
           hMoveTo(vP); 
           }
            if (ucOutCodes1 != 0)
            { //Intermediate point on in-to-out edge.
              vP = vP0.addVector(vP1.subtractVector(vP0).multiplyValue(f32Alpha1));
              hDrawTo(vP);              
            }
            else //Out-to-in edge: draw visible edge segment.
              {
            hDrawTo(vP1);
            }
        	}
        }
        else //In-to-in edge: draw visible edge segment.
        hDrawTo(vP1);
      }
    }
    // The current vertex becomes the previous one for the next call, whether or not anything was
    // drawn.
    vP0.assignVector(vP1);
    for (int i = 0; i < nClipPlanes; i++)
    aBC0[i] = aBC1[i];
    ucOutCodes0 = ucOutCodes1;
    return vP1;
  }
  
  private final static  boolean inside( double  fBC )
  {
  	if( fBC >= 0 )
      return ( true );
   else
      return ( false );
  }

  /**
   * Uses the same fraction as clip; the result is the shared vP, so callers copy it before the
   * next call.
   */
  private static final  IVVector intersect( IVVector vP0, IVVector vP1, double  fBC0, double  fBC1 )
  {
      double fAlpha = ( fBC0 / ( fBC0 - fBC1 ) );
      vP.assignVector(vUnit);
      vP = vP0.addVector(vP1.subtractVector(vP0).multiplyValue(fAlpha));
      return vP;
  }

 // Clip an array contour of vertex pointers against a single 
 // clipping plane, create next contour.
 private static final int clipPolyToBoundary(IVVector[] aInVertices, IVVector[] aOutVertices, int nInCnt, int enumClipBnd )
 {

	 // Sutherland–Hodgman pass against one plane. Starting with the last vertex as the previous
	 // one closes the polygon. Each edge yields zero, one or two output vertices, and empty input
	 // gives 0.
	 vP0.assignVector(vUnit);
	 vP1.assignVector(vUnit);
   int nOutCnt = 0;        // # verts. in out list
   if ( nInCnt == 0 )
      return 0;

   vP0.assignVector(aInVertices[nInCnt-1]);// previous vertex
   double  fBC0 = getBoundaryCode( vP0, enumClipBnd );
   for ( int j = 0; j < nInCnt; j++ )
   {
      vP1.assignVector(aInVertices[j]);// current vertex
      double  fBC1 = getBoundaryCode( vP1, enumClipBnd );
      if ( inside( fBC1 ) )
      {
         if ( inside( fBC0 ) )
         {
            // vertex0 and vertex1 inside
            aOutVertices[nOutCnt++].assignVector(vP1);
         }
         else
         {
            // vertex0 outside and vertex1 inside
            // compute intersection point
            aOutVertices[nOutCnt++].assignVector(intersect( vP0, vP1, fBC0, fBC1 ));
            aOutVertices[nOutCnt++].assignVector(vP1);
         }
      }
      else
      {
         // current vertex is outside
         if ( inside( fBC0 ) )
         {
            // vertex0 is inside
            // compute intersection point
        	aOutVertices[nOutCnt++].assignVector(intersect( vP0, vP1, fBC0, fBC1 ));
         }
      }
      vP0.assignVector(vP1);
      fBC0 = fBC1;
   }
   return nOutCnt;
 }

  // room for the most vertices endPolygon takes, plus one per clip plane
  private static IVVector[] aIn = new IVVector[Constants.MAXPOLYPOINTS + nClipPlanes];
  /**
   * Preallocated so clipping never allocates vertices; assignVector copies into these fixed
   * objects.
   */
  private static IVVector[] aOut = new IVVector[Constants.MAXPOLYPOINTS + nClipPlanes];
  /**
   * The elements must exist before any clipping, because clipPolyToBoundary writes into them with
   * assignVector.
   */
  static
  {
	  for(int i=0; i<aIn.length; i++)
	  {
		  aIn[i] = new IVVector();
		  aOut[i] = new IVVector();
	  }
  }
  private static final  void polygonClip(IVVector[] aInVertices, IVVector[] aOutVertices, int nInCnt)
  {
    // Clip against x max, y min, x min and y max in turn; the result ends up in aInVertices.
    int nOutCnt = clipPolyToBoundary(aInVertices, aOutVertices, nInCnt, ClipBoundary.PLANEX1);
    nOutCnt = clipPolyToBoundary(aOutVertices, aInVertices, nOutCnt, ClipBoundary.PLANEY0);
    nOutCnt = clipPolyToBoundary(aInVertices, aOutVertices, nOutCnt, ClipBoundary.PLANEX0);
    nOutCnt = clipPolyToBoundary(aOutVertices, aInVertices, nOutCnt, ClipBoundary.PLANEY1);

      // If all vertices are clipped away this still records one point, and the callers'
      // point-count checks then draw nothing.
      hMoveTo(aInVertices[0]);
      for ( int k = 1; k < nOutCnt; k++ )
         hDrawTo(aInVertices[k]);
  }
  
  public static void bgnPoint()
  {
    // Starts a new vertex batch; bringing T1 up to date here means later vertices can use it
    // directly.
    nVectorCount=0;
	   if ( bUpdateT1 )
    {
      updateT1();
      bUpdateT1 = false;
    }
  }
  public static void endPoint()
  {
  	// Batches that are empty or have MAXPOLYPOINTS or more vertices are skipped.
  	if ((nVectorCount > 0) && (nVectorCount < Constants.MAXPOLYPOINTS))
    {
      nPointCount=0;
      for (int i=0; i<nVectorCount; i++)
      {
        // Reset for each vertex so every visible point is recorded by its own MOVE, and points
        // outside add nothing.
        bMovedOnce = false;
        clip( applyT1(aVecs[i]),ClipFlag.MOVE);
      }
      for (int i=0; i<nPointCount; i++)
      	glCtxCurrent.point(aPoints[i]);
    }
  }
  
  	public static void bgnLine()
  	{
      JOGL.bgnLine();
      nVectorCount=0;
	   if ( bUpdateT1 )
      {
        updateT1();
        bUpdateT1 = false;
      }
  	}

 public static void endLine()
  {
    JOGL.endLine();
   // Batches of MAXPOLYPOINTS or more are dropped without drawing, and nVectorCount is not reset
   // in that case.
   if (nVectorCount < Constants.MAXPOLYPOINTS)
   {
    bMovedOnce = false;
    nPointCount = 0;
    if ( nVectorCount == 0 ) return;
    int flag;
    // Segments are drawn as they are clipped, through the context's move and line calls.
    bRealMoveDrawTo = true;
    for (int i=0; i< nVectorCount;i++)
    {
    	if (i == 0)
    		flag = ClipFlag.MOVE;
    	else
    		flag = ClipFlag.DRAW;
    	clip(applyT1(aVecs[i]), flag);
    }
    if ((!bRealMoveDrawTo) && ((nPointCount > 1)))
      if (!glCtxCurrent.xsPolyline(aPoints, nPointCount))
        System.out.println("Error in Draw Polyline");
    bRealMoveDrawTo = false;
    nVectorCount = 0;
   }
  }

 public static void bgnPolygon()
 { bgnPolygon("unk");
 }
 public static void bgnPolygon(String msg)
  {
	 // Resets the vertex count; vertices must then be queued with v2f/v3f before endPolygon.
	 JOGL.bgnPolygon(msg);
    nVectorCount=0;
	   if ( bUpdateT1 )
    {
      updateT1();
      bUpdateT1 = false;
    }
  } 

public static void endPolygon()
{ 
	endPolygon("unk");
}

public static void endPolygon(String msg)
{
	JOGL.endPolygon(msg);

   if (nVectorCount < Constants.MAXPOLYPOINTS)
   {
   nPointCount = 0;
   bMovedOnce = false;
   // Off, so the clipped outline is only collected into aPoints and then filled as one polygon.
   bRealMoveDrawTo = false;
   for (int i=0; i<nVectorCount; i++)
     aIn[i].assignVector(applyT1(aVecs[i]));
   polygonClip(aIn, aOut, nVectorCount);
   // Fewer than three points cannot form an area, so neither a hit nor a fill is made.
   if ((renderMode == GLRenderMode.GL_SELECT)&& (nPointCount > 2))
      generateHitRecord();
   else if (nPointCount > 2)
     glCtxCurrent.xsPolygon(aPoints, nPointCount);
   nVectorCount=0;
   }
}


	public static void bgntMesh()
  	{
  	}
  	public static void endMesh()
  	{
  	}  	

 public static void arc(double f1, double f2, int s1, int s2)
 {
   
 }

 public static void circ(double f1, double f2, double f3)
 {
    
 }

public static void rect(double x1, double y1, double x2, double y2)
{
   // The outline is five clipped segments that come back to the first corner, so all four edges
   // are drawn.
   bMovedOnce = false;
   nPointCount = 0;
   
   if (renderMode == GLRenderMode.GL_RENDER)
   	bRealMoveDrawTo = true;
   
   if (bUpdateT1)
   {
     updateT1();
     bUpdateT1 = false;
   }
   
  clip( applyT1( x1, y1, 0.0, 1.0 ), ClipFlag.MOVE );
  clip( applyT1( x1, y2, 0.0, 1.0 ), ClipFlag.DRAW );
  clip( applyT1( x2, y2, 0.0, 1.0 ), ClipFlag.DRAW );
  clip( applyT1( x2, y1, 0.0, 1.0 ), ClipFlag.DRAW );
  clip( applyT1( x1, y1, 0.0, 1.0 ), ClipFlag.DRAW );
   // In select mode the hit is recorded after clipping, because bRealMoveDrawTo stays off there
   // and nothing is drawn.
   if ((renderMode == GLRenderMode.GL_SELECT) && (nPointCount > 1))
   	   generateHitRecord();
    else
    bRealMoveDrawTo = false;
 }

public static void rectf(double x1, double y1, double x2, double y2)
{
	JOGL.rectf(x1, y1, x2, y2);
   nPointCount = 0;
   bMovedOnce = false;
   if (((x2 == 496.0) && (y2==230.0) ))
   {
	  bMe = true;
} 
   if (bUpdateT1)
   {
     updateT1();
     bUpdateT1 = false;
   }
   
/* Clip against the 4 clipping planes and draw */
   aIn[0].assignVector(applyT1(x1, y1, 0.0, 1.0 ));
   aIn[1].assignVector(applyT1(x1, y2, 0.0, 1.0 ));
   aIn[2].assignVector(applyT1(x2, y2, 0.0, 1.0 ));
   aIn[3].assignVector(applyT1(x2, y1, 0.0, 1.0 ));
   polygonClip(aIn, aOut, 4);

   if ((renderMode == GLRenderMode.GL_SELECT)&&(nPointCount > 1))
   	   generateHitRecord();
    else if (nPointCount > 1)
   	     glCtxCurrent.xsPolygon(aPoints,nPointCount);
 }

  public static void v2f(double[] a2Dpoint)
  {
    // 2D points get z = 0 and w = 1; there is no bounds check, so the vertex array must be large
    // enough for the batch.
    double[] aVecData = {a2Dpoint[0], a2Dpoint[1],0.0,1.0};
    aVecs[nVectorCount++].assignData(aVecData);
    JOGL.v2f(a2Dpoint);
  }
  
  public static void v3f(double[] a3Dpoint)
  {
    double[] aVecData = {a3Dpoint[0], a3Dpoint[1], a3Dpoint[2],1.0};
    aVecs[nVectorCount++].assignData(aVecData);
  }

 public static void initNames()
  {
     // Starting at 1 makes slot 0 the top, so loadName can replace it without a push.
     nNameIndex=1;
  }
  
  public static void loadName(int sName)
  {
    // Overwrites the current top entry, at index nNameIndex - 1.
    aNameStack[nNameIndex-1] = sName;
  }
  
  public static void popName()
  {
        nNameIndex--;
  }
  
  public static void pushName(int sName)
  {
	    aNameStack[nNameIndex++] = sName;
  }
  
  /**
   * Builds a matrix that scales the pick region up to the whole client area and centres it on the
   * last mouse position, flipping y. Width and height divided by the pick size is integer
   * division, e.g. 640 / 5 = 128. Calls must then run in order: pick, pickMatrix (which builds the
   * projection with it), drawing, endPick.
   */
  public static void pick(int[] pickArray, int maxIndex)
  {
   Point ptMouse = new Point();
   Rectangle rScreen = getClientRect();
   ptMouse.x = stLastMouseEvent.iX;
   ptMouse.y = stLastMouseEvent.iY;
   double sx =rScreen.width/sPickPixelW;
   double sy =rScreen.height/sPickPixelH ;
  	double tx = (rScreen.width+2.0*(rScreen.x-ptMouse.x))/sPickPixelW;
  	double ty = (rScreen.height+2.0*(rScreen.y-(rScreen.height-ptMouse.y)))/sPickPixelH;
   
  	double[] aPickTMdata = {sx, 0.0, 0.0, 0.0, 
  			 				0.0, sy, 0.0, 0.0,
  			 				0.0, 0.0, 1.0, 0.0,
  			 				tx, ty, 0.0, 1.0};
  	   
   glCtxCurrent.matPickTM.assignData(aPickTMdata);

   // Hit records go straight into the caller's array; maxIndex limits how far generateHitRecord
   // may write.
   aPickBuffer = pickArray;
   nPickIndex=0;
   nMaxPick = maxIndex;
   renderMode = GLRenderMode.GL_SELECT;
  }

  public static long endPick(int[] pickArray)
  {
    long lHitCnt;
    // A negative count is returned when the name stack depth has reached nMaxPick.
    if ( nNameIndex < nMaxPick )
      lHitCnt = nPickIndex;
    else
      lHitCnt = -nPickIndex;
    renderMode = GLRenderMode.GL_RENDER;
    // Resetting to identity makes later perspective calls in render mode ignore the pick region.
    glCtxCurrent.matPickTM.assignMatrix(matIdentity);
    return lHitCnt;              
 }  
  public static void pickMatrix(int fovy, double aspect, double znear, double zfar)
  {
  	perspective(fovy, aspect, znear, zfar);
  }
  
  // Size in pixels of the pick region
  public static void pickSize(int w, int h)
  {
  	// Both must be nonzero before pick, which divides by them.
  	sPickPixelW = w;
	sPickPixelH = h;
  }

  /**
   * Each record holds the name count, two slots this code leaves unwritten, then the names. The
   * end of the buffer is found by walking past all existing records: one earlier record with 2
   * names puts the new one at index 5. A record that would not fit within nMaxPick is dropped and
   * not counted.
   */
  public static void generateHitRecord()
  {
    int tempIndex = 0;
    for (int i = 0; i < nPickIndex; i++) tempIndex += 3 + aPickBuffer[tempIndex];
    if (tempIndex + 3 + nNameIndex > nMaxPick) return;
    
     aPickBuffer[tempIndex]=nNameIndex;
     for (int i=0; i<nNameIndex; i++)
     {
         aPickBuffer[tempIndex+3+i] = aNameStack[i];
     }
     nPickIndex++;
  }

 
  public static void c3f(double[] aNewRGB)
  {
	  // Components from 0 to 1 map to 0..255 by truncation, so 1.0 gives 255; values outside that
	  // range make java.awt.Color throw IllegalArgumentException.
	  aRGB[0] = (int) (aNewRGB[0]*255);
	  aRGB[1] = (int) (aNewRGB[1]*255);
	  aRGB[2] = (int) (aNewRGB[2]*255);

	  Color cNew = new Color(aRGB[0], aRGB[1], aRGB[2]);
	  c3s(cNew);
  }

  public static void c3i(long[] aNewRGB)
  {
  }

  public final static void c3s(Color aNewRGB)
  {
	  // The colour goes to JOGL and to the current context.
	  JOGL.c3s(aNewRGB);
    glCtxCurrent.setColor(aNewRGB);
  }

	public static Object ivglXCreateContext(Container win)
	{
		GLC2D glCtxNew;
			
		// The new context is returned but not made current; ivglXMakeCurrent must be called with
		// it.
		glCtxNew = new GLCpcgdi(win);
		return (Object)glCtxNew;
	}
	
	// Saves the state of the old current context, then loads the state of the new one
	public static boolean ivglXMakeCurrent(Object glCtxToMakeCurrent)
	{
	  // Array fields are shared by reference with each context, so only scalars and mouse values
	  // have to be written back. A null argument returns false; the context that is already
	  // current returns true without reloading.
	  GLC2D glCtxTemp = (GLC2D)glCtxToMakeCurrent;
      if ( glCtxTemp == null )
        return false;
	  if ( glCtxCurrent == glCtxTemp )
      	return true;
      if ( glCtxCurrent != null )
      { 
  	    glCtxCurrent.nPointCount = nPointCount;
  	    glCtxCurrent.nVectorCount = nVectorCount;
        glCtxCurrent.renderMode = renderMode;
        glCtxCurrent.nNameIndex = nNameIndex;
        glCtxCurrent.nPickIndex = nPickIndex;
        glCtxCurrent.nMaxPick = nMaxPick;
        glCtxCurrent.sPickPixelW = sPickPixelW;
        glCtxCurrent.sPickPixelH = sPickPixelH;
        glCtxCurrent.stLastMouseEvent.iX = stLastMouseEvent.iX;
        glCtxCurrent.stLastMouseEvent.iY = stLastMouseEvent.iY;
        glCtxCurrent.stLastMouseEvent.iZ = stLastMouseEvent.iZ;
        glCtxCurrent.stLastMouseEvent.ulFlags = stLastMouseEvent.ulFlags;        
      }
      glCtxCurrent = glCtxTemp;
      nPointCount = glCtxCurrent.nPointCount;
	  nVectorCount = glCtxCurrent.nVectorCount;
	  aPoints = glCtxCurrent.aPoints;
	  aVecs = glCtxCurrent.aVecs;
	  renderMode = glCtxCurrent.renderMode;
	  aNameStack = glCtxCurrent.aNameStack;
	  aPickBuffer = glCtxCurrent.aPickBuffer;
	  nNameIndex = glCtxCurrent.nNameIndex;
	  nPickIndex = glCtxCurrent.nPickIndex;
	  nMaxPick = glCtxCurrent.nMaxPick;
	  sPickPixelW = glCtxCurrent.sPickPixelW;
	  sPickPixelH = glCtxCurrent.sPickPixelH;
      stLastMouseEvent.iX = glCtxCurrent.stLastMouseEvent.iX;
      stLastMouseEvent.iY = glCtxCurrent.stLastMouseEvent.iY;
      stLastMouseEvent.iZ = glCtxCurrent.stLastMouseEvent.iZ;
      stLastMouseEvent.ulFlags = glCtxCurrent.stLastMouseEvent.ulFlags;        
	  // T1 and T2 are rebuilt from the new context's matrices, since the static copies still hold
	  // the old context's values.
	  updateT1();
	  updateT2();
	  return true;
	}
	
	public static void clear() { clear("unk"); }
    public static void clear(String msg)
    {
	 // JOGL is cleared first; a missing context is only logged.
	 JOGL.clear(msg);
      try
      {
		glCtxCurrent.clearWindow();
      }
      catch(NullPointerException e)
      {
      	System.out.println("glCtxCurrent - The Current Context in clear is NULL"+e.getMessage());
      	
      }
    }
    
   public static void swapBuffers(String msg)
   {
	   swapBuffers();
   }
   
   public static void swapBuffers()
    {
	 // Like clear, the JOGL call runs even when no context exists, and the NullPointerException is
	 // caught and logged.
	 JOGL.swapBuffers();
	 try
      {
      	 glCtxCurrent.swapBuffers();
      }
      catch(NullPointerException e)
      {
      	System.out.println("glCtxCurrent - The Current Context in swapBuffers is NULL");      	
      }
    }

public static void floatBuffer()
{
 }
 
  /**
   * These buffer-mode calls pass straight to the context and log, not throw, when none is current.
   */
  public static void singleBuffer()
{
	  try
      {
      	 glCtxCurrent.singleBuffer();
      }
      catch(NullPointerException e)
      {
      	System.out.println("glCtxCurrent - The Current Context in singleBuffer is NULL");      	
      }
 }
 
  public static void doubleBuffer()
{
	  try
      {
      	 glCtxCurrent.doubleBuffer();
      }
      catch(NullPointerException e)
      {
      	System.out.println("glCtxCurrent - The Current Context in doubleBuffer is NULL");      	
      }
 }
 
  public static void backBuffer(boolean bSwitch)
{
	  try
      {
      	 glCtxCurrent.backBuffer(bSwitch);
      }
      catch(NullPointerException e)
      {
      	System.out.println("glCtxCurrent - The Current Context in backBuffer is NULL");      	
      }
 }
 
  public static void frontBuffer(boolean bSwitch)
{
	 try
     {
     	 glCtxCurrent.frontBuffer(bSwitch);
     }
     catch(NullPointerException e)
     {
     	System.out.println("glCtxCurrent - The Current Context in frontBuffer is NULL");      	
     }
 }

  public static long getBuffer()
  {
    return 0;
  }
  
/**
 * Copies fields instead of keeping the caller's object, so later changes to it don't change the
 * pick position.
 */
public static void portLogMouseEvent(IVMouseEvent me)
  {
    stLastMouseEvent.iX = me.iX;
    stLastMouseEvent.iY = me.iY;
    stLastMouseEvent.iZ = me.iZ;
    stLastMouseEvent.ulFlags = me.ulFlags;
  }

public static Rectangle getClientRect()
{
    // Null until setClientRect runs; pick reads it.
    return(clientRect);
}

public static void cmov(double x, double y, double z)
{
   
  // font mode 3 positions text in 3D
  if (glCtxCurrent.fontMode() == IVFontType.VECTOR)
  {
     glCtxCurrent.setTextPos3D(x, y, z);
  }
  else
  {
  
    // For 2D text the position is a clipped point, and text is marked clipped when that point
    // falls outside.
    glCtxCurrent.bTextClipped = false;

    bMovedOnce = false;
    bRealMoveDrawTo = false;
    nPointCount = 0;
    // As a MOVE, the point is recorded only when inside all four planes, so nPointCount is 0 or 1.
    clip( applyT1( x, y, z, 1.0 ),ClipFlag.MOVE );
    if (nPointCount > 0)
      glCtxCurrent.setTextPos2D(aPoints[0]);
    else
      glCtxCurrent.bTextClipped = true;
    }
}

public static void charstr(String szLabel)
  {
    glCtxCurrent.drawText(szLabel);
}

	public static void setFontMode(int eType)
	{
      if ( glCtxCurrent != null )
         glCtxCurrent.setFontMode(eType);
	}


    public static int computeVectorFontScale(int nMinChars, double wd, double ht, double dpth, IVNum pScale)
    {
        // Fits nMinChars characters of a 10×15 base cell into wd × ht with 20% margin, then counts
        // characters at that scale: 10 chars in 200×30 gives scales 1.6 and 1.6, char width 16, 12
        // chars, returning 11.
        double xCharHeight = 15.0;
        double ivnumCharWidth = 10.0;
        double fSy = ( ( ht / xCharHeight ) * .80 );
        double fSx = ( ( wd / ( ivnumCharWidth * nMinChars ) ) * .80 );
        pScale.value = ( fSx < fSy ) ? (float)fSx : (float)fSy;
        ivnumCharWidth *= pScale.value;
        int nChars = (int)(wd / ivnumCharWidth);
        return( nChars - 1 );
	}
    
    public static void setFontScale(double scale)
    {
		glCtxCurrent.setFontScale( scale );
	}
    
	public static int clipString( String lpszStr, float wd, float ht,
    						 float dpth, IVNum pScale)
	{
        // Same fit as computeVectorFontScale, with a fixed budget of 12 characters for the width
        // scale.
        float ivnumCharWidth = 10.0f;
        float xCharHeight = 15.0f;
        float fSy = ( ( ht / xCharHeight ) * .80f );
        float fSx = ( ( wd / ( ivnumCharWidth * 12.0f ) ) * .80f );
        pScale.value = ( fSx < fSy ) ? fSx : fSy;
        ivnumCharWidth *= pScale.value;
        int nChars = (int)(wd / ivnumCharWidth);
        return( nChars - 1 );
	}

  /**
   * When set, hDivAndViewport logs points whose w is zero.
   */
  private static boolean debug = false;
}
