package ch.cern.wired.application.control;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.cache.Cache;
import ch.cern.wired.swing.Menu;
import ch.cern.wired.swing.MenuInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Create a menu to hold all the control actions.
 *
 * @context Control, interface
 * @keywords control, interface
 */
public class ControlMenu extends Menu implements PropertyChangeListener {
    /** used for CVS version */
    public static final String cvsId = "$Id: ControlMenu.java,v 1.8 2000/02/14 11:33:20 devuser Exp $";

    /** the wired application */
    private Wired wired;
    /** the view desktop */
    private Viewtop viewtop;
    /** the control desktop */
    private Controltop controltop;
    /** the cache */
    private Cache cache;

    /**
     * Create the control menu and register it with the application.
     *
     * @param wired the wired application
     * @param viewtop the view desktop
     * @param controltop the control desktop
     * @param cache the cache
     */
     public ControlMenu(Wired wired, Viewtop viewtop, Controltop controltop, Cache cache) {
	super("Controls");
	this.wired = wired;
	this.viewtop = viewtop;
	this.controltop = controltop;
	this.cache = cache;
	setMnemonic('C');
	setEnabled(true);
	// hear about changes of the desktops
	viewtop.addPropertyChangeListener(this);
	controltop.addPropertyChangeListener(this);

	// The same helper fills the Controltop popup, so the menu bar and the popup list the same
	// actions.
	addMenu(this, wired, viewtop, controltop);
	// Notify our app that we've been created
	wired.addUserMenu("Control", this, viewtop, controltop, cache);
    }

    /**
     * Static so a popup can be filled without a ControlMenu. getInstance returns one shared
     * action, so every menu that lists it shares a single toggle state.
     */
    static public void addMenu(MenuInterface menu, Wired wired, Viewtop viewtop, Controltop controltop) {	
	menu.add(TreeAction.getInstance(wired, viewtop, controltop));
   }

    /** Enable or disable this menu following the "Visible" property. */
    final public void propertyChange(PropertyChangeEvent event) {
	// Either desktop can send this event, and the last "Visible" event sets the enabled state.
	if (event.getPropertyName().equals("Visible")) {
	    setEnabled(((Boolean) event.getNewValue()).booleanValue());
	}
    }
}
