/*
 * Declares read operations over a group of connections: browsing children and subtrees, fetching
 * nodes and material matrices, checking whether a node or search exists, running searches and
 * shutting down. JanisReadConnectionsDecorator implements it by wrapping another instance. The
 * pool offers the same query methods by forwarding each to its superclass.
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

public interface JanisReadConnections extends JanisConnections
{
    public JanisIdSet getChildren(AbsoluteRefs levelRefs) throws JanisConnectionException;
    
    public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs) throws JanisConnectionException;
    
    public JanisNode getJanisNode(AbsoluteRefs refs) throws JanisConnectionException;
    
    public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) throws JanisConnectionException;
    
    public SearchLookupValues getSearchLookupValues(SearchType searchType) throws JanisConnectionException;
    
    public boolean isJanisNodePresent(AbsoluteRefs refs) throws JanisConnectionException;
        
    public boolean isSearchPresent(SearchType searchType) throws JanisConnectionException;
    
    public SearchesResults search(SearchParameters searchParameters) throws JanisConnectionException, SearchException;
    
    /**
     * In JanisReadConnectionsDecorator this forwards to the wrapped instance, so the whole chain
     * of wrappers ends up shut down.
     */
    public void shutdown() throws JanisConnectionException;
    
}
