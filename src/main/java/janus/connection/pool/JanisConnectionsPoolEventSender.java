/*
 * Builds pool events of the three types and hands each one, tagged with the source given at
 * construction, to every registered listener in turn.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionId;
import janus.events.JanusEventSender;

import java.util.Iterator;

public class JanisConnectionsPoolEventSender extends JanusEventSender
{
    public JanisConnectionsPoolEventSender(Object source)
    {
        super(source);
    }
    
    public void fireConnectionAdded(JanisConnectionId connectionId)
    {
        this.fireEvent(new JanisConnectionsPoolEvent(this.source,JanisConnectionsPoolEvent.CONNECTION_ADDED,connectionId));
    }
    public void fireConnectionRemoved(JanisConnectionId connectionId)
    {
        this.fireEvent(new JanisConnectionsPoolEvent(this.source,JanisConnectionsPoolEvent.CONNECTION_REMOVED,connectionId));
    }
    public void fireConnectionStateChanged(JanisConnectionId connectionId)
    {
        this.fireEvent(new JanisConnectionsPoolEvent(this.source,JanisConnectionsPoolEvent.CONNECTION_STATE_CHANGED,connectionId));
    }
    /**
     * Listeners run on the firing thread while this sender's monitor is held. Pool entry points
     * fire while holding the pool class lock, but ConnectingThread fires after releasing it. A
     * listener that blocks delays every other firing.
     */
    private void fireEvent(JanisConnectionsPoolEvent e)
    {
        synchronized(this)
        {
            for(Iterator it = this.listeners.iterator();it.hasNext();)
                ((JanisConnectionsPoolListener)it.next()).onConnectionsPoolEvent(e);
        }
    }
}
