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

    private JFrame frame;
    private Wheel wheel;
    private final List<Integer> moves = new ArrayList<Integer>();
    private final List<Integer> valuesSeen = new ArrayList<Integer>();

    /** Shows a vertical wheel 20 x 200 whose listener records each move and the value it saw. */
    private void show(final int range) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame("Wheel");
                wheel = new Wheel(JScrollBar.VERTICAL, range);
                wheel.setPreferredSize(new Dimension(20, 200));
                wheel.addWheelListener(new WheelListener() {
                    public void wheelChange(WheelEvent event) {
                        moves.add(event.getValue());
                        valuesSeen.add(wheel.getValue());
                    }
                });
                frame.getContentPane().add(wheel);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    /** Sends mouse events to c at the given y (x in the middle), each as {id, y}. */
    private void mouse(final Component c, final int[]... events) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int[] e : events) {
                    c.dispatchEvent(new MouseEvent(c, e[0], System.currentTimeMillis(),
                                                   MouseEvent.BUTTON1_DOWN_MASK, c.getWidth() / 2, e[1], 1,
                                                   false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** Dragging the bar down then up reports a positive then a negative offset, and it snaps back. */
    @Test
    public void dragReportsOffsetsAndSnapsBack() throws Exception {
        show(100);
        int y = wheel.getHeight() / 2;
        mouse(wheel, new int[] { MouseEvent.MOUSE_PRESSED, y }, new int[] { MouseEvent.MOUSE_DRAGGED, y + 10 },
              new int[] { MouseEvent.MOUSE_DRAGGED, y - 10 }, new int[] { MouseEvent.MOUSE_RELEASED, y - 10 });
        assertEquals(2, moves.size());
        assertTrue(moves.toString(), moves.get(0) > 0 && moves.get(1) < 0);
        assertEquals(-300, wheel.getValue());
    }

    /**
     * Arrow buttons move by one, the track by a tenth of the range, a drag at most the range either
     * way; the listener sees the moved value, and the snap back itself is not reported.
     */
    @Test
    public void unitBlockAndLimits() throws Exception {
        show(50);
        Component down = wheel.getComponent(0), up = wheel.getComponent(1);
        if (down.getY() < up.getY()) {
            Component c = down; down = up; up = c;
        }
        int h = wheel.getHeight();
        mouse(down, new int[] { MouseEvent.MOUSE_PRESSED, 2 }, new int[] { MouseEvent.MOUSE_RELEASED, 2 });
        mouse(up, new int[] { MouseEvent.MOUSE_PRESSED, 2 }, new int[] { MouseEvent.MOUSE_RELEASED, 2 });
        mouse(wheel, new int[] { MouseEvent.MOUSE_PRESSED, h - down.getHeight() - 2 },
              new int[] { MouseEvent.MOUSE_RELEASED, h - down.getHeight() - 2 });
        mouse(wheel, new int[] { MouseEvent.MOUSE_PRESSED, h / 2 }, new int[] { MouseEvent.MOUSE_DRAGGED, h * 3 },
              new int[] { MouseEvent.MOUSE_DRAGGED, -h * 3 }, new int[] { MouseEvent.MOUSE_RELEASED, -h * 3 });
        assertEquals("[1, -1, 5, 50, -50]", moves.toString());
        assertEquals("[-149, -151, -145, -100, -200]", valuesSeen.toString());
        assertEquals(-150, wheel.getValue());
    }

    /** The last listener added hears a move first, and a removed one no longer hears it. */
    @Test
    public void listenersInReverseOrderAndRemoved() throws Exception {
        show(100);
        final StringBuilder heard = new StringBuilder();
        WheelListener a = new WheelListener() {
            public void wheelChange(WheelEvent event) {
                heard.append("a" + event.getValue());
            }
        };
        wheel.addWheelListener(a);
        wheel.addWheelListener(new WheelListener() {
            public void wheelChange(WheelEvent event) {
                heard.append("b" + event.getValue());
            }
        });
        wheel.setValue(-297);
        wheel.removeWheelListener(a);
        wheel.setValue(-302);
        assertEquals("b3a3b-2", heard.toString());
    }
}
