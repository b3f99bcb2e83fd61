/*
 * Layers nodes held in memory, keyed by their AbsoluteRefs, over the decorated
 * JanisReadConnections passed to the constructor. Node lookups and presence checks look in memory
 * first and fall back to the decorated connections. Child listings merge both sources, but skip
 * the decorated connections when the level itself is an in-memory node. Search, search presence
 * and lookup values go only to the decorated connections, so in-memory nodes never appear in their
 * results. Nodes enter the private map only through addJanisNode, which refuses a refs already
 * held.
 */
package janus.connection.pool;

import janus.connection.ChildrenHelper;
import janus.connection.JanisConnectionException;
import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Ajoute des noeuds gardés en mémoire par-dessus des connections en lecture.
 */
public class JanisWritableConnectionsPool
    extends JanisReadConnectionsDecorator
    implements JanisReadWriteConnections {

    /**
     * Les noeuds ajoutés à la connection
     */
    private Map map = new HashMap();

    /**
     * @param rConnections les connections en lecture décorées
     */
    public JanisWritableConnectionsPool(JanisReadConnections rConnections) {
        super(rConnections);
    }

    /**
     * Works depth-first: the node is stored before its children, and each child gets refs built
     * from its parent's refs and its own id. A refs already held stops the walk with an exception,
     * and the nodes stored earlier in the walk stay in the map.
     */
    public void addAndExploreJanisNode(
        AbsoluteRefs nodeRefs,
        JanisNode node)
        throws JanisConnectionException {

        addJanisNode(nodeRefs, node);
        

        JanisIdSet childrenIds = ChildrenHelper.getChildren(node);

        Iterator it = childrenIds.iterator();
        while (it.hasNext()) {
            JanisId childId = (JanisId) it.next();

            AbsoluteRefs childRefs = new AbsoluteRefs(nodeRefs, childId);
            JanisNode child = ChildrenHelper.getChild(node, childId);

            addAndExploreJanisNode(childRefs, child);
        }
    }

    public void addJanisNode(AbsoluteRefs refs, JanisNode node)
        throws JanisConnectionException {
            
        // Only the in-memory map is checked, so a refs that also exists in the decorated
        // connections can still be added, and it then shadows that node in getJanisNode.
        if (map.containsKey(refs)) {
            throw new JanisConnectionException(refs+" already present");
        }

        map.put(refs, node);
        
    }

    public JanisIdSet getChildren(AbsoluteRefs levelRefs)
        throws JanisConnectionException {
        
        JanisIdSet result = new JanisIdHashSet();
        
        boolean askRConnections = true;
        // Children of an in-memory level are looked up only in memory, so the decorated
        // connections are not asked.
        if (map.containsKey(levelRefs)) {
            askRConnections = false;
        }
        
        // Récupération des fils provenant de rConnections
        if (askRConnections) {
            // A failure is ignored only when the decorated connections report the level as absent,
            // for example a level created purely in memory under a decorated node; otherwise the
            // exception is rethrown.
            try {
                JanisIdSet children = rConnections.getChildren(levelRefs);
                result.addAll(children);
            } catch (JanisConnectionException e) {
                // levelRefs était-il simplement absent de rConnections ?
                if (rConnections.isJanisNodePresent(levelRefs)) {
                    throw e; 
                }
            }
        }

        // Scans every stored refs and keeps those whose parent is the level, so the cost grows
        // with the number of stored nodes. Ids already returned by the decorated connections merge
        // in the set.
        Iterator it = map.keySet().iterator();
        while(it.hasNext()) {
            AbsoluteRefs r = (AbsoluteRefs) it.next();
            if (r.getParentAbsoluteRefs().equals(levelRefs)) {
                JanisNode n = (JanisNode) map.get(r);
                result.add(n.getId());
            }
        }
        
        return result;
    }


    public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs)
        throws JanisConnectionException {
        
        AbsoluteRefsSet result = new AbsoluteRefsHashSet();
        
        boolean askRConnections = true;
        if (map.containsKey(levelRefs)) {
            askRConnections = false;
        }
        
        // Récupération des fils provenant de rConnections
        if (askRConnections) {
            try {
                AbsoluteRefsSet children = rConnections.getChildrenTree(levelRefs);
                result.addAll(children);
            } catch (JanisConnectionException e) {
                // levelRefs était-il simplement absent de rConnections ?
                if (rConnections.isJanisNodePresent(levelRefs)) {
                    throw e; 
                }
            }
        }

        Iterator it = map.keySet().iterator();
        while(it.hasNext()) {
            AbsoluteRefs r = (AbsoluteRefs) it.next();
            // Unlike getChildren, this adds every stored descendant at any depth, not only direct
            // children.
            if (r.isDescendantOf(levelRefs)) {
                result.add(r);
            }
        }
        
        return result;
    }


	public JanisNode getJanisNode(AbsoluteRefs refs)
        throws JanisConnectionException {
            
        // A node stored in memory takes precedence over a node with the same refs in the decorated
        // connections.
        if (!map.containsKey(refs)) {
            return rConnections.getJanisNode(refs);
        }
        else {
            return (JanisNode) map.get(refs);
        }
    }


	public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) throws JanisConnectionException {
		throw new RuntimeException("TODO");
	}

    public SearchLookupValues getSearchLookupValues(SearchType searchType)
        throws JanisConnectionException {
            
        return rConnections.getSearchLookupValues(searchType);
    }

    public boolean isJanisNodePresent(AbsoluteRefs refs)
        throws JanisConnectionException {
            
        // Memory is checked first, so a node added here counts as present even when the decorated
        // connections do not know its connection id.
        if (map.containsKey(refs)) {
            return true;
        }
        
        return rConnections.isJanisNodePresent(refs);
    }


    public boolean isSearchPresent(SearchType searchType)
        throws JanisConnectionException {
        return rConnections.isSearchPresent(searchType);
    }

    public SearchesResults search(SearchParameters searchParameters)
        throws JanisConnectionException, SearchException {
            
        return rConnections.search(searchParameters);
    }


}
