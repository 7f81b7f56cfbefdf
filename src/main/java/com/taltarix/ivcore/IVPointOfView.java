/*
 * Holds a camera's eye, point of interest (POI) and twist, along with a saved home view, and feeds
 * them into the IVGL2D perspective and look-at setup. The move, rotate, look and resetPOV methods
 * all end in setPOV. It copies the new eye and POI, rebuilds the pipeline and calls
 * povChangeNotify(false) on the registered interactive objects. Rotate and look place the POI on a
 * sphere of radius ivnumRadius around the eye, using facing and elevation angles kept in tenths of
 * a degree. hitTest and isPerpendicularToPOV reuse the same view to pick objects and to judge how
 * squarely a surface faces the camera. Scratch vectors and matrices are static, so every instance
 * shares them.
 */
package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;
import com.taltarix.misc.IVNum;
import com.taltarix.misc.MatrixModes;
import com.taltarix.pwall.IVPwallPanelIO;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class IVPointOfView {
    /**
     * Current camera position and the point it looks at; setPOV and getPOV copy values into and
     * out of these rather than sharing references.
     */
    public IVVector vecEye = new IVVector();
    public IVVector vecPOI = new IVVector();

    /**
     * Saved home view that resetPOV returns to; loadHomePOV replaces it without moving the camera.
     */
    public IVVector vecHomeEye = new IVVector();
    public IVVector vecHomePOI = new IVVector();
    
    public int  iFOVy;
    public int  iTwist;
    public int  iHomeTwist;
    
    public double ivnumZnear;
    public double ivnumZfar;
    public double ivnumAspect;
    
    /**
     * These rectangles keep their far edges in width and height, so the extents used below are
     * width - x and height - y.
     */
    public Rectangle rClip = new Rectangle();
    public Rectangle rWindow = new Rectangle();

        // Interactive variables

        public double          ivnumRadius;
        /**
         * Angles are in tenths of a degree, with 3600 treated as a full turn. Facing is the rotate
         * part plus the look part. Elevation is measured from the +Y axis, so 900 keeps the POI
         * level with the eye.
         */
        public double          iFacingRotateAngle;
        public double          iFacingLookAngle;
        public double          iElevationAngle;
    public double       iRasterFontAngle;

        /**
         * Objects told of each view change by setPOV, in registration order.
         */
        private Vector          listPOVChangeNotify;
        
        // Private static variables for calculations

        private static IVVector vecDOG = new IVVector();
        /**
         * Scratch state shared by every instance; each method that uses it overwrites it, so
         * nothing held here survives another camera operation.
         */
        private static IVVector vecRight = new IVVector(0, 0, 0, 0);
        private static IVVector vecForward = new IVVector(0, 0, 0, 0);
        private static IVVector vecUp = new IVVector(0, 0, 0, 0);

        private static IVVector vecShift = new IVVector();
        private static IVMatrix matMTM = new IVMatrix();

        private static IVMatrix matIdentity = new IVMatrix();
        

   public IVPointOfView(int            fovy,
              double         znear,
              double         zfar,
              double         aspect,
                          int            twist,
              IVVector       eye,
              IVVector       poi,
              Rectangle      rClipInit,
              Rectangle      rWindowInit,
              long           rasterfontangle)
   {
       iFOVy = fovy;
       ivnumZnear = znear;
       ivnumZfar = zfar;
       ivnumAspect = aspect;
       iTwist = twist;
       iHomeTwist = twist;
       vecEye.assignVector(eye);
       vecPOI.assignVector(poi);
       vecHomeEye.assignVector(eye);
       vecHomePOI.assignVector(poi);
       rClip = rClipInit;
       rWindow = rWindowInit;

                   iFacingRotateAngle = 1800.0;
                   iFacingLookAngle = 0.0;

                   iRasterFontAngle = 50.0;

           // Derives the starting angles from the eye-to-POI offset so that later rotate and look
           // calls work from this view. Example: eye (0,0,10) and poi (0,0,0) give offset
           // (0,0,-10), and atan(0/-10) = 0 gives elevation 900. A zero Z divides to an infinity,
           // giving 0 or 1800; a zero Y and Z give NaN, and (int) of NaN is 0, so elevation is
           // 900.
           IVVector vecDst = vecPOI.subtractVector(vecEye);
                   double angle = Math.atan(vecDst.Y()/vecDst.Z());
                   iElevationAngle = 900 + (int) (angle * 1800 / Math.PI);

                   ivnumRadius = vecDst.norm3();

                   listPOVChangeNotify = new Vector();
        }
        
        /**
         * Any change to eye, POI, twist, FOV, aspect or clip planes reaches IVGL2D only after this
         * runs; setPOV calls it.
         */
        public void updatePipeline()
        {
           IVGL2D.perspective(iFOVy, ivnumAspect, ivnumZnear, ivnumZfar);
           IVGL2D.lookAt(vecEye.X(), vecEye.Y(), vecEye.Z(),
                                 vecPOI.X(), vecPOI.Y(), vecPOI.Z(), iTwist);
        }
   
        public void setPOV(IVVector eye, IVVector poi, int twist)
        {
           IVInteractiveObject pIO = null;

           vecEye.assignVector(eye);
           vecPOI.assignVector(poi);
           iTwist = twist;

           updatePipeline();

           // A null element in the list ends the loop at that point, because null is also the stop
           // signal.
           Enumeration iter = listPOVChangeNotify.elements();
           if(iter.hasMoreElements()) {
                pIO = (IVInteractiveObject) iter.nextElement();
           };

           while(pIO != null) {
                pIO.povChangeNotify(false);
                      if(iter.hasMoreElements()) {
                          pIO = (IVInteractiveObject) iter.nextElement();
                      } else {
                          pIO = null;
                      }
           };
        }
        public void getPOV(IVVector eye, IVVector poi)
        {
           eye.assignVector(vecEye);
           poi.assignVector(vecPOI);
        }
        public void getPOV(IVVector eye, IVVector poi, int twist)
        {
           eye.assignVector(vecEye);
           poi.assignVector(vecPOI);
           twist = iTwist;
        }
        /**
         * Restores the home eye, POI and twist and zeroes the look offset, so rotate and look
         * start again from the home view.
         */
        public void resetPOV()
        {

           // Save off the dog vector.

           vecDst.assignVector(vecHomePOI.subtractVector(vecHomeEye));
           
           // Set to home
           
           vecEye.assignVector(vecHomeEye);
           vecPOI.assignVector(vecHomePOI);

           iTwist = iHomeTwist;

                   iFacingRotateAngle = 1800.0;
                   iFacingLookAngle = 0.0;

                   // Same derivation as the constructor, using the shared static vecDst, so radius
                   // and elevation match the home offset.
                   double angle = Math.atan(vecDst.Y()/vecDst.Z());
                   iElevationAngle = 900 + (int) (angle * 1800.0 / Math.PI);
                                   ivnumRadius = vecDst.norm3();
           setPOV(vecHomeEye, vecHomePOI, iHomeTwist);
        }
   
   public void loadHomePOV(IVVector eye, IVVector poi, int twist)
   {
     vecHomeEye.assignVector(eye);
     vecHomePOI.assignVector(poi);
     iHomeTwist = twist;
   }
   
   public void homePOV(IVVector eye, IVVector poi)
   {
     eye.assignVector(vecHomeEye);
     poi.assignVector(vecHomePOI);
   }
   public void homePOV(IVVector eye, IVVector poi, int twist)
   {
     eye.assignVector(vecHomeEye);
     poi.assignVector(vecHomePOI);
     twist = iHomeTwist;
   }
   
   public void pushHomePOV(IVVector eye, IVVector poi, int twist)
   {
   }
   
   public void popHomePOV(IVVector eye, IVVector poi, int twist)
   {
   }
   
        /**
         * The rectangles are kept by reference, so later changes to the caller's objects show up
         * here.
         */
        public void reshapeViewport(Rectangle rWindowNew, Rectangle rClipNew)
        {
           rWindow = rWindowNew;
           rClip = rClipNew;

           ivnumAspect =  ((rClip.width - rClip.x)/
                                                            (double)(rClip.height - rClip.y));
           ivnumAspect = 1.6;

           // Passes the far edges as width and height, matching how rClip is stored.
           IVGL2D.viewport(rClip.x, rClip.width, rClip.y, rClip.height);
        }

      public void updateViewport()
        {
        IVGL2D.viewport(rClip.x, rClip.width, rClip.y, rClip.height);
    }
        public Rectangle getViewport()
        {
          return rClip;
        }
        
    /**
     * Re-renders the scene from the current view in picking mode under a 1x1 pick region with room
     * for 1024 ints of pick records, and lets the top-level object resolve the hits to one object.
     * Returns null when there is no top-level object, no hit, or the hit is an IVPwallPanelIO.
     */
    public IVInteractiveObject hitTest(IVMouseEvent me)
    {
           IVInteractiveObject pIO = null;
           int           iHits = 0;
           int                   xBufSize = 1024;
           int                                                   aPickBuffer[] = new int[xBufSize];
           GLC2D canvass = null;
 
    IVExecutiveIO pTopLevelIO = IVViewport.gpCurrentVisualCtx.topLevelIOPtr();
    if(pTopLevelIO == null) return null;

           // First, pick in the viewing area with a 1x1 pick region.

           IVGL2D.pickSize(1, 1);
           IVGL2D.pick(aPickBuffer, xBufSize);
           IVGL2D.initNames();
           // Uses the same projection values as updatePipeline, so picks line up with what is
           // drawn.
           IVGL2D.pickMatrix(iFOVy, ivnumAspect, ivnumZnear, ivnumZfar);
           IVGL2D.lookAt(vecEye.X(), vecEye.Y(), vecEye.Z(), vecPOI.X(), vecPOI.Y(), vecPOI.Z(), iTwist);

           pTopLevelIO.draw(canvass, IVDrawMode.PICKING);

                   iHits = (int) IVGL2D.endPick(aPickBuffer);
           if (iHits > 0) {
                   IVNum hitDepth = new IVNum();
                   pIO = pTopLevelIO.hitTest(aPickBuffer, iHits, hitDepth);
              // The cast binds to hitDepth.value before the division, so depth is truncated and
              // then negated; for example, 12.7 becomes -12.
              me.iZ = (int) hitDepth.value / -1;
           }

           if(pIO instanceof IVPwallPanelIO) return null;

           return pIO;
    }

    /**
     * Inputs are in tenths of a unit. Eye and POI shift by the same vector, so the view direction
     * is kept; up moves along Y only, while right and forward stay in the XZ plane.
     */
    public void move(int iRightDelta, int iUpDelta, int iForwardDelta)
    {
    	
       double ivnumRightDelta = iRightDelta / 10.0;
       double ivnumUpDelta = iUpDelta / 10.0;
       double ivnumForwardDelta = iForwardDelta / 10.0;

       
       // Calculate the vector from the center of projection
       // to the point of interest (DOG).

       vecDOG.assignVector(vecPOI.subtractVector(vecEye));
       
       
        // Calculate up vector
       
       vecUp.vec[1] =  ivnumUpDelta;

       // Keeps the POI apart from the eye before the look-at in setPOV.
       if(vecPOI.equals(vecEye)) {
            vecPOI.addScalar3(1.0);
       }


       // Calculate right vector

       if (vecDOG.X() == 0.0) {
            vecRight.X(ivnumRightDelta);
            vecRight.Z(0.0);
       } else if (vecDOG.Z() == 0.0) {
            vecRight.X(0.0);
            vecRight.Z(ivnumRightDelta);
       } else {

          // I calculate a unit vector, then multiply by ivnumRightDelta.

          double ivnumDOGconstant =
                 -(vecDOG.X() / vecDOG.Z());
          vecRight.X( Math.sqrt( Math.pow( ivnumRightDelta, 2 ) /
                            ( Math.pow( ivnumDOGconstant, 2 ) + 1 ) ) );
          vecRight.Z(Math.abs( ivnumDOGconstant * vecRight.X() ) );

          if (iRightDelta > 0) {                // We want to turn to the right
             if (vecDOG.X() < 0)              // This is 1st and 4th quadrants
                vecRight.Z(-vecRight.Z());
             if (vecDOG.Z() > 0)              // This is 1st and 2nd quadrants
                vecRight.X(-vecRight.X());
          } else {                             // We want to turn to the left
                 if (vecDOG.X() > 0)              // This is 2nd and 3rd quadrants
                    vecRight.Z(-vecRight.Z());
                    if (vecDOG.Z() < 0)              // This is 3rd and the 4th quadrants
                      vecRight.X(-vecRight.X());
          };
       };

       // Calculate forward vector

       double ivnumDOGxzLength = ivnumRadius;

       vecForward.X(ivnumForwardDelta * (vecDOG.X() / ivnumDOGxzLength));
       vecForward.Z(ivnumForwardDelta * (vecDOG.Z() / ivnumDOGxzLength));

       // Shift eye and poi
       
       
       vecShift.assignVector((vecRight.addVector(vecForward.addVector(vecUp))));

       vecEye.assignVector(vecEye.addVector(vecShift));
       vecPOI.assignVector(vecPOI.addVector(vecShift));
        
       setPOV(vecEye, vecPOI, iTwist);
    }
    /**
     * Java's % keeps the dividend's sign, so turning below zero leaves a negative angle such as
     * -100 rather than 3500. The eye stays put and only the POI moves on the sphere, using facing
     * (rotate plus look) and elevation from +Y.
     */
    public void rotate(int iTheta)
    {
       iFacingRotateAngle =  (iFacingRotateAngle + iTheta) % 3600.0;

       double dRadianFacingAngle =
              IVGL2D.glAngleToRadians( (iFacingRotateAngle+iFacingLookAngle)%3600.0 );
       double dRadianUpAngle = IVGL2D.glAngleToRadians( iElevationAngle );
       vecPOI.assignVector(vecEye.add3(ivnumRadius*Math.sin( dRadianUpAngle ) *
                                        Math.sin( dRadianFacingAngle ),
                                ivnumRadius * Math.cos( dRadianUpAngle ),
                           ivnumRadius * Math.sin( dRadianUpAngle ) *
                                Math.cos( dRadianFacingAngle) ));
              setPOV(vecEye, vecPOI, iTwist);
    }
    /**
     * The deltas are subtracted, so a positive up delta lowers the elevation number and swings the
     * POI toward +Y, that is, it looks upward.
     */
    public void look(int iRightDelta, int iUpDelta)
    {
       iFacingLookAngle = (iFacingLookAngle - iRightDelta) % 3600.0;
       iElevationAngle = (iElevationAngle - iUpDelta) % 3600.0;

       double dRadianFacingAngle =
              IVGL2D.glAngleToRadians( (iFacingRotateAngle+iFacingLookAngle)%3600.0) ;
       double dRadianUpAngle = IVGL2D.glAngleToRadians( iElevationAngle );
       vecPOI.assignVector(vecEye.add3(ivnumRadius*Math.sin( dRadianUpAngle ) *
                                        Math.sin( dRadianFacingAngle ),
                                ivnumRadius * Math.cos( dRadianUpAngle ),
                           ivnumRadius * Math.sin( dRadianUpAngle ) *
                                Math.cos( dRadianFacingAngle) ));
        setPOV(vecEye, vecPOI, iTwist);
    }
        
   public void convertMouseScreenToView(IVMouseEvent me)
   {
      Rectangle windowRect = new Rectangle();
      int winWidth = 0;
      int winHeight = 0;
      
      // get window and view dimensions
      
      windowRect = IVViewport.gpCurrentVisualCtx.windowRectangle();

                   winWidth = (windowRect.width - windowRect.x);
                   winHeight = (windowRect.height - windowRect.y);
      
      // Only the window extents are checked for zero; a zero clip extent makes the integer
      // division below throw ArithmeticException.
      int viewWidth = rClip.width - rClip.x;
      int viewHeight = (rClip.height - rClip.y);

                   int viewStartx = rClip.x;
                   int viewStarty = rClip.y;
      
      // sanity check
      
      if ((winWidth == 0) || (winHeight == 0))
        return;
      
      int screenMouseX = me.iX;
      int screenMouseY = me.iY;
      
      int viewX = screenMouseX - viewStartx;
      int viewY = screenMouseY - viewStarty;
                   
                   // Do the scale trick
                   
      screenMouseX = (winWidth * viewX/viewWidth);
      screenMouseY = (winHeight * viewY/viewHeight);
      
      me.iX = screenMouseX;
      me.iY = screenMouseY;
   }

        /**
         * Moves the eye-to-POI offset into view space and compares its unit vector with the
         * object's normal. Returns true when the absolute cosine between them is at least
         * cos(iRasterFontAngle), meaning the surface faces the viewer, from either side, within
         * that angle.
         */
        public boolean isPerpendicularToPOV(IVInteractiveObject pIO)
        {
           vecNormal.assignVector(pIO.surfaceNormal());

          // Calculate the vector from the center of projection
          // to the point of interest (DOG).

       vecDOG.assignVector(vecPOI.subtractVector(vecEye));
           // Builds the look-at matrix alone on a pushed stack and pops it afterwards, so the
           // matrix on top of the stack when this starts is back on top at the end.
           IVGL2D.pushMatrix();
           IVGL2D.mMode(MatrixModes.MVIEWING);
           IVGL2D.loadMatrix(matIdentity);

           IVGL2D.lookAt(vecEye.X(), vecEye.Y(), vecEye.Z(), vecPOI.X(), vecPOI.Y(), vecPOI.Z(), iTwist);
           matMTM.assignMatrix(IVGL2D.getMatrix());
           IVGL2D.popMatrix();

           vecDOG.assignVector(matMTM.multVector3(vecDOG));

           vecDOGunit.assignVector(vecDOG.unit3());

           double ivnumResult = Math.abs(vecNormal.dot3(vecDOGunit));

           if (ivnumResult >= Math.cos(IVGL2D.glAngleToRadians(iRasterFontAngle))) {
               return true;
           } else {
               return false;
           }
        }

        // Interface for IOs to fulfill to be notified when the POV changes.

        public boolean registerPOVChangeNotify(IVInteractiveObject pIO)
        {
           // There is no duplicate check, so an object registered twice is notified twice.
           listPOVChangeNotify.addElement(pIO);
           return true;
        }
        public boolean unregisterPOVChangeNotify(IVInteractiveObject pIO)
        {
           // Vector.removeElement drops the first matching entry and reports whether one was
           // found.
           return listPOVChangeNotify.removeElement(pIO);
        }
        public double viewingAngle()
        {
           double retval = 0.0;

           // Uses atan rather than atan2, so the result lies within plus or minus 900 and opposite
           // directions match: offsets (1,y,1) and (-1,y,-1) both give 450.
           retval = (Math.atan((vecPOI.X() - vecEye.X()) / (vecPOI.Z() - vecEye.Z()) ) *
                                         ( 1800.0 / Math.PI ));

           return retval;
        }
        public IVVector dogUnit()
        {
           // vecDOGdst is static, so this also replaces the scratch vector that losUnit writes
           // into.
           vecDOGdst = vecPOI.subtractVector(vecEye);
           return vecDOGdst.divScalar3(vecDOGdst.norm3());
        }
        public IVVector losUnit(double x, double y, double z)
        {
           // The negated eye - (x,y,z) is (x,y,z) - eye, the direction from the eye toward the
           // given point, which is then scaled by its norm3.
           vecDOGdst.assignVector(vecEye.subtract3(x, y, z));
           vecDOGdst.negate();
           return vecDOGdst.divScalar3(vecDOGdst.norm3());
        }
        /**
         * Takes effect on the next isPerpendicularToPOV call.
         */
        public void setRasterFontAngle(int angle)
        {
           iRasterFontAngle = angle;
        }

        /**
         * Static scratch vectors for isPerpendicularToPOV, dogUnit, losUnit and resetPOV; Java
         * allows fields to be declared after the methods that use them.
         */
        private static IVVector       vecNormal = new IVVector();
        private static IVVector       vecDOGunit = new IVVector();
        private static IVVector       vecDOGdst = new IVVector();
        private static IVVector       vecDst = new IVVector();
        

}
