/*
 * Drives the two desktops of the shared application window through its menus, title-bar buttons
 * and hand-made mouse events, and checks what the user would see. The tests cover new view frames
 * from the File menu and the view popup, closing an iconified view from its Nimbus icon, the Event
 * Visibility Control following the selected view's tree, control frames stacked at full width that
 * move only vertically, and the Desktop menu hiding and showing each desktop. The helpers find the
 * desktops in the window's content pane. They give mouse positions in control-desktop coordinates,
 * convert them into the target component's coordinates and dispatch press, drag and release events
 * to it. Every test uses the same window from WiredFixture.wired(), so tests that change the look
 * or add frames undo this in finally blocks.
 */
package ch.cern.wired.application;

import static ch.cern.wired.application.WiredFixture.edt;
import static ch.cern.wired.application.WiredFixture.find;
import static ch.cern.wired.application.WiredFixture.item;
import static ch.cern.wired.application.WiredFixture.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.cern.wired.application.control.TreeAction;
import ch.cern.wired.application.desktop.ControlFrame;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.ViewFrame;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.view.GraphicsView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.DesktopManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class DesktopsTest {

    private static Viewtop viewtop() throws Exception {
        return find(WiredFixture.wired().getContentPane(), Viewtop.class);
    }

    private static Controltop controltop() throws Exception {
        return find(WiredFixture.wired().getContentPane(), Controltop.class);
    }

    /**
     * Returns the user object at the root of the first JTree in the frame, or null when the frame
     * has no tree. A GraphicsView builds its tree with itself as the root, so the result tells
     * which view's tree a control frame is showing.
     */
    private static Object treeRoot(JInternalFrame frame) {
        JTree tree = find(frame.getContentPane(), JTree.class);
        return tree == null ? null : ((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject();
    }

    /** Sends a mouse event to a component at a point of the control desktop, in its own turn of the event thread. */
    private static void mouse(Component target, int id, int x, int y) throws Exception {
        edt(() -> {
            // Every position is given in control-desktop coordinates, so a drag can be written
            // from frame bounds. For example, for a title bar at the top of a frame at y 100,
            // desktop y 110 becomes y 10 in the bar.
            Point p = SwingUtilities.convertPoint(controltop(), x, y, target);
            // Press and drag events carry BUTTON1_DOWN_MASK, and the release carries no modifiers.
            // Drag events report NOBUTTON, the others BUTTON1.
            target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false,
                id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
        });
    }

    /** Presses at (x, y) of the control desktop and drags by (dx, dy) in steps; releases when asked. */
    private static void drag(Component target, int x, int y, int dx, int dy, boolean release) throws Exception {
        mouse(target, MouseEvent.MOUSE_PRESSED, x, y);
        // The move is split into four steps by integer division, so dy 10 gives drag points at +2,
        // +5, +7 and +10, and the last step always reaches the full offset.
        for (int i = 1; i <= 4; i++) {
            mouse(target, MouseEvent.MOUSE_DRAGGED, x + dx * i / 4, y + dy * i / 4);
        }
        // Without the release the frame stays in its dragged place, so a test can check its
        // position before the desktop handles the drop.
        if (release) {
            mouse(target, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
        }
    }

    private static JComponent titleBar(JInternalFrame f) {
        // Works only while the frame's UI is a BasicInternalFrameUI, whose north pane is the title
        // bar.
        return ((BasicInternalFrameUI) f.getUI()).getNorthPane();
    }

    /** Drags a control frame by the middle of its title bar. */
    private static void dragTitle(JInternalFrame f, int dx, int dy, boolean release) throws Exception {
        Component title = titleBar(f);
        // The press lands in the middle of the title bar: the frame's x plus half its width, and
        // the frame's y plus the bar's offset plus half the bar's height.
        drag(title, f.getX() + f.getWidth() / 2, f.getY() + title.getY() + title.getHeight() / 2, dx, dy, release);
    }

    /** Clicks a button of a frame's title bar, by its accessible name. */
    private static void clickTitleButton(JInternalFrame f, String name) {
        clickTitleButton(titleBar(f), name);
    }

    private static void clickTitleButton(Container bar, String name) {
        for (Component c : bar.getComponents()) {
            // Matching by accessible name, such as "Close" or "Iconify", does not depend on the
            // order of the bar's components.
            if (c instanceof JButton && name.equals(c.getAccessibleContext().getAccessibleName())) {
                // A press and a release at (2, 2) inside the button make it fire like a click.
                // Only the first matching button is clicked, and no match fails the test.
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
                }
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    @Test
    public void newViewFromTheFileMenuAndTheViewPopup() throws Exception {
        edt(() -> {
            Viewtop viewtop = viewtop();
            // Counting first lets the check below expect exactly two new frames, whatever earlier
            // tests left on the desktop.
            int frames = viewtop.getAllFrames().length;
            item(menu("File"), "New View").doClick();
            JInternalFrame first = viewtop.getSelectedFrame();
            assertTrue(first instanceof ViewFrame && first.isVisible() && first.isSelected());
            assertTrue(first.getTitle().matches("View \\d+"));
            // The view component is the first child of the frame's content pane, and it is also
            // what getSelectedView returns.
            assertSame(first.getContentPane().getComponent(0), viewtop.getSelectedView());

            item(viewtop.getPopupMenu(), "New View").doClick();
            assertEquals(frames + 2, viewtop.getAllFrames().length);
            // Strips the five-character prefix "View " to get the number, because the next view
            // must get the next number, e.g. "View 3" then "View 4".
            int n = Integer.parseInt(first.getTitle().substring(5));
            JInternalFrame second = viewtop.getSelectedFrame();
            assertEquals("View " + (n + 1), second.getTitle());

            ((Component) viewtop.getSelectedView()).setName("Renamed");
            assertEquals("Renamed", second.getTitle());

            // view frames move, resize, maximize and iconify freely
            DesktopManager manager = viewtop.getDesktopManager();
            manager.dragFrame(second, 33, 44);
            manager.resizeFrame(second, 35, 45, 222, 111);
            assertEquals(new Rectangle(35, 45, 222, 111), second.getBounds());
            manager.maximizeFrame(second);
            // Maximizing fills the whole desktop. This differs from control frames, which keep
            // their height when maximized.
            assertEquals(viewtop.getSize(), second.getSize());
            second.setIcon(true);
            // While iconified, the frame leaves the desktop and its icon takes its place.
            // De-iconifying puts the frame back.
            assertTrue(second.getDesktopIcon().getParent() == viewtop && second.getParent() == null);
            second.setIcon(false);
            assertSame(viewtop, second.getParent());
        });
    }

    @Test
    public void anIconifiedViewClosesFromItsIcon() throws Exception {
        edt(() -> {
            // Keeps the current look's class name so that finally can restore it and update the
            // shared window for later tests.
            String metal = UIManager.getLookAndFeel().getClass().getName();
            try {
                // the Nimbus icon has a close button of its own
                UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
                // Without updateComponentTreeUI, existing components would keep their old UIs and
                // the icon would lack Nimbus's close button.
                SwingUtilities.updateComponentTreeUI(WiredFixture.wired());
                item(menu("File"), "New View").doClick();
                JInternalFrame view = viewtop().getSelectedFrame();
                clickTitleButton(view, "Iconify");
                assertTrue(view.isIcon());
                // The first child of the desktop icon holds its buttons. Its Close button must
                // close the frame and also take the icon off the desktop.
                clickTitleButton((Container) view.getDesktopIcon().getComponent(0), "Close");
                assertTrue(view.isClosed());
                assertNull(view.getDesktopIcon().getParent());
            } finally {
                UIManager.setLookAndFeel(metal);
                SwingUtilities.updateComponentTreeUI(WiredFixture.wired());
            }
        });
    }

    @Test
    public void eventVisibilityControlShowsTheSelectedViewsTree() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            Viewtop viewtop = viewtop();
            Controltop controltop = controltop();
            item(menu("File"), "New View").doClick();
            JInternalFrame first = viewtop.getSelectedFrame();
            item(menu("File"), "New View").doClick();
            JInternalFrame second = viewtop.getSelectedFrame();
            // getInstance with the same window and desktops must give the very action behind both
            // the Controls menu item and the control popup item, as the identity check shows.
            TreeAction action = TreeAction.getInstance(wired, viewtop, controltop);
            JMenuItem item = item(menu("Controls"), "Event Visibility Control");
            assertSame(action, item(controltop.getPopupMenu(), "Event Visibility Control").getActionListeners()[0]);
            // The toggle state survives from other tests, so if it is already on, one click turns
            // it off and the next click is known to open the control.
            if (action.getState()) {
                item.doClick();
            }

            item.doClick();
            assertTrue(item.isSelected());
            ControlFrame frame = find(controltop, ControlFrame.class);
            assertTrue(frame.isVisible());
            // The second view was made last and is selected, so the control shows its tree.
            // Selecting the first view must switch the tree's root to it.
            assertSame(second.getContentPane().getComponent(0), treeRoot(frame));
            first.setSelected(true);
            assertSame(first.getContentPane().getComponent(0), treeRoot(frame));

            // One click hides the frame and clears the item, and the next click brings both back.
            item.doClick();
            assertFalse(frame.isVisible() || item.isSelected());
            item.doClick();
            assertTrue(frame.isVisible() && item.isSelected());

            // every view closed by its close button: no view is selected, also once the control is opened again
            for (JInternalFrame view : viewtop.getAllFrames()) {
                // Closing through the title button follows the user's path, so the control must
                // notice that the selected view went away.
                clickTitleButton(view, "Close");
            }
            assertEquals(0, viewtop.getAllFrames().length);
            assertEquals("No Selected View", ((JLabel) frame.getContentPane().getComponent(0)).getText());
            // Closing the control frame turns the action off and takes the frame off the control
            // desktop. The next click therefore makes a new frame, which is looked up again.
            frame.doDefaultCloseAction();
            assertFalse(item.isSelected() || action.getState());
            assertFalse(frame.getParent() == controltop);
            item.doClick();
            frame = find(controltop, ControlFrame.class);
            assertEquals("No Selected View", ((JLabel) frame.getContentPane().getComponent(0)).getText());
            frame.doDefaultCloseAction();

            // the control follows the "Visible" property of the desktops
            viewtop.setVisible(false);
            // Hiding the view desktop disables the action, the Controls menu and its item
            // together, and showing it enables all three again.
            assertFalse(action.isEnabled() || menu("Controls").isEnabled() || item.isEnabled());
            viewtop.setVisible(true);
            assertTrue(action.isEnabled() && menu("Controls").isEnabled() && item.isEnabled());
        });
    }

    @Test
    public void controlDesktopStacksFramesAndMovesThemOnlyVertically() throws Exception {
        // This test runs outside edt, so each mouse event gets its own turn of the event thread
        // and the desktop handles it before the next one is sent.
        Controltop controltop = controltop();
        // An array lets the lambdas fill in the frames, and finally removes every frame that was
        // made, even if an assertion fails halfway.
        JInternalFrame[] frames = new JInternalFrame[3];
        try {
            edt(() -> {
                for (int i = 0; i < frames.length; i++) {
                    JLabel label = new JLabel("control " + i);
                    // Each label is bigger than the one before (100x40, 150x50, 200x60), so the
                    // desktop's preferred width must cover the widest frame, frames[2].
                    label.setPreferredSize(new Dimension(100 + 50 * i, 40 + 10 * i));
                    // Frame 1 is shown with false and the others with true. The iconify loop below
                    // checks that each frame keeps its own resizable flag.
                    frames[i] = WiredFixture.wired().showAsControl(label, i != 1);
                    frames[i].setVisible(true);
                }
                controltop.validate();
                // from the last child at the top down to child 0 at the bottom, at full width
                int y = controltop.getInsets().top;
                int height = 0;
                // Children are walked from the last index down to 0, and each must start where the
                // one above it ended, beginning at the top inset and using the full inner width.
                // Because frames[0] ends up on top, it is the last child.
                for (int i = controltop.getComponentCount() - 1; i >= 0; i--) {
                    Rectangle r = controltop.getComponent(i).getBounds();
                    assertEquals(y, r.y);
                    assertEquals(controltop.getWidth() - controltop.getInsets().left - controltop.getInsets().right, r.width);
                    y += r.height;
                    height += controltop.getComponent(i).getPreferredSize().height;
                }
                assertTrue(controltop.getPreferredSize().height >= height);
                assertTrue(controltop.getPreferredSize().width >= frames[2].getPreferredSize().width);
                assertTrue(frames[0].getY() < frames[1].getY() && frames[1].getY() < frames[2].getY());
            });
            JInternalFrame a = frames[0], b = frames[1], c = frames[2];
            // A is at the top of the stack A, B, C, and its x and top are kept as the reference
            // for every later check.
            int x = a.getX(), top = a.getY();

            // A dragged by its title bar below C, sideways too: it follows the mouse only vertically
            int dy = c.getY() - a.getY() + 10;
            dragTitle(a, 40, dy, false);
            // The sideways move of 40 is dropped: x stays the same while y follows the mouse.
            assertEquals(new Point(x, top + dy), a.getLocation());
            // On release A is dropped below C, so B moves up to the old top and the three frames
            // are stacked again with no gaps.
            mouse(titleBar(a), MouseEvent.MOUSE_RELEASED, 0, 0);
            edt(() -> {
                assertEquals(top, b.getY());
                assertEquals(b.getY() + b.getHeight(), c.getY());
                assertEquals(c.getY() + c.getHeight(), a.getY());
            });
            // and back above B
            dragTitle(a, 0, b.getY() - a.getY() - 5, true);
            edt(() -> {
                assertEquals(top, a.getY());
                assertEquals(a.getY() + a.getHeight(), b.getY());
                assertEquals(b.getY() + b.getHeight(), c.getY());
            });

            // A's bottom edge dragged 60 pixels down: A is taller, in its place, and keeps the height
            int full = a.getHeight();
            // The press is one pixel above A's bottom edge, so the 60-pixel drag resizes A instead
            // of moving it.
            drag(a, a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() - 1, 0, 60, true);
            edt(() -> {
                // A stays at its place and keeps the full width that B also has, while B and C are
                // pushed down by the added 60.
                assertEquals(new Rectangle(x, top, b.getWidth(), full + 60), a.getBounds());
                assertEquals(a.getY() + a.getHeight(), b.getY());
                assertEquals(b.getY() + b.getHeight(), c.getY());
                // Maximizing a control frame must not change its height, because the stack sets
                // the height.
                controltop.getDesktopManager().maximizeFrame(a);
                assertEquals(full + 60, a.getHeight());
            });

            // iconify rolls a frame up to its title, keeps its resizable flag and gives its height back
            for (JInternalFrame f : frames) {
                edt(() -> {
                    // The resizable flag and height are kept before iconifying, because
                    // de-iconifying must restore both.
                    boolean resizable = f.isResizable();
                    int height = f.getHeight();
                    f.setIcon(true);
                    controltop.validate();
                    // Iconifying a control frame keeps it on the desktop, unlike a view frame,
                    // which is replaced by its icon.
                    assertSame(controltop, f.getParent());
                    assertTrue(f.getHeight() < height);
                    assertFalse(f.isResizable());
                    f.setIcon(false);
                    controltop.validate();
                    assertEquals(height, f.getHeight());
                    assertEquals(resizable, f.isResizable());
                });
            }
        } finally {
            edt(() -> {
                for (JInternalFrame f : frames) {
                    if (f != null) controltop.remove(f);
                }
            });
        }
    }

    @Test
    public void desktopMenuShowsAndHidesEachDesktop() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            JScrollPane scroll = find(wired.getContentPane(), JScrollPane.class);
            // The two arrays go together by index: the view desktop with "View Desktop" and the
            // control desktop with "Control Desktop".
            Component[] desktops = { viewtop(), controltop() };
            String[] names = { "View Desktop", "Control Desktop" };
            for (int i = 0; i < desktops.length; i++) {
                JMenuItem item = item(menu("Desktop"), names[i]);
                assertTrue(item.isSelected() && desktops[i].isVisible());
                item.doClick();
                // Hiding either desktop unchecks its item and disables the Controls menu.
                assertFalse(item.isSelected() || desktops[i].isVisible() || menu("Controls").isEnabled());
                // The first scroll pane stays visible when only the view desktop is hidden, but
                // hiding the control desktop hides the scroll pane too.
                assertTrue(scroll.isVisible() == (i == 0));
                item.doClick();
                assertTrue(item.isSelected() && desktops[i].isVisible() && scroll.isVisible() && menu("Controls").isEnabled());
                assertNotSame(0, desktops[i].getWidth());
            }
        });
    }
}
