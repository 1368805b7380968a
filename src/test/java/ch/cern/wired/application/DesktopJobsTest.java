package ch.cern.wired.application;

import static ch.cern.wired.application.WiredFixture.edt;
import static ch.cern.wired.application.WiredFixture.find;
import static ch.cern.wired.application.WiredFixture.item;
import static ch.cern.wired.application.WiredFixture.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.cern.wired.application.control.TreeAction;
import ch.cern.wired.application.desktop.ControlFrame;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.ViewFrame;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.view.GraphicsView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.DesktopManager;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class DesktopJobsTest {

    private static Viewtop viewtop() throws Exception {
        return find(WiredFixture.wired().getContentPane(), Viewtop.class);
    }

    private static Controltop controltop() throws Exception {
        return find(WiredFixture.wired().getContentPane(), Controltop.class);
    }

    private static Object treeRoot(JInternalFrame frame) {
        JTree tree = find(frame.getContentPane(), JTree.class);
        return tree == null ? null : ((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject();
    }

    @Test
    public void newViewFromTheFileMenuAndTheViewPopup() throws Exception {
        edt(() -> {
            Viewtop viewtop = viewtop();
            int frames = viewtop.getAllFrames().length;
            item(menu("File"), "New View").doClick();
            JInternalFrame first = viewtop.getSelectedFrame();
            assertTrue(first instanceof ViewFrame && first.isVisible() && first.isSelected());
            assertTrue(first.getTitle().matches("View \\d+"));
            assertSame(first.getContentPane().getComponent(0), viewtop.getSelectedView());

            item(viewtop.getPopupMenu(), "New View").doClick();
            assertEquals(frames + 2, viewtop.getAllFrames().length);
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
            assertEquals(viewtop.getSize(), second.getSize());
            second.setIcon(true);
            assertTrue(second.getDesktopIcon().getParent() == viewtop && second.getParent() == null);
            second.setIcon(false);
            assertSame(viewtop, second.getParent());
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
            TreeAction action = TreeAction.getInstance(wired, viewtop, controltop);
            JMenuItem item = item(menu("Controls"), "Event Visibility Control");
            assertSame(action, item(controltop.getPopupMenu(), "Event Visibility Control").getActionListeners()[0]);
            if (action.getState()) {
                item.doClick();
            }

            item.doClick();
            assertTrue(item.isSelected());
            ControlFrame frame = find(controltop, ControlFrame.class);
            assertTrue(frame.isVisible());
            assertSame(second.getContentPane().getComponent(0), treeRoot(frame));
            first.setSelected(true);
            assertSame(first.getContentPane().getComponent(0), treeRoot(frame));
            viewtop.setSelectedFrame(null);
            assertEquals("No Selected View", ((JLabel) frame.getContentPane().getComponent(0)).getText());
            first.setSelected(true);

            item.doClick();
            assertFalse(frame.isVisible() || item.isSelected());
            item.doClick();
            assertTrue(frame.isVisible() && item.isSelected());
            frame.doDefaultCloseAction();
            assertFalse(item.isSelected() || action.getState());
            assertFalse(frame.getParent() == controltop);

            // the control follows the "Visible" property of the desktops
            viewtop.setVisible(false);
            assertFalse(action.isEnabled() || menu("Controls").isEnabled() || item.isEnabled());
            viewtop.setVisible(true);
            assertTrue(action.isEnabled() && menu("Controls").isEnabled() && item.isEnabled());
        });
    }

    @Test
    public void controlDesktopStacksFramesAndMovesThemOnlyVertically() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            Controltop controltop = controltop();
            JInternalFrame[] frames = new JInternalFrame[3];
            try {
                for (int i = 0; i < frames.length; i++) {
                    JLabel label = new JLabel("control " + i);
                    label.setPreferredSize(new Dimension(100 + 50 * i, 40 + 10 * i));
                    frames[i] = wired.showAsControl(label, i != 1);
                    frames[i].setVisible(true);
                }
                controltop.validate();
                // from the last child at the top down to child 0 at the bottom, at full width
                int y = controltop.getInsets().top;
                int height = 0;
                for (int i = controltop.getComponentCount() - 1; i >= 0; i--) {
                    Rectangle r = controltop.getComponent(i).getBounds();
                    assertEquals(y, r.y);
                    assertEquals(controltop.getWidth() - controltop.getInsets().left - controltop.getInsets().right, r.width);
                    y += r.height;
                    height += controltop.getComponent(i).getPreferredSize().height;
                }
                assertTrue(controltop.getPreferredSize().height >= height);
                assertTrue(controltop.getPreferredSize().width >= frames[2].getPreferredSize().width);

                DesktopManager manager = controltop.getDesktopManager();
                assertEquals(3, controltop.getComponentCount());
                Component top = controltop.getComponent(2), middle = controltop.getComponent(1);
                JInternalFrame moved = (JInternalFrame) controltop.getComponent(0);
                int x = moved.getX();
                manager.beginDraggingFrame(moved);
                manager.dragFrame(moved, x + 50, top.getY() + 1);
                assertEquals(new java.awt.Point(x, top.getY() + 1), moved.getLocation());
                manager.endDraggingFrame(moved);
                controltop.validate();
                // dropped just below the top of the first frame: stacked again beneath it
                assertEquals(top.getY() + top.getHeight(), moved.getY());
                assertEquals(moved.getY() + moved.getHeight(), middle.getY());

                Rectangle r = moved.getBounds();
                manager.resizeFrame(moved, r.x + 7, r.y + 3, r.width + 60, r.height - 5);
                assertEquals(new Rectangle(r.x, r.y + 3, r.width, r.height - 5), moved.getBounds());

                manager.maximizeFrame(moved);
                assertEquals(new Rectangle(r.x, r.y + 3, r.width, r.height - 5), moved.getBounds());

                // iconify shrinks a frame to its title and keeps its resizable flag
                for (JInternalFrame f : new JInternalFrame[] { frames[1], frames[2] }) {
                    boolean resizable = f.isResizable();
                    int full = f.getPreferredSize().height;
                    f.setIcon(true);
                    assertSame(controltop, f.getParent());
                    assertTrue(f.getPreferredSize().height < full);
                    assertFalse(f.isResizable());
                    f.setIcon(false);
                    assertEquals(resizable, f.isResizable());
                }
            } finally {
                for (JInternalFrame f : frames) {
                    if (f != null) controltop.remove(f);
                }
            }
        });
    }

    @Test
    public void desktopMenuShowsAndHidesEachDesktop() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            JScrollPane scroll = find(wired.getContentPane(), JScrollPane.class);
            Component[] desktops = { viewtop(), controltop() };
            String[] names = { "View Desktop", "Control Desktop" };
            for (int i = 0; i < desktops.length; i++) {
                JMenuItem item = item(menu("Desktop"), names[i]);
                assertTrue(item.isSelected() && desktops[i].isVisible());
                item.doClick();
                assertFalse(item.isSelected() || desktops[i].isVisible() || menu("Controls").isEnabled());
                assertTrue(scroll.isVisible() == (i == 0));
                item.doClick();
                assertTrue(item.isSelected() && desktops[i].isVisible() && scroll.isVisible() && menu("Controls").isEnabled());
                assertNotSame(0, desktops[i].getWidth());
            }
        });
    }
}
