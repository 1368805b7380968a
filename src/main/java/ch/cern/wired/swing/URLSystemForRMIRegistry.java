package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

/**
 * URLSystem interface Implementation for an RMI Registry.
 */
public class URLSystemForRMIRegistry
  implements URLSystem {
  public static final String cvsId =
    "$Id: URLSystemForRMIRegistry.java,v 1.7 2000/02/14 11:33:35 jsmith Exp $";

  private Registry dir;
  private String url;

  /**
   * name is used only for display. Looking up a dummy name checks that the registry answers. A
   * ConnectException propagates; any other outcome, such as the name not being bound, is accepted.
   */
  public URLSystemForRMIRegistry (Registry registry, String name)
    throws RemoteException {
    this.url = name;
    this.dir = registry;
    // check up front that the registry can be reached
    try {
      this.dir.lookup ("dummy");
    } catch (ConnectException ce) {
      throw ce;
    } catch (Exception e) {
    }
  }

  /**
   * Returns the name of this URLSystem.
   */
  public String getName() throws Exception {
    return this.url.toString();
  }

  /**
   * Returns a human-readable description of this URLSystem.
   */
  public String getDescription() throws Exception {
    return new StringBuffer()
      .append("RMI Registry, (")
      .append(this.getName())
      .append(")")
      .toString();
  }

  /**
   * Returns true if f represents a "root" of the URLSystem; otherwise false.
   */
  public boolean isRoot(String f) throws Exception {
    if (f.equals("/")) {
      // we have only one starter context for the moment!
      return true;
    }
    return false;
  }


  /**
   * Returns true if f represents a directory; otherwise false.
   */
  public boolean isDirectory(String f) throws Exception {
    Wired.swing.debug(new StringBuffer()
      .append("isDirectroy(")
      .append(f)
      .append(") RMIRegistry:")
      .toString());
    // substring(1) drops the leading "/". A name is a directory only if its bound object is a
    // Registry. Any failure other than ConnectException, including a failed cast, gives false,
    // except for "/".
    try {
      Registry registry =
        (Registry)dir.lookup(f.substring(1));
      // f is bound to a registry, so it is a directory
      return true;
    } catch (ConnectException ce) {
      throw ce;
    } catch (Exception e) {
      if (f.equals("/")) {
        return true;
      }
      return false;
    }
  }

  /**
   * Returns true if f represents a "regular" file or directory; otherwise false.
   */
  public boolean exists(String f) throws Exception {
    // Any bound object counts as existing. "/" is reported true even though looking up the empty
    // name fails.
    try {
      dir.lookup(f.substring(1));
      Wired.swing.debug(new StringBuffer()
        .append("exists() RMIRegistry: ")
        .append(f)
        .append(" true")
        .toString());
      return true;
    } catch (ConnectException ce) {
      throw ce;
    } catch (Exception e) {
      if (f.equals("/")) {
        Wired.swing.debug(new StringBuffer()
          .append("exists() RMIRegistry: ")
          .append(f)
          .append(" true")
          .toString());
        return true;
      }
      Wired.swing.debug(new StringBuffer()
        .append("exists() RMIRegistry: ")
        .append(f)
        .append(" false")
        .toString());
      return false;
    }
  }

  /**
   * Returns true whether f is a URLSystem supported by the URLChooser and
   * false whether not.
   */
  public boolean isURLSystem(String f) throws Exception {
    // look the name up as URLSystem and see whether the ClassCastException is thrown
    try {
      // A bound object that is not a URLSystem fails the cast and yields false, except for "/". A
      // lost connection still propagates.
      URLSystem system =
        (URLSystem)dir.lookup(f.substring(1));
      // no exception so we can continue...
      return true;
    } catch (ConnectException ce) {
      throw ce;
    } catch (Exception cce) {
      if (f.equals("/")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Lists the files in f and returns an array.
   */
  public String[] list(String f,
                       boolean useFileHiding) throws Exception {
    Wired.swing.debug(new StringBuffer()
      .append("list() RMIRegistry: ")
      .append(f)
      .toString());
    // Non-root paths must be bound to a Registry. Otherwise the ClassCastException is logged and
    // rethrown.
    try {
      String[] list;
      if (f.equals("/")) {
        list = dir.list();
      } else {
        Registry proxy =
          (Registry)dir.lookup(f.substring(1));
        list = proxy.list();
      }
      // FIXME: a trailing slash in f gives a doubled slash
      for (int i = 0; i < list.length; i++) {
        // Entries become full paths: at the root "x" becomes "/x", and under "/sub" it becomes
        // "/sub/x".
        if (!f.equals("/")) {
          list[i] = new StringBuffer()
            .append(f)
            .append("/")
            .append(list[i])
            .toString();
        } else {
          list[i] = new StringBuffer()
            .append(f)
            .append(list[i])
            .toString();
        }
      }
      Wired.swing.debug(new StringBuffer()
        .append("list() RMIRegistry: ")
        .append(f)
        .append(" ")
        .append(list.length)
        .toString());
      return list;
    } catch (java.lang.ClassCastException e) {
      Wired.swing.debug(new StringBuffer()
        .append("ERROR: proxy does not function properly: lookup of '")
        .append(f)
        .append("' did not return a RMIRegistryProxy")
        .toString());
      throw e;
    }
  }

  /**
   * Returns true if f is a hidden file; otherwise false.
   */
  public boolean isHiddenFile(String f) throws Exception {
    // all directories are not hidden
    return false;
  }

  /**
   * Returns true if f can be created or written to.
   */
  public boolean canWrite(String f) throws Exception {
    // all directories are read-only
    return false;
  }

  /**
   * Renames a directory, returning whether the
   * operation was successful.
   */
  public boolean renameTo(String f, String n) throws Exception {
    // no renaming...
    return false;
  }


  /**
   * Creates directories.
   * Returns whether the operation was successful.
   */
  public boolean makeDirectories(String f) throws Exception {
    // no directories
    return false;
  }

  /**
   * Returns all root directories on this URLSystem.
   */
  public String[] getRoots() throws Exception {
    String[] roots = new String[1];
    roots[0] = "/";
    return roots;
  }

  /**
   * Returns the home directory of this URLSystem.
   */
  public String getHomeDirectory() throws Exception {
    // no home directories
    return "/";
  }

}
