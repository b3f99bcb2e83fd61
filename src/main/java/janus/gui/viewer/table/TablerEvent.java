package janus.gui.viewer.table;

import janus.events.JanusEvent;

/**
 *  Tabler events
 *  @see janus.gui.viewer.table.TablerListener
 */
public class TablerEvent extends JanusEvent {

    /**
     * Mode : a valid TableData has been added to the table
     */
    public static final int TABLE_DATA_ADDED = 1;

    /**
     * Mode : a TableData has been removed from the table
     */
    public static final int TABLE_DATA_REMOVED = 2;

    /**
     * Mode : a TableData has been modified
     */
    public static final int TABLE_DATA_CHANGED = 3;

    /**
     * Mode : the X axis variable has changed
     */
    public static final int X_AXIS_VARIABLE_CHANGED = 4;

    /**
     * The mode is one of the constants above; obj is the TableData for table modes and the new
     * Variable for the X axis mode.
     */
    public TablerEvent(Object source, int mode, Object obj) {
        super(source, mode, obj);
    }
}
