/*
 * Wraps an AbsoluteRefs in an ADD CompareExplorerEvent and hands it to each registered listener.
 * Each listener is cast to CompareExplorerListener, so only that type may be registered.
 */
package janus.gui.compare;

import janus.db.AbsoluteRefs;
import janus.events.JanusEventSender;

import java.util.Iterator;

public class CompareExplorerEventSender extends JanusEventSender {

    /* Instantiation of CompareExplorerEventSender. */
    public CompareExplorerEventSender(Object source) {
        super(source);
    }

    /* Fire methods from owner. */
    public void fireAddRefs(AbsoluteRefs refs) {
        this.fireEvent(new CompareExplorerEvent(this.source, CompareExplorerEvent.ADD, refs));
    }

    /* Fire event. */
    private void fireEvent(CompareExplorerEvent e) {
        // Listeners run while the sender's lock is held, in the iteration order of the listeners
        // collection.
        synchronized (this) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ((CompareExplorerListener)i.next()).onCompareExplorerEvent(e);
            }
        }
    }
}
