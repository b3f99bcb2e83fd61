/*
 * Event that data objects send to listeners, currently only for state changes.
 */
package janus.data;

import janus.events.JanusEvent;

public class DataEvent extends JanusEvent {

    public DataEvent(Object source, int type, Object message) {
        super(source, type, message);
    }

    public final static int STATE_CHANGED = 1;
}
