/*
 * Runs a CORBA directory server for a temporary folder in its own JVM, registered as "folder" in a
 * transient naming service that runs in another JVM, and calls it from this JVM through an ORB
 * over IIOP. start builds the folder and starts naming before the server, because the server is
 * given the naming URL; it then resolves the stub. stop tears everything down in reverse order.
 * Both tests share the static stub and folder, and the first test renames files and creates
 * folders in it.
 */
package ch.cern.wired.server.corba;

import static org.junit.Assert.*;

import ch.cern.wired.util.CORBA;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class CORBADirectoryServerTest {

    private static Process naming, server;
    private static org.omg.CORBA.ORB orb;
    private static File folder;
    private static NamingContext root;
    private static CORBADirectory directory;

    @BeforeClass
    public static void start() throws Exception {
        // The folder name holds a space, so its URI carries an escaped space. The folder starts
        // with exactly one subfolder and one file, and the count of two checked later relies on
        // that.
        folder = Files.createTempDirectory("with space").toFile();
        new File(folder, "sub").mkdir();
        Files.write(new File(folder, "a.txt").toPath(), "a".getBytes());
        int port = ServerProcess.freePort();
        naming = ServerProcess.startNaming(port);
        String url = "corbaloc:iiop:127.0.0.1:" + port + "/NameService";
        server = ServerProcess.start(CORBADirectoryServer.class.getName(),
                                     url, "folder", folder.getPath(), "writable");
        orb = org.omg.CORBA.ORB.init(new String[0], null);
        // The naming root comes from the corbaloc URL after CORBA.URLtoIOR converts it; "folder"
        // is then resolved under that root and narrowed to the directory stub.
        root = NamingContextHelper.narrow(orb.string_to_object(CORBA.URLtoIOR(url)));
        directory = CORBADirectoryHelper.narrow(
            root.resolve(new NameComponent[] { new NameComponent("folder", "") }));
    }

    @AfterClass
    public static void stop() {
        // Each resource is checked for null because start can fail part way through, which leaves
        // the later fields unset.
        if (orb != null) orb.destroy();
        if (server != null) server.destroyForcibly();
        if (naming != null) naming.destroyForcibly();
    }

    /** Every operation, through the stub over IIOP, answers for the folder. */
    @Test
    public void everyOperationAnswersForTheFolder() {
        assertTrue(directory instanceof StubForCORBADirectory);
        // The naming root is not a directory, so the test expects narrowing it to give null.
        assertNull(CORBADirectoryHelper.narrow(root));
        String name = folder.toURI().toString();
        assertEquals(name, directory.getName());
        assertEquals("Generic File System, (" + name + ")", directory.getDescription());
        assertTrue(directory.isRoot("/"));
        assertFalse(directory.isRoot("/sub"));
        assertTrue(directory.isDirectory("/sub"));
        assertFalse(directory.isDirectory("/a.txt"));
        assertTrue(directory.exists("/a.txt"));
        assertFalse(directory.exists("/b.txt"));
        assertFalse(directory.isURLSystem("/sub"));
        // folder.list gives "sub" and "a.txt" in the file system's order, and the remote listing
        // of "/" must keep that order, with a "/" in front of each name.
        String[] files = folder.list();
        assertEquals(2, files.length);
        assertEquals(Arrays.asList("/" + files[0], "/" + files[1]),
                     Arrays.asList(directory.list("/", true)));
        assertEquals(0, directory.list("/sub", false).length);
        assertFalse(directory.isHiddenFile("/a.txt"));
        assertTrue(directory.canWrite("/a.txt"));
        // The rename happens on disk: afterwards the real folder has b.txt and no a.txt.
        assertTrue(directory.renameTo("/a.txt", "/b.txt"));
        assertTrue(new File(folder, "b.txt").exists());
        assertFalse(new File(folder, "a.txt").exists());
        assertTrue(directory.makeDirectories("/x/y"));
        assertTrue(new File(folder, "x/y").isDirectory());
        // Calling makeDirectories again on a path that already exists returns false.
        assertFalse(directory.makeDirectories("/x/y"));
        assertEquals(Arrays.asList("/"), Arrays.asList(directory.getRoots()));
        assertEquals("/", directory.getHomeDirectory());
    }

    /** A name the skeleton does not know, or knows in another case, is BAD_OPERATION. */
    @Test
    public void unknownOperationIsBadOperation() {
        // Builds dynamic requests with a string return type for names the skeleton does not
        // handle, including "GetName", which differs from a known name only in case. BAD_OPERATION
        // may be thrown by invoke or stored in the request's environment, and either one passes.
        for (String operation : new String[] { "delete", "GetName", "zzz", "a" }) {
            org.omg.CORBA.Request request =
                ((org.omg.CORBA.portable.ObjectImpl)directory)._request(operation);
            request.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
            try {
                request.invoke();
                assertTrue(operation, request.env().exception()
                           instanceof org.omg.CORBA.BAD_OPERATION);
            } catch (org.omg.CORBA.BAD_OPERATION expected) {
            }
        }
    }
}
