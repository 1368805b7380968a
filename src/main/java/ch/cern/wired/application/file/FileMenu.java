package ch.cern.wired.application.file;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.ViewFrame;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.cache.Cache;
import ch.cern.wired.swing.Action;
import ch.cern.wired.swing.Menu;
import ch.cern.wired.swing.MenuInterface;
import ch.cern.wired.view.GraphicsView;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

/**
 * Create the File menu.
 *
 * @context File, interface
 * @keywords file, interface
 */
public class FileMenu extends Menu {

    /**
     * Create the file menu and register it with the application.
     *
     * @param wired the wired application
     * @param viewtop the view desktop
     * @param controltop the control desktop
     * @param cache the cache
     */
    public FileMenu(Wired wired, Viewtop viewtop, Controltop controltop, Cache cache) {
	super("File");
	setMnemonic('F');
	// The same helper fills the Viewtop popup, so the menu bar and the popup list the same
	// actions.
	addMenu(this, wired, viewtop, cache);
	wired.addUserMenu("File", this, viewtop, controltop, cache);
    }

    /**
     * Static so a popup can be filled without a FileMenu.
     */
    static public void addMenu(MenuInterface menu, Wired wired, Viewtop viewtop, Cache cache) {
	menu.add(NewViewAction.getInstance(viewtop));
    }

    /** Opens a new view in a frame on the view desktop. */
    static class NewViewAction extends Action {
	/** the view desktop */
	private Viewtop viewtop;
	/** the number of views made */
	private int count = 0;

	private NewViewAction(Viewtop viewtop) {
	    super("New View", "Opens a new view", 'N');
	    this.viewtop = viewtop;
	}

	/** the single instance */
	private static NewViewAction singleton = null;

	static NewViewAction getInstance(Viewtop viewtop) {
	    if (singleton == null) {
		singleton = new NewViewAction(viewtop);
	    }
	    return singleton;
	}

	public void actionPerformed(ActionEvent event) {
	    count++;
	    ViewFrame frame = new ViewFrame(new GraphicsView("View "+count));
	    // each new frame a little below and right of the one before
	    int offset = 20 * ((count-1) % 10);
	    frame.setBounds(offset, offset, 400, 300);
	    viewtop.add(frame);
	    frame.setVisible(true);
	    try {
		frame.setSelected(true);
	    } catch (PropertyVetoException pve) {
		Wired.app.warn("View not selected: "+frame.getTitle(), pve);
	    }
	}
    }
}
