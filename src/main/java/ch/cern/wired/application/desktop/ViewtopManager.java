package ch.cern.wired.application.desktop;

import ch.cern.wired.application.Wired;

import java.awt.Component;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Create a desktop manager that maintains the state of
 * widgets loaded into the desktop.
 *
 * @context Desktop
 * @keywords desktop, layout, manager
 */
public class ViewtopManager extends DefaultDesktopManager {
    /** used for CVS version */
    public static final String cvsId = "$Id: ViewtopManager.java,v 1.7 2000/02/14 11:33:22 devuser Exp $";

    /**
     * Close the frame.
     *
     * @param f the frame to close
     */
    public void closeFrame(JInternalFrame f) {
	Wired.app.debug("Close: "+f);
	// The desktop is captured before super.closeFrame takes the frame out of it. An iconified
	// frame is out of it already, and its icon is in it.
	JDesktopPane desktop = getDesktop(f.isIcon() ? f.getDesktopIcon() : f);
	super.closeFrame(f);
	// repaint the new desktop
	desktop.revalidate();
	desktop.repaint();
    }

    /**
     * Maximize the frame.
     *
     * @param f the frame to maximize
     */
    public void maximizeFrame(JInternalFrame f) {
	Wired.app.debug("Max: "+f);
	super.maximizeFrame(f);
	// repaint the new desktop
	getDesktop(f).revalidate();
	getDesktop(f).repaint();

    }

    /**
     * Minimize the frame.
     *
     * @param f the frame to minimize
     */
    public void minimizeFrame(JInternalFrame f) {
	Wired.app.debug("Min: "+f);
	super.minimizeFrame(f);
	// repaint the new desktop
	getDesktop(f).revalidate();
	getDesktop(f).repaint();

    }

    /**
     * Iconify the frame.
     *
     * @param f the frame to iconify
     */
    public void iconifyFrame(JInternalFrame f) {
	Wired.app.debug("Icon: "+f);
	super.iconifyFrame(f);
	// need to revalidate the icon, not the panel.
	JInternalFrame.JDesktopIcon it = f.getDesktopIcon();
	it.revalidate();
	f.repaint();
    }

    /**
     * Deiconify the frame.
     *
     * @param f the frame to deiconify
     */
    public void deiconifyFrame(JInternalFrame f) {
	super.deiconifyFrame(f);
	// need to revalidate the icon, not the panel.
	JInternalFrame.JDesktopIcon it = f.getDesktopIcon();
	// After deiconifying, the icon is revalidated and the frame repainted, as on iconify.
	Wired.app.debug(" "+f+it);

	it.revalidate();
	f.repaint();
    }

    /**
     * Activate the frame.
     *
     * @param f the newly activated frame
     */
    public void activateFrame(JInternalFrame f) {
	super.activateFrame(f);
	JDesktopPane dt = getDesktop(f);
	// getDesktop returns null for a frame outside any desktop pane, and then the repaint is
	// skipped.
	if (dt !=  null) {
	    dt.revalidate();
	    dt.repaint();
	}
    }

    /**
     * Deactivate the frame.
     *
     * @param f the newly deactivated frame
     */
    public void deactivateFrame(JInternalFrame f) {
	// super clears the desktop's selected frame when it was this one.
	Wired.app.debug("DeActivate: "+f);
	super.deactivateFrame(f);
    }

    /**
     * Start moving the frame.
     *
     * @param f the frame we are about to begin moving
     */
    public void beginDraggingFrame(JComponent f) {
	Wired.app.debug("Begin Drag: ");
	super.beginDraggingFrame(f);
    }

    /**
     * Has just finished dragging the specified frame
     *
     * @param f the frame we have finished moving
     */
    public void endDraggingFrame(JComponent f) {
	Wired.app.debug("End Drag: ");
	super.endDraggingFrame(f);
	// The whole desktop is revalidated once the drag ends.
	getDesktop(f).revalidate();
	getDesktop(f).repaint();
    }

    /**
     * React to window movements - allow them for the moment
     *
     * @param f the frame we are moving
     * @param newX the new x position
     * @param newY the new y position
     */
    public void dragFrame(JComponent f, int newX, int newY) {
	Wired.app.debug("Drag: "+newX+", "+newY);
	// Unlike ControltopManager, both coordinates are passed on, so view frames move freely.
	super.dragFrame(f, newX, newY);
    }

    /**
     * Start resizing the frame.
     *
     * @param f the frame we are resizing
     * @param direction the direction of the resize
     */
    public void beginResizingFrame(JComponent f, int direction) {
	super.beginResizingFrame(f, direction);
    }

    /**
     * Finished resizing the frame.
     *
     * @param f the frame we have resized
     */
    public void endResizingFrame(JComponent f) {
	Wired.app.debug("End Resize: "+f);
	super.endResizingFrame(f);
	// The desktop is revalidated after the resize ends so it lays out the new frame size.
	getDesktop(f).revalidate();
	getDesktop(f).repaint();	
    }

    /**
     * React to resize requests.
     *
     * @param f the frame we are resizing
     */
    public void resizeFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
	Wired.app.debug("Resize: "+newX+", "+newY+", "+newWidth+", "+newHeight);
	super.resizeFrame(f, newX, newY, newWidth, newHeight);
    }

    /**
     * Get the desktop we are in right now.  This is 
     * needed as this is a changing component.
     *
     * @param frame the frame we are attached to.
     * @return the container deemed to the present desktop
     */
    JDesktopPane getDesktop(JComponent frame) {
	// Walks up the parents, because a frame may be reparented. Returns null when no JDesktopPane
	// encloses it.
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
