package janus.connection;

/**
 * Demultiplexing write connection.
 * 
 */
public interface JanisWriteConnectionDemux extends JanisWriteConnection {
}
