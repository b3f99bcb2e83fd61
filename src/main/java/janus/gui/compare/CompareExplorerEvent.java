package janus.gui.compare;

import janus.db.AbsoluteRefs;
import janus.events.JanusEvent;

/* Compare explorer events. */
public class CompareExplorerEvent extends JanusEvent {

    /* Instantiation of CompareExplorerEvent. */
    public CompareExplorerEvent(Object source, int type, Object message) {
        // For ADD events the message is the AbsoluteRefs to add. getRefs casts it and fails for
        // any other type.
        super(source, type, message);
    }

    /* Type constants. */
    public static final int ADD = 1;    // Add refs.

    /* Get refs. */
    public AbsoluteRefs getRefs() { return (AbsoluteRefs)super.message; }
}
