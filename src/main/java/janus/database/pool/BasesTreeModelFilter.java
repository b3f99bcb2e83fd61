/*
 * Holds one optional id set per tree depth, from the root down to the datablock level. A node
 * matches when each id on its path is in the set for its depth. Only the datatype depth can be set
 * here.
 */
package janus.database.pool;

import janus.db.JanisId;
import janus.db.JanisIdSet;

public class BasesTreeModelFilter
{
	private JanisIdSet[] filters    ;

	public BasesTreeModelFilter()
	{
		filters    = new JanisIdSet[BasesTreeModel.DEPTH_DATABLOCK+1];

		for (int i=0;i<filters.length;i++)
			filters[i]=null;
	}

	public boolean nodeMatch(FilteredBasesTreeNode node)
	{
		// Index i of the path is the node's depth, and index 0 is the root, whose id is null. For
		// a datatype node the path has length 3, so filters 0 to 2 are checked.
		Object[] path = node.getUserObjectPath();
		for (int i=0;i<path.length;i++)
		{
			JanisId id = (JanisId)path[i];
			// A null set accepts any id at that depth.
			if (filters[i]==null) continue;
			if (!filters[i].contains(id)) return false;
		}
		return true;
	}

	public void setDatatypesIds(JanisIdSet ids)
	{
		filters[BasesTreeModel.DEPTH_DATATYPE]=ids;
	}

}
