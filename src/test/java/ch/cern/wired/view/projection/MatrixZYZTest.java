/*
 * Tests MatrixZYZ, a 4x4 transform built from three angles phi, theta and omega, three scales and
 * a translation, whose getters recover those parameters from the elements. assertParams checks all
 * nine getters within E. assertDecomposed rebuilds a matrix from the getters and compares
 * elements, which holds even where the angles are not unique. The tests also cover resets to the
 * construction parameters, relative and absolute setters, and clone.
 */
package ch.cern.wired.view.projection;

import static org.junit.Assert.*;

import org.junit.Test;

public class MatrixZYZTest {

  /**
   * The tolerance absorbs rounding in the trigonometric decomposition.
   */
  private static final double E = 1e-9;

  private static void assertParams(MatrixZYZ m, double... v) {
    double[] got = {m.getPhi(), m.getTheta(), m.getOmega(), m.getScaleX(), m.getScaleY(), m.getScaleZ(),
                    m.getTranslateX(), m.getTranslateY(), m.getTranslateZ()};
    for (int i = 0; i < 9; i++) assertEquals(m + "\nparameter " + i, v[i], got[i], E);
  }

  /** Rebuilt from its getters, m gives the same elements. */
  private static void assertDecomposed(MatrixZYZ m) {
    MatrixZYZ r = new MatrixZYZ(m.getPhi(), m.getTheta(), m.getOmega(), m.getScaleX(), m.getScaleY(),
                                m.getScaleZ(), m.getTranslateX(), m.getTranslateY(), m.getTranslateZ());
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++) assertEquals(m + "\n" + r, m.getElement(i, j), r.getElement(i, j), E);
  }

  @Test
  public void givesBackItsAnglesScalesAndTranslation() {
    MatrixZYZ m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    assertParams(m, 0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    // getU gives the first transformed coordinate: row 0 dotted with (1,2,3), plus the x
    // translation 5.
    assertEquals(m.getElement(0, 0) + 2 * m.getElement(0, 1) + 3 * m.getElement(0, 2) + 5, m.getU(1, 2, 3), E);
  }

  @Test
  public void decomposesEveryBranch() {
    double h = Math.PI / 2;
    // The cases put angles at π/2 and 3π/2, where sines or cosines vanish; set theta to 0 and π;
    // and use angles beyond π.
    double[][] cases = {{0.3, 0.7, 1.1}, {h, 0.7, 1.1}, {3 * h, 2.5, 0.4}, {0.3, 0.7, h}, {h, 0.7, 3 * h},
                        {0.3, 0, 0.5}, {0.3, Math.PI, 0.5}, {0, 0, h}, {5.5, 2.9, 4.0}};
    for (double[] c : cases) {
      MatrixZYZ m = new MatrixZYZ(c[0], c[1], c[2], 2, 3, 4, 0, 0, 0);
      assertEquals(2, m.getScaleX(), E); assertEquals(3, m.getScaleY(), E); assertEquals(4, m.getScaleZ(), E);
      assertDecomposed(m);
    }
    // element[0][2] and element[1][2] vanish: phi and omega merge into omega
    assertParams(new MatrixZYZ(0.3, 0, 0.5, 2, 3, 4, 0, 0, 0), 0, 0, 0.8, 2, 3, 4, 0, 0, 0);
    // With phi 0 and omega π/2, all of the turn stays in omega.
    assertParams(new MatrixZYZ(0, 0, h, 2, 3, 4, 0, 0, 0), 0, 0, h, 2, 3, 4, 0, 0, 0);
  }

  @Test
  public void resetsRestoreWhatTheyName() {
    MatrixZYZ m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    m.rotate(0.2, 0.4, 0.5); m.scale(1.5, 2, 1); m.translate(1, 1, 1);
    // reset brings back the constructor's parameters, undoing rotate, scale and translate.
    m.reset();
    assertEquals(new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7), m);

    // scale multiplies, so scaleX becomes 4, and the x translation becomes 6; resetScaling
    // restores the scales 2, 3, 4 but keeps the translation 6.
    m.scale(2, 1, 1); m.translate(1, 0, 0);
    m.resetScaling();
    assertParams(m, 0.3, 0.7, 1.1, 2, 3, 4, 6, 6, 7);
    m.scale(2, 1, 1);
    m.resetTranslation();
    assertParams(m, 0.3, 0.7, 1.1, 4, 3, 4, 5, 6, 7);
    // rotate's third argument adds to phi: 0.3+0.4=0.7.
    m.rotate(0, 0, 0.4);
    assertEquals(0.7, m.getPhi(), E);
    // Only the angles are restored; scaleX 4 and the translation stay.
    m.resetRotation();
    assertParams(m, 0.3, 0.7, 1.1, 4, 3, 4, 5, 6, 7);
  }

  @Test
  public void viewPointAndScalesAreSetAbsolutely() {
    MatrixZYZ m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    m.setViewPoint(1.0, 0.5, 2.0);
    // the scales stay, and so does the translation seen in the rotated frame
    MatrixZYZ r = new MatrixZYZ(1.0, 0.5, 2.0, 1, 1, 1, 0, 0, 0);
    MatrixZYZ r0 = new MatrixZYZ(0.3, 0.7, 1.1, 1, 1, 1, 0, 0, 0);
    for (int i = 0; i < 3; i++) {
      double t = 0;
      // Computes r·r0ᵀ·(5,6,7): the old rotation is undone with its transpose and the new one
      // applied.
      for (int k = 0; k < 3; k++) t += r.getElement(i, k) * (r0.getElement(0, k) * 5 + r0.getElement(1, k) * 6 + r0.getElement(2, k) * 7);
      assertEquals(t, m.getElement(i, 3), E);
    }
    // The translation getters are compared with themselves, so only the angles and scales are
    // checked here.
    assertParams(m, 1.0, 0.5, 2.0, 2, 3, 4, m.getTranslateX(), m.getTranslateY(), m.getTranslateZ());

    m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    m.scale(2);
    m.setScale(1, 5, 6);
    assertParams(m, 0.3, 0.7, 1.1, 1, 5, 6, 5, 6, 7);
    // Each scale(3) multiplies all three scales before one is set: x goes 1, 3, set 2, 6, 18; y
    // goes 5, 15, set 4, 12; z ends at 1.
    m.scale(3); m.setScaleX(2);
    m.scale(3); m.setScaleY(4);
    m.scale(3); m.setScaleZ(1);
    assertParams(m, 0.3, 0.7, 1.1, 18, 12, 1, 5, 6, 7);
  }

  @Test
  public void rotateAndSetRotateAndClone() {
    MatrixZYZ m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 2, 2, 1, 0, 0);
    m.rotate(0, 0, 0.4);
    // Turning phi by 0.4 also turns the translation (1,0,0) about z to (cos 0.4, sin 0.4, 0).
    assertParams(m, 0.7, 0.7, 1.1, 2, 2, 2, Math.cos(0.4), Math.sin(0.4), 0);
    m.setRotate(1.0, 0.5, 2.0);
    m.invalidate();
    // After setRotate and invalidate the getters report unit scales, while the rotated translation
    // stays.
    assertParams(m, 1.0, 0.5, 2.0, 1, 1, 1, Math.cos(0.4), Math.sin(0.4), 0);

    m = new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7);
    m.rotate(0.2, 0.4, 0.5); m.scale(1.5); m.translate(1, 1, 1);
    // The clone keeps its own elements and construction parameters: scaling it leaves m's scaleY
    // at 3·1.5=4.5, and c.reset() returns to the original values.
    MatrixZYZ c = (MatrixZYZ) m.clone();
    assertDecomposed(c);
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++) assertEquals(m.getElement(i, j), c.getElement(i, j), E);
    c.scale(2);
    assertEquals(4.5, m.getScaleY(), E);
    c.reset();
    assertEquals(new MatrixZYZ(0.3, 0.7, 1.1, 2, 3, 4, 5, 6, 7), c);
  }
}
