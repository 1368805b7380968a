/*
 * Tests BeanHelpers on a Swing button: reading and writing a property by its bean name, adding a
 * listener by event-set name, and finding the enclosing frame through the parent chain. The
 * no-frame case runs main in a child JVM. The test expects that child to exit with status 1 and to
 * print the logged message, and it checks both.
 */
package ch.cern.wired.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.EventSetDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

public class BeanHelpersTest {

    /** Looks for the frame of a component in none. */
    public static void main(String[] args) {
        // The panel has no parent, so getFrame finds no Frame; the child JVM's exit status and
        // output are what the test checks.
        BeanHelpers.getFrame(new JPanel());
    }

    /**
     * A caller sets and reads a property, listens to an event set and finds the frame of a button;
     * a component in no frame is logged and ends the program with status 1.
     */
    @Test
    public void propertiesEventsAndFrame() throws Exception {
        JButton button = new JButton();
        // "text" is the bean property behind setText and getText; names are matched exactly, as
        // the "Text" lookup in the other test shows.
        BeanHelpers.setProperty(button, "text", "Run");
        assertEquals("Run", BeanHelpers.getProperty(button, "text"));
        final List<String> commands = new ArrayList<String>();
        // "action" is the event-set name of JButton's action listeners, so the listener is added
        // there.
        BeanHelpers.registerForEvent(button, "action", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commands.add(e.getActionCommand());
            }
        });
        button.doClick();
        // doClick fires one action event, and its command defaults to the button text "Run".
        assertEquals("[Run]", commands.toString());
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();
        frame.getContentPane().add(panel);
        panel.add(button);
        // getFrame walks up from the button through the panel and content pane to the frame; a
        // frame passed in comes back as itself.
        assertSame(frame, BeanHelpers.getFrame(button));
        assertSame(frame, BeanHelpers.getFrame(frame));
        frame.dispose();
        // Runs this class's main in a fresh JVM with the same classpath, so its exit does not end
        // the test JVM; stderr is merged into stdout so the logged message lands in out.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), BeanHelpersTest.class.getName()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The child's output is the assertion message, so a failure shows what it printed.
        assertEquals(out, 1, p.waitFor());
        assertTrue(out, out.contains("getFrame couldn't find Frame!"));
    }

    /**
     * Unknown names and read-only properties are ignored, names match exactly, and a value of the
     * wrong type reaches the caller.
     */
    @Test
    public void unknownNamesAndWrongTypes() throws Exception {
        JButton button = new JButton("Run");
        // "Text" with a capital is no property, so null comes back instead of an exception.
        assertNull(BeanHelpers.getProperty(button, "Text"));
        BeanHelpers.setProperty(button, "nothing", "x");
        // UIClassID has a getter but no setter, so the write is ignored and the value stays
        // "ButtonUI".
        BeanHelpers.setProperty(button, "UIClassID", "x");
        assertEquals("ButtonUI", button.getUIClassID());
        BeanHelpers.registerForEvent(button, "nothing", new Object());
        assertEquals(0, button.getActionListeners().length);
        try {
            // The IllegalArgumentException from calling setText with an Integer passes through
            // setProperty to the caller.
            BeanHelpers.setProperty(button, "text", Integer.valueOf(3));
            fail("an Integer is no text");
        } catch (IllegalArgumentException expected) {
        }
        EventSetDescriptor[] sets = BeanHelpers.getAllEventSetDescriptors(JButton.class);
        // NoRepetitionVector drops repeats, so equal sizes below mean each event-set name appears
        // once.
        NoRepetitionVector names = new NoRepetitionVector();
        for (EventSetDescriptor set : sets) {
            names.addIfNewElement(set.getName());
        }
        assertEquals(sets.length, names.size());
        assertTrue(names.toString(), names.contains("action") && names.contains("change") && names.contains("item"));
    }
}
