package janus.connection.pool;

import janus.connection.JanisConnectionException;
import janus.db.AbsoluteRefs;
import janus.db.JanisNode;

/**
 * Read connections that can also take new nodes.
 */
public interface JanisReadWriteConnections extends JanisReadConnections {

	/**
	 * Ajoute un noeud à la connection
	 * @param refs References absolues du noeud
	 * @param node Le noeud à ajouter
	 * @throws JanisConnectionException
	 */
    void addJanisNode(AbsoluteRefs refs, JanisNode node)
        throws JanisConnectionException;
    
    
	/**
	 * Ajoute un noeud à la connection ainsi que tous ses fils (sous-noeuds). 
	 * Les fils auront des refs aboslues calculées.
	 * @param refs refs absolues du noeud
	 * @param node Le noeud à ajouter
	 * @throws JanisConnectionException
	 */
    void addAndExploreJanisNode(AbsoluteRefs refs, JanisNode node)
        throws JanisConnectionException;

}
