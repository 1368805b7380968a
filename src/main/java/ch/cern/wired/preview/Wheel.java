/*
 * Makes a scroll bar act as an endless wheel: each move is reported to WheelListener objects as
 * the signed distance from a fixed rest value, and then the bar returns to rest. The bar listens
 * to itself, so moves reach adjustmentValueChanged, which calls fireWheelChange.
 */
package ch.cern.wired.preview;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.event.EventListenerList;

public class Wheel extends JScrollBar
    implements AdjustmentListener
{
    public static final String cvsId
        = "$Id: Wheel.java,v 1.7 2000/02/14 11:33:31 jsmith Exp $";

    private static final int inc  =  1;
    private static final int blockInc = 10;
    private static final int extent = 6;
    private static final int max  =  4;
    private static final int defaultRange = 100;
    private int def;

    private EventListenerList listenerList = new EventListenerList();

    public Wheel()
    {
        this(JScrollBar.VERTICAL);
    }

    public Wheel(int orientation)
    {
        this(orientation, defaultRange);
    }

    public Wheel(int orientation, int range)
    {
        // For range 100 the value is -300, the extent 600 and the bounds -400 to 400, so the value
        // can move between -400 and -200, which is 100 units either side of rest.
        super(orientation, -3*range, extent*range,
              -max*range, max*range);
        def = -3*range;

        setUnitIncrement(inc);
        // Integer division scales the page step with range: range 100 gives 10, and range 250
        // gives 25.
        setBlockIncrement((range*blockInc)/defaultRange);
            
        addAdjustmentListener(this);
    }

    public void adjustmentValueChanged(AdjustmentEvent event)
    {
        int diff = event.getValue() - def;

        // setValue below raises another adjustment event, but its difference is zero, so no second
        // WheelEvent goes out.
        if (diff != 0)
            fireWheelChange(diff);
        // snap back to the rest position so the wheel never runs out of travel
        setValue(def);
    }

    public void addWheelListener(WheelListener listener)
    {
        listenerList.add(WheelListener.class, listener);
    }

    public void removeWheelListener(WheelListener listener)
    {
        listenerList.remove(WheelListener.class, listener);
    }

    protected void fireWheelChange(int value)
    {
        Object[] listeners = listenerList.getListenerList();
        WheelEvent event = new WheelEvent(this, value);

        // The listener array holds class and listener pairs; walking it backwards by two notifies
        // the most recently added listener first.
        for (int i = listeners.length -2; i >= 0; i -= 2) {
            if (listeners[i] == WheelListener.class) {
                ((WheelListener) listeners[i+1]).wheelChange(event);
            }
        }
    }
}
