package janus.data.runtime;

import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;

/**
 * Interface for data that may need to keep some information linking them to a real
 * janis node. It should keep:
 * <ul>
 *   <li>the file and path to be correctly rebuilt when reloaded in non persistent mode
 *   <li>any reference node needed to validate them in comparison to another reference
 * </ul>
 */
public interface RuntimeData {
	/**
	 * Set the origin of the JanisNode from which we come. This should be systematically called when the link
	 * between the JanisNode and the RuntimeData may be lost.
	 * @param rConnection the connection
	 * @param refs the path to the JanisNode from which the data comes
	 */
	public void setOrigin(JanisReadConnection rConnection, AbsoluteRefs refs);
}
