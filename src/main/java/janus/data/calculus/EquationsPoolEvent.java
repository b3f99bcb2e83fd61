package janus.data.calculus;

import janus.events.JanusEvent;

/**
 * Event fired when an entry of the equations pool is added, removed or changes its auto-apply flag.
 */
public class EquationsPoolEvent extends JanusEvent {

    /**
     * These are the event type codes. The affected entry is carried as the event message.
     */
    public static final int ENTRY_ADDED= 1;
    public static final int ENTRY_REMOVED= 2;
    public static final int ENTRY_AUTOAPPLY_CHANGED= 3;

    public EquationsPoolEvent(Object source, int type, EquationsPool.EquationsPoolEntry entry) {
        super(source, type, entry);
    }

    /**
     * Method getEquationsPoolEntry.
     * @return EquationsPool.EquationsPoolEntry
     */
    public EquationsPool.EquationsPoolEntry getEquationsPoolEntry() {
        // The cast relies on the message being the entry passed to the constructor.
        return (EquationsPool.EquationsPoolEntry)getMessage();
    }

}
