package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.net.ProtocolException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * URLSystem interface Implementation for a fixed list of names.
 */
public class URLSystemForList
implements URLSystem {
  public static final String cvsId =
    "$Id: URLSystemForList.java,v 1.7 2000/02/14 11:33:35 jsmith Exp $";

  private Hashtable list = new Hashtable();
  private String name;
  private String prefix;

  /**
   * name must begin with "list:". After that check the system's own name is always "/", whatever
   * followed the prefix.
   */
  public URLSystemForList (String name, String[] list)
    throws ProtocolException {
    if (!name.startsWith("list:")) {
      throw new ProtocolException(new StringBuffer()
        .append("Unknown protocol: '")
        .append(name)
        .append("'")
        .toString());
    }
    name = "/";
    if (!name.endsWith("/")) {
      name = new StringBuffer()
        .append(name)
        .append("/")
        .toString();
    }
    this.name = name;
    Wired.swing.debug(new StringBuffer()
      .append("URLSystemForList(")
      .append(this.name).append(")")
      .toString());
    setList(list);
  }

  /**
   * Each name is stored as both key and value, so duplicate names collapse into one entry.
   */
  private void setList(String[] names) {
    for (int i = 0; i < names.length; i++) {
      this.list.put(names[i], names[i]);
    }
  }


  /**
   * Returns the name of this URLSystem.
   */
  public String getName() throws Exception {
    return this.name;
  }

  /**
   * Returns a human-readable description of this URLSystem.
   */
  public String getDescription() throws Exception {
    return new StringBuffer()
      .append("List, (")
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
        .append(") List:")
        .toString());
    // Just one top level directory
    if (f.equals("/")) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if f represents a "regular" file or directory; otherwise false.
   */
  public boolean exists(String f) throws Exception {
    // True for the paths that getTable resolves to a table, "/" among them, and for the names
    // that list returns.
    return getTable(f) != null || list.containsKey(f);
  }

  /**
   * Returns true whether f is a URLSystem supported by the URLChooser and
   * false whether not.
   */
  public boolean isURLSystem(String f) throws Exception {
    // no sub-directories means no filesystems...
    return false;
  }

  /**
   * Lists the files in f and returns an array.
   */
  public String[] list(String f,
                       boolean useFileHiding) throws Exception {
    // Returns bare keys without a "/" prefix, in Hashtable enumeration order, which is
    // unspecified. Unknown paths give an empty array.
    Hashtable table = getTable(f);
    if (table == null) {
      return new String[0];
    }
    // get names
    String[] result;
    result = new String[table.size()];
    int i = 0;
    for (Enumeration e = table.keys();
         e.hasMoreElements();) {
      result[i] = (String)e.nextElement();
      i++;
    }
    return result;
  }

  /**
   * Descends one table level per path token below this.name. A missing token, or a value that is
   * not a Hashtable, yields null through the caught NullPointerException or ClassCastException.
   */
  private Hashtable getTable(String f) {
    Wired.swing.debug(new StringBuffer()
      .append("getTable(")
      .append(f).append(")")
      .toString());
    // only paths below the name of this system are known
    if (!f.startsWith(this.name)) {
      return null;
    }

    // For example, name "/" and f "/" leave "", so there are no tokens and the whole list is
    // returned.
    String s = f.substring(this.name.length());
    StringTokenizer st = new StringTokenizer(s, "/");
    Hashtable table = this.list;
    while (st.hasMoreTokens()) {
      try {
        table = (Hashtable)table.get(st.nextToken());
      } catch (ClassCastException cce) {
        return null;
      } catch (NullPointerException npe) {
        return null;
      }
    }
    return table;
  }


  /**
   * Returns true if f is a hidden file; otherwise false.
   */
  public boolean isHiddenFile(String f) throws Exception {
    // all files are not hidden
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
