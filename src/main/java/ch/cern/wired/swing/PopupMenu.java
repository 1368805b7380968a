/*
 * A popup menu that builds its items from this package's Action objects and keeps them in step:
 * each item gets a listener, registered on its Action, that copies name, enabled and check-state
 * changes onto the item. A static table shared by every PopupMenu maps each item to its listener
 * and each listener to its Action, and remove(JMenuItem) uses that table to unhook both
 * directions. Each menu also listens to UIManager and refreshes its UI delegates when the look and
 * feel changes.
 */
package ch.cern.wired.swing;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PopupMenu extends JPopupMenu implements MenuInterface,
   PropertyChangeListener {
    public static final String cvsId = "$Id: PopupMenu.java,v 1.2 1998/12/02 08:52:52 jdoe Exp $";

    /**
     * Holds two entries per item added through add(Action), item to listener and listener to
     * Action, until remove is called for that item.
     */
    private static Hashtable listenerRegistry = new Hashtable();

    public PopupMenu() {
        super();
        // The UIManager listener list keeps a reference to this menu from then on.
        UIManager.addPropertyChangeListener(this);
    }

    public PopupMenu(String text) {
        super(text);
        UIManager.addPropertyChangeListener(this);
    }

    public void add(Action actions[]) {
        // A null array adds nothing.
        for (int i=0; actions != null && i < actions.length; i++) {
            add(actions[i]);
        }
    }

    public JMenuItem add(Action action) {
        JMenuItem menuItem;
        // Toggle actions get a check box that starts in the action's current state; other actions
        // get a plain item.
        if (action.isToggle()) {
            menuItem = new JCheckBoxMenuItem(action.getText(), null, action.getState());
        } else {
            menuItem = new JMenuItem(action.getText(), null);
        }
        menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        menuItem.setVerticalTextPosition(SwingConstants.CENTER);
        menuItem.setEnabled(action.isEnabled());
        menuItem.addActionListener(action);
        // Accelerator, mnemonic and tooltip are set after the item is already in the menu.
        add(menuItem);
        if (action.getKeyStroke() != null) {
            menuItem.setAccelerator(action.getKeyStroke());
        }
        // VK_SPACE stands for "no mnemonic", so the item's mnemonic is left unset in that case.
        if (action.getMnemonic() != KeyEvent.VK_SPACE) {
            menuItem.setMnemonic(action.getMnemonic());
        }
        menuItem.setToolTipText(action.getToolTipText());

        PropertyChangeListener actionPropertyChangeListener = createActionChangeListener(menuItem);
        listenerRegistry.put(menuItem, actionPropertyChangeListener);
        listenerRegistry.put(actionPropertyChangeListener, action);

        action.addPropertyChangeListener(actionPropertyChangeListener);
        return menuItem;
    }

    public void remove(JMenuItem item) {
        // Removal is looked up in the shared table, so an item not added through add(Action) finds
        // no listener, and a stays null.
        super.remove(item);
        // look up the actionPropertyChangeListener from this
        // menu item
        PropertyChangeListener p = (PropertyChangeListener)
           listenerRegistry.remove(item);

        // look up the Action from the
        // actionPropertyChangeListener
        Action a = p == null ? null : (Action) listenerRegistry.remove(p);

        // removeActionlistener from this menu item, and as a
        // PropertyChangeListener from this Action.
        item.removeActionListener(a);
        // Clearing the target drops the listener's reference to the removed item.
        if (p instanceof ActionChangedListener) {
            ((ActionChangedListener) p).setTarget(null);
        }
        // Unregistering from the Action stops its later property changes from reaching the removed
        // item.
        if (a != null) {
            a.removePropertyChangeListener(p);
        }
    }

    public JMenuItem[] add(JMenuItem items[]) {
        // Items added this way go through the inherited add(JMenuItem) and get no Action listener
        // or table entry.
        for (int i=0; i<items.length; i++) {
            add(items[i]);
        }
        return items;
    }

    /**
     * This is factored out to allow subclasses to generate
     * other listeners.
     */
    protected PropertyChangeListener createActionChangeListener(JMenuItem b) {
        return new ActionChangedListener(b);
    }

    private class ActionChangedListener implements PropertyChangeListener {
        JMenuItem menuItem;

        ActionChangedListener(JMenuItem mi) {
            super();
            this.setTarget(mi);
        }

        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            // The property names "Name", "enabled" and "State" are the ones matched here; other
            // properties change nothing on the item.
            if (e.getPropertyName().equals("Name")) {
                String text = (String) e.getNewValue();
                menuItem.setText(text);
            } else if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                menuItem.setEnabled(enabledState);
            } else if (e.getPropertyName().equals("State")) {
                try {
                    // A "State" change on an item that is not a JCheckBoxMenuItem, such as one
                    // built for a non-toggle action, ends in a ClassCastException that is ignored.
                    Boolean state = (Boolean) e.getNewValue();
                    ((JCheckBoxMenuItem) menuItem).setState(state);
                } catch (ClassCastException cce) {
                }
            }
        }

        public void setTarget(JMenuItem b) {
            menuItem = b;
        }

    }

    public void propertyChange(PropertyChangeEvent event) {
        // updateComponentTreeUI reinstalls the UI delegates of the menu and all its items.
        if (event.getPropertyName().equals("lookAndFeel")) {
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

}
