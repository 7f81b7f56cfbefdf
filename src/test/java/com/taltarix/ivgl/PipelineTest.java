package com.taltarix.ivgl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.taltarix.ivcore.IVPointOfView;
import com.taltarix.ivcore.IVTransitionPOV;
import com.taltarix.matrix.IVVector;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PipelineTest {
  private final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);

  @BeforeEach
  void context() {
    IVGL2D.ivglXMakeCurrent(IVGL2D.ivglXCreateContext(new JPanel() {
      public Image createImage(int width, int height) {
        return image;
      }
    }));
    IVGL2D.setClientRect(0, 0, 200, 100);
    IVGL2D.setCurrentGraphics(image.getGraphics());
    IVGL2D.viewport(0, 200, 0, 100);
    IVGL2D.perspective(450, 2.0, 1.0, 1000.0);
    IVGL2D.lookAt(0, 0, 10, 0, 0, 0, 0);
  }

  private void square(double x, double y, double z) {
    IVGL2D.c3s(Color.red);
    IVGL2D.bgnPolygon();
    IVGL2D.v3f(new double[] {x - 0.1, y - 0.1, z});
    IVGL2D.v3f(new double[] {x + 0.1, y - 0.1, z});
    IVGL2D.v3f(new double[] {x + 0.1, y + 0.1, z});
    IVGL2D.v3f(new double[] {x - 0.1, y + 0.1, z});
    IVGL2D.endPolygon();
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
  void transitionReachesItsTarget() {
    IVPointOfView pov = new IVPointOfView(450, 1.0, 1000.0, 2.0, 0, new IVVector(0, 0, 10, 1),
        new IVVector(0, 0, 0, 1), new Rectangle(0, 0, 200, 100), new Rectangle(0, 0, 200, 100), 150);
    IVTransitionPOV transition = new IVTransitionPOV(pov);
    transition.setTargetEye(new IVVector(100, 0, 10, 1));
    transition.setTargetPOI(new IVVector(100, 0, 0, 1));
    transition.animate(0.5);
    assertEquals(new IVVector(50, 0, 10, 1), pov.vecEye);
    transition.animate(1.0);
    assertEquals(new IVVector(100, 0, 10, 1), pov.vecEye);
    assertEquals(new IVVector(100, 0, 0, 1), pov.vecPOI);
    assertNotEquals(pov.vecEye, transition.vecOrigEye);
  }
}
