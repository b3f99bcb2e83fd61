/*
 * Callback through which a component receives every connections pool event.
 */
package janus.connection.pool;

import janus.events.JanusListener;

public interface JanisConnectionsPoolListener extends JanusListener
{

    void onConnectionsPoolEvent(JanisConnectionsPoolEvent event);
}
