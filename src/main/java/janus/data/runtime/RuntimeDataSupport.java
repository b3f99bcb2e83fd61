/*
 * Holds the read connection and absolute path passed to setOrigin, matching the method of
 * RuntimeData without declaring that interface.
 */
package janus.data.runtime;

import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;

/**
 * Implementation for the interface RuntimeData
 * 
 */
public class RuntimeDataSupport {
	private JanisReadConnection rConnection;
	private AbsoluteRefs refs;

	public void setOrigin(JanisReadConnection rConnection, AbsoluteRefs refs) {
		this.rConnection = rConnection;
		this.refs = refs;
	}
}
