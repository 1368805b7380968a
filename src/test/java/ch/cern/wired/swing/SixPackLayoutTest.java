/*
 * Tests SixPackLayout on plain panels. The layout places each window by its String id on a grid of
 * three columns and two rows inside the panel's insets. Windows that were removed, or that were
 * added without a String id, are left where they are.
 */
package ch.cern.wired.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class SixPackLayoutTest {

    /** Every id in a panel whose inner area is 605 x 401 (cells of 201 x 200) inside insets 5,7,3,2. */
    @Test
    public void placesEachIdInItsCellOrSpan() {
        JPanel panel = new JPanel(new SixPackLayout());
        panel.setBorder(new EmptyBorder(5, 7, 3, 2));
        // The size is 614 x 409, which leaves 605 x 401 inside the border. Integer division gives
        // cells of 605 / 3 = 201 by 401 / 2 = 200, and the remainders of 2 and 1 go unused.
        panel.setSize(7 + 605 + 2, 5 + 401 + 3);
        // Each row holds the id, column, row, columns spanned and rows spanned. W1 to W6 run down
        // each column, so W2 sits under W1 and W3 is at the top of the middle column. For example,
        // W4 at column 1, row 1 expects (7 + 201, 5 + 200, 201, 200) = (208, 205, 201, 200).
        Object[][] expected = {
            { "WW", 0, 0, 3, 2 }, { "WS", 0, 0, 2, 2 }, { "WL", 0, 0, 1, 2 }, { "WM", 1, 0, 1, 2 },
            { "WR", 2, 0, 1, 2 }, { "WU", 0, 0, 2, 1 }, { "WD", 0, 1, 2, 1 }, { "W1", 0, 0, 1, 1 },
            { "W2", 0, 1, 1, 1 }, { "W3", 1, 0, 1, 1 }, { "W4", 1, 1, 1, 1 }, { "W5", 2, 0, 1, 1 },
            { "W6", 2, 1, 1, 1 } };
        Component[] windows = new Component[expected.length];
        for (int i = 0; i < expected.length; i++) {
            panel.add(windows[i] = new JPanel(), expected[i][0]);
        }
        panel.doLayout();
        for (int i = 0; i < expected.length; i++) {
            Object[] e = expected[i];
            assertEquals((String) e[0],
                         new Rectangle(7 + 201 * (Integer) e[1], 5 + 200 * (Integer) e[2],
                                       201 * (Integer) e[3], 200 * (Integer) e[4]),
                         windows[i].getBounds());
        }
    }

    /** A removed window and one added with no String id are left where they are. */
    @Test
    public void removedAndUnnamedWindowsAreNotPlaced() {
        JPanel panel = new JPanel(new SixPackLayout());
        panel.setSize(300, 200);
        JPanel removed = new JPanel(), unnamed = new JPanel();
        panel.add(removed, "W1");
        panel.add(unnamed, Integer.valueOf(3));
        panel.remove(removed);
        // These bounds are set after removal, so doLayout must not touch the component for them to
        // survive.
        removed.setBounds(1, 2, 3, 4);
        panel.doLayout();
        assertEquals(new Rectangle(1, 2, 3, 4), removed.getBounds());
        // unnamed was never given bounds, so it keeps the empty rectangle that a new JPanel has.
        assertEquals(new Rectangle(), unnamed.getBounds());
    }
}
