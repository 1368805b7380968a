/*
 * Holds an affine transform whose 3x3 block is a ZYZ Euler rotation times a per-axis scale, with
 * the translation in the fourth column, and keeps cached angles and scales in step with the raw
 * elements. scale, rotate, translate and setViewPoint edit the inherited element array and then
 * call invalidate. The angle, scale and translation getters call validate first, which recovers
 * cosines, sines and scales from the elements and caches them until the next invalidate. The
 * constructor arguments are kept as a reset state, which reset and the partial resets rebuild
 * from. getU, getV and getW apply the transform to a point straight from the elements.
 */
package ch.cern.wired.view.projection;

import ch.cern.wired.application.Wired;
import ch.cern.wired.util.Matrix4x4;

import java.text.DecimalFormat;

public class MatrixZYZ extends Matrix4x4 {
  public static final String cvsId = "$Id: MatrixZYZ.java,v 1.20 2000/08/21 15:30:50 devuser Exp $";

  /**
   * Identity rotation, unit scale and zero translation, which also become the reset state.
   */
  public MatrixZYZ() {
    this(0.0, 0.0, 0.0,
         1.0, 1.0, 1.0,
         0.0, 0.0, 0.0);
  }
  /**
   * Angles are in radians; the nine values are stored as the reset state before the elements are
   * built from them.
   */
  public MatrixZYZ(double phi, double theta, double omega,
                   double sx, double sy, double sz,
                   double tx, double ty, double tz) {
    phi0 = phi;
    theta0 = theta;
    omega0 = omega;
    sx0 = sx;
    sy0 = sy;
    sz0 = sz;
    tx0 = tx;
    ty0 = ty;
    tz0 = tz;
    init(this, phi, theta, omega, sx, sy, sz, tx, ty, tz);
  }

  /**
   * Builds R*S and then adds the translation: setRotate fills only the 3x3 block, scale multiplies
   * its columns, and translate adds to the fourth column, so the translation is not scaled.
   * Setting valid false before validate forces the cache to be rebuilt, since setRotate alone does
   * not invalidate.
   */
  private static void init(MatrixZYZ matrix,
                           double phi, double theta, double omega,
                           double sx, double sy, double sz,
                           double tx, double ty, double tz) {
    matrix.setIdentity();
    matrix.setRotate(phi, theta, omega);
    matrix.scale(sx, sy, sz);
    matrix.translate(tx, ty, tz);
    matrix.valid=false;
    matrix.validate();
  }

  /**
   * The copy gets this object's reset state, but its elements are rebuilt from the decomposed
   * angles, scales and translation rather than copied, so they agree only as closely as the
   * decomposition does.
   */
  public Object clone() {
    MatrixZYZ m = new MatrixZYZ();
    m.phi0=phi0;
    m.theta0=theta0;
    m.omega0=omega0;
    m.sx0=sx0;
    m.sy0=sy0;
    m.sz0=sz0;
    m.tx0=tx0;
    m.ty0=ty0;
    m.tz0=tz0;
    init(m,
         getPhi(),getTheta(),getOmega(),
         getScaleX(),getScaleY(),getScaleZ(),
         getTranslateX(),getTranslateY(),getTranslateZ());
    return m;
  }

  /**
   * Rebuilds the elements from the constructor values, discarding every later change.
   */
  public void reset() {
    init(this,phi0,theta0,omega0,sx0,sy0,sz0,tx0,ty0,tz0);
  }
  public void resetScaling() {
    // Forces a fresh decomposition, and the values are read before setIdentity() overwrites them.
    invalidate();
    double phi=getPhi();
    double theta=getTheta();
    double omega=getOmega();
    double tx=getTranslateX();
    double ty=getTranslateY();
    double tz=getTranslateZ();
    Wired.viewer.debug("phi, theta, omega, tx, ty, tz "
                       +phi+", "+theta+", "+omega+", "
                       +tx+", "+ty+", "+tz);
    // Starting again from identity drops the current scale, while the angles and translation read
    // above are put back unchanged.
    setIdentity();
    setRotate(phi,theta,omega);
    scale(
      sx0, sy0, sz0
    );
    translate(tx,ty,tz);
  }
  /**
   * Keeps the current rotation and scale but restores the constructor translation; invalidate
   * makes sure the values read come from the elements as they are now.
   */
  public void resetTranslation() {
    invalidate();
    double sx=getScaleX();
    double sy=getScaleY();
    double sz=getScaleZ();
    double phi=getPhi();
    double theta=getTheta();
    double omega=getOmega();
    setIdentity();
    setRotate(phi,theta,omega);
    scale(
      sx,sy,sz
    );
    translate(tx0,ty0,tz0);
  }
  /**
   * Goes through setViewPoint, so the current scale and the translation in the rotated frame
   * survive while the angles return to their initial values.
   */
  public void resetRotation() {
    setViewPoint(phi0,theta0,omega0);
  }

  public void scale(double factor) {
    scale(factor,factor,factor);
  }
  /**
   * Multiplies column j of the 3x3 block, i.e. right-multiplies by diag(x,y,z), so scaling acts in
   * the object frame before rotation and the translation column is untouched. Example: identity
   * then scale(2,1,1) gives m00=2, and validate reports scaleX=2.
   */
  public void scale(double x, double y, double z) {
    for(int i=0; i<3; i++) {
      element[i][0]*=x; element[i][1]*=y; element[i][2]*=z;
    }
    invalidate();
  }
  public void setScale(double factor) {
    setScale(factor,factor,factor);
  }
  /**
   * Divides out the current scale first, so the result is absolute; a current scale of zero makes
   * that division infinite.
   */
  public void setScale(double x, double y, double z) {
    scale(1.0/getScaleX(),1.0/getScaleY(),1.0/getScaleZ());
    scale(x,y,z);
  }
  /**
   * Example: with scaleX 2, column 0 is multiplied by 0.5 and then by 3, so getScaleX afterwards
   * returns 3.
   */
  public void setScaleX(double x) {
    scale(1.0/getScaleX(),1.0,1.0);
    scale(x,1.0,1.0);
  }
  public void setScaleY(double y) {
    scale(1.0,1.0/getScaleY(),1.0);
    scale(1.0,y,1.0);
  }
  public void setScaleZ(double z) {
    scale(1.0,1.0,1.0/getScaleZ());
    scale(1.0,1.0,z);
  }

  /**
   * Usually non-negative, with signs carried by the trig values; the fallback sign search in
   * validate can leave one scale negative.
   */
  public double getScaleX() {
    validate();
    return scaleX;
  }
  public double getScaleY() {
    validate();
    return scaleY;
  }
  public double getScaleZ() {
    validate();
    return scaleZ;
  }

  /**
   * Degrees in [0,360), from the cached cosine and sine.
   */
  public double getPhiAngle() {
    validate();
    return angleDegree(cosPhi,sinPhi);
  }
  /**
   * Radians in [0,2PI); angleRadian picks the quadrant from the cosine's sign.
   */
  public double getPhi() {
    validate();
    return angleRadian(cosPhi,sinPhi);
  }
  public double getThetaAngle() {
    validate();
    return angleDegree(cosTheta,sinTheta);
  }
  public double getTheta() {
    validate();
    return angleRadian(cosTheta,sinTheta);
  }
  public double getOmegaAngle() {
    validate();
    return angleDegree(cosOmega,sinOmega);
  }
  public double getOmega() {
    validate();
    return angleRadian(cosOmega,sinOmega);
  }

  /**
   * Euler angles in radians for R = Rz(phi)*Ry(theta)*Rz(omega).
   */
  public void setRotate(double phi, double theta, double omega) {
    double cosPhi = Math.cos(phi);
    double sinPhi = Math.sin(phi);
    double cosTheta = Math.cos(theta);
    double sinTheta = Math.sin(theta);
    double cosOmega = Math.cos(omega);
    double sinOmega = Math.sin(omega);
    setRotate(cosPhi, sinPhi, cosTheta, sinTheta, cosOmega, sinOmega);
  }
  // "rotate()": concatenates a rotation around the given angles.
  // "setRotate()": replaces the rotation part with the given angles.
  public void setRotate(double cosPhi, double sinPhi,
                        double cosTheta, double sinTheta,
                        double cosOmega, double sinOmega) {
    // Overwrites only the 3x3 block, so any scale is lost and the translation kept; callers
    // reapply scale and invalidate afterwards, as init, resetScaling and setViewPoint do. Column 2
    // is the rotated z axis, which validate reads back first.
    element[0][0] = cosPhi*cosTheta*cosOmega-sinPhi*sinOmega;
    element[0][1] = -cosPhi*cosTheta*sinOmega-sinPhi*cosOmega;
    element[0][2] = cosPhi*sinTheta;
    element[1][0] = sinPhi*cosTheta*cosOmega+cosPhi*sinOmega;
    element[1][1] = -sinPhi*cosTheta*sinOmega+cosPhi*cosOmega;
    element[1][2] = sinPhi*sinTheta;
    element[2][0] = -sinTheta*cosOmega;
    element[2][1] = sinTheta*sinOmega;
    element[2][2] = cosTheta;
  }

  /**
   * Each rotate call left-multiplies, so the turns are about fixed world axes in this order: z by
   * alpha, then the axis (-1,0,0) by phi, then (0,-1,0) by theta, those axes coming from the angle
   * pairs through the axis formula in rotate.
   */
  public void rotateZXY( double alpha, double phi, double theta) {
    rotate(0.0,0.0,alpha);
    rotate(0.0,-0.5*PI,phi);
    rotate(0.5*PI,-0.5*PI,theta);
  }
  /**
   * Unlike setRotate, phi and theta here give the direction of a rotation axis, (cosPhi sinTheta,
   * sinPhi sinTheta, cosTheta), and omega is the angle turned about it.
   */
  public void rotate(double phi, double theta, double omega) {
    double cosPhi = Math.cos(phi);
    double sinPhi = Math.sin(phi);
    double cosTheta = Math.cos(theta);
    double sinTheta = Math.sin(theta);
    double cosOmega = Math.cos(omega);
    double sinOmega = Math.sin(omega);
    rotate(cosPhi, sinPhi, cosTheta, sinTheta, cosOmega, sinOmega);
  }
  public void rotate(double cosPhi, double sinPhi,
                     double cosTheta, double sinTheta,
                     double cosOmega, double sinOmega) {
    // The old 3x4 block is copied because every new element reads old ones; writing in place would
    // mix old and new values.
    double m00 = element[0][0];
    double m01 = element[0][1];
    double m02 = element[0][2];
    double m03 = element[0][3];
    double m10 = element[1][0];
    double m11 = element[1][1];
    double m12 = element[1][2];
    double m13 = element[1][3];
    double m20 = element[2][0];
    double m21 = element[2][1];
    double m22 = element[2][2];
    double m23 = element[2][3];
    // Use "rotation around axis" r= u * u^T + (E-u * u^T) * cos phi + u^~ * sin phi
    // to calculate new rotation matrix, and multiply it by the current one.
    double w1=(1.0-cosOmega)*sinTheta;
    // The w terms and F to M are shared products of that formula; for example r22 =
    // 1-(1-cosOmega)sin^2 theta = cosOmega+(1-cosOmega)cos^2 theta.
    double w2=w1*sinTheta;
    double w3=w2*cosPhi;
    double F  = w3*sinPhi;
    double G  = sinOmega*cosTheta;
    double w4=w1*cosTheta;
    double H  = w4*cosPhi;
    double w5=sinOmega*sinTheta;
    double K  = w5*sinPhi;
    double L  = w4*sinPhi;
    double M  = w5*cosPhi;
    double r00 = cosOmega+w3*cosPhi;   double r01 = F-G;  double r02 = H+K;
    double r11 = cosOmega+w2*sinPhi*sinPhi; double r10 = F+G;
    double r22 = 1.0-w2;                        double r20 = H-K;
                                       double r12 = L-M; double r21 = L+M;
    // The result is r times the old matrix, applied to the translation column too, so the
    // translation turns about the origin with the block; the fourth row is not touched.
    element[0][0] = r00*m00+r01*m10+r02*m20;
    element[0][1] = r00*m01+r01*m11+r02*m21;
    element[0][2] = r00*m02+r01*m12+r02*m22;
    element[0][3] = r00*m03+r01*m13+r02*m23;
    element[1][0] = r10*m00+r11*m10+r12*m20;
    element[1][1] = r10*m01+r11*m11+r12*m21;
    element[1][2] = r10*m02+r11*m12+r12*m22;
    element[1][3] = r10*m03+r11*m13+r12*m23;
    element[2][0] = r20*m00+r21*m10+r22*m20;
    element[2][1] = r20*m01+r21*m11+r22*m21;
    element[2][2] = r20*m02+r21*m12+r22*m22;
    element[2][3] = r20*m03+r21*m13+r22*m23;
    invalidate();
  }

  /**
   * Adds in world units, since the fourth column is not multiplied by rotation or scale.
   */
  public void translate(double dx, double dy, double dz) {
    element[0][3] += dx;
    element[1][3] += dy;
    element[2][3] += dz;
    invalidate();
  }
  public void setTranslateX(double x) {
    element[0][3] = x;
    invalidate();
  }
  public void setTranslateY(double y) {
    element[1][3] = y;
    invalidate();
  }
  public void setTranslateZ(double z) {
    element[2][3] = z;
    invalidate();
  }
  /**
   * Reads the raw fourth column; validate is called only so the cached decomposition is current.
   */
  public double getTranslateX() {
    validate();
    return element[0][3];
  }
  public double getTranslateY() {
    validate();
    return element[1][3];
  }
  public double getTranslateZ() {
    validate();
    return element[2][3];
  }
  // Sets a new rotation, keeping the current scaling and the
  // translation expressed in the rotated frame.
  public void setViewPoint(double phi, double theta, double omega) {
    double cosPhi = Math.cos(phi);
    double sinPhi = Math.sin(phi);
    double cosTheta = Math.cos(theta);
    double sinTheta = Math.sin(theta);
    double cosOmega = Math.cos(omega);
    double sinOmega = Math.sin(omega);
    setViewPoint(cosPhi, sinPhi, cosTheta, sinTheta, cosOmega, sinOmega);
  }
  public void setViewPoint(double cosPhi, double sinPhi,
                           double cosTheta, double sinTheta,
                           double cosOmega, double sinOmega) {
    // The scales are divided out below, so a zero scale makes the translation infinite or NaN.
    validate();
    double sx0=scaleX;
    double sy0=scaleY;
    double sz0=scaleZ;
    double tx0=element[0][3];
    double ty0=element[1][3];
    double tz0=element[2][3];
    // Calculate translation in new coordinate system
    double tx1=(element[0][0]*tx0+element[1][0]*ty0+element[2][0]*tz0)/sx0;
    double ty1=(element[0][1]*tx0+element[1][1]*ty0+element[2][1]*tz0)/sy0;
    double tz1=(element[0][2]*tx0+element[1][2]*ty0+element[2][2]*tz0)/sz0;
    Wired.viewer.debug("tx1, ty1, tz1: "+ tx1 +", "+ty1+", "+tz1);
    // Calculate new rotation matrix
    setRotate(cosPhi, sinPhi, cosTheta, sinTheta, cosOmega, sinOmega);
    // Transform shift into stationary system
    double tx = element[0][0]*tx1+element[0][1]*ty1+element[0][2]*tz1;
    double ty = element[1][0]*tx1+element[1][1]*ty1+element[1][2]*tz1;
    double tz = element[2][0]*tx1+element[2][1]*ty1+element[2][2]*tz1;
    // Now add old scaling to the rotation
    element[0][0]*=sx0; element[0][1]*=sy0; element[0][2]*=sz0;
    element[1][0]*=sx0; element[1][1]*=sy0; element[1][2]*=sz0;
    element[2][0]*=sx0; element[2][1]*=sy0; element[2][2]*=sz0;
    // Restore translation
    element[0][3]=tx; element[1][3]=ty; element[2][3]=tz;
    invalidate();
  }

  /**
   * Applies row 0 of the transform without calling validate. Example: identity with translation
   * (1,2,3) maps (1,0,0) to U=2.
   */
  public double getU(double x, double y, double z) {
    return element[0][0]*x
            +element[0][1]*y
            +element[0][2]*z
            +element[0][3];
  }
  /**
   * Row 1 of the same transform, read from the raw elements.
   */
  public double getV(double x, double y, double z) {
    return element[1][0]*x
            +element[1][1]*y
            +element[1][2]*z
            +element[1][3];
  }
  public double getW(double x, double y, double z) {
    return element[2][0]*x
            +element[2][1]*y
            +element[2][2]*z
            +element[2][3];
  }

  // Instance variables
  protected boolean valid;
  /**
   * Cached decomposition written by validate; meaningful only while valid is true.
   */
  protected double sinPhi, cosPhi, sinTheta, cosTheta, sinOmega,cosOmega;
  protected double scaleX, scaleY, scaleZ;

  // Some checking temporaries
  protected int call;
  // Debugging
  private int nCheck=0;
  private long startTime=0;

  private DecimalFormat fmt = new DecimalFormat("0000.000");

  /**
   * Reset state from the constructor, used by reset and the partial resets.
   */
  protected double phi0,omega0,theta0;
  protected double sx0,sy0,sz0;
  protected double tx0,ty0,tz0;

  /**
   * epsilon decides when an element counts as zero in validate; delta is the per-element tolerance
   * checkElements accepts.
   */
  private static final double epsilon = 1.0e-6;
  private static final double delta = 0.001;
  private static final boolean debug = false;

  /**
   * Each checkNN compares one element with the value rebuilt from the cached trig values and
   * scales, which is how validate tests a sign choice.
   */
  private final boolean check00() {
    double m00= (cosPhi*cosTheta*cosOmega-sinPhi*sinOmega)*scaleX;
    double diff = element[0][0]-m00;
    return (-delta<diff && diff<delta);
  }
  private final boolean check01() {
    double m01=(-cosPhi*cosTheta*sinOmega-sinPhi*cosOmega)*scaleY;
    double diff = element[0][1]-m01;
    return (-delta<diff && diff<delta);
  }
  private final boolean check02() {
    double m02=cosPhi*sinTheta*scaleZ;
    double diff = element[0][2]-m02;
    return (-delta<diff && diff<delta);
  }
  private final boolean check10() {
    double m10=(sinPhi*cosTheta*cosOmega+cosPhi*sinOmega)*scaleX;
    double diff = element[1][0]-m10;
    return (-delta<diff && diff<delta);
  }
  private final boolean check11() {
    double m11=(-sinPhi*cosTheta*sinOmega+cosPhi*cosOmega)*scaleY;
    double diff = element[1][1]-m11;
    return (-delta<diff && diff<delta);
  }
  private final boolean check12() {
    double m12=sinPhi*sinTheta*scaleZ;
    double diff = element[1][2]-m12;
    return (-delta<diff && diff<delta);
  }
  private final boolean check20() {
    double m20=-sinTheta*cosOmega*scaleX;
    double diff = element[2][0]-m20;
    return (-delta<diff && diff<delta);
  }
  private final boolean check21() {
    double m21=sinTheta*sinOmega*scaleY;
    double diff = element[2][1]-m21;
    return (-delta<diff && diff<delta);
  }
  private final boolean check22() {
    double m22=cosTheta*scaleZ;
    double diff = element[2][2]-m22;
    return (-delta<diff && diff<delta);
  }
  /**
   * Stops at the first mismatching element; nCheck counts attempts for the debug message in
   * validate.
   */
  private final boolean checkElements() {
    nCheck++;
    call=0;
    return check00() && check01() && check10() && check11() && check20() && check21()
          && check02() && check12() && check22();
  }
  private final static double PI=Math.PI;
  private final static double TWOPI=2.0*PI;

  private boolean mirror=false;

  /**
   * Works in two stages: magnitudes first from ratios of elements, then a search over signs until
   * checkElements rebuilds the matrix within delta. If nothing fits, valid stays false and the
   * next getter repeats the whole search.
   */
  public void validate() {
    if(valid) return;
    double t;
    double cot;
    boolean special=false;

    // Regular calculation
    if(-epsilon < element[0][2] && element[0][2] < epsilon) {
      if(-epsilon < element[1][2] && element[1][2] < epsilon) {
        special=true;
        // "Special case"
        sinTheta=0.0;
        if((scaleZ=element[2][2])<0) {
          scaleZ=-scaleZ;
          cosTheta=-1.0; // unimportant against scaleZ
        } else {
          cosTheta = 1.0;
        }
        cosPhi=1.0; // unimportant against scaleX and sinOmega
        sinPhi=0.0; // unimportant against scaleX and sinOmega
        // With phi 0 and sinTheta 0, m00 = cosTheta cosOmega scaleX and m10 = sinOmega scaleX, so
        // m00 near zero means cosOmega is zero.
        if(-epsilon < element[0][0] && element[0][0] < epsilon) {
          cosOmega=0.0;
          if((scaleX=element[1][0])<0) {
            scaleX=-scaleX;
            sinOmega=-1.0; }
          else {
            sinOmega=1.0;
          }
          if((scaleY=element[0][1])<0) scaleY=-scaleY;
        } else {
          // Now the general calculation of omega
          t=element[1][0]/element[0][0]; // is nonzero
          // cosOmega starts positive from tan(omega)=m10/m00; its sign is then taken from m11 so
          // that scaleY comes out positive.
          cosOmega=Math.sqrt(1.0/(1.0+t*t));
          if((scaleY=element[1][1]/cosOmega)<0) {
            scaleY=-scaleY; cosOmega=-cosOmega;
          }
          if((scaleX=element[0][0]/cosOmega)<0) scaleX=-scaleX;
          sinOmega=element[1][0]/scaleX;
        }
      }
      else { // cos(phi) is zero
               // m02 zero with m12 nonzero means cosPhi is zero, so sinPhi is plus or minus one
               // and m12 = sinPhi sinTheta scaleZ.
               cosPhi=0.0;
               //calc sinTheta and cosTheta; cot(theta)=m22/m12
               cot=element[2][2]/element[1][2];
               sinTheta=Math.sqrt(1.0/(1.0+cot*cot));
               cosTheta=cot*sinTheta;

               if((scaleZ=element[1][2]/sinTheta)<0) {
                 scaleZ=-scaleZ; cosTheta=-cosTheta; sinPhi=-1.0;
               } else {
                 sinPhi=1.0;
               }
      }
    } else { // Now tan(phi)=m12/m02 is finite
             //calc cosPhi and sinPhi
             t=element[1][2]/element[0][2]; // == sinPhi/cosPhi
             // The square roots give only positive values, so cosPhi and sinTheta start positive
             // and wrong signs are corrected below or by the search after.
             cosPhi=Math.sqrt(1.0/(1.0+t*t));
             // Calc sinTheta and cosTheta
             cot=cosPhi*element[2][2]/element[0][2]; // == cosTheta/sinTheta
             sinTheta=Math.sqrt(1.0/(1.0+cot*cot));
             cosTheta=cot*sinTheta;

             // A negative scaleZ here means an assumed sign is wrong, so scaleZ is made positive
             // and cosTheta and cosPhi are flipped.
             if((scaleZ=element[0][2]/(cosPhi*sinTheta))<0) {
               scaleZ=-scaleZ; cosTheta=-cosTheta; cosPhi=-cosPhi;
             }
             sinPhi=t*cosPhi; // == tan(phi)*cos(phi)
    }

    if(!special) {
      // Calculate omega
      if(-epsilon < element[2][0] && element[2][0] < epsilon) {
        // cos(omega) is zero
        cosOmega=0.0;
        // m20 = -sinTheta cosOmega scaleX, so m20 near zero gives cosOmega zero, and m21 =
        // sinTheta sinOmega scaleY then gives scaleY directly.
        if((scaleY=element[2][1]/sinTheta)<0) {
          scaleY=-scaleY; sinOmega=-1.0;
        } else {
          sinOmega=1.0;
        }
        // Either m10 or m00 could do it for calculating scaleX
        if(-epsilon<cosPhi && cosPhi<epsilon) {
          scaleX=element[0][0];
        } else {
          scaleX=element[1][0]/cosPhi;
        }
        if(scaleX<0) scaleX=-scaleX;
      }
      else { // now tan(omega) is finite
        // Both branches solve for tan(omega): from m00 = -sinPhi sinOmega scaleX when cosPhi is
        // zero, otherwise from m10 = (sinPhi cosTheta cosOmega + cosPhi sinOmega) scaleX against
        // m20.
        if (-epsilon < cosPhi && cosPhi < epsilon) {
           // calc sinOmega and cosOmega
           t=sinTheta*element[0][0]/(sinPhi*element[2][0]);
        } else {
           t=sinTheta*element[1][0]/element[2][0];
           t=(t+sinPhi*cosTheta)/(-cosPhi); //  tan(omega) == sinOmega/cosOmega
        }
        cosOmega=Math.sqrt(1.0/(1.0+t*t));
        // This equals minus scaleX, so a negative value is negated and a positive one flips
        // cosOmega instead.
        scaleX=element[2][0]/(sinTheta*cosOmega);
        if(scaleX<0) {
          scaleX=-scaleX;
        } else {
          cosOmega=-cosOmega;
        }
        sinOmega=t*cosOmega;

        // either m01 or m11 could do it for calculating scaleY
        if( -epsilon<element[2][1] && element[2][1]<epsilon ) {
          if( -epsilon<cosPhi && cosPhi<epsilon) {
            scaleY=-element[0][1]/(sinPhi*cosOmega);
          } else {
            scaleY=element[1][1]/(cosPhi*cosOmega);
          }
        } else {
          scaleY=element[2][1]/(sinTheta*sinOmega);
        }
      }
    }

    // The following calculates signs for trig. functions
    // and the resulting scaling coefficients
    // These are brute force methods, a smarter way might be
    // possible, but that's good enough for now.
    nCheck=0;
    if(!mirror) {
       // In Case there is no mirroring (or should I say 'reflection'),
       // permutation of the signs is simple.
       if (scaleX < 0) {scaleX = -scaleX; Wired.viewer.debug("Impossible: scaleX < 0");}
       if (scaleY < 0) {scaleY = -scaleY; Wired.viewer.debug("Impossible: scaleY < 0");}
       if (scaleZ < 0) {scaleZ = -scaleZ; Wired.viewer.debug("Impossible: scaleZ < 0");}
       // Four quick trials with non-negative scales: each iteration flips sinOmega, the phi==0
       // pass also flips cosTheta, cosPhi and sinPhi, and the outer loop flips cosOmega.
       for(int l=2; --l>=0; ) {
         for(int phi=2; --phi>=0; ) {
           if(phi==0) {
             cosTheta=-cosTheta;
             cosPhi=-cosPhi;
             sinPhi=-sinPhi;
           }
           if( (valid = checkElements()) == true) {
             return;
           }
           sinOmega=-sinOmega;
         }
         cosOmega=-cosOmega;
       }
    } // end if !mirror
    else {
       // There is mirroring, so allow only odd number of negative
       // signs in {scaleX, scaleY, scaleZ}, e.g. make scaleZ negative
       // always if scaleX and scaleY have no negative sign.
	if(scaleX*scaleY*scaleZ>0) scaleZ=-scaleZ; // Then make scaleZ different
    }
    // Try all sign combinations of the scales and trig. functions,
    // skipping those with more than one negative scale.
    for(int i=2; --i>=0; ) {
      for(int j=2; --j>=0; ) {
        if(!(scaleY<0 && scaleX<0)) {
          for(int k=2; --k>=0; ) {
            if(!(scaleZ<0 && (scaleX <0 || scaleY<0))) {
              for(int flips=2; --flips>=0; ) {
               for(int flips2=2; --flips2>=0; ) {
                for(int flips3=2; --flips3>=0; ) {
                 for(int flips4=2; --flips4>=0; ) {
                  for(int flips5=2; --flips5>=0; ) {
                   // This call does the calculation of the matrix elements
                   // according to the given signs:
                   if(! (valid = checkElements()) ) {
                     sinPhi=-sinPhi;
                   } else {
                     Wired.viewer.debug("validate(): n="+nCheck);
                     return;
                   }
                  }
                  cosPhi=-cosPhi;
                 }
                 cosTheta=-cosTheta;
                }
                sinOmega=-sinOmega;
               }
               cosOmega=-cosOmega;
              }
            }
            scaleZ = -scaleZ;
          }
        }
        scaleY = -scaleY;
      }
      scaleX = -scaleX;
    }
    // Reached only when no combination matched; the cache holds the last signs tried and valid
    // stays false.
    Wired.viewer.debug("Error: cannot calculate matrix parameters!");
    Wired.viewer.debug(
            "m00="+element[0][0]+", "+"m01="+element[0][1]+", "+"m02="+element[0][2]+"\n"+
            "m10="+element[1][0]+", "+"m11="+element[1][1]+", "+"m12="+element[1][2]+"\n"+
            "m20="+element[2][0]+", "+"m21="+element[2][1]+", "+"m22="+element[2][2]+" ->");
    Wired.viewer.debug(
            "cosPhi="+cosPhi+", "+"sinPhi="+sinPhi+", "+"cosTheta="+cosTheta+", "+
            "sinTheta="+sinTheta+", "+"cosOmega="+cosOmega+", "+"sinOmega="+sinOmega+", "+
            "scaleX="+scaleX+", "+"scaleY="+scaleY+", "+"scaleZ="+scaleZ);
  }
  /**
   * Only clears the flag; the decomposition is redone lazily on the next getter call.
   */
  public void invalidate() {
    valid=false;
  }

  /**
   * asin gives a value in [-PI/2, PI/2], and a negative cosine moves it to the other half.
   * Example: cos -0.5, sin 0.866 gives PI/3, then 2PI/3; cos 0.5, sin -0.866 gives -PI/3, wrapped
   * to 5PI/3.
   */
  private double angleRadian(double cosAngle, double sinAngle) {
    double result;

    result = Math.asin(sinAngle);
    if (cosAngle < 0) {
      result = PI - result;
    }
    // Wrap into [0..2PI).
    result = (result + TWOPI) % TWOPI;

    return result;
  }
  private double angleDegree(double cosAngle, double sinAngle) {
    return 180.0*angleRadian(cosAngle, sinAngle)/PI;
  }

  // Additional output functions
  public String toString() {
    // Angles are printed in degrees with the zero-padded pattern, e.g. 90 degrees as 0090.000; the
    // scales come from the cache just validated.
    this.validate();
    return
      super.toString()+"\n"
     +"[MatrixZYZ-rot:   "+fmt.format(getPhiAngle())
       +", "+fmt.format(getThetaAngle())
       +", "+fmt.format(getOmegaAngle())+"]\n"
     +"[MatrixZYZ-scale: "+fmt.format(scaleX)
       +", "+fmt.format(scaleY)
       +", "+fmt.format(scaleZ)+"]\n"
     +"[MatrixZYZ-trans: "+fmt.format(getTranslateX())
       +", "+fmt.format(getTranslateY())
       +", "+fmt.format(getTranslateZ())+"]";
  }
}
