/*
 * A Vector that can skip appending an object already present, as judged by equals through
 * contains.
 */
package ch.cern.wired.util;

import java.util.Vector;

public class NoRepetitionVector extends Vector {

    public static final String cvsId = "$Id: NoRepetitionVector.java,v 1.4 1998/05/01 15:17:46 devtwo Exp $";

  /**
   * contains scans the whole vector, so each call costs time in proportion to its size; the
   * inherited add methods still accept duplicates.
   */
  public void addIfNewElement(Object object) {
    if (!contains(object)) {
      addElement(object);
    }
  }
}
