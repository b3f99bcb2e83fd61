/*
 * Base for nodes in the tree of a local database. Each node keeps its id, a parent link and the
 * connection it reads through. A child takes its parent's connection when it is constructed.
 * getRefs builds absolute references by appending this node's id to its parent's references,
 * recursing up the chain of parents.
 */
package janus.database.local;

import janus.database.DatabaseLevel;
import janus.database.DatabaseLevelId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;

public abstract class LocalDatabaseLevel
    implements DatabaseLevel 
{
    /**
     * Marked transient, so it is not written when a level is serialized; setParent can assign it
     * again.
     */
    protected transient LocalDatabaseLevel parent;
    protected DatabaseLevelId id;
    protected LocalConnection connection;
    
    /**
     * The connection is inherited from the parent, if any.
     */
    public LocalDatabaseLevel( DatabaseLevelId id, LocalDatabaseLevel parent )
    {
        this.id = id;
        this.parent = parent;
        // A level without a parent starts with a null connection, which a subclass has to assign.
        if ( parent != null ) this.connection = parent.connection;
    }

    public LocalConnection getConnection()
    {
        return connection;
    }
    
    public JanisId getId()
    {
        return id;
    }
    
    public AbsoluteRefs getRefs()
    {
        return new AbsoluteRefs( parent.getRefs(), getId() );
    }
    
    /**
     * Only relinks the parent and leaves the connection unchanged. The argument must be a
     * LocalDatabaseLevel, or the cast throws.
     */
    public void setParent( JanisNode newParent )
    {
        parent = (LocalDatabaseLevel) newParent;
    }

    public String toString()
    {
        return id.toString();
    }
}
