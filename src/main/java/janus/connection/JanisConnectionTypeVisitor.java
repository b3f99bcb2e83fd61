/*
 * Extends the base-type visitor with a callback for the HTTP connection type.
 */
package janus.connection;

import janus.connection.http.client.HttpConnectionType;
import janus.database.BaseTypeVisitor;

/**
 * Visitor for types of connections
 * 
 */
public interface JanisConnectionTypeVisitor extends BaseTypeVisitor {
	public void visitHttpConnectionType(HttpConnectionType type);
}
