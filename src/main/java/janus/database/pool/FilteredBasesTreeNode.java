/*
 * Tree node that can be hidden by detaching it from its parent. It remembers that parent and its
 * position so that showing it again reinserts it at the same index.
 */
package janus.database.pool;

import janus.db.JanisId;

import javax.swing.tree.MutableTreeNode;

public class FilteredBasesTreeNode extends BasesTreeNode
{

	protected MutableTreeNode previousParent = null;
	protected int previousIndex = -1;

	protected boolean visible = true;

	FilteredBasesTreeNode()
	{
	}

	public FilteredBasesTreeNode(JanisId id)
	{
		super(id);
	}

	public FilteredBasesTreeNode(JanisId id,boolean allowsChildren)
	{
		super(id,allowsChildren);
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		// Showing the node needs a prior hide, because otherwise previousParent is null. The saved
		// index must still fit the parent's current child count.
		if (visible)
		{
			previousParent.insert(this,previousIndex);
			previousParent = null;
			previousIndex  = -1;
		}
		else
		{
			// Hiding the node needs it to have a parent.
			previousParent = this.parent;
			previousIndex  = parent.getIndex(this);
			removeFromParent();
		}
		this.visible = visible;
	}

}
