/*
 * Routes read requests from one JanisReadConnections front to several JanisReadConnection
 * instances held in a HashMap keyed by each one's JanisConnectionId. Requests carrying
 * AbsoluteRefs go to the single connection named by their connection id, while a null connection
 * id stands for the root above all connections. Searches, search presence and lookup values fan
 * out over every registered connection that reports the search type, and the answers are combined.
 * A connection added under an id that is already present replaces the earlier one, and connections
 * are shut down when removed or when the whole mux shuts down.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Multiplexe les requêtes d'une connection sur les différentes connections
 * passées à sa création.
 */

public class JanisReadConnectionsMux
	implements JanisReadConnections {

    /**
     * Maps each connection id to its JanisReadConnection and is the only state; every query method
     * reads it and only the add and remove methods change it. The map uses raw types, so each get
     * needs a cast.
     */
    private Map connectionsMap = new HashMap();

    /**
     * Putting an id that is already present replaces the earlier connection without shutting it
     * down.
     */
    public void addReadConnection(JanisReadConnection readConnection) {
        connectionsMap.put(readConnection.getConnectionId(), readConnection);
    }

    /**
     * Each element must be a JanisReadConnection or the cast throws ClassCastException, and the
     * elements before it stay added.
     */
    public void addReadConnections(Collection readConnections) {
        Iterator it = readConnections.iterator();
        while (it.hasNext()) {
            JanisReadConnection c = (JanisReadConnection) it.next();
            connectionsMap.put(c.getConnectionId(), c);
        }
    }
    
	/**
	 * Détermine si un nom de connection est déjà utilisée
	 * @param name Le nom à tester
	 * @return true si jamais utilisée
	 */
	public boolean canUseConnectionName(String name) {
		
		// Scans linearly, comparing the name with each id label; a name is usable only if no
		// registered id has an equal label.
		Iterator it = connectionsMap.keySet().iterator();
		while(it.hasNext()) {
			JanisConnectionId id = (JanisConnectionId) it.next();
			if (name.equals(id.getLabel())) {
				return false;
			}
		}
		return true;
	}

    /**
     * A null connection id means the root level, whose children are the connection ids themselves;
     * otherwise the named connection lists the children.
     */
    public JanisIdSet getChildren(AbsoluteRefs levelRefs)
        throws JanisConnectionException {

        if (levelRefs.getConnectionId() == null) {
            // l'utilisateur veut récupérer les enfants de la racine des connections
            return new JanisIdHashSet(getConnectionsIds());
        }

        if (!connectionsMap.containsKey(levelRefs.getConnectionId())) {
            throw new JanisConnectionException(levelRefs.getConnectionId() + " not found in pool");
        }

        JanisReadConnection c =
            (JanisReadConnection) connectionsMap.get(
                levelRefs.getConnectionId());

        return c.getChildren(levelRefs);
    }

	public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs) throws JanisConnectionException {
		
		// For the root, the tree of each connection is built by calling this method again with
		// refs made from that connection's id, and the sets are merged. An error from any one
		// connection aborts the whole call.
		if (levelRefs.getConnectionId() == null) {

			// demande à toutes les connections de remplir un AbsoluteRefsSet avec leur arbre
			// puis on fusionne le tout
			
			AbsoluteRefsSet result = new AbsoluteRefsHashSet();
			
			Iterator it = getConnectionsIds().iterator();
			while(it.hasNext()) {
				JanisConnectionId connId = (JanisConnectionId) it.next();
				result.addAll(getChildrenTree(new AbsoluteRefs(connId)));
			}
			
			return result;
			
		} else {
			
			JanisReadConnection c = getReadConnectionChecked(levelRefs);
			return c.getChildrenTree(levelRefs);
		}
	}    

    /**
     * Returns the HashMap key set view, so it reflects later adds and removes, and removing
     * through it removes from the pool.
     */
    public Set getConnectionsIds() {
        return connectionsMap.keySet();
    }

    public JanisNode getJanisNode(AbsoluteRefs refs)
        throws JanisConnectionException {

        JanisReadConnection c = getReadConnectionChecked(refs);
        return c.getJanisNode(refs);
    }

	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) throws JanisConnectionException {
		JanisReadConnection c = getReadConnectionChecked(categoryRefs);
		return c.getMiniMaterialMatrix(categoryRefs);
	}
    
    /**
     * Turns a missing id into a JanisConnectionException, so callers never go on with a null
     * connection.
     */
    private JanisReadConnection getReadConnectionChecked(JanisConnectionId connectionId)
        throws JanisConnectionException {

        if (!connectionsMap.containsKey(connectionId)) {
            throw new JanisConnectionException(
                connectionId + " not found in pool");
        }

        JanisReadConnection rConnection =
            (JanisReadConnection) connectionsMap.get(connectionId);

        return rConnection;
    }

    private JanisReadConnection getReadConnectionChecked(AbsoluteRefs refs)
        throws JanisConnectionException {

        // A null connection id is the root, which has no connection behind it, so node-level calls
        // reject it here.
        if (refs.getConnectionId() == null) {
            throw new JanisConnectionException(
                "Can't get connection with null refs !");
        }
        return getReadConnectionChecked(refs.getConnectionId());
    }

    /**
     * Returns the live values view of the map, like getConnectionsIds.
     */
    public Collection getReadConnections() {
        return connectionsMap.values();
    }

    public SearchLookupValues getSearchLookupValues(SearchType searchType)
        throws JanisConnectionException {
            
        // Stays null when no connection supports the search type, so callers can receive null.
        // Example: with three connections of which two support it, the result is the first visited
        // one's values unioned with the other's.
        SearchLookupValues result = null;
        
        Iterator it = connectionsMap.keySet().iterator();
        while(it.hasNext()) {
            
            JanisConnectionId id = (JanisConnectionId) it.next();
            JanisReadConnection connection = (JanisReadConnection) connectionsMap.get(id);
            
            if (connection.isSearchPresent(searchType)) {
                SearchLookupValues slv = connection.getSearchLookupValues(searchType);
                if (result == null) {
                    result = slv;
                } else {
                    result = result.unionWith(slv);
                }
            } 
        }
        
        return result;

        
    }

    public boolean isJanisNodePresent(AbsoluteRefs refs)
        throws JanisConnectionException {

        // A null connection id here raises IllegalArgumentException, not the
        // JanisConnectionException of getReadConnectionChecked. An unknown connection id answers
        // false instead of throwing.
        if (refs.getConnectionId() == null) {
            throw new IllegalArgumentException("isJanisNodePresent(null refs)");
        }

        if (!connectionsMap.containsKey(refs.getConnectionId())) {
            return false;
        } else {
            JanisReadConnection c = getReadConnectionChecked(refs);
            return c.isJanisNodePresent(refs);
        }
    }


    public boolean isSearchPresent(SearchType searchType)
        throws JanisConnectionException {  
            
        // Stops at the first connection that has the search type.
        Iterator it = connectionsMap.keySet().iterator();
        while(it.hasNext()) {
            JanisConnectionId id = (JanisConnectionId) it.next();
            JanisReadConnection connection = (JanisReadConnection) connectionsMap.get(id);
            if (connection.isSearchPresent(searchType)) {
                return true;
            }
        }
        
        return false;
    }

    public void removeReadConnection(JanisConnectionId connectionId) throws JanisConnectionException {
        // The lookup comes first, so an unknown id throws before anything changes. The entry is
        // removed before shutdown, so it leaves the pool even if its shutdown throws.
        JanisReadConnection connection = getReadConnectionChecked(connectionId);
        connectionsMap.remove(connectionId);
        connection.shutdown();
    }

    

    public SearchesResults search(SearchParameters searchParameters)
        throws JanisConnectionException, SearchException {
        
        SearchesResults result = new SearchesResults();
        
        SearchType searchType = searchParameters.getSearchType();
        
        // Results are recorded per connection id, and connections without the search type are
        // skipped. An exception from any search stops the loop and discards what was collected.
        Iterator it = connectionsMap.keySet().iterator();
        while(it.hasNext()) {
            JanisConnectionId id = (JanisConnectionId) it.next();
            JanisReadConnection connection = (JanisReadConnection) connectionsMap.get(id);
            if (connection.isSearchPresent(searchType)) {
                SearchResults sr = connection.search(searchParameters);
                result.addResults(id, sr);
            }
        }
        
        return result;
    }

    
    public void shutdown() throws JanisConnectionException {
        
        // Every connection is asked to shut down even after failures. Only the last exception is
        // kept, and the failure count picks the message: two failures out of five give "shutdown
        // failed : 2 exceptions, last one:" with the second failure as cause. The connections stay
        // in the map afterwards.
        JanisConnectionException lastExceptionCaught = null;
        int nbExceptions = 0;

        Iterator it = connectionsMap.keySet().iterator();
        while (it.hasNext()) {
           JanisConnectionId id = (JanisConnectionId) it.next();
           JanisReadConnection connection = (JanisReadConnection) connectionsMap.get(id);
           try {
                connection.shutdown();
            } catch (JanisConnectionException e) {
               lastExceptionCaught = e;
               nbExceptions++;
            }
        }
        
        switch(nbExceptions) {
            case 0: return;
            case 1:
                throw new JanisConnectionException("shutdown failed", lastExceptionCaught);
            default:
                throw new JanisConnectionException("shutdown failed : "+nbExceptions+" exceptions, last one:", lastExceptionCaught);
        }

    }
}
