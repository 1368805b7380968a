/*
 * A layered pane that puts each added JComponent on a layer chosen by its window id and passes the
 * same id to SixPackLayout, which sets its bounds. Ids later in names get higher layers, so the
 * single cells W1 to W6 stack above the wider areas, and "WW" is the lowest. Components that are
 * not JComponents, or whose id is not in names, are not added at all.
 */
package ch.cern.wired.swing;

import ch.cern.wired.application.Wired;

import java.awt.Component;
import java.awt.LayoutManager2;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

public class GraphicsPanel extends JLayeredPane {
    public static final String cvsId = "$Id: GraphicsPanel.java,v 1.8 2000/02/14 11:33:33 jdoe Exp $";

    private final LayoutManager2 defaultLayout = new SixPackLayout();

    /**
     * The layer is index times 10: "WW" gets 0, "WS" 10 and "W1" 120.
     */
    private String[] names = { "WW", "WS", "WD", "WU", "WR", "WM", "WL", "W6", "W5", "W4", "W3", "W2", "W1" };

    public GraphicsPanel() {
        setLayout(defaultLayout);
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        synchronized (getTreeLock()) {
            if (comp instanceof JComponent) {
                // default to Wireframe Window
                String id = "WW";

                // constraints that are not String objects are ignored
                if (constraints instanceof String) {
                    id = (String) constraints;
                }

                JComponent c = (JComponent) comp;
                // the layer is derived from the position of the id in names
                for (int i = 0; i < names.length; i++) {
                    if (id.equals(names[i])) {
                        // Index -1 places the component at the end of its layer; the cast assumes
                        // the layout is still a LayoutManager2.
                        super.addImpl(comp, new Integer(i * 10), -1);
                        ((LayoutManager2) getLayout()).addLayoutComponent(comp, id);
                        break;
                    }
                }
            }
        }
    }

    protected int insertIndexForLayer(int layer, int position) {
        int index = super.insertIndexForLayer(layer, position);
        // Only adds debug output; the index comes unchanged from JLayeredPane.
        Wired.swing.debug("-------------> Layer: " + layer + ", position: " + position + ", index: " + index);
        return index;
    }
}
