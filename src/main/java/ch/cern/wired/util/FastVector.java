/*
 * A Vector that exposes its backing array and element count for direct access.
 */
package ch.cern.wired.util;

import java.util.Vector;

public class FastVector extends Vector
{
  public static final String cvsId=
    "$Id: FastVector.java,v 1.2 1998/05/01 15:17:42 rroe Exp $";

  public FastVector(int initialCapacity, int capacityIncrement)
  {
    super(initialCapacity,capacityIncrement);
  }


  public FastVector(int initialCapacity)
  {
    super(initialCapacity);
  }


  public FastVector()
  {
  }

  
  /**
   * Trims the capacity first, so the returned array, which is the vector's own storage and not a
   * copy, has exactly elementCount slots.
   */
  public final Object[] getElementData()
  {
    trimToSize();
    return elementData;
  }
  

  public final int getElementCount()
  {
    return elementCount;
  }
}
