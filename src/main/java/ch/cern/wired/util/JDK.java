/*
 * Reports the running JVM's vendor, vendor URL and version string from system properties, and
 * splits the version into major, minor, bug and vendor parts. Each version getter reparses the
 * version into shared static fields before returning one of them. The splitting rule is chosen by
 * the operating system name from OS.getName.
 */
package ch.cern.wired.util;

import ch.cern.wired.application.Wired;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <p>Read and parse the system properties for the current JDK installation.
 */
public class JDK
  implements Serializable
{
  public static final String cvsId=
    "$Id: JDK.java,v 1.13 2000/02/14 11:33:36 jdoe Exp $";

  public static String                    getVendor(){
            
    return System.getProperty("java.vendor");
  }
  
  
  public static String                    getVendorURL()
  {
    return System.getProperty("java.vendor.url");
  }
  
  
  public static String                    getVersion()
  {
    return System.getProperty("java.version");
  }

  private static int major=0;
  private static int minor=0;
  private static int bug=0;
  private static String vendor="";
  
  /**
   * Examples of the three rules: default 1.3.0_02 gives 1, 3, 0 and _02; Digital UNIX 1.1.6-2
   * gives 1, 1, 6 and 2; HP-UX 1.2.31.abc skips the 1 and gives 2, 3, 1 and abc. Too few tokens
   * stop parsing with NoSuchElementException, so fields set so far keep their new values and the
   * rest keep earlier ones.
   */
  private static void decodeVersion()
  {

    String version = getVersion();
    String name = OS.getName();
    /*
     * Format for Sun's JDK is: X.Y.Z<something>
     * Warning, for Digital we have something like X.Y.Z-x-1
     * and for HP    X.0Y.Zw
     */
    try {
      if (name.equals("HP-UX")) {
	StringTokenizer st = new StringTokenizer(version, ".");
	st.nextToken(); /* skip '1' */
	major = parseInt(st.nextToken());
	String s1 = st.nextToken();
	minor = parseInt(s1.substring(0,1));
	bug = parseInt(s1.substring(1));
	vendor = st.nextToken();
      } else if (name.equals("Digital UNIX")) {
	StringTokenizer st = new StringTokenizer(version, ".-");
	major = parseInt(st.nextToken());
	minor = parseInt(st.nextToken());
	bug = parseInt(st.nextToken());
	vendor = st.nextToken();
      } else {
	StringTokenizer st = new StringTokenizer(version, ".");
	major = parseInt(st.nextToken());
	minor = parseInt(st.nextToken());
	String s = st.nextToken();
	bug = parseInt(s);
	vendor = parseRest(s);
      }
    } catch(NoSuchElementException nsee) {
      /* probably somebody changed the format of the java-version */
    }
  }
  public static int getMajorVersion() {
    decodeVersion();
    return major;
  }
  public static int getMinorVersion() {
    decodeVersion();
    return minor;
  }
  public static int getBugVersion() {
    decodeVersion();
    return bug;
  }
  public static String getVendorVersion() {
    decodeVersion();
    return vendor;
  }

  /**
   * Falls back to the leading digits of string, so 0_02 gives 0. A string with no leading digit
   * leaves an empty string, whose parse throws NumberFormatException to the caller.
   */
  private static int parseInt(String string) {
    try {
      return Integer.parseInt(string);
    } catch(NumberFormatException nfe) {
      /* only take digits at the beginning */
      for(int i=0; i<string.length(); i++) {
	if (!Character.isDigit(string.charAt(i))) {
	  string = string.substring(0, i);
	  break;
	}
      }
    }
    return Integer.parseInt(string);
  }

  /**
   * Returns string from its first non-digit on, or an empty string when it is all digits.
   */
  private static String parseRest(String string) {
    for(int i=0; i<string.length(); i++) {
      if (!Character.isDigit(string.charAt(i))) {
	return(string.substring(i));
      }
    }
    return("");
  }

  public static String                    toPrintString(){
            
    return "vendor="+getVendor()
            +", vendor.url="+getVendorURL()
            +", version="+getVersion();
  }

  
  public static void main(String[] argv){
            
    Wired.util.debug(toPrintString());
    Wired.util.debug("major="+getMajorVersion()
		     +", minor="+getMinorVersion()
		     +", bug="+getBugVersion()
		     +", vendor="+getVendorVersion()
      );
  }
}
