/*
 * Provides one shared "Console Output" submenu whose radio items list the levels Wired reports,
 * made fresh each time the menu opens. menuSelected builds one item per level, ties it to the
 * cached ConsoleOutputAction for that level and marks the current level; menuDeselected empties
 * the menu again. The Wired and Desktop from the first getInstance call are kept for the whole
 * life of the singleton.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.Menu;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ConsoleOutputMenu extends Menu
    implements MenuListener {

    public static final String cvsId = "$Id: ConsoleOutputMenu.java,v 1.1 2000/06/23 22:43:19 jdoe Exp $";

    private Wired wired;
    private Desktop desktop;
    private ButtonGroup group;
    
    private ConsoleOutputMenu(Wired wired, Desktop desktop) {
        super("Console Output");
        this.wired = wired;
        this.desktop = desktop;
        setMnemonic('d');
        addMenuListener(this);
    }

    private static ConsoleOutputMenu singleton = null;

    /**
     * Arguments of later calls are ignored once the menu exists.
     */
    public static ConsoleOutputMenu getInstance(Wired wired, Desktop desktop) {
        if (singleton == null) {
            singleton = new ConsoleOutputMenu(wired,desktop);
        }
        return singleton;
    }


    public void menuCanceled(MenuEvent e) {
        Wired.app.debug("MenuCanceled");
    }

    // Items are rebuilt each time the menu opens and removed again in menuDeselected.
    public void menuSelected(MenuEvent e) {
        Wired.app.debug("MenuSelected");
        // A new group per opening keeps this round's items apart from those removed on the last
        // close.
        group = new ButtonGroup();
        String[] levels = wired.getConsoleOutputLevels();
        String currentLevel = wired.getConsoleOutputLevel();
        for (int i=0; i<levels.length; i++) {
            JRadioButtonMenuItem button =
                new JRadioButtonMenuItem(levels[i]);
            button.addActionListener(ConsoleOutputAction.getInstance(wired,levels[i]));
            group.add(button);
            add(button);
            // Compared by string equality; if no level matches the current one, no item is shown
            // as selected.
            if (currentLevel.equals(levels[i])) {
                button.setSelected(true);
            }
        }
    }

    public void menuDeselected(MenuEvent e) {
        Wired.app.debug("MenuDeselected");
        removeAll();
    }
}
