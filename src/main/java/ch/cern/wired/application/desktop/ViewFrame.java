package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * Create the ViewFrame component to hold a
 * view in an internal frame.
 *
 * @context Desktop
 * @keywords desktop, layout, internal, frame
 */
public class ViewFrame extends JInternalFrame 
			implements PropertyChangeListener {

    /** used for CVS version */
    public static final String cvsId = "$Id: ViewFrame.java,v 1.8 2000/02/14 11:33:22 devuser Exp $";

    static public final String VIEW_FRAME_CLOSED = "ViewFrameClosed";

    /**
     * Class constructor.
     *
     * @param view the view being placed in an internal frame
     */
    public ViewFrame(Component view) {
	// Unlike ControlFrame, view frames are also maximizable.
	super(view.getName(), true, true, true, true);
	// dispose the frame when it is closed
	setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add("Center", view);
	// The frame listens to its own events and to the view's events, so "name" changes from the
	// view reach propertyChange.
	addPropertyChangeListener(this);
	if (view instanceof JComponent) {
		((JComponent) view).addPropertyChangeListener(this);
	}
	// A view that listens gets every property change of its frame.
	if (view instanceof PropertyChangeListener) {
	    // add the view as a property listener of the frame
	    addPropertyChangeListener((PropertyChangeListener) view);
	}
    }

    /**
     * Follows name changes of the view and watches for the frame
     * being closed.
     */
    public void propertyChange(PropertyChangeEvent event) {
	// the title follows the name of the view
	if (event.getPropertyName().equals("name")) {
	    // The title follows the view's name. invalidate then lays out the desktop again for the
	    // new title.
	    setTitle((String) event.getNewValue());
	    invalidate();
	} else if (event.getPropertyName().equals("closed")) {
	    Wired.app.debug("Maybe we should remove all listeners here, check JInternalFrame code");
	}
    }
   /**
     * Invalidate and revalidate the whole desktop.
     */
    public void invalidate() {
	super.invalidate();
	// Invalidating the frame also revalidates the desktop that holds it.
	Desktop.validateDesktop(this);
   }
}
