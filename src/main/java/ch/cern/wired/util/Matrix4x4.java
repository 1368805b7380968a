/*
 * A mutable 4x4 matrix of doubles that transforms 3D points. Values are stored row-major in a
 * two-dimensional array, and the whole-matrix mutators rewrite that array in place through
 * setMatrix. The in-place multiply overloads compute all sixteen new values into locals before
 * writing any of them. postMul instead builds and returns a new matrix. Points are treated as
 * column vectors (x,y,z,1), so translation lives in the fourth column and the bottom row only
 * matters for the dropped fourth output component.
 */
package ch.cern.wired.util;

import java.text.DecimalFormat;

public class Matrix4x4 implements Cloneable {

    public static final String cvsId = "$Id: Matrix4x4.java,v 1.7 1999/01/04 09:52:06 devone Exp $";

  /**
   * Shared formatter used only by toString: it pads the integer part to four digits and keeps
   * three decimals, so 1.5 prints as 0001.500.
   */
  private DecimalFormat fmt = new DecimalFormat("0000.000");

  /**
   * Indexed as element[row][column]; the array constructor replaces this freshly allocated array
   * with the caller's.
   */
  protected double[][] element = new double[4][4];

  /**
   * Starts as the identity matrix.
   */
  public Matrix4x4() {
    this(1,0,0,0,
	 0,1,0,0,
	 0,0,1,0,
	 0,0,0,1);
  }

  /**
   * Keeps the given array itself rather than a copy, so later writes through either reference are
   * seen by both; the array must be at least 4x4 or later indexing throws.
   */
  public Matrix4x4(double[][] newMatrix) {
    element = newMatrix;
  }
  /**
   * Arguments are read row by row: aRC is row R, column C (counting from 1), and is stored at
   * element[R-1][C-1].
   */
  public Matrix4x4(double a11, double a12, double a13, double a14,
		   double a21, double a22, double a23, double a24,
		   double a31, double a32, double a33, double a34,
		   double a41, double a42, double a43, double a44) {
    setMatrix(a11,a12,a13,a14,
	      a21,a22,a23,a24,
	      a31,a32,a33,a34,
	      a41,a42,a43,a44); 
  }

  public void setIdentity() {
    setMatrix(1,0,0,0,
	      0,1,0,0,
	      0,0,1,0,
	      0,0,0,1);
  }

  /**
   * Writes the sixteen values into dst's existing array, so dst keeps its own storage and the two
   * matrices stay independent afterwards.
   */
  public void copyInto(Matrix4x4 dst) {
    dst.setMatrix(element[0][0],element[0][1],element[0][2],element[0][3],
		  element[1][0],element[1][1],element[1][2],element[1][3],
		  element[2][0],element[2][1],element[2][2],element[2][3],
		  element[3][0],element[3][1],element[3][2],element[3][3]);
  }

  /**
   * Builds a fresh identity matrix and overwrites it, giving a copy with its own array, unlike the
   * array constructor.
   */
  public Object clone() {
    Matrix4x4 dst = new Matrix4x4();
    copyInto(dst);
    return dst;
  }

  public void multiply(double factor) {
    multiply(factor, factor, factor);
  }

  /**
   * Scales row 0 by factor0, row 1 by factor1 and row 2 by factor2, and leaves the bottom row
   * untouched. This equals left-multiplying by diag(factor0,factor1,factor2,1), so translation is
   * scaled too. For example, identity with (2,3,4) becomes diag(2,3,4,1).
   */
  public void multiply(double factor0, double factor1, double factor2) {
    double m00 = element[0][0]*factor0;
    double m01 = element[0][1]*factor0;
    double m02 = element[0][2]*factor0;
    double m03 = element[0][3]*factor0;
    double m10 = element[1][0]*factor1;
    double m11 = element[1][1]*factor1;
    double m12 = element[1][2]*factor1;
    double m13 = element[1][3]*factor1;
    double m20 = element[2][0]*factor2;
    double m21 = element[2][1]*factor2;
    double m22 = element[2][2]*factor2;
    double m23 = element[2][3]*factor2;
    double m30 = element[3][0];
    double m31 = element[3][1];
    double m32 = element[3][2];
    double m33 = element[3][3];

    setMatrix(m00,m01,m02,m03,
	      m10,m11,m12,m13,
	      m20,m21,m22,m23,
	      m30,m31,m32,m33);
  }

  /**
   * Replaces this matrix with matrix * this, the argument on the left: entry (i,j) is the sum over
   * k of matrix[i][k]*this[k][j]. Applied to points, the argument's transform therefore acts after
   * this one. All sixteen results are computed before setMatrix writes them, so passing this
   * matrix itself correctly squares it. The product is the same as postMul's, but stored in place.
   */
  public void multiply(Matrix4x4 matrix) {
    double   m00 = matrix.element[0][0]*element[0][0] + matrix.element[0][1]*element[1][0] + 
                   matrix.element[0][2]*element[2][0] + matrix.element[0][3]*element[3][0];
    double   m01 = matrix.element[0][0]*element[0][1] + matrix.element[0][1]*element[1][1] + 
                   matrix.element[0][2]*element[2][1] + matrix.element[0][3]*element[3][1];
    double   m02 = matrix.element[0][0]*element[0][2] + matrix.element[0][1]*element[1][2] + 
                   matrix.element[0][2]*element[2][2] + matrix.element[0][3]*element[3][2];
    double   m03 = matrix.element[0][0]*element[0][3] + matrix.element[0][1]*element[1][3] + 
                   matrix.element[0][2]*element[2][3] + matrix.element[0][3]*element[3][3];
    
    double   m10 = matrix.element[1][0]*element[0][0] + matrix.element[1][1]*element[1][0] + 
                   matrix.element[1][2]*element[2][0] + matrix.element[1][3]*element[3][0];
    double   m11 = matrix.element[1][0]*element[0][1] + matrix.element[1][1]*element[1][1] + 
                   matrix.element[1][2]*element[2][1] + matrix.element[1][3]*element[3][1];
    double   m12 = matrix.element[1][0]*element[0][2] + matrix.element[1][1]*element[1][2] + 
                   matrix.element[1][2]*element[2][2] + matrix.element[1][3]*element[3][2];
    double   m13 = matrix.element[1][0]*element[0][3] + matrix.element[1][1]*element[1][3] + 
                   matrix.element[1][2]*element[2][3] + matrix.element[1][3]*element[3][3];
    
    double   m20 = matrix.element[2][0]*element[0][0] + matrix.element[2][1]*element[1][0] + 
                   matrix.element[2][2]*element[2][0] + matrix.element[2][3]*element[3][0];
    double   m21 = matrix.element[2][0]*element[0][1] + matrix.element[2][1]*element[1][1] + 
                   matrix.element[2][2]*element[2][1] + matrix.element[2][3]*element[3][1];
    double   m22 = matrix.element[2][0]*element[0][2] + matrix.element[2][1]*element[1][2] + 
                   matrix.element[2][2]*element[2][2] + matrix.element[2][3]*element[3][2];
    double   m23 = matrix.element[2][0]*element[0][3] + matrix.element[2][1]*element[1][3] + 
                   matrix.element[2][2]*element[2][3] + matrix.element[2][3]*element[3][3];
    
    double   m30 = matrix.element[3][0]*element[0][0] + matrix.element[3][1]*element[1][0] + 
                   matrix.element[3][2]*element[2][0] + matrix.element[3][3]*element[3][0];
    double   m31 = matrix.element[3][0]*element[0][1] + matrix.element[3][1]*element[1][1] + 
                   matrix.element[3][2]*element[2][1] + matrix.element[3][3]*element[3][1];
    double   m32 = matrix.element[3][0]*element[0][2] + matrix.element[3][1]*element[1][2] + 
                   matrix.element[3][2]*element[2][2] + matrix.element[3][3]*element[3][2];
    double   m33 = matrix.element[3][0]*element[0][3] + matrix.element[3][1]*element[1][3] + 
                   matrix.element[3][2]*element[2][3] + matrix.element[3][3]*element[3][3];

    setMatrix(m00,m01,m02,m03,
	      m10,m11,m12,m13,
	      m20,m21,m22,m23,
	      m30,m31,m32,m33);
  }
  
  /**
   * Overwrites the current array in place; if that array came from the array constructor, the
   * caller's array changes as well.
   */
  public void setMatrix(double m00, double m01,double m02,double m03,
			double m10, double m11,double m12,double m13,
			double m20, double m21,double m22,double m23,
			double m30, double m31,double m32,double m33) {	
    element[0][0] = m00;
    element[0][1] = m01;
    element[0][2] = m02;
    element[0][3] = m03;
    element[1][0] = m10;
    element[1][1] = m11;
    element[1][2] = m12;
    element[1][3] = m13;
    element[2][0] = m20;
    element[2][1] = m21;
    element[2][2] = m22;
    element[2][3] = m23;
    element[3][0] = m30;
    element[3][1] = m31;
    element[3][2] = m32;
    element[3][3] = m33;
  }

  /**
   * row is zero-based and must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
   */
  public void setRow(int row, double m0, double m1, double m2, double m3) {
    element[row][0] = m0;
    element[row][1] = m1;
    element[row][2] = m2;
    element[row][3] = m3;
  }
    
  /**
   * Both indices are zero-based, from 0 to 3.
   */
  public double getElement(int row, int column) {
    return element[row][column];
  }

  public void setElement(int row, int column, double value) {
    element[row][column] = value;
  }
    
  /**
   * Produces four newline-separated lines, one per row, each carrying the class tag.
   */
  public String toString() {
    return "[Matrix4x4: " + fmt.format(element[0][0]) +", "+fmt.format(element[0][1]) +", "+fmt.format(element[0][2]) +", "+fmt.format(element[0][3])+"]" + "\n" +
    "[Matrix4x4: " + fmt.format(element[1][0]) +", "+fmt.format(element[1][1]) +", "+fmt.format(element[1][2]) +", "+fmt.format(element[1][3])+"]" + "\n" +
    "[Matrix4x4: " + fmt.format(element[2][0]) +", "+fmt.format(element[2][1]) +", "+fmt.format(element[2][2]) +", "+fmt.format(element[2][3])+"]" + "\n" +
    "[Matrix4x4: " + fmt.format(element[3][0]) +", "+fmt.format(element[3][1]) +", "+fmt.format(element[3][2]) +", "+fmt.format(element[3][3])+"]";
  }
  
  /**
   * Compares all sixteen doubles with ==, so a matrix holding NaN never equals anything, and 0.0
   * matches -0.0; a non-matrix argument falls back to the identity comparison from Object.
   */
  public boolean equals(Object obj) {

    if (obj instanceof Matrix4x4) {
      Matrix4x4 m = (Matrix4x4) obj;
      return (element[0][0] == m.element[0][0] && element[1][0] == m.element[1][0] && element[2][0] == m.element[2][0] && element[3][0] == m.element[3][0] &&
		element[0][1] == m.element[0][1] && element[1][1] == m.element[1][1] && element[2][1] == m.element[2][1] && element[3][1] == m.element[3][1] &&
		element[0][2] == m.element[0][2] && element[1][2] == m.element[1][2] && element[2][2] == m.element[2][2] && element[3][2] == m.element[3][2] &&
		element[0][3] == m.element[0][3] && element[1][3] == m.element[1][3] && element[2][3] == m.element[2][3] && element[3][3] == m.element[3][3]);
    }else{
      return super.equals(obj);
    }
  }

  /**
   * Scales all sixteen entries, including the bottom row, which multiply(double) leaves alone.
   */
  public void constantMul(double factor) {
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	element[i][j] = factor * element[i][j];
  }


  /**
   * Multiplies the point (x,y,z,1) by this matrix, ignoring the fourth component of the result.
   * 
   * @param point3D the geometry point 
   * @return point3D return the point multiplied by the transformation matrix
   */
  public Point3D pointMul(Point3D point3D) {
    // The appended 1 picks up the fourth column: with identity plus translation (tx,ty,tz) in
    // column 3, the point (1,2,3) becomes (1+tx,2+ty,3+tz). No division by result[3] takes place.
    double[] result = new double[4];
    double[] vector = {point3D.x, point3D.y, point3D.z, 1};
    
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	result[i] += element[i][j] * vector[j];
    
    return new Point3D(result[0], result[1], result[2]);
  }

  /**
   * Performs the same full product as pointMul; all three returned coordinates are transformed.
   */
  public Point3D pointMulX(Point3D point3D) {
    double[] result = new double[4];
    double[] vector = {point3D.x, point3D.y, point3D.z, 1};
    
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	result[i] += element[i][j] * vector[j];
    
    return new Point3D(result[0], result[1], result[2]);
  }

  /**
   * Performs the same full product as pointMul; all three returned coordinates are transformed.
   */
  public Point3D pointMulY(Point3D point3D) {
    double[] result = new double[4];
    double[] vector = {point3D.x, point3D.y, point3D.z, 1};
    
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	result[i] += element[i][j] * vector[j];
    
    return new Point3D(result[0], result[1], result[2]);
  }

  /**
   * Performs the same full product as pointMul; all three returned coordinates are transformed.
   */
  public Point3D pointMulZ(Point3D point3D) {
    double[] result = new double[4];
    double[] vector = {point3D.x, point3D.y, point3D.z, 1};
    
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	result[i] += element[i][j] * vector[j];
    
    return new Point3D(result[0], result[1], result[2]);
  }

  /**
   * Returns the product matrix * this as a new matrix, leaving this one unchanged.
   *  
   * @param matrix 4x4 matrix
   * @return matrix4x4 return 4x4 matrix 
   */
  
  public Matrix4x4 postMul(Matrix4x4 matrix) { // post-multiplication
    // Starts from zeros and sums matrix[i][k]*this[k][j] over k. The new matrix wraps this result
    // array directly. Example: with matrix = diag(2,2,2,1) and this a translation by (1,0,0),
    // result[0][3] = 2*1, so the translation doubles to (2,0,0).
    double[][] result = new double[4][4];
      
    for (int i=0; i < 4; i++)
      for (int j=0; j < 4; j++)
	for (int k=0; k < 4; k++)
	  result[i][j] += matrix.element[i][k] * element[k][j];
    
    return new Matrix4x4(result);
  }

}
