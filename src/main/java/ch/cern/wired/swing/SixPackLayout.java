/*
 * Lays components out on a grid of three equal columns by two equal rows, each component keyed by
 * the window id string given as its constraint. Ids cover the whole area ("WW"), the left two
 * columns ("WS"), one full-height column ("WL", "WM", "WR"), the upper or lower half of the left
 * two columns ("WU", "WD"), or a single cell ("W1" to "W6", going down each column from left to
 * right). Only layoutContainer computes positions; every size query returns a fixed 100 by 100.
 * One component is kept per id, so adding another under the same id replaces the earlier one.
 */
package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Hashtable;

public class SixPackLayout implements LayoutManager2, Serializable {
    public static final String cvsId = "$Id: SixPackLayout.java,v 1.7 2000/02/14 11:33:33 jdoe Exp $";

    /**
     * Maps window id to component; 13 is the initial capacity, matching the 13 ids that
     * layoutContainer reads.
     */
    private Hashtable windows = new Hashtable(13);

    /**
     * No sizes are cached, so there is nothing to clear.
     */
    public void invalidateLayout(Container target) {
    }

    public void addLayoutComponent(String name, Component comp) {
        // Swaps the argument order and goes through the constraint form, so both add paths behave
        // alike.
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        // components are stored as values keyed by their window id
        windows.values().remove(comp);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        try {
            // A non-String constraint is ignored through the caught ClassCastException, while a
            // null constraint makes Hashtable.put throw NullPointerException.
            String WindowID = (String) constraints;
            windows.put(WindowID, comp);
        } catch (ClassCastException cce) {
        }
    }

    public Dimension preferredLayoutSize(Container target) {
        Wired.swing.debug("ERROR: SixPackLayout.preferredLayoutSize called, not really implemented!");
        // Returns a fixed size whatever components are present.
        return new Dimension(100, 100);
    }

    public Dimension minimumLayoutSize(Container target) {
        Wired.swing.debug("ERROR: SixPackLayout.minimumLayoutSize called, not really implemented!");
        return new Dimension(100, 100);
    }

    public Dimension maximumLayoutSize(Container target) {
        Wired.swing.debug("ERROR: SixPackLayout.maximumLayoutSize called, not really implemented!");
        return new Dimension(100, 100);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.0f; //As we don't compute a preferred or maximum size it does not matter
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.0f; //As we don't compute a preferred or maximum size it does not matter
    }

    public void layoutContainer(Container target) {
        Dimension totalSize = target.getSize();
        Insets insets = target.getInsets();
        // Subtracting the insets leaves the inner area that the grid divides.
        totalSize.width  -= (insets.left + insets.right);
        totalSize.height -= (insets.top  + insets.bottom) ;

        // Integer division can leave a strip uncovered: an inner area of 601 by 401 gives 200 by
        // 200 cells, covering only 600 by 400.
        int width = totalSize.width / 3;
        int height = totalSize.height / 2;


        Component c;
        // Each id is placed on its own, so ids whose areas overlap, such as "WW" and "W1", get
        // overlapping bounds; which one shows on top is up to the container, e.g. the layers in
        // GraphicsPanel.
        if ((c = (Component) windows.get("WW")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top,
                         width * 3,
                         height * 2
            );
        }

        // "WS" spans the left two columns at full height, e.g. 400 by 400 for 200-pixel cells.
        if ((c = (Component) windows.get("WS")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top,
                         width * 2,
                         height * 2
            );
        }

        if ((c = (Component) windows.get("WL")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top,
                         width,
                         height * 2
            );
        }

        if ((c = (Component) windows.get("WM")) != null) {
            // "WM" starts one cell width in, e.g. x = left inset + 200 for 200-pixel cells.
            c.setBounds(
                         insets.left + width,
                         insets.top,
                         width,
                         height * 2
            );
        }

        if ((c = (Component) windows.get("WR")) != null) {
            // "WR" starts two cell widths in, e.g. x = left inset + 400 for 200-pixel cells.
            c.setBounds(
                         insets.left + width * 2,
                         insets.top,
                         width,
                         height * 2
            );
        }

        if ((c = (Component) windows.get("WU")) != null) {
            // "WU" and "WD" split the "WS" area into its top and bottom halves.
            c.setBounds(
                         insets.left,
                         insets.top,
                         width * 2,
                         height
            );
        }

        if ((c = (Component) windows.get("WD")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top + height,
                         width * 2,
                         height
            );
        }

        // "W1" to "W6" each take a single cell: W1 and W2 in the left column, W3 and W4 in the
        // middle, W5 and W6 on the right, with the odd number on top.
        if ((c = (Component) windows.get("W1")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top,
                         width,
                         height
            );
        }

        if ((c = (Component) windows.get("W2")) != null) {
            c.setBounds(
                         insets.left,
                         insets.top + height,
                         width,
                         height
            );
        }

        if ((c = (Component) windows.get("W3")) != null) {
            c.setBounds(
                         insets.left + width,
                         insets.top,
                         width,
                         height
            );
        }

        if ((c = (Component) windows.get("W4")) != null) {
            c.setBounds(
                         insets.left + width,
                         insets.top + height,
                         width,
                         height
            );
        }

        if ((c = (Component) windows.get("W5")) != null) {
            c.setBounds(
                         insets.left + width * 2,
                         insets.top,
                         width,
                         height
            );
        }

        if ((c = (Component) windows.get("W6")) != null) {
            c.setBounds(
                         insets.left + width * 2,
                         insets.top + height,
                         width,
                         height
            );
        }

    }
}
