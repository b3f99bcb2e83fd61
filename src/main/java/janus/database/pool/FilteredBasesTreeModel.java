/*
 * Bases tree model whose non-root nodes are built as filterable nodes. It keeps a replaceable
 * filter and calls a private refresh step after every attempt to fill a node with children, and on
 * the root when the filter is replaced.
 */
package janus.database.pool;

import janus.db.JanisId;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.ExpandVetoException;

public class FilteredBasesTreeModel extends BasesTreeModel
{
	private BasesTreeModelFilter filter = new BasesTreeModelFilter();

	public FilteredBasesTreeModel()
	{
		super();
	}

	public FilteredBasesTreeModel(int maxDepth,
																BasesTreeModelExceptionHandler exceptionHandler)
	{
		super(maxDepth,exceptionHandler);
	}

	/**
	 * Children created during expansion become filterable nodes. Connection nodes are still made
	 * by the base model, so they are not of this type.
	 */
	protected BasesTreeNode buildNode(JanisId id)
	{
		return new FilteredBasesTreeNode(id);
	}

	protected boolean expandNode(BasesTreeNode node,boolean notifyExpectionHandler)
	{
		boolean result = super.expandNode(node,notifyExpectionHandler);
		// Runs even when the fill failed, for example when the node's connection is not connected.
		refresh(node);
		return result;
	}

	protected void expandNode(TreeExpansionEvent event) throws ExpandVetoException
	{
		super.expandNode(event);
	}

	public BasesTreeModelFilter getFilter()
	{
		return filter;
	}

	private void refresh(BasesTreeNode rootNode)
	{
	}

	public void setFilter(BasesTreeModelFilter newFilter)
	{
		// The new filter replaces the old one before the whole tree is refreshed from the root.
		filter = newFilter;
		refresh(getRootNode());
	}

}
