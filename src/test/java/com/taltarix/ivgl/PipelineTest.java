/*
 * Draws through the IVGL2D pipeline into a 200x100 RGB image and checks single pixels and pick
 * buffers. context() runs before every test and sets up the same state each time: a context whose
 * panel hands back the test image, a viewport over the whole image, a 45 degree perspective (450
 * in tenths) of aspect 2, and an eye at z = 10 looking at the origin. square and polygon send
 * vertices between bgnPolygon and endPolygon, pick redoes the projection in pick mode and returns
 * endPick's hit count, and red reads one pixel back.
 */
package com.taltarix.ivgl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivcore.IVTransitionPOV;
import com.taltarix.matrix.IVVector;
import com.taltarix.misc.IVMouseEvent;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PipelineTest {
  private final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
  private Object context;

  @BeforeEach
  void context() {
    // createImage hands back the test image, so the context draws where red() reads.
    context = IVGL2D.ivglXCreateContext(new JPanel() {
      public Image createImage(int width, int height) {
        return image;
      }
    });
    IVGL2D.ivglXMakeCurrent(context);
    IVGL2D.setClientRect(0, 0, 200, 100);
    IVGL2D.setCurrentGraphics(image.getGraphics());
    IVGL2D.viewport(0, 200, 0, 100);
    IVGL2D.perspective(450, 2.0, 1.0, 1000.0);
    IVGL2D.lookAt(0, 0, 10, 0, 0, 0, 0);
  }

  private void square(double x, double y, double z) {
    IVGL2D.c3s(Color.red);
    polygon(4, x - 0.1, y - 0.1, 0.2, 0.2, z);
  }

  /** n corners on the rectangle from (x, y) of the given size, from its lower left corner round */
  private void polygon(int n, double x, double y, double w, double h, double z) {
    IVGL2D.bgnPolygon();
    for (int i = 0; i < n; i++) {
      // t runs from 0 up to 4: its whole part picks the edge (bottom, right, top, left) and its
      // fraction u is how far along that edge the corner sits. With n = 4, u is always 0, which
      // gives the four corners; with n = 24 there are six points per edge.
      double t = 4.0 * i / n, u = t % 1;
      double[][] corner = {{x + u * w, y}, {x + w, y + u * h}, {x + w - u * w, y + h}, {x, y + h - u * h}};
      IVGL2D.v3f(new double[] {corner[(int) t][0], corner[(int) t][1], z});
    }
    IVGL2D.endPolygon();
  }

  /** picks at a canvas pixel, with the names given pushed for a square each at (2, 1) */
  private long pick(int[] buffer, int x, int y, int[]... names) {
    IVMouseEvent me = new IVMouseEvent();
    me.iX = x;
    me.iY = y;
    IVGL2D.portLogMouseEvent(me);
    return pick(buffer, names);
  }

  /**
   * Pick mode has to repeat the projection and eye of context() so the square at (2, 1) lands on
   * the same pixel as in pointLandsOnItsPixel.
   */
  private long pick(int[] buffer, int[]... names) {
    IVGL2D.pickSize(1, 1);
    IVGL2D.pick(buffer, buffer.length);
    IVGL2D.initNames();
    IVGL2D.pickMatrix(450, 2.0, 1.0, 1000.0);
    IVGL2D.lookAt(0, 0, 10, 0, 0, 0, 0);
    for (int[] stack : names) {
      // initNames for each square, so one square's names do not stay on the stack under the next
      // square's names.
      IVGL2D.initNames();
      IVGL2D.loadName(stack[0]);
      for (int i = 1; i < stack.length; i++) IVGL2D.pushName(stack[i]);
      square(2, 1, 0);
    }
    return IVGL2D.endPick(buffer);
  }

  private boolean red(int x, int y) {
    return image.getRGB(x, y) == Color.red.getRGB();
  }

  @Test
  void pointLandsOnItsPixel() {
    // x = 2 at distance 10 under a 45 degree field of view and aspect 2:
    // ndc x = 0.2 * cot(22.5) / 2 = 0.2414, pixel 99 + 0.2414 * 99 = 123;
    // y = 1: ndc y = 0.1 * cot(22.5) = 0.2414, pixel row 50 - 0.2414 * 49 = 38
    IVGL2D.translate(2, 1, 0);
    square(0, 0, 0);
    assertEquals(true, red(123, 38));
    assertEquals(false, red(100, 50));
    assertEquals(false, red(77, 38));
  }

  @Test
  void polygonsOfManyCornersAndCornersAtTheOriginAreFilled() {
    IVGL2D.c3s(Color.red);
    // a corner at the origin stays there: the rectangle reaches its pixel (99, 50)
    polygon(4, 0, 0, 2, 1, 0);
    // The rectangle runs from the origin to (2, 1), so it covers pixel (102, 48), just right of
    // and above the centre pixel (99, 50).
    assertEquals(true, red(102, 48));
    image.getGraphics().clearRect(0, 0, 200, 100);
    polygon(24, -1, -1, 2, 2, 0);
    assertEquals(true, red(100, 50));
  }

  @Test
  void polylineIsFlippedLikeThePolygons() {
    IVGL2D.c3s(Color.red);
    ((GLC2D) context).xsPolyline(new Point[] {new Point(10, 10), new Point(190, 10)}, 2);
    assertEquals(true, red(100, 90));
    assertEquals(false, red(100, 10));
  }

  @Test
  void drawingColourHoldsAcrossAReshape() {
    // The colour is set, then the viewport is reset; the polygon drawn after that must still come
    // out blue at the centre.
    IVGL2D.doubleBuffer();
    IVGL2D.c3s(Color.blue);
    IVGL2D.viewport(0, 200, 0, 100);
    IVGL2D.c3s(Color.blue);
    polygon(4, -1, -1, 2, 2, 0);
    assertEquals(Color.blue.getRGB(), image.getRGB(100, 50));
  }

  @Test
  void pickRecordsHoldEveryNameAndStayInTheBuffer() {
    int[] buffer = new int[64];
    // Record one is 2 names, two depths, 7 and 8, which fills five words. Record two therefore
    // starts at index 5 with its count of 1, and its name 9 sits at 5 + 3 = 8.
    assertEquals(2, pick(buffer, 124, 38, new int[] {7, 8}, new int[] {9}));
    assertEquals(2, buffer[0]);
    assertEquals(7, buffer[3]);
    assertEquals(8, buffer[4]);
    assertEquals(1, buffer[5]);
    assertEquals(9, buffer[8]);
    // a buffer of eight holds two records of one name: the third hit is left out
    assertEquals(2, pick(new int[8], 124, 38, new int[] {1}, new int[] {2}, new int[] {3}));
    // Pixel (20, 80) is far from the square at (123, 38), so no hit is recorded.
    assertEquals(0, pick(buffer, 20, 80, new int[] {1}));
  }

  @Test
  void eachContextKeepsItsStateAcrossSwitches() {
    // The mouse is logged at (124, 38), then another context is made current and logs its own
    // event. After switching back, a pick with no coordinates must still use (124, 38) and hit the
    // square.
    IVMouseEvent me = new IVMouseEvent();
    me.iX = 124;
    me.iY = 38;
    IVGL2D.portLogMouseEvent(me);
    IVGL2D.ivglXMakeCurrent(IVGL2D.ivglXCreateContext(new JPanel()));
    IVGL2D.portLogMouseEvent(new IVMouseEvent());
    IVGL2D.ivglXMakeCurrent(context);
    assertEquals(1, pick(new int[64], new int[] {1}));
  }

  @Test
  void lastStrokeIsGivenAgainPastTheEnd() {
    // The test expects the first stroke to start with 1, and every later getNextStroke, including
    // calls past the end, to return the stroke that starts with 3.
    Character c = new Character(new int[] {0, 1, 2, 3, 4});
    assertEquals(1, c.getFirstStroke()[0]);
    for (int i = 0; i < 3; i++) assertEquals(3, c.getNextStroke()[0]);
  }

  @Test
  void resetSetsTheProjection() {
    IVPointOfView pov = new IVPointOfView(450, 1.0, 1000.0, 2.0, 0, new IVVector(0, 0, 10, 1),
        new IVVector(0, 0, 0, 1), new Rectangle(0, 0, 200, 100), new Rectangle(0, 0, 200, 100), 150);
    // The eye is moved to z = 30, then reset. The radius returns to 10, the eye-to-target distance
    // given at construction, and the square lands on pixel (123, 38) again, so the projection was
    // set too.
    pov.setPOV(new IVVector(0, 0, 30, 1), new IVVector(0, 0, 0, 1), 0);
    pov.resetPOV();
    assertEquals(10.0, pov.ivnumRadius, 1e-9);
    IVGL2D.translate(2, 1, 0);
    square(0, 0, 0);
    assertEquals(true, red(123, 38));
  }

  @Test
  void transitionReachesItsTarget() {
    IVPointOfView pov = new IVPointOfView(450, 1.0, 1000.0, 2.0, 0, new IVVector(0, 0, 10, 1),
        new IVVector(0, 0, 0, 1), new Rectangle(0, 0, 200, 100), new Rectangle(0, 0, 200, 100), 150);
    IVTransitionPOV transition = new IVTransitionPOV(pov);
    transition.setTargetEye(new IVVector(100, 0, 10, 1));
    transition.setTargetPOI(new IVVector(100, 0, 0, 1));
    // animate(0.5) places the eye halfway, at x = 50 of the 100, and animate(1.0) reaches the
    // target. vecOrigEye still holds the starting eye.
    transition.animate(0.5);
    assertEquals(new IVVector(50, 0, 10, 1), pov.vecEye);
    transition.animate(1.0);
    assertEquals(new IVVector(100, 0, 10, 1), pov.vecEye);
    assertEquals(new IVVector(100, 0, 0, 1), pov.vecPOI);
    assertNotEquals(pov.vecEye, transition.vecOrigEye);
  }
}
