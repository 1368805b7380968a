/*
 * A toolbar of buttons built from this package's Action objects: toggle actions become
 * JToggleButtons and the rest JButtons. Each button's Action is kept in a per-toolbar table so
 * that showText and showImage can put the label and icon back from it later. A static table shared
 * by all toolbars maps each button to its change listener and each listener to its Action, which
 * remove uses to unhook both directions. The listener copies name, enabled, icon and state changes
 * from the Action onto the button.
 */
package ch.cern.wired.swing;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ToolBar extends JToolBar {
    public static final String cvsId = "$Id: ToolBar.java,v 1.2 1998/12/02 08:52:53 jdoe Exp $";

    /**
     * Shared by every ToolBar; holds two entries per button added through add(Action) until remove
     * unhooks it.
     */
    private static Hashtable listenerRegistry = new Hashtable();

    /**
     * By default buttons show their icon but not their text.
     */
    private boolean showText  = false;
    private boolean showImage = true;

    /**
     * Maps button to Action for this toolbar only; showText and showImage walk it.
     */
    private Hashtable actions = new Hashtable();

    public ToolBar() {
        super();
    }

    public ToolBar(int orientation) {
        super(orientation);
    }

    public void add(Action actions[]) {
        for (int i=0; actions != null && i < actions.length; i++) {
            add(actions[i]);
        }
    }

    public AbstractButton add(Action action) {
        AbstractButton button;
        if (action.isToggle()) {
            button = new JToggleButton(action.getText(),
               action.getIcon(), action.getState());
        } else {
            button = new JButton(action.getText(), action.getIcon());
        }
        // The Action is recorded before text or icon may be cleared below, so both can be restored
        // from it later.
        actions.put(button, action);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setEnabled(action.isEnabled());
        button.addActionListener(action);
        add(button);
        button.setFocusPainted(false);
        // Without text the margin is zero; with text it is one pixel on each side.
        if (!showText) {
            button.setText(null);
            button.setMargin(new Insets(0, 0, 0, 0));
        } else {
            button.setMargin(new Insets(1, 1, 1, 1));
        }
        if (!showImage) {
            button.setIcon(null);
        }
        button.setToolTipText(action.getToolTipText());

        PropertyChangeListener actionPropertyChangeListener = createActionChangeListener(button);
        listenerRegistry.put(button, actionPropertyChangeListener);
        listenerRegistry.put(actionPropertyChangeListener, action);

        action.addPropertyChangeListener(actionPropertyChangeListener);
        return button;
    }

    public void remove(Component comp) {
        super.remove(comp);
        actions.remove(comp);
        // Only JButtons are unhooked from their Action; for other components only the child and
        // its entry in actions are removed.
        if (comp instanceof JButton) {
            JButton item = (JButton) comp;
            if (listenerRegistry != null) {
                // look up the actionPropertyChangeListener from this
                // JButton
                PropertyChangeListener p = (PropertyChangeListener) listenerRegistry.remove(item);

                // look up the Action from the
                // actionPropertyChangeListener
                Action a = p == null ? null : (Action) listenerRegistry.remove(p);

                // removeActionlistener from this JButton, and as a
                // PropertyChangeListener from this Action.
                item.removeActionListener(a);
                // Clearing the target drops the listener's reference to the removed button.
                if (p instanceof ActionChangedListener) {
                    ((ActionChangedListener) p).setTarget(null);
                }
                // a is null when the button was not created through add(Action).
                if (a != null) {

                a.removePropertyChangeListener(p);
                }
            }
        }
    }

    /**
     * This is factored out to allow subclasses to generate
     * other listeners.
     */
    protected PropertyChangeListener createActionChangeListener(AbstractButton b) {
        return new ActionChangedListener(b);
    }

    private class ActionChangedListener implements PropertyChangeListener {
        AbstractButton button;

        ActionChangedListener(AbstractButton b) {
            super();
            this.setTarget(b);
        }

        /**
         * Changes are applied whatever showText and showImage are set to, so a "Name" or
         * "SmallIcon" change puts text or an icon back on a button that had hidden it.
         */
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            if (e.getPropertyName().equals("Name")) {
                String text = (String) e.getNewValue();
                button.setText(text);
                button.repaint();
            } else if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                button.setEnabled(enabledState);
                button.repaint();
            } else if (e.getPropertyName().equals("SmallIcon")) {
                Icon icon = (Icon) e.getNewValue();
                button.setIcon(icon);
                // Invalidating lets the toolbar lay out again if the new icon has a different
                // size.
                button.invalidate();
                button.repaint();
            } else if (e.getPropertyName().equals("State")) {
                Boolean state = (Boolean) e.getNewValue();
                // A "State" value must be a Boolean; it selects or deselects the button.
                button.setSelected(state.booleanValue());
            }
        }

        public void setTarget(AbstractButton b) {
            button = b;
        }

    }

    public void showText(boolean state) {
        // Nothing changes when the state is already the requested one.
        if (showText != state) {
            showText = state;
            // Only buttons still in actions are updated, i.e. those added through add(Action) and
            // not since removed.
            Enumeration e = actions.keys();
            while (e.hasMoreElements()) {
                AbstractButton button = (AbstractButton) e.nextElement();
                Action action = (Action) actions.get(button);
                if (state) {
                    // The text is read from the Action again, so it reflects the Action's current
                    // name.
                    button.setText(action.getText());
                    button.setMargin(new Insets(1, 1, 1, 1));
                } else {
                    button.setText(null);
                    button.setMargin(new Insets(0, 0, 0, 0));
                }
            }
        }
    }

    public void showImage(boolean state) {
        if (showImage != state) {
            showImage = state;
            Enumeration e = actions.keys();
            while (e.hasMoreElements()) {
                AbstractButton button = (AbstractButton) e.nextElement();
                Action action = (Action) actions.get(button);
                if (state) {
                    // The icon is read from the Action again, restoring whatever icon it holds
                    // now.
                    button.setIcon(action.getIcon());
                } else {
                    button.setIcon(null);
                }
            }
        }
    }

}
