/*
 * Launches a main class in a child JVM, using this JVM's java binary and class path, with output
 * and errors sent to a temporary log. It then polls the log until the line "Ready." appears.
 * freePort picks a port, and startNaming starts a transient name server on it through the same
 * launcher.
 */
package ch.cern.wired.server.corba;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * Starts a server main in its own JVM and waits (at most 30 s) for its "Ready." line.
 */
public class ServerProcess {

    public static int freePort() throws Exception {
        // Binding port 0 lets the system choose an unused port; the socket is closed on return so
        // that the caller can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A naming service on 127.0.0.1:port. */
    public static Process startNaming(int port) throws Exception {
        return start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                     "-ORBInitialPort", "" + port);
    }

    public static Process start(String mainClass, String... args) throws Exception {
        File log = File.createTempFile("server", ".log");
        log.deleteOnExit();
        // The fixed part of the command takes five slots (java, the host property, -cp, the class
        // path, the main class), and the caller's arguments are copied in after them.
        String[] command = new String[5 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1";
        command[2] = "-cp";
        command[3] = System.getProperty("java.class.path");
        command[4] = mainClass;
        System.arraycopy(args, 0, command, 5, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(log).start();
        // Polls up to 300 times at 100 ms, about 30 s. A child that exits before printing "Ready."
        // ends the wait early. In both failure cases the child is killed and its log is put into
        // the error message.
        for (int i = 0; i < 300; i++) {
            String out = new String(Files.readAllBytes(log.toPath()));
            if (out.contains("Ready.")) {
                return process;
            }
            if (!process.isAlive()) {
                break;
            }
            Thread.sleep(100);
        }
        process.destroyForcibly();
        throw new AssertionError(mainClass + " did not start:\n"
                                 + new String(Files.readAllBytes(log.toPath())));
    }
}
