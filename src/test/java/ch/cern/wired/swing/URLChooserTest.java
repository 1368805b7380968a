/*
 * Drives URLChooser against several kinds of URL system: a local folder, a fixed list, two linked
 * RMI registries, and a CosNaming tree built in this JVM; it also tests the path and URL helpers.
 * Listings may arrive after a call returns, so names polls the chooser's JList on the event
 * dispatch thread until the expected names appear. doubleClick sends a synthetic two-click event
 * to the matching cell, which opens a folder or selects a file. Servers bind to loopback ports
 * chosen by freePort and are shut down in finally blocks.
 */
package ch.cern.wired.swing;

import static org.junit.Assert.*;

import ch.cern.wired.server.corba.CORBADirectoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class URLChooserTest {

  static Component find(Container c, Class k, String text) {
    for (Component child : c.getComponents()) {
      // Returns the first component of class k in depth-first order whose button text equals text;
      // a null text matches any text. When text is not null, the component must be an
      // AbstractButton or the cast fails.
      if (k.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText()))) {
        return child;
      }
      Component found = child instanceof Container ? find((Container)child, k, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static JList list(URLChooser c) {
    // Takes the first JList found depth first as the chooser's file list.
    return (JList)find(c, JList.class, null);
  }

  /** Waits up to 10 s for the chooser to list the file names expected; returns what it lists. */
  static String names(URLChooser c, String expected) throws Exception {
    // b is written on the event thread and read on the test thread; StringBuffer's methods are
    // synchronized.
    StringBuffer b = new StringBuffer();
    // Runs up to 100 rounds of 100 ms. Each round rebuilds b from the list model, so the result is
    // the last listing read, even if it never matched, and the caller's assertEquals can then show
    // it.
    for (int n = 0; n < 100 && !b.toString().equals(expected); n++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        b.setLength(0);
        for (int i = 0; i < list(c).getModel().getSize(); i++) {
          b.append(i > 0 ? "," : "").append(URLChooser.getFileName((String)list(c).getModel().getElementAt(i)));
        }
      });
    }
    return b.toString();
  }

  /** Double-clicks the entry named name, as a user does. */
  static void doubleClick(URLChooser c, String name) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JList l = list(c);
      l.setSize(400, 1000);
      for (int i = 0; i < l.getModel().getSize(); i++) {
        if (URLChooser.getFileName((String)l.getModel().getElementAt(i)).equals(name)) {
          Rectangle r = l.getCellBounds(i, i);
          // The click lands one pixel inside the top-left corner of the cell with a click count of
          // 2; every entry whose name matches gets one.
          l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
        }
      }
    });
  }

  static void onEDT(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static int freePort() throws Exception {
    // Binds to the loopback address with a backlog of one and closes the socket before the port is
    // returned.
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      return s.getLocalPort();
    }
  }

  @Test
  public void browseFolder() throws Exception {
    // its URL holds %20
    File dir = Files.createTempDirectory("with space").toFile();
    // Folders are created in the order c, A, b and files in the order z, a, m, so the expected
    // "A,b,c,a.dat,m.txt,z.txt" shows the chooser sorting folders before files and each group by
    // name, with A before b.
    for (String d : new String[] {"c", "A", "b"}) {
      new File(dir, d).mkdir();
    }
    for (String f : new String[] {"z.txt", "a.dat", "m.txt", "c/inner.txt"}) {
      new File(dir, f).createNewFile();
    }
    URLChooser c = new URLChooser(URLSystemView.createFileSystemView(dir.toURI().toURL(), false));
    assertEquals("A,b,c,a.dat,m.txt,z.txt", names(c, "A,b,c,a.dat,m.txt,z.txt"));
    // The txt filter hides a.dat but keeps the folders. Turning file selection off then also hides
    // both txt files, and turning it back on brings them back; that last step is waited for but
    // not asserted.
    onEDT(() -> c.setFileFilter(GenericURLFilter.getInstance("txt", "Text", true)));
    assertEquals("A,b,c,m.txt,z.txt", names(c, "A,b,c,m.txt,z.txt"));
    onEDT(() -> c.setFileSelectionEnabled(false));
    assertEquals("A,b,c", names(c, "A,b,c"));
    onEDT(() -> c.setFileSelectionEnabled(true));
    names(c, "A,b,c,m.txt,z.txt");
    // Opening c lists inner.txt. Double-clicking that file selects it, and the selected URL is the
    // folder's URL followed by "c/inner.txt".
    doubleClick(c, "c");
    assertEquals("inner.txt", names(c, "inner.txt"));
    doubleClick(c, "inner.txt");
    assertEquals(dir.toURI().toURL() + "c/inner.txt", c.getSelectedURL());
    // the listing of the folder above, still to come when the chooser is left with no folder,
    // is dropped
    Throwable[] thrown = new Throwable[1];
    // An exception from the dropped listing would reach the default handler, so a capturing
    // handler is put in its place, and the original handler is restored in finally.
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
    try {
      onEDT(() -> {
        c.changeToParentDirectory();
        c.setCurrentDirectory(null);
      });
      // Gives the pending listing of the parent half a second to finish; the empty job then
      // returns only after the event thread has run everything queued before it.
      Thread.sleep(500);
      onEDT(() -> {});
      assertNull(thrown[0]);
      // With no current folder, the list must stay empty even though the parent's listing has
      // finished.
      assertEquals(0, list(c).getModel().getSize());
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }

  @Test
  public void browseList() throws Exception {
    // A "list:" URL gives a system whose entries are the comma-separated names. Double-clicking
    // one selects that name exactly as it is, with no prefix.
    URLChooser c = new URLChooser(URLChooser.createURLSystem("list:alpha,beta"));
    assertEquals("alpha,beta", names(c, "alpha,beta"));
    assertTrue(c.getURLSystem().exists("beta"));
    doubleClick(c, "beta");
    assertEquals("beta", c.getSelectedURL());
  }

  @Test
  public void browseRMIRegistry() throws Exception {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    RMIServerSocketFactory local = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
    int port = freePort(), port2 = freePort();
    // Sets up two registries on separate loopback ports. In the top registry, "tree" holds a stub
    // of the second registry and "sys" holds the exported list system; the second registry holds
    // the same system as "leaf". The chooser must show the registry entry as a folder and the
    // exported system as a URL system.
    Registry top = LocateRegistry.createRegistry(port, null, local);
    Registry sub = LocateRegistry.createRegistry(port2, null, local);
    URLSystem exported = new URLSystemForList("list:", new String[] {"x"});
    URLSystem stub = (URLSystem)UnicastRemoteObject.exportObject(exported, 0, null, local);
    try {
      LocateRegistry.getRegistry("127.0.0.1", port).bind("tree", LocateRegistry.getRegistry("127.0.0.1", port2));
      LocateRegistry.getRegistry("127.0.0.1", port).bind("sys", stub);
      LocateRegistry.getRegistry("127.0.0.1", port2).bind("leaf", stub);
      URLChooser c = new URLChooser(URLChooser.createURLSystem("rmi://127.0.0.1:" + port));
      assertEquals("tree,sys", names(c, "tree,sys"));
      assertTrue(c.getURLSystem().isURLSystem("/sys"));
      assertFalse(c.getURLSystem().isURLSystem("/tree"));
      doubleClick(c, "tree");
      assertEquals("leaf", names(c, "leaf"));
      // Entries inside a nested registry are listed as paths from the top registry, such as
      // "/tree/leaf".
      assertEquals("/tree/leaf", list(c).getModel().getElementAt(0));
    } finally {
      // Unexports the list system and both registries; the true argument forces this even if calls
      // are still in progress.
      UnicastRemoteObject.unexportObject(exported, true);
      UnicastRemoteObject.unexportObject(top, true);
      UnicastRemoteObject.unexportObject(sub, true);
    }
  }

  @Test
  public void browseCosNaming() throws Exception {
    int port = freePort();
    Properties p = new Properties();
    // Sets both the initial port and the server port to the chosen port, the same port that the
    // corbaloc URL below names.
    p.put("org.omg.CORBA.ORBInitialPort", "" + port);
    p.put("com.sun.corba.ee.ORBServerPort", "" + port);
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    ORB orb = ORB.init(new String[0], p);
    try {
      // Creates a transient name service inside this ORB and uses its initial context as the root;
      // the cast requires the ORB to be the com.sun.corba.ee implementation.
      NamingContext root = NamingContextHelper.narrow(
        new com.sun.corba.ee.impl.naming.cosnaming.TransientNameService(
          (com.sun.corba.ee.spi.orb.ORB)orb).initialNamingContext());
      // The directory server is connected to the ORB and bound as "dir", while "a" is a naming
      // context that holds the context "b". So dir must list as a URL system and a as a folder.
      CORBADirectoryServer server = new CORBADirectoryServer(
        URLSystemView.createFileSystemView(Files.createTempDirectory("served").toUri().toURL(), false));
      orb.connect(server);
      NamingContext a = root.bind_new_context(new NameComponent[] {new NameComponent("a", "")});
      a.bind_new_context(new NameComponent[] {new NameComponent("b", "")});
      root.bind(new NameComponent[] {new NameComponent("dir", "")}, server);

      URLChooser c = new URLChooser(URLChooser.createURLSystem("corbaloc:iiop:127.0.0.1:" + port + "/NameService"));
      assertEquals("a,dir", names(c, "a,dir"));
      assertTrue(c.getURLSystem().isURLSystem("/dir"));
      assertFalse(c.getURLSystem().isURLSystem("/a"));
      doubleClick(c, "a");
      assertEquals("b", names(c, "b"));
      // Entries inside a nested context are listed as paths from the root, such as "/a/b".
      assertEquals("/a/b", list(c).getModel().getElementAt(0));
    } finally {
      orb.destroy();
    }
  }

  @Test
  public void pathsAndURLs() throws Exception {
    // file names: the last part of a path, with or without a trailing "/"
    assertEquals("b", URLChooser.getFileName("/a/b/"));
    assertEquals("b.txt", URLChooser.getFileName("/a/b.txt"));
    assertEquals("alpha", URLChooser.getFileName("alpha"));
    // a folder URL with or without its trailing "/" names the same files, a space typed as it is
    File dir = Files.createTempDirectory("with space").toFile();
    new File(dir, "d").mkdir();
    // The URL is built from the raw path, so the space stays unescaped, unlike in toURI. view.root
    // still comes back as the plain path without a trailing "/".
    URLSystemView view = URLSystemView.createFileSystemView(new java.net.URL("file:" + dir + "/"), false);
    assertTrue(view.isDirectory("/d"));
    assertEquals(dir.getPath(), view.root);
    // Up: from "/d/" to "/", and no further
    URLChooser c = new URLChooser(view);
    onEDT(() -> c.setCurrentDirectory("/d/"));
    onEDT(() -> c.changeToParentDirectory());
    // The parent of "/d/" is "/", and pressing Up again at "/" leaves the current folder
    // unchanged.
    assertEquals("/", c.getCurrentDirectory());
    onEDT(() -> c.changeToParentDirectory());
    assertEquals("/", c.getCurrentDirectory());
    assertEquals("d", names(c, "d"));
    // chosen paths are URLs below the system's URL
    assertEquals("file:" + dir + "/d", c.getURL("/d"));
    try {
      // createURLSystem does not accept an http URL and throws MalformedURLException; if it
      // returned normally, fail would end the test.
      URLChooser.createURLSystem("http://127.0.0.1/");
      fail();
    } catch (MalformedURLException e) {
    }
  }
}
