/*
 * Accepts or rejects paths by file-name extension, optionally letting through directories and
 * paths that the URLSystem reports as URL systems. Instances come only from getInstance, which
 * caches them in a static table keyed by the concatenated extensions, description and directory
 * flag, so repeated calls with equal arguments return the same filter. getDescription builds a
 * label such as "Images, (*.gif, *.jpg)" from the description and the extensions.
 */
package ch.cern.wired.swing;

import java.util.Hashtable;

public class GenericURLFilter implements URLFilter {
    public static final String cvsId = "$Id: GenericURLFilter.java,v 1.2 1999/02/08 16:25:44 jdoe Exp $";

    private String extensions[];
    private String description;
    private boolean allowDirectories;
    /**
     * Shared by both getInstance methods, so entries persist for the life of the class.
     */
    private static Hashtable filters = new Hashtable();

    private GenericURLFilter(String extension, String description, boolean allowDirectories) {
        extensions = new String[1];
        extensions[0] = extension;
        this.description = description;
        this.allowDirectories = allowDirectories;
    }

    private GenericURLFilter(String extensions[], String description, boolean allowDirectories) {
        this.extensions = extensions;
        this.description = description;
        this.allowDirectories = allowDirectories;
    }

    public static URLFilter getInstance(String extension, String description, boolean allowDirectories) {
        // Example key: "gif", "Images", true gives "gifImagestrue".
        String key = extension + description + allowDirectories;
        URLFilter filter = (URLFilter) filters.get(key);
        if (filter == null) {
            filter = new GenericURLFilter(extension, description, allowDirectories);
            filters.put(key, filter);
        }
        return filter;
    }

    public static URLFilter getInstance(String extensions[], String description, boolean allowDirectories) {
        StringBuffer k = new StringBuffer("");
        // A one-element array {"gif"} builds the same key as the single-extension form, so both
        // methods return whichever filter was created first.
        for (int i=0; i<extensions.length; i++) {
            k.append(extensions[i]);
        }
        k.append(description+allowDirectories);
        String key = k.toString();
        URLFilter filter = (URLFilter) filters.get(key);
        if (filter == null) {
            filter = new GenericURLFilter(extensions, description, allowDirectories);
            filters.put(key, filter);
        }
        return filter;
    }

    public boolean accept(String url, URLSystem systemView) throws Exception {
        // The URL-system, directory and wildcard checks sit inside the loop, so with an empty
        // extensions array none of them run and every path is rejected.
        for (int i=0;i<extensions.length;i++) {
            if (systemView.isURLSystem(url)) {
                return true;
            }
            if (allowDirectories && systemView.isDirectory(url)) {
                return true;
            }
            // The extension "*" accepts any path.
            if (extensions[i].equals("*")) {
                return true;
            }
            // Matching is case-sensitive and needs a dot: for "gif", "run.gif" passes while
            // "run.GIF" and "rungif" fail.
            if (URLChooser.getFileName(url).endsWith("." + extensions[i])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() throws Exception {
        // Requires at least one extension; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        StringBuffer k = new StringBuffer("*." + extensions[0]);
        for (int i=1; i<extensions.length; i++) {
            k.append(", *." + extensions[i]);
        }
        String ext = k.toString();
        return description + ", (" + ext + ")";
    }

    public String toString() {
        try {
            // Falls back to a fixed label if building the description throws.
            return "URLFilter: [" + getDescription() + "]";
        } catch (Exception ex) {
            return "URLFilter: [unknown]";
        }
    }

}
