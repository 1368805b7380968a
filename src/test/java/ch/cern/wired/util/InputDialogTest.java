package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InputDialogTest {

    private Frame frame;
    private Robot robot;

    @Before
    public void showFrame() throws AWTException {
        robot = new Robot();
        robot.setAutoDelay(40);
        frame = new Frame("Parent");
        frame.setBounds(100, 100, 400, 300);
        frame.setVisible(true);
    }

    @After
    public void disposeFrame() {
        frame.dispose();
    }

    /**
     * Waits for the X server after pack, or a late configure event of the new window can move it
     * back to 0,0 after the centring (about 1 in 50 under Xvfb without a window manager).
     */
    private InputDialog dialog(String title, String text) {
        return new InputDialog(frame, title, text) {
            public void pack() {
                super.pack();
                Toolkit.getDefaultToolkit().sync();
                robot.waitForIdle();
            }
        };
    }

    private static Button button(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof Button && ((Button) child).getLabel().equals(label)) {
                return (Button) child;
            }
            Button b = child instanceof Container ? button((Container) child, label) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /**
     * Shows the modal dialog while another thread types keys (none if null) into it and clicks the
     * button; after 10 s the dialog is disposed so the test never hangs. True if the click closed it.
     */
    private boolean answer(final InputDialog dialog, final String label, final int[] keys) {
        final boolean[] closed = { false };
        Thread user = new Thread() {
            public void run() {
                try {
                    long end = System.currentTimeMillis() + 10000;
                    while (!dialog.isShowing() && System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                    }
                    robot.waitForIdle();
                    robot.delay(300);
                    if (keys != null) {
                        click(dialog.textfield);
                        for (int key : keys) {
                            robot.keyPress(key);
                            robot.keyRelease(key);
                        }
                        robot.waitForIdle();
                    }
                    click(button(dialog, label));
                    while (dialog.isShowing() && System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                    }
                    closed[0] = !dialog.isShowing();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dispose();
                }
            }
        };
        user.start();
        dialog.setVisible(true);
        try {
            user.join(15000);
        } catch (InterruptedException e) {
        }
        return closed[0];
    }

    private void click(Component c) {
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /** The user types into the dialog and presses OK: the typed line is returned. */
    @Test(timeout = 30000)
    public void okReturnsTypedLine() {
        InputDialog dialog = dialog("Run", "");
        assertTrue(answer(dialog, "OK", new int[] { KeyEvent.VK_4, KeyEvent.VK_2 }));
        assertEquals("42", dialog.getText());
    }

    /** The dialog is centred on its parent, shows its initial text, and Cancel returns nothing. */
    @Test(timeout = 30000)
    public void centredAndCancelled() {
        InputDialog dialog = dialog("Run", "17");
        assertEquals(new Point(300 - dialog.getWidth() / 2, 250 - dialog.getHeight() / 2), dialog.getLocation());
        assertEquals("17", dialog.textfield.getText());
        assertTrue(answer(dialog, "Cancel", null));
        assertNull(dialog.getText());
    }
}
