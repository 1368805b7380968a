package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.control.ControlMenu;
import ch.cern.wired.swing.Desktop;
import ch.cern.wired.swing.PopupMenu;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Create the Controltop frame.
 *
 * @context Desktop
 * @keywords desktop, layout, internal, frame
 */
public class Controltop extends Desktop {
    /** used for CVS version */
    public static final String cvsId = "$Id: Controltop.java,v 1.6 2000/02/14 11:33:21 devuser Exp $";

    /** the wired application */
    private Wired wired;
    /** the view desktop */
    private Viewtop viewtop;
    /** the control desktop popup menu */
    private PopupMenu menu;

    /**
     * Create a controltop desktop.
     *
     */
    public Controltop(Wired wired, Viewtop viewtop) {
	super();
	this.wired = wired;
	this.viewtop = viewtop;
	// The manager only allows vertical moves and resizes, which fits the stacking layout.
	setDesktopManager(new ControltopManager());
	setLayout(new ControltopLayout(this));
    }

    /**
     * Get the popup menu for this desktop type.
     *
     * @return the popup menu
     */
    public PopupMenu getPopupMenu() {
	if (menu == null) {
	    menu = new PopupMenu("Control Menu");
	    // Built on first use, and filled from the same helper as the Controls menu.
	    ControlMenu.addMenu(menu, wired, viewtop, this);
	}
	return menu;
    }

    /**
     * The preferred size is at least the size of the parent and fits
     * all frames stacked one beneath the other.
     */
    public Dimension getPreferredSize() {
	// The desktop must already have a parent here.
	Dimension size = getParent().getSize();

	// if the parent is empty, use the preferred size
	if ((size.width == 0 || size.height == 0) && preferredSize != null) {
	    size.width = preferredSize.width;
	    size.height = preferredSize.height;	    
	} 

	int width = 0;
	int height = 0;
	// The width is the widest frame and the height is the sum of all frames. For example, 200x100
	// and 150x80 give 200x180.
	for (int i=0; i<getComponentCount(); i++) {
	    Dimension d = getComponent(i).getPreferredSize();
	    // take whichever is bigger as the outside bound
	    width = Math.max(width, d.width);
	    // add in the heights - each is the preferred size
	    height += d.height;
	}

	size.width = Math.max(size.width, width);
	size.height = Math.max(size.height, height);
	
	// include the insets - otherwise it is rendered too small
	Insets insets = getInsets();
	// use the long to truncate the dimension on overflow
	size.width = (int) Math.min(size.width + (long) insets.left + insets.right, Integer.MAX_VALUE);
	size.height = (int) Math.min(size.height + (long) insets.top + insets.bottom, Integer.MAX_VALUE);
	return size;
    }

    public Dimension getSize() {
	return super.getSize();
    }

    /**
     * The desktop always matches the viewport width, so a scroll pane only scrolls vertically.
     */
    public boolean getScrollableTracksViewportWidth() {
	return true;
    }
}
