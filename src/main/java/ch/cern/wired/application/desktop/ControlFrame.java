package ch.cern.wired.application.desktop;

import ch.cern.wired.swing.Desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JInternalFrame;

/**
 * Create the ControlFrame for arbitrary components. This
 * is a simple JInternalFrame with a title bar.
 *
 * @context Desktop
 * @keywords desktop, layout, internal, frame
 */
public class ControlFrame extends JInternalFrame {
    /** used for CVS version */
    public static final String cvsId = "$Id: ControlFrame.java,v 1.7 2000/02/14 11:33:21 devuser Exp $";

    /**
     * Class constructor.
     *
     * @param control the view being placed in the control
     * @param canResize true if it can be resized by the user
     */
    public ControlFrame(Component control, boolean canResize) {
	// Arguments: the title is the component's name, resizable as given, closable, not maximizable,
	// iconifiable.
	super(control.getName(), canResize, true, false, true);

	// dispose the frame when it is closed
	setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add("Center", control);
    }

    /**
     * Class constructor for controls that can be resized.
     *
     * @param control the view being placed in the control
     */
    public ControlFrame(Component control) {
	this(control, true);
    }

    /**
     * The preferred size is the size set, when one is set and the frame is not iconified.
     * Otherwise the child components, stacked vertically, give the widest width and the sum of the
     * heights.
     */
    public Dimension getPreferredSize() {
	if (isPreferredSizeSet() && !isIcon()) {
	    return super.getPreferredSize();
	}
	int width = 0;
	int height = 0;

	for (int i=0; i<getComponentCount(); i++) {
	    Component c = getComponent(i);

	    // when iconified only the title bar counts
	    if (isIcon()) {
		// When iconified, only children whose class name contains "Title" count, so the frame
		// shrinks to its title bar.
		if (c.getClass().toString().indexOf("Title") != -1) {
		    width = Math.max(width, c.getPreferredSize().width);
		    height += c.getPreferredSize().height;
		}
	    } else {
		width = Math.max(width, c.getPreferredSize().width);
		height += c.getPreferredSize().height;
	    }
	}
	// add the border size - they are not included in any component.
	Insets insets = getBorder().getBorderInsets(this);
	// Border insets are added on top. For example, children of 120x30 and 120x200 with 2-pixel
	// borders give 124x234.
	width += insets.right+insets.left;
	height += insets.top+insets.bottom;

	return new Dimension(width, height);
    }


   /**
     * Invalidate and revalidate the whole desktop.
     */
    public void invalidate() {
	super.invalidate();
	// Invalidating the frame also revalidates its desktop, so the stacked layout is recomputed.
	Desktop.validateDesktop(this);
   }
}
