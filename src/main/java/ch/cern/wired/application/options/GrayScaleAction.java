/*
 * Flips the global gray-scale display flag in Color and has the Wired window redrawn. A single
 * action is made on the first getInstance call and reused.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Action;
import ch.cern.wired.util.Color;

import java.awt.event.ActionEvent;

public class GrayScaleAction extends Action {

    public static final String cvsId = "$Id: GrayScaleAction.java,v 1.6 2000/02/14 11:33:25 rroe Exp $";

    private Wired wired;

    private GrayScaleAction(Wired wired) {
        super("GrayScale/Color",
              "Switches between GraySCale and Color display");
        this.wired = wired;
    }

    private static GrayScaleAction singleton = null;

    public static GrayScaleAction getInstance(Wired wired) {
        if (singleton == null) {
            singleton = new GrayScaleAction(wired);
        }
        return singleton;
    }

    public void actionPerformed(ActionEvent event) {
        // Each firing inverts the current flag, so two clicks bring back the original mode; the
        // window is then marked invalid and a repaint requested.
        Color.setGrayScale(!Color.isGrayScale());
        wired.invalidate();
        wired.repaint();
    }
}
