package ch.cern.wired.application;

import ch.cern.wired.application.control.ControlMenu;
import ch.cern.wired.application.control.TreeAction;
import ch.cern.wired.application.desktop.ControlFrame;
import ch.cern.wired.application.desktop.Controltop;
import ch.cern.wired.application.desktop.DesktopMenu;
import ch.cern.wired.application.desktop.Viewtop;
import ch.cern.wired.application.desktop.Wiredtop;
import ch.cern.wired.application.file.FileMenu;
import ch.cern.wired.application.options.OptionsMenu;
import ch.cern.wired.cache.Cache;
import ch.cern.wired.swing.Action;
import ch.cern.wired.swing.Button;
import ch.cern.wired.swing.ToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * The application: the main window with a toolbar, the view desktop,
 * the control desktop and the menus File, Controls, Desktop and Options.
 *
 * @context Application
 * @keywords application, interface, layout, construct
 */
public class Wired extends JFrame implements Application, Wiredtop {

    /** the parent of the loggers below, which writes to the console */
    private static final Logger console = Logger.getLogger("Wired");
    /** logger of the application */
    public static final Logger app = Logger.getLogger("Wired.app");
    /** logger of the swing library */
    public static final Logger swing = Logger.getLogger("Wired.swing");
    /** logger of the utilities */
    public static final Logger util = Logger.getLogger("Wired.util");
    /** logger of the viewer */
    public static final Logger viewer = Logger.getLogger("Wired.viewer");

    /** the levels the console output can be set to */
    private static final String[] levels = { "DEBUG", "INFO", "WARN", "ERROR", "OFF" };

    static {
	console.addAppender(new ConsoleAppender(new PatternLayout("%-5p %c - %m%n")));
	console.setAdditivity(false);
	console.setLevel(Level.DEBUG);
    }

    /** the toolbar */
    private ToolBar toolbar;
    /** the view desktop */
    private Viewtop viewtop;
    /** the control desktop */
    private Controltop controltop;
    /** the cache */
    private Cache cache;
    /** the menu bar */
    private JMenuBar menuBar;

    /**
     * Create the main window with its desktops, toolbar and menus.
     */
    public Wired() {
	super("Games graphics and media");
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	cache = new Cache();
	toolbar = new ToolBar();
	viewtop = new Viewtop(this, cache);
	controltop = new Controltop(this, viewtop);

	// the control desktop scrolls vertically; its scroll pane follows its visibility
	final JScrollPane controlScroll = new JScrollPane(controltop);
	controlScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	controlScroll.setPreferredSize(new Dimension(250, 500));
	controltop.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("Visible")) {
		    controlScroll.setVisible(((Boolean) event.getNewValue()).booleanValue());
		}
	    }
	});
	viewtop.setPreferredSize(new Dimension(600, 500));

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(toolbar, BorderLayout.NORTH);
	getContentPane().add(viewtop, BorderLayout.CENTER);
	getContentPane().add(controlScroll, BorderLayout.EAST);

	menuBar = new JMenuBar();
	setJMenuBar(menuBar);
	// the user menus add themselves to the menu bar
	new FileMenu(this, viewtop, controltop, cache);
	new ControlMenu(this, viewtop, controltop, cache);
	menuBar.add(new DesktopMenu(this, viewtop, this));
	menuBar.add(new OptionsMenu(this, viewtop, toolbar));

	toolbar.add(TreeAction.getInstance(this, viewtop, controltop));
	pack();
    }

    /**
     * Add a menu of the application to the menu bar.
     *
     * @param name the name of the menu
     * @param menu the menu
     * @param viewtop the view desktop
     * @param controltop the control desktop
     * @param cache the cache
     */
    public void addUserMenu(String name, JMenu menu, Viewtop viewtop, Controltop controltop, Cache cache) {
	app.debug("Adding menu: "+name);
	menuBar.add(menu);
    }

    /**
     * Show a component in a new frame on the control desktop.
     *
     * @param control the component
     * @param canResize true if the frame can be resized by the user
     * @return the frame holding the component
     */
    public ControlFrame showAsControl(Component control, boolean canResize) {
	ControlFrame frame = new ControlFrame(control, canResize);
	controltop.add(frame);
	return frame;
    }

    /**
     * The desktops can be shown and hidden from the Desktop menu.
     *
     * @return the visibility toggles of the view and control desktops
     */
    public Action[] getMenuItems() {
	return new Action[] {
	    Button.createVisibilityToggle("View Desktop", "Shows/hides the view desktop", null, 'V', viewtop),
	    Button.createVisibilityToggle("Control Desktop", "Shows/hides the control desktop", null, 'C', controltop)
	};
    }

    /**
     * @return the levels the console output can be set to
     */
    public String[] getConsoleOutputLevels() {
	return levels;
    }

    /**
     * @return the current level of the console output
     */
    public String getConsoleOutputLevel() {
	return console.getLevel().toString();
    }

    /**
     * Set the level of the console output of all loggers.
     *
     * @param level one of the console output levels
     */
    public void setConsoleOutput(String level) {
	console.setLevel(Level.toLevel(level));
    }

    /**
     * Start the Wired application.
     *
     * @param args not used
     */
    public static void main(String[] args) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		new Wired().setVisible(true);
	    }
	});
    }
}
