/*
 * Declares the remote directory operations that both the CORBA client stub and the server skeleton
 * in this package implement. They cover naming, path tests, listing, renaming, creating
 * directories, and reporting roots and the home directory.
 */
package ch.cern.wired.server.corba;

public interface CORBADirectory extends org.omg.CORBA.Object{
    public String getName();
    public String getDescription();
    public boolean isRoot(String directory);
    public boolean isDirectory(String path);
    public boolean exists(String path);
    public boolean isURLSystem(String path);
    public String[] list(String directory, boolean onlyDirs);
    public boolean isHiddenFile(String file);
    public boolean canWrite(String file);
    public boolean renameTo(String oldFilename, String newFilename);
    public boolean makeDirectories(String file);
    public String[] getRoots();
    public String getHomeDirectory();
}
