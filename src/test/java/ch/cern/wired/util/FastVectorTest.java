package ch.cern.wired.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FastVectorTest {

    /** The data array holds exactly the elements and is the vector's own; repeated adds are dropped. */
    @Test
    public void elementDataAndNoRepetition() {
        FastVector v = new FastVector(10);
        v.addElement("a");
        v.addElement("b");
        Object[] data = v.getElementData();
        assertArrayEquals(new Object[] { "a", "b" }, data);
        data[0] = "c";
        assertEquals("c", v.elementAt(0));
        NoRepetitionVector n = new NoRepetitionVector();
        n.addIfNewElement("x");
        n.addIfNewElement(new String("x"));
        n.addIfNewElement("y");
        assertEquals("[x, y]", n.toString());
    }
}
