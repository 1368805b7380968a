/*
 * Tests JDK and OS, which parse the java.version and os.version system properties and log what
 * they find through the Wired.util logger. The first test attaches a StringWriter appender at
 * DEBUG level and then restores the logger. versionOf sets os.name and java.version for a single
 * parse, because the form parsed depends on the OS name, and then restores both. System properties
 * are JVM-wide, so every change is undone in finally.
 */
package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.cern.wired.application.Wired;

import java.io.StringWriter;
import java.util.NoSuchElementException;

import org.apache.log4j.Level;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class JDKTest {

    /** The mains report the running JVM and OS, the version split as Runtime.version splits it. */
    @Test
    public void mainsReportTheRunningSystem() {
        StringWriter out = new StringWriter();
        // The appender is removed and the old level restored in finally, so logging elsewhere is
        // unchanged.
        WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
        Level level = Wired.util.getLevel();
        Wired.util.addAppender(appender);
        Wired.util.setLevel(Level.DEBUG);
        try {
            JDK.main(new String[0]);
            OS.main(new String[0]);
        } finally {
            Wired.util.removeAppender(appender);
            Wired.util.setLevel(level);
        }
        Runtime.Version v = Runtime.version();
        String log = out.toString();
        assertTrue(log, log.contains("version=" + System.getProperty("java.version")));
        assertTrue(log, log.contains("major=" + v.feature() + ", minor=" + v.interim() + ", bug=" + v.update()));
        assertTrue(log, log.contains("name=" + System.getProperty("os.name") + ", arch="));
    }

    private static String versionOf(String os, String version) {
        String oldOs = System.getProperty("os.name"), oldVersion = System.getProperty("java.version");
        System.setProperty("os.name", os);
        System.setProperty("java.version", version);
        try {
            // The fields are read only after both properties are set; the vendor part comes last
            // and is empty for a plain form, hence the trailing space in "17 0 15 ".
            return JDK.getMajorVersion() + " " + JDK.getMinorVersion() + " " + JDK.getBugVersion() + " "
                + JDK.getVendorVersion();
        } finally {
            System.setProperty("os.name", oldOs);
            System.setProperty("java.version", oldVersion);
        }
    }

    /**
     * The version forms of each vendor; a short form keeps the numbers it lacks from before. OS
     * versions need two numeric tokens.
     */
    @Test
    public void versionForms() {
        assertEquals("17 0 15 ", versionOf("Linux", "17.0.15"));
        assertEquals("1 2 2 _05", versionOf("SunOS", "1.2.2_05"));
        // On HP-UX the leading 1 is skipped: "1.2.34.x" gives major 2, then 3 and 4 from 34, and
        // vendor x.
        assertEquals("2 3 4 x", versionOf("HP-UX", "1.2.34.x"));
        assertEquals("1 1 8 3", versionOf("Digital UNIX", "1.1.8-3-1"));
        // "21-ea" gives only major 21; minor 1, bug 8 and vendor 3 remain from the Digital UNIX
        // parse, so this line depends on the order of the calls above.
        assertEquals("21 1 8 3", versionOf("Linux", "21-ea"));
        try {
            versionOf("Linux", "ea.1.2");
            fail("a version starting with a letter must not parse");
        } catch (NumberFormatException expected) {
        }
        String old = System.getProperty("os.version");
        try {
            System.setProperty("os.version", "2.6.32");
            // "2.6.32" gives major 2 and minor 6, so 26; the third token is ignored.
            assertEquals(26, OS.getMayorVersion() * 10 + OS.getMinorVersion());
            System.setProperty("os.version", "10");
            OS.getMinorVersion();
            fail("one token has no minor version");
        } catch (NoSuchElementException expected) {
        } finally {
            System.setProperty("os.version", old);
        }
    }
}
