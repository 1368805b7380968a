package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;
import ch.cern.wired.util.CORBA;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Chooser of a URL on a URLSystem. It lists the current directory through
 * a URLDirectoryModel: the directories first, then the files, each sorted
 * by name. A double click enters a directory or chooses a file, "Up" goes
 * to the parent directory.
 *
 * A chosen path is given back as a URL: the name of the URLSystem, less a
 * trailing "/", followed by the path. A list, named "/", gives back its
 * names as they are.
 */
public class URLChooser
extends JComponent {

  private URLSystem system;
  private String currentDirectory;
  private URLFilter filter = null;
  private boolean fileHiding = true;
  private boolean fileSelection = true;

  /** path to Boolean: whether the path is a directory, cleared on each change */
  private Hashtable traversable = new Hashtable();
  /** path to Boolean: whether the path is a URLSystem, for the icons */
  private Hashtable urlSystems = new Hashtable();

  private URLDirectoryModel model;
  private JList list;
  private JLabel directoryLabel = new JLabel();
  private JTextField selectionField = new JTextField();
  private JButton upButton = new JButton("Up");
  private JButton approveButton = new JButton("Open");
  private JButton cancelButton = new JButton("Cancel");

  private JDialog dialog = null;
  private String chosen = null;

  /**
   * Opens the chooser in the home directory of system.
   */
  public URLChooser(URLSystem system) throws Exception {
    this.system = system;
    this.currentDirectory = system.getHomeDirectory();

    model = new URLDirectoryModel(this);
    addPropertyChangeListener(model);

    list = new JList(model);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setCellRenderer(new URLCellRenderer());
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          int index = list.locationToIndex(e.getPoint());
          // a click below the last entry opens nothing
          if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
            open((String)model.getElementAt(index));
          }
        }
      }
    });
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        String f = (String)list.getSelectedValue();
        if (f != null) {
          selectionField.setText(getFileName(f));
        }
      }
    });

    selectionField.setEditable(false);
    upButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeToParentDirectory();
      }
    });
    approveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        approveSelection();
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelSelection();
      }
    });

    JPanel top = new JPanel(new BorderLayout(5, 5));
    top.add(new JLabel("Look in:"), BorderLayout.WEST);
    top.add(directoryLabel, BorderLayout.CENTER);
    top.add(upButton, BorderLayout.EAST);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(approveButton);
    buttons.add(cancelButton);
    JPanel bottom = new JPanel(new BorderLayout(5, 5));
    bottom.add(new JLabel("Name:"), BorderLayout.WEST);
    bottom.add(selectionField, BorderLayout.CENTER);
    bottom.add(buttons, BorderLayout.SOUTH);

    setLayout(new BorderLayout(5, 5));
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    add(top, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setPreferredSize(new Dimension(400, 250));
    add(scroll, BorderLayout.CENTER);
    add(bottom, BorderLayout.SOUTH);
    updateDirectoryLabel();
  }

  /**
   * Returns the last part of a path: "/a/b.txt" and "/a/b/" give "b.txt"
   * and "b", a name without "/" is its own file name.
   */
  public static String getFileName(String f) {
    if (f.length() > 1 && f.endsWith("/")) {
      f = f.substring(0, f.length() - 1);
    }
    return f.substring(f.lastIndexOf('/') + 1);
  }

  public URLSystem getURLSystem() {
    return system;
  }

  /**
   * Shows system from its home directory.
   */
  public void setURLSystem(URLSystem system) throws Exception {
    URLSystem old = this.system;
    this.system = system;
    traversable.clear();
    urlSystems.clear();
    currentDirectory = system.getHomeDirectory();
    updateDirectoryLabel();
    firePropertyChange("URLViewChanged", old, system);
  }

  public String getCurrentDirectory() {
    return currentDirectory;
  }

  public void setCurrentDirectory(String dir) {
    String old = currentDirectory;
    currentDirectory = dir;
    traversable.clear();
    urlSystems.clear();
    updateDirectoryLabel();
    firePropertyChange("directoryChanged", old, dir);
  }

  /**
   * Goes to the directory above the current one; stays at a root.
   * "/a/b" gives "/a", "/a" gives "/".
   */
  public void changeToParentDirectory() {
    String dir = currentDirectory;
    try {
      if (system.isRoot(dir)) {
        return;
      }
    } catch (Exception e) {
      Wired.swing.error("URLChooser: ", e);
    }
    if (dir.length() > 1 && dir.endsWith("/")) {
      dir = dir.substring(0, dir.length() - 1);
    }
    int slash = dir.lastIndexOf('/');
    setCurrentDirectory(slash > 0 ? dir.substring(0, slash) : "/");
  }

  public void setFileFilter(URLFilter filter) {
    URLFilter old = this.filter;
    this.filter = filter;
    firePropertyChange("fileFilterChanged", old, filter);
  }

  public boolean isFileHidingEnabled() {
    return fileHiding;
  }

  public void setFileHidingEnabled(boolean b) {
    boolean old = fileHiding;
    fileHiding = b;
    firePropertyChange("FileHidingChanged", old, b);
  }

  /**
   * When false only directories are listed, and a directory is chosen.
   */
  public boolean isFileSelectionEnabled() {
    return fileSelection;
  }

  public void setFileSelectionEnabled(boolean b) {
    boolean old = fileSelection;
    fileSelection = b;
    firePropertyChange("fileSelectionChanged", old, b);
  }

  /**
   * Returns whether f is a directory of the URLSystem.
   */
  public boolean isTraversable(String f) throws Exception {
    Boolean b = (Boolean)traversable.get(f);
    if (b == null) {
      b = Boolean.valueOf(system.isDirectory(f));
      traversable.put(f, b);
    }
    return b.booleanValue();
  }

  /**
   * Returns whether f passes the filter; without a filter every f does.
   */
  public boolean accept(String f) throws Exception {
    if (filter == null) {
      return true;
    }
    return filter.accept(f, system);
  }

  /**
   * Returns the URL of the path f of the URLSystem: "/a/b" on
   * rmi://host:1099 gives rmi://host:1099/a/b.
   */
  public String getURL(String f) throws Exception {
    String name = system.getName();
    if (name.endsWith("/")) {
      name = name.substring(0, name.length() - 1);
    }
    return name + f;
  }

  /**
   * Enters f when it is a directory, otherwise chooses it.
   */
  private void open(String f) {
    try {
      if (isTraversable(f)) {
        setCurrentDirectory(f);
      } else {
        choose(f);
      }
    } catch (Exception e) {
      Wired.swing.error("URLChooser: ", e);
    }
  }

  /**
   * Chooses the selected entry. A selected directory is entered while files
   * can be chosen, and is chosen when only directories can.
   */
  public void approveSelection() {
    String f = (String)list.getSelectedValue();
    if (f == null && !fileSelection) {
      f = currentDirectory;
    }
    if (f == null) {
      return;
    }
    if (fileSelection) {
      open(f);
    } else {
      choose(f);
    }
  }

  /**
   * Returns the chosen URL, or null when none was chosen or the choice was
   * cancelled.
   */
  public String getSelectedURL() {
    return chosen;
  }

  public void cancelSelection() {
    chosen = null;
    if (dialog != null) {
      dialog.setVisible(false);
    }
  }

  private void choose(String f) {
    try {
      chosen = getURL(f);
    } catch (Exception e) {
      Wired.swing.error("URLChooser: ", e);
      return;
    }
    if (dialog != null) {
      dialog.setVisible(false);
    }
  }

  /**
   * Shows the chooser in a modal dialog and returns the chosen URL, or null
   * when cancelled.
   */
  public String showDialog(Component parent, String title) {
    chosen = null;
    dialog = new JDialog(JOptionPane.getFrameForComponent(parent), title, true);
    dialog.getContentPane().add(this);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
    dialog.getContentPane().remove(this);
    dialog.dispose();
    dialog = null;
    return chosen;
  }

  /**
   * Shows the new current directory, with nothing selected in it.
   */
  private void updateDirectoryLabel() {
    list.clearSelection();
    selectionField.setText("");
    directoryLabel.setText(currentDirectory);
    try {
      upButton.setEnabled(!system.isRoot(currentDirectory));
      directoryLabel.setToolTipText(system.getDescription());
    } catch (Exception e) {
      Wired.swing.error("URLChooser: ", e);
    }
  }

  /**
   * Shows the file name of a path, with the icon of a directory, a URL
   * system or a file.
   */
  class URLCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList l, Object value, int index,
                                                  boolean isSelected, boolean hasFocus) {
      String f = (String)value;
      super.getListCellRendererComponent(l, getFileName(f), index, isSelected, hasFocus);
      String icon = "FileView.fileIcon";
      try {
        if (isTraversable(f)) {
          icon = "FileView.directoryIcon";
        } else {
          Boolean b = (Boolean)urlSystems.get(f);
          if (b == null) {
            b = Boolean.valueOf(system.isURLSystem(f));
            urlSystems.put(f, b);
          }
          if (b.booleanValue()) {
            icon = "FileView.hardDriveIcon";
          }
        }
      } catch (Exception e) {
      }
      setIcon(UIManager.getIcon(icon));
      return this;
    }
  }

  /**
   * Returns the URLSystem for a URL: a local folder (file:...), a list
   * (list:name,name,...), an RMI registry (rmi://host:port) or a CORBA
   * naming service (corbaloc:iiop:host:port/NameService).
   */
  static URLSystem createURLSystem(String url) throws Exception {
    if (url.startsWith("file:")) {
      return URLSystemView.createFileSystemView(new URL(url), false);
    } else if (url.startsWith("list:")) {
      StringTokenizer st = new StringTokenizer(url.substring(5), ",");
      String[] names = new String[st.countTokens()];
      for (int i = 0; i < names.length; i++) {
        names[i] = st.nextToken();
      }
      return new URLSystemForList(url, names);
    } else if (url.startsWith("rmi:")) {
      URI uri = new URI(url);
      int port = uri.getPort() < 0 ? Registry.REGISTRY_PORT : uri.getPort();
      return new URLSystemForRMIRegistry(LocateRegistry.getRegistry(uri.getHost(), port), url);
    } else if (url.startsWith("corbaloc:") || url.startsWith("iiop:")) {
      ORB orb = ORB.init(new String[0], null);
      org.omg.CORBA.Object obj = orb.string_to_object(CORBA.URLtoIOR(url));
      return new URLSystemForCosNaming(NamingContextHelper.narrow(obj), url);
    }
    throw new java.net.MalformedURLException("Unknown protocol: '" + url + "'");
  }

  /**
   * Opens a chooser on the URL given as argument and prints the chosen URL.
   * Example: java ch.cern.wired.swing.URLChooser file:/tmp/
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: URLChooser file:/dir/ | list:a,b,... | rmi://host:port"
                         + " | corbaloc:iiop:host:port/NameService");
      System.exit(1);
    }
    final URLSystem system = createURLSystem(args[0]);
    final String[] result = new String[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          URLChooser chooser = new URLChooser(system);
          result[0] = chooser.showDialog(null, system.getDescription());
        } catch (Exception e) {
          Wired.swing.error("URLChooser: ", e);
        }
      }
    });
    System.out.println(result[0]);
    System.exit(0);
  }
}
