/*
 * Serves one folder's names, listings and file operations over CORBA. Each remote method forwards
 * to the single URLSystemView held in system and, on failure, logs and throws through failure.
 * main has to run its steps in order: build the view, connect the servant to the ORB, bind it in
 * the naming service, then block in orb.run so calls are answered.
 */
package ch.cern.wired.server.corba;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.URLSystemView;
import ch.cern.wired.util.CORBA;

import java.io.File;
import java.util.Properties;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Server for one local folder: each remote operation is handed on to a URLSystemView of that
 * folder, and an exception it throws reaches the caller as UNKNOWN with its message.
 */
public class CORBADirectoryServer extends _CORBADirectoryImplBase {

    /**
     * Set once in the constructor and used by every remote operation.
     */
    private URLSystemView system;

    public CORBADirectoryServer(URLSystemView system) {
        this.system = system;
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw failure(...) and
     * the compiler sees that no value is needed after the catch. The message is the operation name
     * and the exception's toString, logged and then sent.
     */
    private org.omg.CORBA.UNKNOWN failure(String operation, Exception e) {
        Wired.app.error(operation + ": " + e);
        return new org.omg.CORBA.UNKNOWN(operation + ": " + e);
    }

    public String getName() {
        try {
            return system.getName();
        } catch (Exception e) {
            throw failure("getName", e);
        }
    }

    public String getDescription() {
        try {
            return system.getDescription();
        } catch (Exception e) {
            throw failure("getDescription", e);
        }
    }

    public boolean isRoot(String directory) {
        try {
            return system.isRoot(directory);
        } catch (Exception e) {
            throw failure("isRoot", e);
        }
    }

    public boolean isDirectory(String path) {
        try {
            return system.isDirectory(path);
        } catch (Exception e) {
            throw failure("isDirectory", e);
        }
    }

    public boolean exists(String path) {
        try {
            return system.exists(path);
        } catch (Exception e) {
            throw failure("exists", e);
        }
    }

    public boolean isURLSystem(String path) {
        try {
            return system.isURLSystem(path);
        } catch (Exception e) {
            throw failure("isURLSystem", e);
        }
    }

    public String[] list(String directory, boolean onlyDirs) {
        try {
            return system.list(directory, onlyDirs);
        } catch (Exception e) {
            throw failure("list", e);
        }
    }

    public boolean isHiddenFile(String file) {
        try {
            return system.isHiddenFile(file);
        } catch (Exception e) {
            throw failure("isHiddenFile", e);
        }
    }

    public boolean canWrite(String file) {
        try {
            return system.canWrite(file);
        } catch (Exception e) {
            throw failure("canWrite", e);
        }
    }

    public boolean renameTo(String oldFilename, String newFilename) {
        try {
            return system.renameTo(oldFilename, newFilename);
        } catch (Exception e) {
            throw failure("renameTo", e);
        }
    }

    public boolean makeDirectories(String file) {
        try {
            return system.makeDirectories(file);
        } catch (Exception e) {
            throw failure("makeDirectories", e);
        }
    }

    public String[] getRoots() {
        try {
            return system.getRoots();
        } catch (Exception e) {
            throw failure("getRoots", e);
        }
    }

    public String getHomeDirectory() {
        try {
            return system.getHomeDirectory();
        } catch (Exception e) {
            throw failure("getHomeDirectory", e);
        }
    }

    /**
     * Usage: CORBADirectoryServer corbaloc-url name folder [writable]. Serves folder from an ORB
     * on 127.0.0.1 and binds it as name in the naming service at corbaloc-url (an existing
     * binding of that name is replaced); the folder is read-only unless the word writable follows.
     * Prints "Ready." once bound, then serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        // Fewer than three arguments prints the usage and exits with status 1. Arguments after the
        // fourth are ignored.
        if (args.length < 3) {
            System.err.println("usage: CORBADirectoryServer "
                               + "corbaloc:iiop:host:port/NameService name folder [writable]");
            System.exit(1);
        }
        // Only the exact, case-sensitive word writable as the fourth argument makes the view
        // writable. Writable or a missing fourth argument leaves it read-only.
        boolean writable = args.length > 3 && args[3].equals("writable");

        Properties properties = new Properties();
        properties.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], properties);

        // Made absolute so toURI gives a full file: URL even for a relative folder argument such
        // as data.
        File folder = new File(args[2]).getAbsoluteFile();
        CORBADirectoryServer server = new CORBADirectoryServer(
            URLSystemView.createFileSystemView(folder.toURI().toURL(), writable));
        // Connecting gives the servant an object reference in this ORB; rebind below needs that
        // reference.
        orb.connect(server);

        // CORBA.URLtoIOR turns the first argument into the string that string_to_object resolves;
        // narrow gives the naming context.
        NamingContext naming =
            NamingContextHelper.narrow(orb.string_to_object(CORBA.URLtoIOR(args[0])));
        // A single component with an empty kind, so the server is found by its plain name.
        NameComponent[] name = { new NameComponent(args[1], "") };
        // rebind replaces any object already bound to this name, where bind would fail.
        naming.rebind(name, server);

        System.out.println(server.getDescription() + " bound as " + args[1] + " in " + args[0]);
        System.out.println("Ready.");
        // Blocks this thread while the ORB serves requests; the lines above print before it.
        orb.run();
    }
}
