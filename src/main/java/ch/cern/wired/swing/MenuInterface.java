/*
 * The common set of add methods shared by menu containers such as PopupMenu, so callers can fill a
 * menu from this package's Action objects, menu items, components, plain labels or separators
 * without knowing its concrete Swing type.
 */
package ch.cern.wired.swing;

import java.awt.Component;

import javax.swing.JMenuItem;

public interface MenuInterface {
    public static final String cvsId = "$Id: MenuInterface.java,v 1.1 1998/12/02 08:52:52 jdoe Exp $";

    public void add(Action[] actions);
    public JMenuItem add(Action action);
    public Component add(Component menu);
    public JMenuItem add(JMenuItem item);
    public JMenuItem add(String label);
    public void addSeparator();
    public JMenuItem[] add(JMenuItem[] items);
}
