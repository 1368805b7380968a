/*
 * Installs a chosen Swing look and feel and refreshes every component under a given container. One
 * action is cached per LookAndFeelInfo and made on first request, and the look-and-feel menu reads
 * its enabled state. When the look cannot be loaded, the action reports the failure through
 * Wired.app and disables itself, so it stays off from then on.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Action;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeelAction extends Action {

    public static final String cvsId = "$Id: LookAndFeelAction.java,v 1.6 2000/02/14 11:33:25 rroe Exp $";

    private Container top;
    private UIManager.LookAndFeelInfo info;

    private LookAndFeelAction(Container top,
                              UIManager.LookAndFeelInfo info) {
        super(info.getName(),
              "Changed Look and Feel to " + info.getName());
        this.top = top;
        this.info = info;
    }

    private static Hashtable singletons = new Hashtable();

    /**
     * The info object is the Hashtable key; the container passed on the first call for a key stays
     * in use for that action.
     */
    public static LookAndFeelAction getInstance(Container top, 
                                                UIManager.LookAndFeelInfo info) {
        LookAndFeelAction laf =
            (LookAndFeelAction) singletons.get(info);
        if (laf == null) {
            singletons.put(info,laf = new LookAndFeelAction(top,info));
        }
        return laf;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // setLookAndFeel loads the class by name, and the tree is refreshed only after that
            // succeeds.
            UIManager.setLookAndFeel(info.getClassName());
            SwingUtilities.updateComponentTreeUI(top);
        }
        catch (UnsupportedLookAndFeelException exc) {
            Wired.app.info("Unsupported L&F Error '" + info.getName() + "'");
            setEnabled(false);
        }
        catch (IllegalAccessException exc) {
            Wired.app.warn("IllegalAccessException Error '" + info.getName() + "'",
                       exc);
            setEnabled(false);
        }
        catch (ClassNotFoundException exc) {
            Wired.app.warn("ClassNotFoundException Error '" + info.getName() + "'",
                       exc);
            setEnabled(false);
        }
        catch (InstantiationException exc) {
            Wired.app.warn("InstantiateException Error '" + info.getName() + "'",
                       exc);
            setEnabled(false);
        }
    }
}
