package janus.connection;

/**
 * A connection that is able to read but also to modify data.
 * 
 */
public interface JanisReadWriteConnection extends JanisReadConnection,
		JanisWriteConnection {

}
