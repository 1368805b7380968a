/*
 * Checks the Options menu of the shared window (toolbar visibility and button style, the
 * look-and-feel list, gray scale and console log level), and checks that ToolBar, Menu and
 * PopupMenu keep their buttons and items in step with the Action each one was built from. The
 * action helper makes a toggle or plain Action whose actionPerformed flips its state, so a click
 * can be seen in getState. The open and close helpers call the submenus' menu listeners directly,
 * as opening and closing a menu would, because the Look and Feel and Console Output submenus are
 * filled at each opening. Tests that change global state, such as the look, the color mode or the
 * log level, set it back in finally.
 */
package ch.cern.wired.application;

import static ch.cern.wired.application.WiredFixture.edt;
import static ch.cern.wired.application.WiredFixture.find;
import static ch.cern.wired.application.WiredFixture.item;
import static ch.cern.wired.application.WiredFixture.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.swing.Action;
import ch.cern.wired.swing.Menu;
import ch.cern.wired.swing.MenuInterface;
import ch.cern.wired.swing.PopupMenu;
import ch.cern.wired.swing.ToolBar;
import ch.cern.wired.util.Color;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.event.MenuListener;

import org.apache.log4j.Level;
import org.junit.Test;

public class OptionsMenuTest {

    private static Action action(String name, boolean toggle) {
        // The mnemonic is given as 'x', and the menu test expects 'X' back, because
        // AbstractButton.setMnemonic(char) upper-cases the letters a to z.
        Action action = new Action(name, "does " + name, new ImageIcon(new byte[0]), 'x', null) {
            public void actionPerformed(ActionEvent event) {
                // Each click flips the state. A toggle's buttons show this as selection, while a
                // plain action's state is never shown.
                setState(!getState());
            }
        };
        action.setToggle(toggle);
        return action;
    }

    /** Opens a submenu of Options the way a user does, and returns it. */
    private static JMenu open(String name) throws Exception {
        JMenu menu = (JMenu) item(menu("Options"), name);
        for (MenuListener l : menu.getMenuListeners()) {
            // A null event is passed, so this works only while the listeners ignore their event
            // argument.
            l.menuSelected(null);
        }
        return menu;
    }

    private static void close(JMenu menu) {
        for (MenuListener l : menu.getMenuListeners()) {
            l.menuDeselected(null);
        }
    }

    @Test
    public void toolbarIsHiddenAndShownAndItsButtonsSwitchTextAndImages() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            ToolBar toolbar = find(wired.getContentPane(), ToolBar.class);
            Viewtop viewtop = find(wired.getContentPane(), Viewtop.class);
            item(menu("Options"), "Toolbar").doClick();
            assertFalse(toolbar.isVisible());
            // With the toolbar hidden the view desktop moves up to y 0, and when the toolbar is
            // shown again it starts right below it.
            assertEquals(0, viewtop.getY());
            item(menu("Options"), "Toolbar").doClick();
            assertTrue(toolbar.isVisible());
            assertEquals(toolbar.getHeight(), viewtop.getY());

            // The toolbar's first button belongs to the Event Visibility Control action, whose
            // name is the text it shows.
            AbstractButton button = (AbstractButton) toolbar.getComponent(0);
            JMenu buttons = (JMenu) item(menu("Options"), "Toolbar Buttons");
            item(buttons, "Text").doClick();
            assertEquals("Event Visibility Control", button.getText());
            assertNull(button.getIcon());
            item(buttons, "Images and Text").doClick();
            assertEquals("Event Visibility Control", button.getText());
            assertNotNull(button.getIcon());
            item(buttons, "Images").doClick();
            assertNull(button.getText());
            assertNotNull(button.getIcon());
        });
    }

    @Test
    public void lookAndFeelListsTheLooksAndSwitchesOrDisablesOne() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            String metal = UIManager.getLookAndFeel().getClass().getName();
            // A look whose class does not exist is installed so that choosing it fails. The menu
            // must then disable that item and keep Nimbus as the look.
            UIManager.installLookAndFeel("Missing Look", "no.such.LookAndFeel");
            try {
                JMenu menu = open("Look and Feel");
                // There is one item per installed look, including the missing one.
                assertEquals(UIManager.getInstalledLookAndFeels().length, menu.getItemCount());
                assertTrue(item(menu, UIManager.getLookAndFeel().getName()).isSelected());
                item(menu, "Nimbus").doClick();
                assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
                // Nimbus is built on Synth, so a Synth UI on the menu bar shows that the open
                // window was switched to the new look.
                assertTrue(wired.getJMenuBar().getUI().getClass().getName().contains("Synth"));
                item(menu, "Missing Look").doClick();
                close(menu);
                menu = open("Look and Feel");
                assertEquals(UIManager.getInstalledLookAndFeels().length, menu.getItemCount());
                assertFalse(item(menu, "Missing Look").isEnabled());
                assertTrue(item(menu, "Nimbus").isSelected());
                close(menu);
            } finally {
                // Takes the extra look out of the installed list again, so that later tests count
                // only the real looks.
                UIManager.setInstalledLookAndFeels(java.util.Arrays.stream(UIManager.getInstalledLookAndFeels())
                    .filter(i -> !i.getName().equals("Missing Look")).toArray(UIManager.LookAndFeelInfo[]::new));
                UIManager.setLookAndFeel(metal);
                javax.swing.SwingUtilities.updateComponentTreeUI(wired);
            }
        });
    }

    @Test
    public void grayScaleSwitchesEveryColorToItsGrayValue() throws Exception {
        edt(() -> {
            // The gray-scale mode is global, so the test expects color at the start and flips it
            // back in finally.
            assertFalse(Color.isGrayScale());
            item(menu("Options"), "GrayScale/Color").doClick();
            try {
                assertTrue(Color.isGrayScale());
                // the values the comment of getRGB gives
                assertEquals(0xffffffff, Color.white().getRGB());
                assertEquals(0xffaaaaaa, Color.red().getRGB());
                assertEquals(0xff000000, Color.black().getRGB());
                assertEquals(0xff141414, new Color(0, 0, 120).getRGB());
            } finally {
                item(menu("Options"), "GrayScale/Color").doClick();
            }
            assertFalse(Color.isGrayScale());
            assertEquals(0xffff0000, Color.red().getRGB());
        });
    }

    @Test
    public void consoleOutputSetsWhatTheLoggersPrint() throws Exception {
        edt(() -> {
            Wired wired = WiredFixture.wired();
            JMenu menu = open("Console Output");
            // There is one item per level from getConsoleOutputLevels, and opening the menu again
            // must not add a second set.
            assertEquals(wired.getConsoleOutputLevels().length, menu.getItemCount());
            assertTrue(item(menu, "DEBUG").isSelected());
            item(menu, "ERROR").doClick();
            close(menu);
            try {
                assertEquals("ERROR", wired.getConsoleOutputLevel());
                // All four loggers follow the choice: at ERROR, app and viewer no longer print
                // WARN, while swing and util still print ERROR.
                assertFalse(Wired.app.isEnabledFor(Level.WARN) || Wired.viewer.isEnabledFor(Level.WARN));
                assertTrue(Wired.swing.isEnabledFor(Level.ERROR) && Wired.util.isEnabledFor(Level.ERROR));
                // made afresh at the next opening, without doubling, marking the new level
                menu = open("Console Output");
                assertEquals(wired.getConsoleOutputLevels().length, menu.getItemCount());
                assertTrue(item(menu, "ERROR").isSelected() && !item(menu, "DEBUG").isSelected());
            } finally {
                // The test ends at INFO, not at its starting DEBUG: the last check expects app to
                // print INFO but not DEBUG.
                item(menu, "INFO").doClick();
                close(menu);
            }
            assertTrue(Wired.app.isEnabledFor(Level.INFO) && !Wired.app.isEnabledFor(Level.DEBUG));
        });
    }

    @Test
    public void toolBarButtonsFollowTheirActionsUntilRemoved() throws Exception {
        edt(() -> {
            // A new ToolBar, apart from the window's, keeps these checks independent of the
            // Options settings.
            ToolBar toolbar = new ToolBar();
            Action toggle = action("Toggle", true);
            Action plain = action("Plain", false);
            AbstractButton toggleButton = toolbar.add(toggle);
            JButton plainButton = (JButton) toolbar.add(plain);
            // A new toolbar shows images without text until showText(true) is called.
            assertNull(toggleButton.getText());
            toolbar.showText(true);
            toolbar.showImage(false);
            assertEquals("Plain", plainButton.getText());
            assertNull(plainButton.getIcon());
            toolbar.showImage(true);
            assertNotNull(plainButton.getIcon());

            // doClick runs actionPerformed, which flips the toggle's state to true and selects the
            // button. Setting the state back to false clears the selection.
            toggleButton.doClick();
            assertTrue(toggle.getState() && toggleButton.isSelected());
            toggle.setState(false);
            assertFalse(toggleButton.isSelected());
            // Changes to the action's name and enabled flag reach the button straight away.
            plain.putValue(javax.swing.Action.NAME, "Renamed");
            plain.setEnabled(false);
            assertEquals("Renamed", plainButton.getText());
            assertFalse(plainButton.isEnabled());

            // Removing a button detaches it: its action listeners are gone, and a later setEnabled
            // on the action no longer reaches it.
            toolbar.remove(plainButton);
            assertEquals(1, toolbar.getComponentCount());
            assertEquals(0, plainButton.getActionListeners().length);
            plain.setEnabled(true);
            assertFalse(plainButton.isEnabled());
        });
    }

    @Test
    public void menuAndPopupItemsFollowTheirActions() throws Exception {
        edt(() -> {
            // The same checks run for a menu bar Menu and a PopupMenu through their common
            // MenuInterface.
            for (MenuInterface menu : new MenuInterface[] { new Menu("Menu"), new PopupMenu("Popup") }) {
                Action toggle = action("Toggle", true);
                Action plain = action("Plain", false);
                menu.add(new Action[] { toggle, plain });
                // The cast lets item search the menu's elements for an item by its text.
                JMenuItem toggleItem = item((javax.swing.MenuElement) menu, "Toggle");
                JMenuItem plainItem = item((javax.swing.MenuElement) menu, "Plain");
                assertFalse(toggleItem.isSelected());
                assertEquals('X', toggleItem.getMnemonic());
                toggleItem.doClick();
                assertTrue(toggle.getState() && toggleItem.isSelected());
                toggle.setState(false);
                assertFalse(toggleItem.isSelected());
                plain.putValue(javax.swing.Action.NAME, "Renamed");
                plain.setEnabled(false);
                assertEquals("Renamed", plainItem.getText());
                assertFalse(plainItem.isEnabled());
                // Clicking the disabled plain item does nothing, and even setState(true) on a
                // plain action never selects its item.
                plainItem.doClick();
                plain.setState(true);
                assertFalse(plainItem.isSelected());
            }
        });
    }
}
