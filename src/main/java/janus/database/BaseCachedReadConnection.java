/*
 * Read connection to a base that keeps each node it fetches in a SoftHashMap keyed by absolute
 * path, so a repeated lookup does not go back to the parent connection.
 */
package janus.database;

import janus.connection.JanisConnectionException;
import janus.db.AbsoluteRefs;
import janus.db.JanisNode;
import janus.tools.SoftHashMap;

public class BaseCachedReadConnection
	extends BaseReadConnection
{
	private SoftHashMap map;
	
	public BaseCachedReadConnection(BaseId baseId)
		throws BaseException
	{
		super(baseId);
		map = new SoftHashMap();
	}

	public JanisNode getJanisNode(AbsoluteRefs refs)
		throws JanisConnectionException
	{
		// A missing key and a null value stored under the key both cause a fresh fetch.
		if(!map.containsKey(refs) || map.get(refs) == null)
			map.put(refs, super.getJanisNode(refs));
		
		return (JanisNode)map.get(refs);
	}
	
	public void shutdown() throws JanisConnectionException
	{
		map = null;
		super.shutdown();
	}
	

}
