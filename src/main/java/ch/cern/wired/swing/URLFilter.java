/*
 * Declares a path filter: accept tests a path string against its URLSystem; getDescription labels
 * the filter.
 */
package ch.cern.wired.swing;

/**
 * Filter URLs
 **/
public interface URLFilter {

  public static final String cvsId =
    "$Id: URLFilter.java,v 1.2 1999/02/08 16:25:46 jsmith Exp $";

  public boolean accept(String f, URLSystem system) throws Exception;

  public String getDescription() throws Exception;

}
