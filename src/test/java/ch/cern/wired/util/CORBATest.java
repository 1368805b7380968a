/*
 * Tests CORBA.URLtoIOR, which turns a naming-service URL into a stringified IOR, by handing the
 * result to a real ORB. One test starts a naming service in its own process on a free port and
 * lists bindings through each URL form. It also captures what CORBA.main prints by swapping
 * System.out. The other test compares each IOR with the ORB's own reading of the same corbaloc
 * URL.
 */
package ch.cern.wired.util;

import static org.junit.Assert.*;

import ch.cern.wired.server.corba.ServerProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NamingContextHelper;

public class CORBATest {

    /** Each URL form reaches a running naming service; main prints its lines. */
    @Test
    public void iorReachesNamingService() throws Exception {
        // The naming process is killed in finally so a failing lookup does not leave it running.
        int port = ServerProcess.freePort();
        Process naming = ServerProcess.startNaming(port);
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
        try {
            for (String url : new String[] {
                    "corbaloc:iiop:127.0.0.1:" + port + "/NameService",
                    "iiop://127.0.0.1:" + port + "/NameService",
                    "iiop://127.0.0.1:" + port,
                    "corbaloc::127.0.0.1:" + port + "/NameService" }) {
                // narrow and list make a remote call, so a wrong host, port or key in the IOR
                // fails here.
                NamingContextHelper.narrow(orb.string_to_object(CORBA.URLtoIOR(url)))
                    .list(10, new BindingListHolder(), new BindingIteratorHolder());
            }
        } finally {
            orb.destroy();
            naming.destroyForcibly();
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is restored in finally even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            CORBA.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        assertEquals(14, lines.length);
        assertTrue(lines[0].startsWith("corbaloc:iiop:nameserver.example:5000"));
        assertTrue(lines[13].startsWith("IOR:0000"));
    }

    /**
     * The IOR names the same host, port and key as the ORB's own reading of the corbaloc URL,
     * whatever the length of the host (the port and the key length are aligned in the profile).
     */
    @Test
    public void iorMatchesTheURL() {
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
        try {
            // Host lengths 9, 10, 11 and 12 leave each remainder modulo 4, so every padding case
            // before the port and key is covered.
            for (String host : new String[] { "127.0.0.1", "hostname.1", "hostname.12",
                                              "hostname.123" }) {
                String url = "corbaloc:iiop:" + host + ":5000/NameService";
                assertTrue(host, orb.string_to_object(CORBA.URLtoIOR(url))
                           ._is_equivalent(orb.string_to_object(url)));
            }
            // With no port and no key, the IOR matches port 2089 and key NameService.
            assertTrue(orb.string_to_object(CORBA.URLtoIOR("corbaloc:iiop:h"))._is_equivalent(
                orb.string_to_object("corbaloc:iiop:h:2089/NameService")));
            // A corbaname URL is not converted; an empty string comes back.
            assertEquals("", CORBA.URLtoIOR("corbaname::h:5000"));
        } finally {
            orb.destroy();
        }
    }
}
