package janus.gui.viewer.table;

import janus.events.JanusListener;

/**
 *  Tabler listeners
 *  @see janus.gui.viewer.table.TablerEvent
 */
public interface TablerListener extends JanusListener {

    /**
     * An event has occured
     */
    void onTablerEvent(TablerEvent e);
}
