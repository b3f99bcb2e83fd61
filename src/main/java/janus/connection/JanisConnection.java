package janus.connection;

/**
 * Janis connection to a database. This connection memorizes the links with database.
 *
 */
public interface JanisConnection {

	/**
	 * Returns Id of this connection
	 * 
	 * @return the id
	 */
	public JanisConnectionId getConnectionId();

}
