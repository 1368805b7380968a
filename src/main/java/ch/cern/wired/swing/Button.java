package ch.cern.wired.swing;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Buttons and the Actions behind them.
 */
public class Button {

    /**
     * Create a toggle Action that shows and hides a component. Its state is
     * the visibility of the component.
     *
     * @param name the name of the action
     * @param description the description of the action
     * @param icon the icon of the action, or null
     * @param mnemonic the mnemonic of the action
     * @param component the component shown and hidden
     * @return the toggle action
     */
    public static Action createVisibilityToggle(String name, String description, Icon icon,
                                                char mnemonic, final Component component) {
        Action toggle = new Action(name, description, icon, mnemonic, null) {
            public void actionPerformed(ActionEvent event) {
                component.setVisible(!component.isVisible());
                setState(component.isVisible());
                // the window lays out again without the hidden component
                Window window = SwingUtilities.getWindowAncestor(component);
                if (window != null) {
                    window.validate();
                }
            }
        };
        toggle.setToggle(true);
        toggle.setState(component.isVisible());
        return toggle;
    }
}
