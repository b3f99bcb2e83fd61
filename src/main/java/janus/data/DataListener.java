/*
 * Callback interface for receiving events from a data object.
 */
package janus.data;

import janus.events.JanusListener;

public interface DataListener extends JanusListener {

    public void onDataEvent(DataEvent e);
}
