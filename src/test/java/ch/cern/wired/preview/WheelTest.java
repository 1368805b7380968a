package ch.cern.wired.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class WheelTest {

    private final JFrame frame = new JFrame("Wheel");
    private Wheel wheel;
    /** each move and the bar's value as the listener saw it */
    private final List<Integer> moves = new ArrayList<>(), seen = new ArrayList<>();

    /** Shows a vertical wheel 20 x 200. */
    private void show(int range) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            wheel = new Wheel(JScrollBar.VERTICAL, range);
            wheel.setPreferredSize(new Dimension(20, 200));
            wheel.addWheelListener(e -> {
                moves.add(e.getValue());
                seen.add(wheel.getValue());
            });
            frame.add(wheel);
            frame.pack();
            frame.setVisible(true);
        });
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Presses button 1 on c at y, drags it to each of the ys, and releases it there. */
    private void drag(Component c, int y, int... ys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            int at = y;
            c.dispatchEvent(event(c, MouseEvent.MOUSE_PRESSED, at));
            for (int to : ys) {
                c.dispatchEvent(event(c, MouseEvent.MOUSE_DRAGGED, at = to));
            }
            c.dispatchEvent(event(c, MouseEvent.MOUSE_RELEASED, at));
        });
    }

    private static MouseEvent event(Component c, int id, int y) {
        return new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, c.getWidth() / 2,
                              y, 1, false, MouseEvent.BUTTON1);
    }

    /** Dragging the bar down then up reports a positive then a negative offset, and it snaps back. */
    @Test
    public void dragReportsOffsetsAndSnapsBack() throws Exception {
        show(100);
        int y = wheel.getHeight() / 2;
        drag(wheel, y, y + 10, y - 10);
        assertEquals(2, moves.size());
        assertTrue(moves.toString(), moves.get(0) > 0 && moves.get(1) < 0);
        assertEquals(-300, wheel.getValue());
    }

    /**
     * Arrow buttons move by one, the track by a tenth of the range, a drag at most the range either
     * way; listeners see the moved value, the last added first, and the snap back is not reported.
     */
    @Test
    public void unitBlockLimitsAndListeners() throws Exception {
        show(50);
        Component down = wheel.getComponent(0), up = wheel.getComponent(1);
        if (down.getY() < up.getY()) {
            Component c = down; down = up; up = c;
        }
        int h = wheel.getHeight();
        drag(down, 2);
        drag(up, 2);
        drag(wheel, h - down.getHeight() - 2);
        drag(wheel, h / 2, h * 3, -h * 3);
        assertEquals("[1, -1, 5, 50, -50]", moves.toString());
        assertEquals("[-149, -151, -145, -100, -200]", seen.toString());
        assertEquals(-150, wheel.getValue());
        StringBuilder heard = new StringBuilder();
        WheelListener a = e -> heard.append("a" + e.getValue());
        wheel.addWheelListener(a);
        wheel.addWheelListener(e -> heard.append("b" + e.getValue()));
        wheel.setValue(-147);
        wheel.removeWheelListener(a);
        wheel.setValue(-152);
        assertEquals("b3a3b-2", heard.toString());
    }
}
