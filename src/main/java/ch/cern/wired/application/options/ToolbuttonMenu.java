/*
 * Builds one shared "Toolbar Buttons" submenu with three radio items choosing images only, text
 * only, or both on the toolbar. The items are made once in the constructor, share one button group
 * so only one is selected, and each forwards to the cached ToolbuttonAction named after it.
 */
package ch.cern.wired.application.options;

import ch.cern.wired.application.Wired;
import ch.cern.wired.swing.Menu;
import ch.cern.wired.swing.ToolBar;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

public class ToolbuttonMenu extends Menu {

    public final static String cvsId = "$Id: ToolbuttonMenu.java,v 1.1 1998/11/19 16:45:32 rroe Exp $";

    private Wired wired;
    private ToolBar toolbar;
    private ButtonGroup group;

    private ToolbuttonMenu(Wired wired,
                           ToolBar toolbar) {
        super("Toolbar Buttons");
        this.wired = wired;
        this.toolbar = toolbar;
        setMnemonic('B');

        // The group has to exist before createButton runs, since every item is added to it there.
        group = new ButtonGroup();

        AbstractButton defaultButton;

        add(defaultButton = createButton("Images", "Show images only", 'I',
                                         false, true));
        // setSelected only marks the item and fires no action event, so the toolbar's actual mode
        // is not changed by building the menu.
        defaultButton.setSelected(true);
        add(createButton("Text", "Show text only", 'T',
                         true, false));
        add(createButton("Images and Text", "Show images and text", 'A',
                         true, true));
    }

    /**
     * Uses the wired and toolbar fields, so it must run after the constructor has set them; an
     * action first made with null values would keep them, being cached by name.
     */
    private JRadioButtonMenuItem createButton(String name,
                                              String description,
                                              char mnemonic,
                                              boolean showText,
                                              boolean showImage) {
        JRadioButtonMenuItem button = new JRadioButtonMenuItem(name);
        button.addActionListener(ToolbuttonAction.getInstance(name, description, mnemonic, wired, toolbar,
                                                              showText,showImage));
        group.add(button);
        return button;
    }

    private static ToolbuttonMenu singleton = null;

    /**
     * Arguments of later calls are ignored once the menu exists.
     */
    public static ToolbuttonMenu getInstance(Wired wired,
                                             ToolBar toolbar) {
        if (singleton == null) {
            singleton = new ToolbuttonMenu(wired,toolbar);
        }
        return singleton;
    }
}
