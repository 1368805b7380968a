/*
 * Offers one shared "Look and Feel" submenu listing the looks installed in UIManager, rebuilt each
 * time it opens and emptied when it closes. Each item forwards to the cached LookAndFeelAction for
 * its look, with wired as the container to refresh, and takes over that action's enabled state.
 * The item whose name equals the active look's name is selected, and the button group allows only
 * one selection at a time.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.Menu;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class LookAndFeelMenu extends Menu
    implements MenuListener {

    public static final String cvsId = "$Id: LookAndFeelMenu.java,v 1.7 2000/02/14 11:33:25 rroe Exp $";

    private Wired wired;
    private Desktop desktop;
    private ButtonGroup group;
    
    private LookAndFeelMenu(Wired wired, Desktop desktop) {
        super("Look and Feel");
        this.wired = wired;
        this.desktop = desktop;
        setMnemonic('L');
        addMenuListener(this);
    }

    private static LookAndFeelMenu singleton = null;

    /**
     * Arguments of later calls are ignored once the menu exists.
     */
    public static LookAndFeelMenu getInstance(Wired wired,
                                              Desktop desktop) {
        if (singleton == null) {
            singleton = new LookAndFeelMenu(wired,desktop);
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
        UIManager.LookAndFeelInfo[] look = UIManager.getInstalledLookAndFeels();
        // Matching is by display name, not class name; if two installed looks shared a name, the
        // group would leave only the later one selected.
        String currentLook = UIManager.getLookAndFeel().getName();
        for (int i=0; i<look.length; i++) {
            JRadioButtonMenuItem button =
                new JRadioButtonMenuItem(look[i].getName());
            // Both getInstance calls for a look use the same info object as key, so they return
            // the same action.
            button.addActionListener(LookAndFeelAction.getInstance(wired,
                                                                   look[i]));
            // a look that could not be loaded has disabled its action
            button.setEnabled(LookAndFeelAction.getInstance(wired, look[i]).isEnabled());
            group.add(button);
            add(button);
            if (currentLook.equals(look[i].getName())) {
                button.setSelected(true);
            }
        }
    }

    public void menuDeselected(MenuEvent e) {
        Wired.app.debug("MenuDeselected");
        removeAll();
    }
}
