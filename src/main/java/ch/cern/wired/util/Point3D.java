package ch.cern.wired.util;

/**
 * A point in space, as taken and returned by the pointMul methods of Matrix4x4.
 */
public class Point3D {

  public double x;
  public double y;
  public double z;

  public Point3D(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
