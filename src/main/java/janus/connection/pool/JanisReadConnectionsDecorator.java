/*
 * Base for wrappers around another JanisReadConnections. The connection id set and shutdown pass
 * straight through to the wrapped instance. All eight query methods stay abstract, so each
 * subclass decides how to serve or change them.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionException;
import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.Set;

public abstract class JanisReadConnectionsDecorator implements JanisReadConnections
{

    /**
     * Set once by the constructor with no null check, so a null argument fails only later, when a
     * forwarding method dereferences it. It is protected so subclasses can forward their query
     * methods to it.
     */
    protected JanisReadConnections rConnections;
    
    public JanisReadConnectionsDecorator(JanisReadConnections rConnections)
    {
        this.rConnections = rConnections;
    }
    
    public Set getConnectionsIds()
    {
        return this.rConnections.getConnectionsIds();
    }
    
    /**
     * Shutting down a decorator also shuts down the wrapped instance, so that instance is closed
     * for any other holder of it.
     */
    public void shutdown() throws JanisConnectionException
    {
        this.rConnections.shutdown();
    }
    
    public abstract SearchesResults search(SearchParameters searchParameters)
                    throws JanisConnectionException, SearchException;
    
    public abstract boolean isSearchPresent(SearchType searchType)
                    throws JanisConnectionException;
    
    public abstract boolean isJanisNodePresent(AbsoluteRefs refs)
                    throws JanisConnectionException;
    
    public abstract SearchLookupValues getSearchLookupValues(SearchType searchType)
                    throws JanisConnectionException;
    
    public abstract MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs)
                    throws JanisConnectionException;
    
    public abstract JanisNode getJanisNode(AbsoluteRefs refs)
                    throws JanisConnectionException;
    
    public abstract AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs)
                    throws JanisConnectionException;
    
    public abstract JanisIdSet getChildren(AbsoluteRefs levelRefs)
                    throws JanisConnectionException;
    
}
