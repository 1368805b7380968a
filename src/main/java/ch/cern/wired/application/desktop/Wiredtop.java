package ch.cern.wired.application.desktop;

import ch.cern.wired.swing.Action;

/**
 * The top of the application that holds the desktops and supplies the
 * items of the Desktop menu.
 *
 * @context Desktop
 * @keywords desktop, interface
 */
public interface Wiredtop {

    /**
     * @return the actions of the Desktop menu
     */
    public Action[] getMenuItems();
}
