/*
 * Notifies listeners of Variable changes: fireChanged wraps the variable and value in a CHANGED
 * VariableEvent, and fireEvent calls each listener's onVariableEvent while holding this sender's
 * lock.
 */
package janus.data;

import janus.events.JanusEventSender;

import java.util.Iterator;
import java.util.Vector;

public class VariableEventSender extends JanusEventSender {

    public VariableEventSender(Object source) {
        super(source);
    }

    public void fireChanged(Variable variable, Double newValue) {
        fireEvent(new VariableEvent(source, VariableEvent.CHANGED, variable, newValue));
    }

    private void fireEvent(VariableEvent e) {
        synchronized (this) {
            // Iterating over a copy lets a listener add or remove listeners during dispatch
            // without disturbing this loop. Any entry that isn't a VariableListener throws
            // ClassCastException.
            Vector localListeners = new Vector(listeners);
            Iterator it = localListeners.iterator();
            while (it.hasNext()) {
                VariableListener processController = (VariableListener) it.next();
                processController.onVariableEvent(e);
            }
        }
    }
}
