package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;

/**
 * List model for the URLChooser. Holds the URLs of the current directory
 * and keeps the list up to date by loading it in a separate thread.
 *
 * The list shown consists of the directories in the current directory,
 * followed by its files, each sorted by file name.
 * The user has the method getDirectories() to only get the directories.
 *
 * getFiles() and getDirectories() may throw an Exception raised by the
 * underlying URLSystem.
 */
public class URLDirectoryModel
    extends AbstractListModel
    implements PropertyChangeListener {

  public static final String cvsId =
    "$Id: URLDirectoryModel.java,v 1.9 2000/02/14 11:33:34 jsmith Exp $";

  private URLChooser filechooser = null;
  private Vector fileCache = null;
  private LoadFilesThread loadThread = null;

  private Vector files = null;
  private Vector directories = null;

  // fetchID is used so that results of a load started for a directory
  // that has since been changed are ignored
  private int fetchID = 0;

  /**
   * Starts the first load at once, so the chooser must already be able to report its URL system
   * and current directory.
   */
  public URLDirectoryModel(URLChooser filechooser) {
    this.filechooser = filechooser;
    validateFileCache();
  }

  /**
   * Each of these five properties discards every cached list and starts a fresh load. Any other
   * property change leaves the model untouched.
   */
  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();
    if(prop == "directoryChanged" ||
       prop == "URLViewChanged" ||
       prop == "fileFilterChanged" ||
       prop == "FileHidingChanged" ||
       prop == "fileSelectionChanged") {
      invalidateFileCache();
      validateFileCache();
    }
  }

  /**
   * Leaves fileCache null, so getSize reports 0 until validateFileCache allocates a new cache.
   */
  public void invalidateFileCache() {
    files = null;
    directories = null;
    fileCache = null;
  }

  /**
   * directories is filled only as a side effect of getFiles, so the two lists are always rebuilt
   * together.
   */
  public Vector getDirectories() throws Exception {
    if(directories != null) {
      return directories;
    }

    getFiles();
    return directories;
  }

  public Vector getFiles() throws Exception {
    if(files != null) {
      return files;
    }

    // Both lists are rebuilt from fileCache here. fireContentsChanged nulls them again whenever a
    // batch arrives.
    files = new Vector();
    directories = new Vector();

    // the parent directory comes first
    try {
      // The parent entry is the path part of ".." resolved against the current directory, e.g.
      // "file:/data/run/" gives "/data/". If the current directory is malformed, the error is
      // logged and the list has no parent entry.
      directories.addElement(new URL(new URL(filechooser.getCurrentDirectory()),"..").getFile());
    } catch (MalformedURLException mue) {
      Wired.swing.error("ERROR: ",mue);
    }

    // add all files in fileCache to either files or directories lists; with no cache there are none
    for(int i = 0; fileCache != null && i < fileCache.size(); i++) {
      String f = (String)fileCache.elementAt(i);
      // isTraversable is asked again for each entry, so a slow URL system makes this call slow
      // too.
      if(filechooser.isTraversable(f)) {
        directories.addElement(f);
      } else {
        files.addElement(f);
      }
    }

    return files;
  }

  /**
   * Reloads the fileCache and fires a datachange event if needed. Actual
   * file enumeration happens in the LoadFilesThread.
   */
  public void validateFileCache() {
    String currentDirectory = filechooser.getCurrentDirectory();

    // The old thread checks its interrupt flag after each entry. When it finds the flag set, it
    // cancels every batch it posted.
    if(loadThread != null) {
      try {
        loadThread.interrupt();
      } catch(SecurityException se) {
        // no permission to interrupt the running thread
        Wired.swing.debug("Not allowed to interrupt loadThread in URLDirectoryModel");
      }
    }
    // Batches already queued on the event thread carry the old ID. DoChangeContents.run drops them
    // even when the interrupt came too late.
    fetchID++;

    // With no current directory the model is empty and no load thread is started.
    if(currentDirectory == null) {
      invalidateFileCache();
      return;
    }

    invalidateFileCache();
    // Batches append to this fresh vector; 50 is only its starting capacity.
    fileCache = new Vector(50);

    loadThread = new LoadFilesThread(this, currentDirectory, fetchID);
    loadThread.start();
  }

  /**
   * Notifies all listeners's that the contents of this model have changed.
   * Listeners will throw away any cached data in their list and reload
   * their data.
   */
  public void fireContentsChanged() {
    // Makes getFiles rebuild its split lists from the grown fileCache. With an empty cache the
    // event range is 0 to -1.
    files = null;
    directories = null;
    fireContentsChanged(this, 0, fileCache.size()-1);
  }

  public int getSize() {
    if(fileCache != null) {
      return fileCache.size();
    }
    return 0;
  }

  public boolean contains(Object o) {
    if(fileCache != null) {
      return fileCache.contains(o);
    }
    return false;
  }

  /**
   * With no cache this returns 0 rather than -1.
   */
  public int indexOf(Object o) {
    if(fileCache != null) {
      return fileCache.indexOf(o);
    }
    return 0;
  }

  public Object getElementAt(int index) {
    if(fileCache != null) {
      return fileCache.elementAt(index);
    }
    return null;
  }

  public void intervalAdded(ListDataEvent e) {
  }

  public void intervalRemoved(ListDataEvent e) {
  }

  /**
   * Sorts in place, comparing file names only through lt.
   */
  protected void sort(Vector v) {
    quickSort(v, 0, v.size()-1);
  }

  /**
   * Partitions around the value of the middle element. The lo < hi0 and hi > lo0 guards keep both
   * scans inside the range. Equal names may end up in any order.
   */
  private void quickSort(Vector v, int lo0, int hi0) {
    int lo = lo0;
    int hi = hi0;
    if(hi0 > lo0) {
      String mid = (String)v.elementAt((lo0+hi0)/2);
      while(lo <= hi) {
        while((lo < hi0) && lt((String)v.elementAt(lo), mid)) {
          ++lo;
        }
        while((hi > lo0) && lt(mid, (String)v.elementAt(hi))) {
          --hi;
        }
        if(lo <= hi) {
          swap(v, lo, hi);
          ++lo;
          --hi;
        }
      }
      if(lo0 < hi) {
        quickSort(v, lo0, hi);
      }
      if(lo < hi0) {
        quickSort(v, lo, hi0);
      }
    }
  }

  private void swap(Vector a, int i, int j) {
    Object T = a.elementAt(i);
    a.setElementAt(a.elementAt(j), i);
    a.setElementAt(T, j);
  }

  /**
   * Only the file-name part is compared, using String.compareTo. The order is therefore
   * case-sensitive by character code, so "Zeta" sorts before "alpha".
   */
  protected boolean lt(String a, String b) {
    return URLChooser.getFileName(a).compareTo(URLChooser.getFileName(b)) < 0;
  }

  /**
   * Thread used to load and sort the files in the current directory.
   * The results are handed to the model on the event dispatch thread,
   * which then fires a contents changed event.
   */
  static class LoadFilesThread extends Thread {
    String currentDirectory;
    URLDirectoryModel model;
    int fid;

    public LoadFilesThread(URLDirectoryModel m, String currentDirectory, int fid) {
      super("String Context Loading Thread");
      this.model = m;
      this.currentDirectory = currentDirectory;
      this.fid = fid;
    }

    public void run() {
      // We keep track of the runnables that have been posted
      // so if this thread is interrupted by another one,
      // we can cancel them before they add elements to the model
      Vector runnables = new Vector(10);

      URLSystem fileSystem = model.filechooser.getURLSystem();

      String [] list = new String[0];
      Vector acceptsList = new Vector();

      try {
        list = fileSystem.list(currentDirectory,
                 model.filechooser.isFileHidingEnabled());

        // Filtering comes before sorting, so rejected names are never compared.
        for(int i=0; i<list.length; i++) {
          if(model.filechooser.accept(list[i])) {
            acceptsList.addElement(list[i]);
          }
        }

        // Sorting before the split keeps name order within the directories and within the files in
        // fileCache.
        model.sort(acceptsList);

        Vector directories = new Vector(10);
        Vector files = new Vector();

        // run through the file list, add directories in batches of ten
        for(int i=0; i<acceptsList.size(); i++) {
          String f = (String)acceptsList.elementAt(i);
          // Files are kept only when the chooser allows file selection. Otherwise only directories
          // reach the model.
          boolean isTraversable = model.filechooser.isTraversable(f);
          if(isTraversable) {
            directories.addElement(f);
          } else if(!isTraversable && model.filechooser.isFileSelectionEnabled()) {
            files.addElement(f);
          }

          // A directory batch is posted whenever ten have gathered, and once more at the last
          // entry. For example, 23 directories give batches of 10, 10 and 3. The final batch may
          // be empty.
          if(directories.size() == 10 || i == acceptsList.size()-1) {
            DoChangeContents runnable = model.new DoChangeContents(directories, fid);
            runnables.addElement(runnable);
            SwingUtilities.invokeLater(runnable);
            directories = new Vector(10);
          }

          // Checked after every entry, so an interrupt stops the loop within one entry. Batches
          // that already ran were added to a cache that validateFileCache has since replaced.
          if(isInterrupted()) {
            cancelRunnables(runnables);
            return;
          }
        }

        // the files follow the directories in one batch
        DoChangeContents runnable = model.new DoChangeContents(files, fid);
        // Files go last in a single batch, so they follow all directories in fileCache. This batch
        // is posted even when it is empty, so every completed load fires at least one change.
        runnables.addElement(runnable);
        SwingUtilities.invokeLater(runnable);
        if(isInterrupted()) {
          cancelRunnables(runnables);
          return;
        }
      } catch (Exception re) {
        // Any failure from listing, filtering or isTraversable ends the load. Batches that were
        // already posted still apply.
        Wired.swing.error("========>>>>>> interrupted in URLDirectoryModel", re);
      }
    }

    /**
     * Cancelling a batch that has already run has no effect.
     */
    public void cancelRunnables(Vector runnables) {
      for(int i=0; i<runnables.size(); i++) {
        ((DoChangeContents)runnables.elementAt(i)).cancel();
      }
    }
  }

  /**
   * Runs on the event dispatch thread and reads the model's fetchID and fileCache directly.
   */
  class DoChangeContents implements Runnable {
    private Vector files;
    private boolean doFire = true;
    /**
     * Shared by cancel and run, so a cancel cannot land in the middle of an append.
     */
    private Object lock = new Object();
    private int fid;

    public DoChangeContents(Vector files, int fid) {
      this.files = files;
      this.fid = fid;
    }
   
    synchronized void cancel() {
      synchronized(lock) {
        doFire = false;
      }
    }

    public void run() {
      // A batch from a superseded load is ignored completely, and no change event is fired for it.
      if(fetchID == fid) { 
        synchronized(lock) {
          if(doFire) {
            for(int i=0; i<files.size(); i++) {
              fileCache.addElement(files.elementAt(i));
            }
          }
          // Fires even for a cancelled batch of the current load.
          fireContentsChanged();
        }
      }
    }
  }
}
