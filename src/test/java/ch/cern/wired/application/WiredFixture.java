package ch.cern.wired.application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/** The one Wired window of a test run, started as main starts it, and ways to reach its parts. */
public final class WiredFixture {
    private static Wired wired;

    public interface Job {
        void run() throws Exception;
    }

    public static synchronized Wired wired() throws Exception {
        if (wired == null) {
            Wired.main(new String[0]);
            for (int i = 0; i < 400 && wired == null; i++) {
                SwingUtilities.invokeAndWait(() -> {
                    for (Frame f : Frame.getFrames()) {
                        if (f instanceof Wired && f.isShowing()) {
                            wired = (Wired) f;
                        }
                    }
                });
                Thread.sleep(50);
            }
        }
        return wired;
    }

    /** Runs a job on the event dispatch thread, once the window is up, and throws what it throws. */
    public static void edt(Job job) throws Exception {
        if (wired == null) wired();
        Exception[] failure = new Exception[1];
        Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failure[0] = e;
            } catch (Error e) {
                error[0] = e;
            }
        });
        if (error[0] != null) throw error[0];
        if (failure[0] != null) throw failure[0];
    }

    /** The first component of a type below a container, depth first. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static JMenu menu(String text) throws Exception {
        for (int i = 0; i < wired().getJMenuBar().getMenuCount(); i++) {
            if (wired().getJMenuBar().getMenu(i).getText().equals(text)) return wired().getJMenuBar().getMenu(i);
        }
        throw new AssertionError("no menu " + text);
    }

    /** The item of a menu, popup or submenu with this text. */
    public static JMenuItem item(MenuElement menu, String text) {
        MenuElement m = menu instanceof JMenu ? ((JMenu) menu).getPopupMenu() : menu;
        for (MenuElement e : m.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
        }
        throw new AssertionError("no item " + text);
    }
}
