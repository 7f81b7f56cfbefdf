/*
 * Represents an axis-aligned rectangle lying in one of six planes, built from a rectangle, a
 * normal code and a depth. The constructor fills the four corner vertices, an object-space plane
 * equation and a reference point. updateVisibilityParams then uses a model-view matrix to fill the
 * inherited depth, normal and plane fields. draw emits the four corners as one filled polygon in
 * the stored color.
 */
package com.taltarix.ivcore;

import com.taltarix.ivgl.GLC2D;
import com.taltarix.ivgl.IVGL2D;
import com.taltarix.matrix.IVMatrix;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVError;

import java.awt.Color;

public class IVQuad3 extends IVDrawable
{

        /**
         * Four corners, each holding x, y, z indexed by axis.
         */
        public double[][]      aV = new double[4][3];
        public double[]        normal = new double[3];
        public short[]         color3 = new short[3];

                // attributes
        public IVVector             vecCentroid = new IVVector();
        public IVVector             vecObjectPlaneEq = new IVVector();
        private IVError             eLastError;

        private IVVector            vecCentroidPrime = new IVVector();
        /**
         * Axis indices (0 = x, 1 = y, 2 = z) for width, height and the fixed depth axis; set by
         * the constructor.
         */
        private int                 wd;
        private int                 ht;
        private int                 dp;

    public IVQuad3()
    {
                wd = 0;
                ht = 0;
                dp = 0;
    }
   public IVQuad3(double left, double bottom,
              double right, double top,
              int eNormal, double depth, short[] color)
   {
          // Codes 0 to 2 face +x, +y, +z and codes 3 to 5 face the opposite way. Any other value
          // matches no case, so wd, ht and dp stay 0.
          switch (eNormal) {
          case 0:
                  wd = 2; ht = 1; dp = 0;
                  // Plane x - depth = 0; for example, depth 5 gives (1, 0, 0, -5), and any corner
                  // with x = 5 evaluates to 0.
                  vecObjectPlaneEq.XYZW(1, 0, 0, -depth);
                 break;
          case 1:
                  wd = 0; ht = 2; dp = 1;
                  vecObjectPlaneEq.XYZW(0, 1, 0, -depth);
                 break;
          case 2:
                 wd = 0; ht = 1; dp = 2;
                 vecObjectPlaneEq.XYZW(0, 0, 1, -depth);
                 break;
          case 3:
                 wd = 2; ht = 1; dp = 0;
                 vecObjectPlaneEq.XYZW(-1, 0, 0, depth);
                 break;
          case 4:
                 wd = 0; ht = 2; dp = 1;
                 vecObjectPlaneEq.XYZW(0, -1, 0, depth);
                 break;
          case 5:
                 wd = 0; ht = 1; dp = 2;
                 vecObjectPlaneEq.XYZW(0, 0, -1, depth);
                 break;
          }

          // Corners go (left, bottom), (right, bottom), (right, top), (left, top) in the
          // width/height axes.
          aV[0][wd] = left;
      aV[0][ht] = bottom;
                  aV[0][dp] = depth;
          aV[1][wd] = right;
      aV[1][ht] = bottom;
                  aV[1][dp] = depth;
          aV[2][wd] = right;
          aV[2][ht] = top;
                  aV[2][dp] = depth;
          aV[3][wd] = left;
          aV[3][ht] = top;
                  aV[3][dp] = depth;

                  // Vertex 0 with w = 1, a point on the plane, serves as the point through which
                  // the transformed plane is fixed.
                  vecCentroid.XYZW(aV[0][0], aV[0][1], aV[0][2], 1.0);
                  // Copies three entries, so color needs at least three or arraycopy throws.
                  System.arraycopy(color, 0, color3, 0, 3);
   }

   public void updateVisibilityParams(IVMatrix matMVTM)
        {
        ivnumDepth = matMVTM.mat[3][2];
                vecSurfaceNormal.assignVector( matMVTM.multVector3(vecObjectPlaneEq) );
                vecPlaneEq.assignVector( matMVTM.multVector3(vecObjectPlaneEq) );
                // Sets the transformed plane's W to its dot4 with the negated transformed point.
                vecCentroidPrime.assignVector( matMVTM.multiplyVector(vecCentroid) );
                vecCentroidPrime.negate();
                vecPlaneEq.W(vecPlaneEq.dot4(vecCentroidPrime));
        }

   public void draw(GLC2D glCtx, int eMode)
   {
          // The Color constructor throws unless each short is within 0 to 255.
          IVGL2D.c3s(new Color(color3[0], color3[1], color3[2]));
          IVGL2D.bgnPolygon();
          IVGL2D.v3f(aV[0]);
          IVGL2D.v3f(aV[1]);
          IVGL2D.v3f(aV[2]);
          IVGL2D.v3f(aV[3]);
          IVGL2D.endPolygon();
   }
}
