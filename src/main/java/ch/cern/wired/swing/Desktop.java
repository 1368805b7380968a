package ch.cern.wired.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Desktop pane with a popup menu, which reports the changes of its
 * visibility as "Visible" and of its selected frame as "SelectedFrame".
 */
public abstract class Desktop extends JDesktopPane implements Scrollable {

    /** the preferred size as set, or null */
    protected Dimension preferredSize;

    public Desktop() {
        super();
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    /** Show the popup menu at the popup trigger. */
    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            getPopupMenu().show(this, e.getX(), e.getY());
        }
    }

    /**
     * Get the popup menu for this desktop type.
     *
     * @return the popup menu
     */
    public abstract PopupMenu getPopupMenu();

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
        super.setPreferredSize(preferredSize);
    }

    public void setVisible(boolean visible) {
        boolean old = isVisible();
        super.setVisible(visible);
        firePropertyChange("Visible", old, visible);
    }

    public void setSelectedFrame(JInternalFrame frame) {
        JInternalFrame old = getSelectedFrame();
        super.setSelectedFrame(frame);
        firePropertyChange("SelectedFrame", old, frame);
    }

    /**
     * Revalidate and repaint the desktop that holds a component.
     *
     * @param component a component on a desktop
     */
    public static void validateDesktop(Component component) {
        Component desktop = SwingUtilities.getAncestorOfClass(JDesktopPane.class, component);
        if (desktop != null) {
            ((JDesktopPane) desktop).revalidate();
            desktop.repaint();
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 10;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
