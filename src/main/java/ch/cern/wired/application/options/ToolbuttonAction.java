/*
 * Sets the toolbar to show text, images or both, then lays out the Wired window again. Each action
 * holds a fixed pair of flags given when it is made, and actions are cached by name, made on the
 * first getInstance call for that name.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Action;
import ch.cern.wired.swing.ToolBar;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class ToolbuttonAction extends Action {

    public static final String cvsId = "$Id: ToolbuttonAction.java,v 1.6 2000/02/14 11:33:25 rroe Exp $";

    private Wired wired;
    private ToolBar toolbar;
    private boolean showText, showImages;

    private ToolbuttonAction(String name,
                             String description,
                             char mnemonic,
                             Wired wired,
                             ToolBar toolbar,
                             boolean showText,
                             boolean showImages) {
        super(name, description, mnemonic);
        this.wired = wired;
        this.toolbar = toolbar;
        this.showText = showText;
        this.showImages = showImages;
    }

    private static Hashtable singletons = new Hashtable();

    public static ToolbuttonAction getInstance(String name,
                                               String description,
                                               char mnemonic,
                                               Wired wired, 
                                               ToolBar toolbar,
                                               boolean showText,
                                               boolean showImages) {
        // Only the name is the key: a later call with the same name but other description,
        // mnemonic, flags, Wired or toolbar gets the earlier action unchanged. For example, once
        // "Text" exists with showText true and showImages false, asking for "Text" with both true
        // still yields text only.
        ToolbuttonAction action =
            (ToolbuttonAction) singletons.get(name);
        if (action == null) {
            singletons.put(name,
                           action = new ToolbuttonAction(name, description, mnemonic,
                                                         wired,toolbar,showText,showImages));
        }
        return action;
    }

    /**
     * Both flags are applied on every firing, so the choice fully replaces the previous mode;
     * "Images" (false, true) turns text off and images on.
     */
    public void actionPerformed(ActionEvent event) {
        toolbar.showText(showText);
        toolbar.showImage(showImages);
        wired.validate();
    }
}
