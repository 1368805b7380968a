/*
 * Callback interface that a Wheel notifies with a WheelEvent each time it is turned.
 */
package ch.cern.wired.preview;

import java.util.EventListener;

public interface WheelListener extends EventListener {
    String cvsId = "$Id: WheelListener.java,v 1.2 1999/02/19 16:33:19 jsmith Exp $";

    public void wheelChange(WheelEvent event);
}
