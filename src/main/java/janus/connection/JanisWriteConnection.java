/*
 * Declares two ways to add a JanisNode under the node at parentRefs, each able to fail with
 * JanisConnectionException.
 */
package janus.connection;

import janus.db.AbsoluteRefs;
import janus.db.JanisNode;

/**
 * Interface for write connections.
 * 
 */
public interface JanisWriteConnection extends JanisConnection {
	public void addJanisNode(AbsoluteRefs parentRefs, JanisNode janisNode)
			throws JanisConnectionException;

	public void addAndExploreJanisNode(AbsoluteRefs parentRefs,
			JanisNode janisNode) throws JanisConnectionException;
}
