package ch.cern.wired.swing;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action with a text, a description, an icon, a mnemonic and an accelerator,
 * from which menus, popup menus and toolbars build their items. A toggle
 * action has a state, and a change of it is fired as "State".
 */
public abstract class Action extends AbstractAction {

    /** the description, shown as tool tip */
    private String description;
    /** the mnemonic, VK_SPACE if none */
    private int mnemonic;
    /** the accelerator, or null */
    private KeyStroke shortcut;
    /** true if the action is a toggle */
    private boolean toggle = false;
    /** the state of a toggle */
    private boolean state = false;

    /**
     * Create the action.
     *
     * @param name single word description of the action
     * @param description longer description of the action
     * @param icon image representing the action, or null
     * @param mnemonic the mnemonic of the action, ' ' for none
     * @param shortcut the accelerator for the action, or null
     */
    public Action(String name, String description, Icon icon, char mnemonic, KeyStroke shortcut) {
        super(name, icon);
        this.description = description;
        this.mnemonic = Character.toUpperCase(mnemonic);
        this.shortcut = shortcut;
    }

    public Action(String name, String description, char mnemonic) {
        this(name, description, null, mnemonic, null);
    }

    public Action(String name, String description) {
        this(name, description, (char) KeyEvent.VK_SPACE);
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        boolean old = this.state;
        this.state = state;
        firePropertyChange("State", Boolean.valueOf(old), Boolean.valueOf(state));
    }

    public String getText() {
        return (String) getValue(NAME);
    }

    public Icon getIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    public KeyStroke getKeyStroke() {
        return shortcut;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public String getToolTipText() {
        return description;
    }
}
