package janus.database.pool;

import janus.db.AbsoluteRefs;
import janus.db.JanisId;

import javax.swing.tree.DefaultMutableTreeNode;

/** Tree node holding the JanisId of a database object.
 *
 * The root node has no id.
 */
public class BasesTreeNode extends DefaultMutableTreeNode
{
	/** Root node constructor */
	BasesTreeNode()
	{
		// The root has no id and always allows children.
		super(null,true);
	}

	/** Constructor of node corresponding to a given id. */
	public BasesTreeNode(JanisId id)
	{
		super(id);
	}

	/** Constructor of node corresponding to a given id (2).
	 *
	 * @param id the id of this node.
	 * @param allowChildren true if the node is not a leaf.
	 */
	public BasesTreeNode(JanisId id,boolean allowChildren)
	{
		super(id,allowChildren);
	}

	public JanisId getId()
	{
		return (JanisId)userObject;
	}

	/** Return the references built from the ids of the path to this node. */
	public AbsoluteRefs getRefs()
	{
		// The path starts at the root, whose user object is null and is skipped.
		Object[]       path   = getUserObjectPath();
		AbsoluteRefs   result = new AbsoluteRefs();

		for (int i=0;i<path.length;i++)
		{
			JanisId id = (JanisId)path[i];
			if (id!=null)
				id.completeRefs(result);
		}
		return result;
	}

	/** Return the id string, or "ROOT" for the root node.
	 */
	public String toString()
	{
		// Only the root has a null id, hence "ROOT".
		if (getId()!=null)
			return getId().toString();
		else
			return "ROOT";
	}

}
