/*
 * Carries one pool change. Its type is CONNECTION_ADDED, CONNECTION_REMOVED or
 * CONNECTION_STATE_CHANGED, and the connection id passed to the constructor is read back by
 * getConnectionId.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionId;
import janus.events.JanusEvent;

public class JanisConnectionsPoolEvent extends JanusEvent
{

    public final static int CONNECTION_ADDED = 1;
    public final static int CONNECTION_REMOVED = 2;
    public final static int CONNECTION_STATE_CHANGED = 3;
    public JanisConnectionsPoolEvent(Object source,int type,JanisConnectionId connectionId)
    {
        super(source,type,connectionId);
    }
    public JanisConnectionId getConnectionId()
    {
        return (JanisConnectionId)this.getMessage();
    }
}
