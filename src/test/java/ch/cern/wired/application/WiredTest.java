/*
 * Checks the one application window that WiredFixture starts through main. It reads the menu bar
 * titles in order, finds the desktops and the toolbar in the content pane by type, and checks that
 * the first toolbar button has the tooltip of the tree action built for those same desktops. Every
 * Swing read runs inside edt, so it happens on the event dispatch thread after the window is
 * showing.
 */
package ch.cern.wired.application;

import static ch.cern.wired.application.WiredFixture.edt;
import static ch.cern.wired.application.WiredFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ch.cern.wired.application.control.TreeAction;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.swing.ToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;

import org.junit.Test;

public class WiredTest {

    @Test
    public void mainOpensTheWindowWithItsMenusToolbarAndDesktops() throws Exception {
        Wired wired = WiredFixture.wired();
        edt(() -> {
            List<String> menus = new ArrayList<>();
            for (int i = 0; i < wired.getJMenuBar().getMenuCount(); i++) {
                menus.add(wired.getJMenuBar().getMenu(i).getText());
            }
            assertEquals(Arrays.asList("File", "Controls", "Desktop", "Options"), menus);
            // find searches depth first and returns the first match, so these lines take the first
            // Viewtop and the first Controltop below the content pane.
            Viewtop viewtop = find(wired.getContentPane(), Viewtop.class);
            Controltop controltop = find(wired.getContentPane(), Controltop.class);
            assertSame(controltop, find(wired.getContentPane(), JScrollPane.class).getViewport().getView());
            ToolBar toolbar = find(wired.getContentPane(), ToolBar.class);
            AbstractButton button = (AbstractButton) toolbar.getComponent(0);
            assertEquals(TreeAction.getInstance(wired, viewtop, controltop).getToolTipText(), button.getToolTipText());
        });
    }
}
