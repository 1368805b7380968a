package ch.cern.wired.swing;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

/**
 * Menu that builds items from Actions, as PopupMenu does, and keeps them
 * in step with later Action property changes.
 */
public class Menu extends JMenu implements MenuInterface {

    public Menu(String text) {
        super(text);
    }

    public void add(Action actions[]) {
        for (int i=0; actions != null && i < actions.length; i++) {
            add(actions[i]);
        }
    }

    public JMenuItem add(Action action) {
        final JMenuItem menuItem;
        if (action.isToggle()) {
            menuItem = new JCheckBoxMenuItem(action.getText(), null, action.getState());
        } else {
            menuItem = new JMenuItem(action.getText(), null);
        }
        menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        menuItem.setVerticalTextPosition(SwingConstants.CENTER);
        menuItem.setEnabled(action.isEnabled());
        menuItem.addActionListener(action);
        add(menuItem);
        if (action.getKeyStroke() != null) {
            menuItem.setAccelerator(action.getKeyStroke());
        }
        if (action.getMnemonic() != KeyEvent.VK_SPACE) {
            menuItem.setMnemonic(action.getMnemonic());
        }
        menuItem.setToolTipText(action.getToolTipText());
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String propertyName = e.getPropertyName();
                if (propertyName.equals("Name")) {
                    menuItem.setText((String) e.getNewValue());
                } else if (propertyName.equals("enabled")) {
                    menuItem.setEnabled(((Boolean) e.getNewValue()).booleanValue());
                } else if (propertyName.equals("State") && menuItem instanceof JCheckBoxMenuItem) {
                    menuItem.setSelected(((Boolean) e.getNewValue()).booleanValue());
                }
            }
        });
        return menuItem;
    }

    public JMenuItem[] add(JMenuItem items[]) {
        for (int i=0; i<items.length; i++) {
            add(items[i]);
        }
        return items;
    }
}
