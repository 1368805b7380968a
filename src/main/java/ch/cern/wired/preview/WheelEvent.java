/*
 * Carries the signed movement a Wheel reports, together with its source object; getValue returns
 * the movement and toString prints both.
 */
package ch.cern.wired.preview;

import java.util.EventObject;

public class WheelEvent extends EventObject {
    public static final String cvsId
        = "$Id: WheelEvent.java,v 1.2 1999/02/19 16:33:18 jsmith Exp $";

    private int value;

    public WheelEvent(Object obj, int value) {
        super(obj);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
	return new StringBuffer("WheelEvent: ")
            .append(value)
            .append(" from: ["+getSource()+"]")
            .toString();
    }
}
