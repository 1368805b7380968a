/*
 * Static helpers that read the running JVM's os.name, os.arch and os.version properties. The
 * version string is split on dots to give integer major and minor parts.
 */
package ch.cern.wired.util;

import ch.cern.wired.application.Wired;

import java.io.Serializable;
import java.util.StringTokenizer;

public class OS implements Serializable {

    public static final String cvsId = "$Id: OS.java,v 1.10 2000/02/14 11:33:36 devone Exp $";

  public static String getName () {
    return System.getProperty("os.name");
  }

  public static String getArchitecture() {
    return System.getProperty("os.arch");
  }

  public static String getVersion() {
    return System.getProperty("os.version");
  }

  /**
   * Needs at least two dot-separated fields: "10.15.7" gives 10, a one-field "10" makes the second
   * nextToken throw NoSuchElementException, and a non-numeric first field throws
   * NumberFormatException.
   */
  public static int getMayorVersion() {
    String version = System.getProperty("os.version");
    StringTokenizer st = new StringTokenizer(version, ".");
    String mayor = st.nextToken();
    st.nextToken();
    return Integer.parseInt(mayor);
  }

  /**
   * "10.15.7" gives 15; fewer than two fields throws NoSuchElementException, and a non-numeric
   * second field throws NumberFormatException.
   */
  public static int getMinorVersion() {
    String version = System.getProperty("os.version");
    StringTokenizer st = new StringTokenizer(version, ".");
    st.nextToken();
    String minor = st.nextToken();
    return Integer.parseInt(minor);
  }

  /**
   * Yields text such as "name=Linux, arch=amd64, version=5.4".
   */
  public static String toPrintString() {
    return "name=" +
    getName() + ", arch=" + getArchitecture() +
    ", version=" + getVersion();
  }

  public static void main(String[] args) {
    Wired.util.debug(toPrintString());
  }
}
