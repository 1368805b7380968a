package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Create a control manager that maintains the state of
 * widgets loaded into the control desktop.
 * Frames can only be moved and resized vertically.
 *
 * @context Desktop
 * @keywords desktop, layout, manager
 */
public class ControltopManager extends DefaultDesktopManager {
    /** used for CVS version */
    public static final String cvsId = "$Id: ControltopManager.java,v 1.7 2000/02/14 11:33:21 devuser Exp $";

    /**
     * Maps each iconified frame to the resizable flag it had before it was iconified.
     */
    private Hashtable resizable;

    public ControltopManager() {
	resizable = new Hashtable();
    }

    /**
     * Close the frame.
     *
     * @param f the frame to close
     */
    public void closeFrame(JInternalFrame f) {
	Wired.app.debug("Close: "+f);
	// The desktop is looked up before super.closeFrame removes the frame. After that, getDesktop
	// would return null.
	JDesktopPane desktop = getDesktop(f);
	super.closeFrame(f);
	// repaint the new desktop
	desktop.revalidate();
	desktop.repaint();
    }

    /**
     * Maximize the frame. Only logged, the frame is not maximized.
     *
     * @param f the frame to maximize
     */
    public void maximizeFrame(JInternalFrame f) {
	// Does not call super, so maximizing has no effect on this desktop.
	Wired.app.debug("Max: "+f);
    }

    /**
     * Minimize the frame. Only logged, the frame is not minimized.
     *
     * @param f the frame to minimize
     */
    public void minimizeFrame(JInternalFrame f) {
	Wired.app.debug("Min: "+f);
    }

    /**
     * Iconify the frame.
     *
     * @param f the frame to iconify
     */
    public void iconifyFrame(JInternalFrame f) {
	Wired.app.debug("Icon: "+f);
	// store the current state - if it is resizable
	resizable.put(f, new Boolean(f.isResizable()));
	f.setResizable(false);
	// repaint the new desktop
	getDesktop(f).revalidate();
	getDesktop(f).repaint();
    }

    /**
     * Deiconify the frame and restore its resizable state.
     *
     * @param f the frame to deiconify
     */
    public void deiconifyFrame(JInternalFrame f) {
	// A frame with no stored flag is made resizable.
	boolean canResize = true;
	Boolean couldResize = (Boolean) (resizable.get(f));

	// restore the state stored on iconify, otherwise assume
	// the frame *is* resizable.
	if (couldResize != null) {
	    canResize = couldResize.booleanValue();
	    resizable.remove(f);
	}
	f.setResizable(canResize);

	// repaint the new desktop
	getDesktop(f).revalidate();
	getDesktop(f).repaint();
    }

    /**
     * Activate the frame.
     *
     * @param f the newly activated frame
     */
    public void activateFrame(JInternalFrame f) {
	// The maximize button is removed on every activation. super is not called, so the selection is
	// not changed here.
	f.setMaximizable(false);
	getDesktop(f).revalidate();
	getDesktop(f).repaint();
    }

    /**
     * Deactivate the frame. Only logged.
     *
     * @param f the newly deactivated frame
     */
    public void deactivateFrame(JInternalFrame f) {
	Wired.app.debug("DeActivate: "+f);
    }

    /**
     * Start moving the frame.  Moves the frame
     * to the front.
     *
     * @param f the frame we are about to begin moving
     */
    public void beginDraggingFrame(JComponent f) {
	Wired.app.debug("Begin Drag: ");
	getDesktop(f).moveToFront(f);
    }

    /**
     * Has just finished dragging the specified frame. Reinserts
     * the frame into the stack according to its new vertical position.
     *
     * @param f the frame we have finished moving
     */
    public void endDraggingFrame(JComponent f) {
	Wired.app.debug("End Drag: ");

	Container parent = f.getParent();

	// The frame is removed first, so its own position is never compared and pos counts only the
	// other frames.
	parent.remove(f);

	int newY = f.getBounds().y;

	// find the insertion position
	int pos = 0;
	// Skips the leading frames whose top is at or below newY. For example, with tops 200, 100, 0
	// and newY 150, the frame goes in at index 1.
	while ( (pos < parent.getComponentCount()) && 
		(newY <= parent.getComponent(pos).getBounds().y)) {
	    pos++;
	}
	parent.add(f, pos);
	getDesktop(f).revalidate();
	getDesktop(f).repaint();
    }

    /**
     * React to window movements - only allow vertical movement for this
     * desktop.
     *
     * @param f the frame we are moving
     * @param newX the requested x position, ignored
     * @param newY the new y position
     */
    public void dragFrame(JComponent f, int newX, int newY) {
	Wired.app.debug("Drag: "+newX+", "+newY);
	// don't allow frame to move in the X direction
	Rectangle r = f.getBounds();
	// The x coordinate always stays at the frame's current x. The frame is moved here, because
	// super revalidates it, and the layout would put it back into its slot on every step.
	f.setLocation(r.x, newY);
    }

    // the index of the component being resized
    private int index = 0;

    /**
     * Start resizing the frame. Remembers the index of the frame
     * and moves it to the front.
     */
    public void beginResizingFrame(JComponent f, int direction) {
	JDesktopPane parent = getDesktop(f);

	// The index is saved before moveToFront changes it. There is a single field, so only one
	// resize can be tracked at a time.
	index = parent.getIndexOf(f);
	parent.moveToFront(f);

	Wired.app.debug("Begin Resize: "+direction);
    }

    /**
     * Finished the resize operation. The new size becomes the preferred
     * size and the frame is restored to the index it came from.
     */
    public void endResizingFrame(JComponent f) {
	Wired.app.debug("End Resize: "+f);
	JDesktopPane parent = getDesktop(f);

	// The final size becomes the preferred size, so the layout keeps it.
	f.setPreferredSize(f.getSize());

	// The frame stays in the desktop: removing it would cancel the resize, which ends it again.
	parent.setPosition(f, index);

	getDesktop(f).revalidate();
	getDesktop(f).repaint();	
    }

    /**
     * React to resize requests. Only the vertical position and the
     * height change, the horizontal bounds are kept.
     */
    public void resizeFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
	Wired.app.debug("Resize: "+newX+", "+newY+", "+newWidth+", "+newHeight);
	Rectangle r = f.getBounds();
	// x and width stay fixed. Only y and height follow the drag. The height becomes the preferred
	// one, so the layout keeps it while the desktop is revalidated.
	f.setPreferredSize(new Dimension(r.width, newHeight));
	f.setBounds(r.x, newY, r.width, newHeight);
    }

    /**
     * Get the desktop we are in right now. We want to allow this so we
     * can cope with reparenting.
     *
     * @param frame the frame we are attached to.
     * @return the container deemed to the present desktop
     */
    JDesktopPane getDesktop(JComponent frame) {
	// Walks up the parents to the nearest JDesktopPane. Returns null when the frame is in none.
	Component c = frame.getParent();
	JDesktopPane pane = null;
	while (pane == null) {
	    if (c instanceof JDesktopPane) {
		pane = (JDesktopPane) c;
	    } else if (c == null) {
		break;
	    } else {
		c = c.getParent();
	    }
	}
	return pane;
    }
}
