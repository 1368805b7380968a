/*
 * JUnit 3 tests checking that the JDK version accessors return plausible numbers: major above
 * zero, minor and bug at least zero. suite() lists the three tests by name, and main runs them in
 * the text runner.
 */
package ch.cern.wired.util;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class UtilTest extends TestCase {

    public static final String cvsId = "$Id: UtilTest.java,v 1.2 1999/10/06 08:18:45 devone Exp $";

  public UtilTest(String name) {
    super(name);
  }
  
  public void testMajorVersion() {
    Assert.assertTrue(JDK.getMajorVersion() > 0);
  }
  
  public void testMinorVersion() {
    Assert.assertTrue(JDK.getMinorVersion() >= 0);
  }
  
  public void testBugVersion() {
    Assert.assertTrue(JDK.getBugVersion() >= 0);
  }
  
  /**
   * Each name passed to the constructor must match a test method exactly, because TestCase looks
   * the method up by that name when it runs.
   */
  public static Test suite() {
    TestSuite suite= new TestSuite();
    suite.addTest(new UtilTest("testMajorVersion"));
    suite.addTest(new UtilTest("testMinorVersion"));
    suite.addTest(new UtilTest("testBugVersion"));
    return suite;
  }
  
  /**
   * Runs the suite in the console runner and prints the results to standard output.
   */
  public static void main(String[] args) {
    TestRunner.run(suite());
  }
}
