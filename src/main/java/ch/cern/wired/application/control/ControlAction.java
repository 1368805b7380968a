package ch.cern.wired.application.control;

import ch.cern.wired.application.Wired;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.swing.Action;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Toggle action that shows or hides a control component on the
 * control desktop. The action follows the "Visible" and
 * "SelectedFrame" properties of the view and control desktops.
 *
 * @context Control, interface
 * @keywords control, interface, layout, construct
 */
public abstract class ControlAction extends Action implements PropertyChangeListener {
    /** used for CVS version */
    public static final String cvsId = "$Id: ControlAction.java,v 1.11 2000/02/14 11:33:20 devuser Exp $";

    /** the wired application */
    protected Wired wired;
    /** the view desktop */
    protected Viewtop viewtop;
    /** the control desktop */
    protected Controltop controltop;
    /** control is a special JLabel reporting no views */
    protected final Component noViews = new JLabel("No Selected View");
    /** the control */
    protected Container control;
	
    /**
     * Create the control action.
     *
     * @param name single word description of the action
     * @param description longer description of the action
     * @param icon image representing the action
     * @param mnemonic the mnemonic of the action
     * @param shortcut the accelerator for the action
     * @param wired the wired application
     * @param viewtop the view desktop
     * @param controltop the control desktop
     */
    public ControlAction(String name, String description, 
			 Icon icon, char mnemonic, KeyStroke shortcut,
			 Wired wired, Viewtop viewtop, Controltop controltop) {
	super(name, description, icon, mnemonic, shortcut);
	this.wired = wired;
	this.viewtop = viewtop;
	this.controltop = controltop;
	setToggle(true);
	setState(false);
	viewtop.addPropertyChangeListener(this);
	controltop.addPropertyChangeListener(this);
	setEnabled(true);
    }

    /**
      * Create the control action without icon and accelerator.
      *
      * @param name single word description of the action
      * @param description longer description of the action
      * @param mnemonic the mnemonic of the action
      * @param wired the wired application
      * @param viewtop the view desktop
      * @param controltop the control desktop
      */
    public ControlAction(String name, String description, char mnemonic,
			Wired wired, Viewtop viewtop, Controltop controltop) {
	this(name, description, null, mnemonic, null, wired, viewtop, controltop);
    }

   /**
     * Toggle the state of the control when a request is made.
     * 
     * @param event the last GUI action
     */
    public void actionPerformed(ActionEvent event) {
	// Shows a wait cursor while the frame may be built, and restores the default cursor at the end
	// of the method.
	wired.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	// The state is flipped first, because the frame's visibility is set from it below.
	setState(!getState());
	
	// The frame is built on the first toggle and reused after that until it is closed.
	if (control == null) {
	    // get the current control component, or the placeholder if none
	    Component component = getControl();
	    if (component == null) {
		component = noViews;
	    }
	    // wrap it in a frame on the control desktop
	    control = wired.showAsControl(component, canResize());
	    // Only an internal frame gets a close listener. Any other container stays in control and
	    // is just hidden and shown.
	    try {
		((JInternalFrame) control).addInternalFrameListener(new InternalFrameListener(this));
	    } catch (ClassCastException cce) {
		// not an internal frame - no close notification needed
	    }
	}
	// toggle the visibility of the control
	control.setVisible(getState());

	// set the cursor back
	wired.setCursor(Cursor.getDefaultCursor());
    }
    /** Listens for the control frame being closed. */
    static class InternalFrameListener extends InternalFrameAdapter {
	private final ControlAction owner;
	/**
	* class constructor.
     	* @param owner object to be notified
	*/
	InternalFrameListener(ControlAction owner) {
	    this.owner = owner;
	}
	/** Listen to the window close control. */
	public void internalFrameClosing(InternalFrameEvent e) {
	    // Clearing control makes the next toggle build a new frame instead of reusing the closed
	    // one.
	    owner.control = null;
	    // control is hidden
	    owner.setState(false);
	}
    }
    
    /** Called when any property changes. Update
     * the controls and the enabled state based on the changes */
    public void propertyChange(PropertyChangeEvent event) {
	Wired.app.debug("PROPERTYCHANGE: "+event +", "+event.getPropertyName());
	
	String name = event.getPropertyName();
	// The action is enabled whenever a desktop reports it is visible. The new value must be a
	// Boolean.
	if (name.equals("Visible")) {
	    setEnabled(((Boolean) event.getNewValue()).booleanValue());
	} else if (name.equals("SelectedFrame")) {
	    selectedFrameChange(event);
	} else {
	    // something else - handled by derived classes
	    otherPropertyChange(event);
	}
	
	// if the control exists, update the content
	if (control != null) {
	    // This runs after the dispatch above, so a subclass hook has already updated what
	    // getControl returns before the content is swapped.
	    if (control instanceof JInternalFrame) {
		((JInternalFrame) control).getContentPane().removeAll();
		Component c = getControl();
		// A null control is replaced by the shared noViews label, so the frame is never left
		// empty.
		if (c == null) {
		    c = noViews;
		}
		((JInternalFrame) control).getContentPane().add(c);
		// Calls getControl again only for the log, so a null here means the placeholder is shown.
		Wired.app.debug("SWITCHED to: "+getControl());
		
	    } else {
		control.removeAll();
		Component c = getControl();
		if (c == null) {
		    c = noViews;
		}
		control.add(c);
	    }
	}

    }
    
    /** Generally each different control type may have its own representative
     * "control" component. This method returns the component.
     *
     * @return the component or <code>null</code>
     */
    public abstract Component getControl();
    
    /** Report if the control should be resizable or not.
     *
     * @return <code>true</code> if it should be user resizable
     */
    public abstract boolean canResize();
    
    /** React to changes in which frame is selected. Does nothing by default. */
    public void selectedFrameChange(PropertyChangeEvent event) {
   }
    
   /**
     * React to property changes not handled by the
     * visibility or selected frame reactors. Does nothing by default.
     */
   public void otherPropertyChange(PropertyChangeEvent event) {
   }
}
