package ch.cern.wired.swing;

import java.net.URISyntaxException;
import java.net.URL;

/**
 * URLSystem over the tree below the path of a URL. Subclasses name every
 * file by a path relative to root, so that root + "/a/b" is the file "a/b"
 * below the URL.
 */
public abstract class URLSystemView
implements URLSystem {

  /**
   * The decoded path of the URL without a trailing "/": file:/data/ gives
   * "/data", file:/my%20data/ gives "/my data", file:/ gives "".
   */
  protected String root;
  /** whether the view may change the files below root */
  protected boolean writable;
  private URL url;
  private String description;

  public URLSystemView(URL url, String description, boolean writable) {
    this.url = url;
    this.description = description;
    this.writable = writable;
    try {
      root = url.toURI().getPath();
    } catch (URISyntaxException e) {
      // a path as a user types it, with spaces, is taken as it is
      root = url.getPath();
    }
    if (root.endsWith("/")) {
      root = root.substring(0, root.length() - 1);
    }
  }

  /**
   * Returns a view of the local folder of url, which is writable when
   * writable is true.
   */
  public static URLSystemView createFileSystemView(URL url, boolean writable) {
    return new GenericFileSystemView(url, writable);
  }

  /**
   * Returns the URL of this URLSystem.
   */
  public String getName() {
    return url.toString();
  }

  /**
   * Returns a human-readable description of this URLSystem.
   */
  public String getDescription() {
    return new StringBuffer()
      .append(description)
      .append(", (")
      .append(getName())
      .append(")")
      .toString();
  }
}
