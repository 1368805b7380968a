/*
 * Sets the application's console output level when one of its menu items fires. One action is kept
 * per level name, made on the first request for that name and handed back unchanged afterwards.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Action;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

public class ConsoleOutputAction extends Action {

    public static final String cvsId = "$Id: ConsoleOutputAction.java,v 1.1 2000/06/23 22:43:18 jdoe Exp $";

    private Wired wired;
    private String levelName;

    private ConsoleOutputAction(Wired app, String level) {
        super(level,
              "Changed console output level to " + level);
        wired = app;
        levelName = level;
    }

    /**
     * Cache keyed by level name; the Wired passed on the first request for a level stays bound to
     * that action even if later calls pass another.
     */
    private static Hashtable singletons = new Hashtable();

    public static ConsoleOutputAction getInstance(Wired wired,
                                                  String level) {
        ConsoleOutputAction action =
            (ConsoleOutputAction) singletons.get(level);
        if (action == null) {
            singletons.put(level,action = new ConsoleOutputAction(wired,level));
        }
        return action;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            wired.setConsoleOutput(levelName);
            // The component tree under wired is refreshed only after the level was set without an
            // exception.
            SwingUtilities.updateComponentTreeUI(wired);
        }
        catch (Exception exc) {
            // Any exception from either step is caught and only printed to standard output, so a
            // failed click changes nothing else.
            System.out.println("unable to set console output level");
        }
    }
}
