package ch.cern.wired.application.desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the control desktop: the frames are stacked one beneath the
 * other at the full width of the desktop, each at its preferred height,
 * from the last child at the top down to child 0 at the bottom.
 *
 * @context Desktop
 * @keywords desktop, layout
 */
public class ControltopLayout implements LayoutManager {

    /** the control desktop */
    private Controltop controltop;

    /**
     * Create the layout.
     *
     * @param controltop the control desktop laid out
     */
    public ControltopLayout(Controltop controltop) {
	this.controltop = controltop;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /** The widest frame by the sum of the heights, as the Controltop reports. */
    public Dimension preferredLayoutSize(Container parent) {
	return controltop.getPreferredSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets insets = parent.getInsets();
	int width = parent.getWidth() - insets.left - insets.right;
	int y = insets.top;
	for (int i = parent.getComponentCount()-1; i >= 0; i--) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		int height = c.getPreferredSize().height;
		c.setBounds(insets.left, y, width, height);
		y += height;
	    }
	}
    }
}
