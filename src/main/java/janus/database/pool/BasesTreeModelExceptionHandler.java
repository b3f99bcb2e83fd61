/*
 * Callback that receives the connection exceptions reported by the bases tree model.
 */
package janus.database.pool;

import janus.connection.JanisConnectionException;

public interface BasesTreeModelExceptionHandler
{
	public void handleConnectionException(JanisConnectionException jce);

}
