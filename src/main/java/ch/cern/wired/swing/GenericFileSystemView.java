/*
 * Maps slash-separated paths onto the local disk by prefixing each one with the root string
 * inherited from URLSystemView and asking java.io.File about the result. Paths are relative to
 * that root, and "/" is the only root path. The write operations canWrite, renameTo and
 * makeDirectories first check the inherited writable flag and return false when it is off. list
 * joins each child name onto the directory path, so its results stay in the same relative form
 * that the other methods accept.
 */
package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.io.File;
import java.net.URL;
import java.util.Vector;

class GenericFileSystemView extends URLSystemView {


    public GenericFileSystemView(URL url, boolean writable) {
        this(url, "Generic File System", writable);
    }

    public GenericFileSystemView(URL url, String description, boolean writable) {
        super(url, description, writable);
    }

    public boolean isRoot(String url) {
        Wired.app.debug("isRoot: '" + url + "' ");
        // Only the exact one-character path "/" counts as root; "", "//" and "/a" all return
        // false.
        if (url.length() == 1 && url.charAt(0) == '/') {
            Wired.swing.debug("true");
            return true;
        }
        Wired.swing.debug("false");
        return false;
    }

    public boolean isDirectory(String url) {
        File f = new File(root + url);
        return f.isDirectory();
    }

    public boolean exists(String url) {
        File f = new File(root + url);
        return f.exists();
    }


    public boolean isURLSystem(String url) {
        return false;
    }

    public String[] list(String url,
                         boolean useFileHiding) {
        Vector files = new Vector();
        // The trailing slash lets each child be joined as url + name, e.g. "/data" with child
        // "a.txt" gives "/data/a.txt".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        File f = new File(root + url);
        String a[] = f.list();
        // File.list returns null when the path is not a listable directory, so that case yields an
        // empty array.
        int n = a == null ? 0 : a.length;
        for (int i = 0; i < n; i++) {
            String s = url + a[i];
            if (useFileHiding) {
                // isHiddenFile in this class always returns false, so hiding changes the result
                // only in subclasses that override it.
                if (!isHiddenFile(s)) {
                    files.addElement(s);
                }
            } else {
                files.addElement(s);
            }
        }
        String[] retval = new String[files.size()];
        files.copyInto(retval);
        return retval;
    }

    public boolean canWrite(String f) {
        if (writable) {
            File file = new File(root + f);
            return file.canWrite();
        } else {
            return false;
        }
    }

    /** Returns the user's home directory as defined by the system
     * property "user.home". If the <code>user.home</code> directory is not
     * part of the tree of this URLSystem, we return "/".
     */
    public String getHomeDirectory() {
        String userHome = System.getProperty("user.home") + "/";
        // Example: root "/home" and user.home "/home/u" give "/home/u/", which starts with the
        // root, so the result is "/u/".
        if (!userHome.startsWith(root)) {
            return "/";
        }
        return userHome.substring(root.length());
    }

    public boolean renameTo(String oldURL,
                            String newURL) {
        if (writable) {
            File old = new File(root + oldURL);
            return old.renameTo(new File(root + newURL));
        }
        return false;
    }

    public boolean makeDirectories(String url) {
        // Returns false without touching the disk when the view is read-only, the path is null or
        // the path already exists.
        if (writable && url != null && !exists(url)) {
            File dir = new File(root + url);
            return dir.mkdirs();
        }
        return false;
    }

    /** No file is treated as hidden in this file system. */
    public boolean isHiddenFile(String url) {
        return false;
    }

    /**
     * The view has exactly one root, "/", which matches isRoot.
     */
    public String[] getRoots() {
        String retval[] = new String[1];
        retval[0] = "/";
        return retval;
    }
}
