package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

public class InputDialogTest {

    private final Frame frame = new Frame("Parent");
    private final Robot robot;

    public InputDialogTest() throws Exception {
        robot = new Robot();
        robot.setAutoDelay(40);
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
    private InputDialog dialog(String text) {
        return new InputDialog(frame, "Run", text) {
            public void pack() {
                super.pack();
                Toolkit.getDefaultToolkit().sync();
                robot.waitForIdle();
            }
        };
    }

    /**
     * Shows the modal dialog while another thread types the keys into it and clicks button 0 (OK)
     * or 1 (Cancel); after 10 s the dialog is disposed so the test never hangs. True if the click
     * closed it.
     */
    private boolean answer(InputDialog dialog, int button, int... keys) throws InterruptedException {
        boolean[] closed = { false };
        Thread user = new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            try {
                while (!dialog.isShowing() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                robot.delay(300);
                if (keys.length > 0) {
                    click(dialog.textfield);
                    for (int key : keys) {
                        robot.keyPress(key);
                        robot.keyRelease(key);
                    }
                    robot.delay(200);
                }
                click(((Container) dialog.getComponent(1)).getComponent(button));
                while (dialog.isShowing() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                closed[0] = !dialog.isShowing();
            } catch (InterruptedException e) {
            } finally {
                dialog.dispose();
            }
        });
        user.start();
        dialog.setVisible(true);
        user.join(15000);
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
    public void okReturnsTypedLine() throws Exception {
        InputDialog dialog = dialog("");
        assertTrue(answer(dialog, 0, KeyEvent.VK_4, KeyEvent.VK_2));
        assertEquals("42", dialog.getText());
    }

    /** The dialog is centred on its parent, shows its initial text, and Cancel returns nothing. */
    @Test(timeout = 30000)
    public void centredAndCancelled() throws Exception {
        InputDialog dialog = dialog("17");
        assertEquals(new Point(300 - dialog.getWidth() / 2, 250 - dialog.getHeight() / 2), dialog.getLocation());
        assertEquals("17", dialog.textfield.getText());
        assertTrue(answer(dialog, 1));
        assertNull(dialog.getText());
    }
}
