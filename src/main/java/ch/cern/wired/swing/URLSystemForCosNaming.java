package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;
import ch.cern.wired.server.corba.CORBADirectory;
import ch.cern.wired.server.corba.CORBADirectoryHelper;

import java.net.MalformedURLException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIterator;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * URLSystem interface Implementation for the CORBA Naming Server.
 */
public class URLSystemForCosNaming
implements URLSystem {
  public static final String cvsId =
    "$Id: URLSystemForCosNaming.java,v 1.7 2000/02/14 11:33:34 jsmith Exp $";

  /**
   * The root context. Every path other than "/" is resolved relative to it.
   */
  private NamingContext dir;
  private String url;

  /**
   * name is used only for display and logging.
   */
  public URLSystemForCosNaming (NamingContext dir, String name) {
    this.dir = dir;
    this.url = name;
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
      .append("COS Naming Server, (")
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
        .append(this.getName())
        .append("idDir(").append(f).append(")")
        .toString());
    // "/" counts as a directory without contacting the server. Any other path is resolved, so an
    // unknown name throws NotFound instead of returning false. A path is a directory when its
    // object narrows to a NamingContext.
    boolean result = false;
    if (f.equals("/")) {
      result = true;
    } else {
      // resolve
      org.omg.CORBA.Object obj = resolve(f);
      NamingContext ctx = obj._is_a(NamingContextHelper.id()) ? NamingContextHelper.narrow(obj) : null;
      Wired.swing.debug(String.valueOf(ctx));
      if (ctx != null) {
        result = true;
      }
    }
    Wired.swing
      .debug(new StringBuffer()
      .append(this.getName())
      .append("isDirectory(")
      .append(f)
      .append(") = ")
      .append(result)
      .toString());
    return result;
  }

  /**
   * Returns true if f represents a "regular" file or directory; otherwise false.
   */
  public boolean exists(String f) throws Exception {
    // Only NotFound maps to false. Other naming or connection errors propagate to the caller.
    boolean result = false;
    if (f.equals("/")) {
      result = true;
    } else {
      try {
        if (resolve(f) != null) {
          result = true;
        }
      } catch (NotFound nf) {
        result = false;
      }
    }
    Wired
      .swing
      .debug(new StringBuffer()
      .append(this.getName())
      .append("exists(")
      .append(f)
      .append(") = ")
      .append(result)
      .toString());
    return result;
  }

  /**
   * Returns true whether f is a URLSystem supported by the URLChooser and
   * false whether not.
   */
  public boolean isURLSystem(String f) throws Exception {
    Wired
      .swing
      .debug(new StringBuffer()
      .append(this.getName())
      .append("isULRSystem(")
      .append(f)
      .append(")")
      .toString());
    // True for "/" and for any bound object that narrows to a CORBADirectory.
    boolean result = false;
    if (f.equals("/")) {
      result = true;
    } else {
      org.omg.CORBA.Object obj = resolve(f);
      CORBADirectory cd = CORBADirectoryHelper.narrow(obj);
      if (cd != null) {
        result = true;
      }
    }
    Wired
      .swing
      .debug(new StringBuffer()
      .append(this.getName())
      .append("isULRSystem(")
      .append(f)
      .append(") = ")
      .append(result)
      .toString());
    return result;
  }

  /**
   * Lists the files in f and returns an array.
   */
  public String[] list(String f,
                       boolean useFileHiding) throws Exception {
    Wired
      .swing
      .debug(new StringBuffer()
      .append(this.getName())
      .append("list(")
      .append(f)
      .append(")")
      .toString());
    NamingContext ctx;
    // "/" lists the root context directly. Any other path must resolve to a NamingContext;
    // otherwise a MalformedURLException carrying the system name and path is thrown.
    if (f.equals("/")) {
      // get top level context
      ctx = this.dir;
    } else {
      ctx = null;
      // resolve this
      try {
        org.omg.CORBA.Object obj = resolve(f);
        ctx = NamingContextHelper.narrow(obj);
      } catch (Exception e) {
        Wired.swing.error("FATAL: should not happen");
        e.printStackTrace();
      }
      if (ctx == null) {
        throw new MalformedURLException(new StringBuffer()
            .append(this.getName())
            .append(f)
            .toString());
      }
    }

    Vector list = new Vector();
    // bindings are fetched in batches of 100
    BindingListHolder bindingListHolder = new BindingListHolder();
    BindingIteratorHolder bindingIteratorHolder = new BindingIteratorHolder();

    // The first 100 bindings come back directly. The rest come through the iterator in steps of
    // 100 until next_n returns false, with a fresh holder for each round; then it is destroyed.
    ctx.list(100, bindingListHolder, bindingIteratorHolder);
    addToList(f, list, bindingListHolder);
    BindingIterator bindingIterator = bindingIteratorHolder.value;
    if (bindingIterator != null) {
      bindingListHolder = new BindingListHolder();
      while (bindingIterator.next_n(100, bindingListHolder)) {
        addToList(f, list, bindingListHolder);
        bindingListHolder = new BindingListHolder();
        Wired.swing.debug(new StringBuffer()
          .append("iterate = ")
          .append(list.size())
          .toString());
      }
      // the naming server keeps the iterator until it is destroyed
      bindingIterator.destroy();
    }


    Wired
      .swing
      .debug(new StringBuffer()
      .append("list = ")
      .append(list.size())
      .toString());
    // The order is the naming server's binding order; nothing is sorted here.
    String[] arrayList = new String[list.size()];
    list.copyInto(arrayList);
    if (arrayList.length > 0) {
      Wired
        .swing
        .debug(new StringBuffer()
        .append("elem = ")
        .append(arrayList[0])
        .toString());
    }
    return arrayList;
  }

  /**
   * Builds one path per binding from its first name component only. Compound names are logged as a
   * warning and cut to that component, and the kind field is ignored. For id "b", root gives "/b"
   * and f "/a" gives "/a/b".
   */
  private void addToList(String f, Vector list, BindingListHolder bindingListHolder) {
    for (int i = 0; i < bindingListHolder.value.length; i++) {
      Binding binding = bindingListHolder.value[i];
      NameComponent[] nc = binding.binding_name;
      if (nc.length > 1) {
        Wired.swing.warn(new StringBuffer()
          .append("WARNING: NameComponent larger than 1: ")
          .append(nc.length)
          .toString());
      }
      String name;
      if (f.equals("/")) {
        name = new StringBuffer()
          .append("/")
          .append(nc[0].id)
          .toString();
      } else {
        name = new StringBuffer()
          .append(f)
          .append("/")
          .append(nc[0].id)
          .toString();
      }
      list.addElement(name);
      Wired.swing.debug(new StringBuffer()
        .append("Added: ")
        .append(name)
        .toString());
    }
    Wired.swing.debug("returning addToList");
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

  
  /**
   * Turns a path into name components with an empty kind, e.g. "/a/b/" becomes "a/b" and then
   * ["a","b"]. The trailing-slash branch also drops the first character, which matches only paths
   * that start with "/".
   */
  private org.omg.CORBA.Object resolve(String f) throws Exception {
    if (f.endsWith("/")) {
      f = f.substring(1, f.length() - 1);
    }
    if (f.startsWith("/")) {
      f = f.substring(1);
    }
    Wired.swing.debug(f);
    StringTokenizer st = new StringTokenizer(f, "/");
    NameComponent[] nc = new NameComponent[st.countTokens()];
    for (int i = 0; i < nc.length; i++) {
      nc[i] = new NameComponent();
      nc[i].id = st.nextToken();
      nc[i].kind = "";
    }
    Wired.app.debug(new StringBuffer()
      .append("resolving ")
      .append(nc.length)
      .append(": ")
      .toString());
    for (int i = 0; i < nc.length; i++) {
      Wired.app.debug(new StringBuffer()
        .append(".")
        .append(nc[i].id)
        .toString());
    }
    Wired.swing.debug("");
    // Resolution always starts at the root context, so every path is absolute.
    return this.dir.resolve(nc);
  }

}
