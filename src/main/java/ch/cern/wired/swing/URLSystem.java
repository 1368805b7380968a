/*
 * Describes a tree of path strings that a chooser can browse, with tests for roots, directories,
 * existence and nested systems, a listing of children, and rename and create operations. Because
 * it extends Remote, an implementation can be exported over RMI, and every method declares both
 * RemoteException and Exception, so callers must handle both.
 */
package ch.cern.wired.swing;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * URL System: on which a Java Web-File Chooser can be applied.
 */
public interface URLSystem
extends Remote {

  public static final String cvsId =
    "$Id: URLSystem.java,v 1.3 1999/01/25 07:43:31 jsmith Exp $";

  public String getName() throws RemoteException, Exception;

  public String getDescription() throws RemoteException, Exception;

  public boolean isRoot(String f) throws RemoteException, Exception;

  public boolean isDirectory(String f) throws RemoteException, Exception;

  public boolean exists(String f) throws RemoteException, Exception;

  public boolean isURLSystem(String f) throws RemoteException, Exception;

  public String[] list(String f, boolean useFileHiding) throws RemoteException, Exception;

  public boolean isHiddenFile(String f) throws RemoteException, Exception;

  public boolean canWrite(String f) throws RemoteException, Exception;

  public boolean renameTo(String f, String n) throws RemoteException, Exception;

  public boolean makeDirectories(String f) throws RemoteException, Exception;

  /**
   * Each implementation here returns the single root "/".
   */
  public String[] getRoots() throws RemoteException, Exception;

  public String getHomeDirectory() throws RemoteException, Exception;
}
