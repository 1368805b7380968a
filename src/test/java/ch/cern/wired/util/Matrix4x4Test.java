/*
 * Tests Matrix4x4: in-place multiply against postMul, which returns a new matrix, row scaling,
 * point transforms, equality and clone. m takes sixteen values in row order, and assertPoint
 * compares coordinates exactly.
 */
package ch.cern.wired.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class Matrix4x4Test {

  private static Matrix4x4 m(double... v) {
    // Row order matters: the fourth value of each row is column 3, where the translation sits.
    return new Matrix4x4(v[0],v[1],v[2],v[3], v[4],v[5],v[6],v[7], v[8],v[9],v[10],v[11], v[12],v[13],v[14],v[15]);
  }

  private static void assertPoint(double x, double y, double z, Point3D p) {
    assertEquals(x, p.x, 0); assertEquals(y, p.y, 0); assertEquals(z, p.z, 0);
  }

  @Test
  public void composedTransformMovesPoints() {
    Matrix4x4 t = m(1,0,0,5, 0,1,0,0, 0,0,1,0, 0,0,0,1);
    Matrix4x4 s = m(2,0,0,0, 0,3,0,0, 0,0,4,0, 0,0,0,1);
    // The argument goes on the left, so this is t·s: (1,1,1) is scaled to (2,3,4) and then shifted
    // by 5 in x to (7,3,4).
    Matrix4x4 ts = s.postMul(t);
    Matrix4x4 a = new Matrix4x4();
    // Starting from identity, multiplying by s and then t also gives t·s.
    a.multiply(s);
    a.multiply(t);
    assertEquals(ts, a);
    assertPoint(7, 3, 4, ts.pointMul(new Point3D(1, 1, 1)));
  }

  @Test
  public void productsTakeTheArgumentOnTheLeftAndKeepOperands() {
    Matrix4x4 a = m(1,2,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1);
    Matrix4x4 b = m(1,0,0,0, 3,1,0,0, 0,0,1,0, 0,0,0,1);
    Matrix4x4 ba = a.postMul(b);
    // b·a: row 1 of b is (3,1), so element 1,0 is 3·1+1·0=3 and element 1,1 is 3·2+1·1=7.
    assertEquals(m(1,2,0,0, 3,7,0,0, 0,0,1,0, 0,0,0,1), ba);
    assertEquals(m(1,2,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1), a);
    assertEquals(m(1,0,0,0, 3,1,0,0, 0,0,1,0, 0,0,0,1), b);
    a.multiply(b);
    assertEquals(ba, a);
    // Squaring in place matches ba·ba, so the product uses a's old values throughout.
    a.multiply(a);
    assertEquals(ba.postMul(ba), a);
  }

  @Test
  public void scalingRules() {
    Matrix4x4 a = m(1,1,1,5, 1,1,1,5, 1,1,1,5, 1,1,1,1);
    // Rows 0, 1 and 2 are scaled by 2, 3 and 4, translation column included; row 3 is untouched.
    a.multiply(2, 3, 4);
    assertEquals(m(2,2,2,10, 3,3,3,15, 4,4,4,20, 1,1,1,1), a);
    // multiply(double) scales only the first three rows, while constantMul below scales all
    // sixteen elements, so row 3 becomes 2.
    a.multiply(0.5);
    assertEquals(m(1,1,1,5, 1.5,1.5,1.5,7.5, 2,2,2,10, 1,1,1,1), a);
    a.constantMul(2);
    assertEquals(m(2,2,2,10, 3,3,3,15, 4,4,4,20, 2,2,2,2), a);
    // the fourth component is dropped, not divided by
    assertPoint(16, 24, 32, a.pointMul(new Point3D(1, 1, 1)));
  }

  @Test
  public void equalsAndClone() {
    Matrix4x4 a = m(1,2,3,4, 5,6,7,8, 9,10,11,12, 13,14,15,16);
    // The clone is independent: setting its element 3,3 to 0 leaves a's 16.
    Matrix4x4 c = (Matrix4x4) a.clone();
    assertEquals(a, c);
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++) {
        c.setElement(i, j, 0);
        assertFalse(i + "," + j, a.equals(c));
        c.setElement(i, j, a.getElement(i, j));
      }
    c.setElement(3, 3, 0);
    assertEquals(16, a.getElement(3, 3), 0);
    assertFalse(a.equals("matrix"));
    // Elements compare like primitive doubles: -0.0 equals 0.0, and a NaN element makes a matrix
    // unequal to itself.
    assertEquals(m(0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0), m(-0.0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0));
    Matrix4x4 nan = m(Double.NaN,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0);
    assertFalse(nan.equals(nan));
  }
}
