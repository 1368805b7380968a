package ch.cern.wired.view;

import ch.cern.wired.swing.GraphicsPanel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A named view of graphics windows. The renderer that drew into it is not
 * part of this program: the view is a GraphicsPanel with a name.
 *
 * @context View
 * @keywords view, graphics
 */
public class GraphicsView extends GraphicsPanel implements View {

    /** the tree of the view */
    private JTree tree;

    /**
     * Create the view.
     *
     * @param name the name of the view
     */
    public GraphicsView(String name) {
	setName(name);
    }

    /**
     * Get the tree of the view, whose root is the view.
     *
     * @return the tree
     */
    public JTree getTree() {
	if (tree == null) {
	    tree = new JTree(new DefaultMutableTreeNode(this));
	}
	return tree;
    }

    /** The view shows by its name, as in its tree. */
    public String toString() {
	return getName();
    }
}
