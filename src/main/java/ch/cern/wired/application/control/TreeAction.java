package ch.cern.wired.application.control;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.images.Tree;
import ch.cern.wired.view.GraphicsView;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Show the tree of the selected view as a control.
 * The control is called "Event Visibility Control".
 *
 * @context Control
 * @keywords control, layout, construct
 */
public class TreeAction extends ControlAction implements PropertyChangeListener {
    /** used for CVS version */
    public static final String cvsId = "$Id: TreeAction.java,v 1.10 2000/02/14 11:33:20 devuser Exp $";

    /** the tree control */
    private Component tree;

    /**
      * Create the tree control action. The name is
      * "Event Visibility Control" with a mnemonic of E. It has a
      * representative icon.
      *
      * @param wired the wired application
      * @param viewtop the desktop with views in it
      * @param controltop the desktop with controls in it
      */
    private TreeAction(Wired wired, Viewtop viewtop, Controltop controltop) {
	// There is no accelerator. The Tree instance is the icon.
	super("Event Visibility Control", 
		 "Show/Hide Event Visibility Control",
		 new Tree(),
		 'E', null,
		 wired, viewtop, controltop);
	setEnabled(true);
    }

    /** the single instance */
    private static TreeAction singleton = null;
    /**
     * Maintain the usual singleton construction.  This
     * method returns the unique instance for this program.
     *
     * @return the singleton tree action
     */
    public static TreeAction getInstance(Wired wired, Viewtop viewtop, Controltop controltop) {
	// Only the first call builds the action. Arguments given on later calls are ignored.
	if (singleton == null) {
	    singleton = new TreeAction(wired, viewtop, controltop);
	}
	return singleton;
    }

    /** Get the tree as the component we are controlling. */
    public Component getControl() {
	// This is null until a frame is selected. ControlAction then shows its "No Selected View"
	// label instead.
	return tree;
    }

   /**
     * The tree is not resizeable.
     */
   public boolean canResize() {
	return false;
   }

    /** Update the tree when the selected frame changes. */
    public void selectedFrameChange(PropertyChangeEvent event) {
	// ControlAction calls this before it swaps the frame content, so the new tree shows straight
	// away.
	changeTree();
    }

   /** When an event is loaded, update the tree. */
   public void eventLoaded(PropertyChangeEvent event) {
	Wired.app.debug("EVENT LOADED");
	changeTree();
   }

    /** Update the tree component from the selected view */
    private void changeTree() {
	// The selected view must be a GraphicsView, otherwise the cast throws ClassCastException.
	GraphicsView view = (GraphicsView) viewtop.getSelectedView();
	if (view != null) {
	    tree = view.getTree();
	}  else {
	    tree = null;
	}
    }
}
