/*
 * Delivers tabler events to the listeners held by JanusEventSender, with one public method per
 * event mode. Each wraps its payload, a TableData or the new X axis Variable, in a TablerEvent
 * whose source is this sender's source.
 */
package janus.gui.viewer.table;

import janus.data.Variable;
import janus.events.JanusEventSender;

import java.util.Iterator;

/**
 *  Tabler event sender
 */
public class TablerEventSender extends JanusEventSender {

    public TablerEventSender(Object source) {
        super(source);
    }

    /**
     * Fires the tabler event
     */
    private void fireEvent(TablerEvent e) {

        Iterator it;
        // The sender's monitor is held for the whole loop, so listeners are called one after
        // another, in iteration order, on the firing thread and inside the lock.
        synchronized (this) {

            it = listeners.iterator();

            while (it.hasNext())
                ((TablerListener)it.next()).onTablerEvent(e);  // fire the event
        }
    }

    /**
     * TablerEvent.TABLE_DATA_ADDED
     */
    public void fireTableDataAdded(TableData tableDataAdded) {
        this.fireEvent(new TablerEvent(source, TablerEvent.TABLE_DATA_ADDED, tableDataAdded));
    }

    /**
     * TablerEvent.TABLE_DATA_CHANGED
     */
    public void fireTableDataChanged(TableData tableDataChanged) {
        this.fireEvent(new TablerEvent(source, TablerEvent.TABLE_DATA_CHANGED, tableDataChanged));
    }

    /**
     * TablerEvent.TABLE_DATA_REMOVED
     */
    public void fireTableDataRemoved(TableData tableDataRemoved) {
        this.fireEvent(new TablerEvent(source, TablerEvent.TABLE_DATA_REMOVED, tableDataRemoved));
    }

    /**
     * TablerEvent.X_AXIS_VARIABLE_CHANGED
     */
    public void fireXAxisVariableChanged(Variable newXAxisVariable) {
        this.fireEvent(new TablerEvent(source, TablerEvent.X_AXIS_VARIABLE_CHANGED, newXAxisVariable));
    }
}
