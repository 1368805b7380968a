package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.Menu;

/**
 * Create a menu to hold the menu items of a desktop.
 *
 * @context Desktop
 * @keywords desktop, layout, construct
 */
public class DesktopMenu extends Menu {
    /** used for CVS version */
    public static final String cvsId = "$Id: DesktopMenu.java,v 1.1 1998/11/19 16:45:26 devuser Exp $";

    /** the wired application */
    private Wired wired;
    /** the desktop */
    private Desktop desktop;

    /**
     * Create the desktop menu.
     *
     * @param wired the wired application
     * @param desktop the desktop
     * @param top supplies the menu items to be added
     */
    public DesktopMenu(Wired wired, Desktop desktop, Wiredtop top) {
	super("Desktop");
	this.wired = wired;
	this.desktop = desktop;
	setMnemonic('D');

	// All items come from top. This menu adds none of its own.
	add(top.getMenuItems());
    }
}
