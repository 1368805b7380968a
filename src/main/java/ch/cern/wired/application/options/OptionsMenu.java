/*
 * Builds the "Options" menu from a toolbar visibility toggle, the toolbar-button and look-and-feel
 * submenus, the gray-scale action and the console output submenu, in the order of the add calls.
 * The submenus and the action come from their getInstance methods, so they are the instances made
 * on the first call, bound to the arguments given then.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Button;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.Menu;
import ch.cern.wired.swing.ToolBar;

public class OptionsMenu extends Menu {

    public final static String cvsId = "$Id: OptionsMenu.java,v 1.3 2000/06/23 22:43:19 jdoe Exp $";

    private Wired wired;
    private Desktop desktop;

    public OptionsMenu(Wired wired,
                       Desktop desktop,
                       ToolBar toolbar) {
        super("Options");
        this.wired = wired;
        this.desktop = desktop;
        setMnemonic('O');

        // The toolbar passed here is the component whose visibility the item toggles.
        add(Button.createVisibilityToggle("Toolbar",
                                          "Shows/hides the toolbar",
                                          null,
                                          'T',
                                          toolbar));
          
	add(ToolbuttonMenu.getInstance(wired,toolbar));
        add(LookAndFeelMenu.getInstance(wired,desktop));
        add(GrayScaleAction.getInstance(wired));
        add(ConsoleOutputMenu.getInstance(wired,desktop));
    }
}
