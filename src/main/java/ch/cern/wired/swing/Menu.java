package ch.cern.wired.swing;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu that builds items from Actions, as PopupMenu does, and keeps them
 * in step with later Action property changes.
 */
public class Menu extends JMenu implements MenuInterface {

    /** makes the items from Actions and keeps them in step; each item then moves to this menu */
    private PopupMenu itemFactory = new PopupMenu();

    public Menu(String text) {
        super(text);
    }

    public void add(Action actions[]) {
        for (int i=0; actions != null && i < actions.length; i++) {
            add(actions[i]);
        }
    }

    public JMenuItem add(Action action) {
        return add(itemFactory.add(action));
    }

    public JMenuItem[] add(JMenuItem items[]) {
        for (int i=0; i<items.length; i++) {
            add(items[i]);
        }
        return items;
    }
}
