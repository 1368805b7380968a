package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.file.FileMenu;
import ch.cern.wired.cache.Cache;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.PopupMenu;
import ch.cern.wired.view.View;

import java.util.Vector;

import javax.swing.JInternalFrame;

/**
 * Create the Viewtop frame.  This frame holds the
 * local graphics views.
 *
 * @context Desktop
 * @keywords desktop, layout, internal, frame
 */
public class Viewtop extends Desktop {
    /** used for CVS version */
    public static final String cvsId = "$Id: Viewtop.java,v 1.9 2000/02/14 11:33:22 devuser Exp $";

    /** the wired application */
    private Wired wired;
    /** the cache */
    private Cache cache;
    /** the view desktop popup menu */
    private PopupMenu menu;

    /**
     * Create a view desktop.
     *
     */
    public Viewtop(Wired wired, Cache cache) {
	super();
	this.wired = wired;
	this.cache = cache;
	setDesktopManager(new ViewtopManager());
    }

    /**
     * Get the popup menu for this desktop type.
     *
     * @return the popup menu
     */
    public PopupMenu getPopupMenu() {
	if (menu == null) {
	    menu = new PopupMenu("View Menu");
	    // Built on first use, with the file menu's actions.
	    FileMenu.addMenu(menu, wired, this, cache);
	}
	return menu;
    }

    /**
     * Return the selected view, if any exists.
     *
     * @return the selected view, <code>null</code> if none exists
     */
    public View getSelectedView() {
	JInternalFrame frame = getSelectedFrame();
	try {
	    // The view must be the first component of the content pane. With no frame selected, the
	    // NullPointerException leads to a null return.
	    return  (View) frame.getContentPane().getComponent(0);
	} catch (NullPointerException npe) {
	    // no frame selected
	} catch (ClassCastException cce) {
	    // no view associated with frame
	}
	return null;
    }

    /**
     * Return all the views currently in use.
     *
     * @return the array of views, empty if none
     */
    public View[] getAllViews() {
	Vector views = new Vector();
	JInternalFrame[] frames = getAllFrames();
	for (int i=0; i<frames.length; i++) {
	    try {
		// Frames whose first component is not a View are skipped. Views keep the order of
		// getAllFrames.
		views.addElement((View) frames[i].getContentPane().getComponent(0));
	    } catch (NullPointerException npe) {
		// nothing here
	    } catch (ClassCastException cce) {
		// no view associated with frame
		continue;
	    }
	}
	// Returns an empty array when no views are found.
	View[] v = new View[views.size()];
	views.copyInto(v);
	return v;
    }

}
