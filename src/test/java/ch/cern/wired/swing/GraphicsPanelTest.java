package ch.cern.wired.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.junit.Test;

public class GraphicsPanelTest {

    /** Windows go to the cell and layer of their id, so a single cell shows over the whole grid. */
    @Test
    public void placesWindowsByIdOnTheirLayers() {
        GraphicsPanel panel = new GraphicsPanel();
        panel.setSize(300, 200);
        JPanel whole = new JPanel(), first = new JPanel(), sixth = new JPanel();
        panel.add(whole, "WW");
        panel.add(first, "W1");
        panel.add(sixth, "W6");
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 300, 200), whole.getBounds());
        assertEquals(new Rectangle(0, 0, 100, 100), first.getBounds());
        assertEquals(new Rectangle(200, 100, 100, 100), sixth.getBounds());
        assertEquals(0, JLayeredPane.getLayer(whole));
        assertEquals(120, JLayeredPane.getLayer(first));
        assertEquals(70, JLayeredPane.getLayer(sixth));
        assertSame(first, panel.getComponentAt(50, 50));
        assertSame(sixth, panel.getComponentAt(250, 150));
        assertSame(whole, panel.getComponentAt(150, 50));
    }

    /**
     * No id, or one that is not a String, means the whole grid; unknown ids and non-Swing
     * components are not added. Each panel lays out its own windows.
     */
    @Test
    public void defaultsUnknownIdsAndSeparatePanels() {
        GraphicsPanel panel = new GraphicsPanel(), other = new GraphicsPanel();
        panel.setSize(300, 200);
        other.setSize(90, 60);
        JPanel plain = new JPanel(), numbered = new JPanel(), mine = new JPanel(), theirs = new JPanel();
        panel.add(plain);
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 300, 200), plain.getBounds());
        panel.add(numbered, Integer.valueOf(50));
        panel.add(new JPanel(), "W7");
        panel.add(new Canvas(), "W1");
        panel.add(mine, "W2");
        other.add(theirs, "W2");
        assertEquals(3, panel.getComponentCount());
        panel.doLayout();
        other.doLayout();
        assertEquals(new Rectangle(0, 0, 300, 200), numbered.getBounds());
        assertEquals(0, JLayeredPane.getLayer(numbered));
        assertEquals(new Rectangle(0, 100, 100, 100), mine.getBounds());
        assertEquals(new Rectangle(0, 30, 30, 30), theirs.getBounds());
    }
}
