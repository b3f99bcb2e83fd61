/*
 * Sends data events to registered DataListener objects. It notifies a snapshot of the listener
 * collection inherited from JanusEventSender while holding this sender's lock.
 */
package janus.data;

import janus.events.JanusEventSender;

import java.util.Iterator;
import java.util.Vector;

public class DataEventSender extends JanusEventSender {

    public static final long serialVersionUID = 5350643909130537284L;

    public DataEventSender(Object source) {
        super(source);
    }

    private void fireEvent(DataEvent e) {
        synchronized (this) {
            // Listeners are notified from a copy, so a listener that adds or removes listeners
            // during the callback does not disturb this iteration.
            Vector listenersCopy = new Vector(listeners);
            for (Iterator it = listenersCopy.iterator(); it.hasNext();) {
                DataListener l = (DataListener)it.next();
                l.onDataEvent(e);
            }
        }
    }

    public void fireStateChanged() {
        fireEvent(new DataEvent(source, DataEvent.STATE_CHANGED, null));
    }
}
