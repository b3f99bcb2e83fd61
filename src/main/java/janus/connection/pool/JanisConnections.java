package janus.connection.pool;

import java.util.Set;

/**
 * A set of connections indexed by id.
 */
public interface JanisConnections
{

	/**
	 * Returns the ids by which the connections are indexed.
	 */
	public Set getConnectionsIds();

}
