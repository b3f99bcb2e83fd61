/*
 * Tree node that carries the selected flag. A node is selectable, and equally editable, only when
 * its id is a DataSetId, and the root built by the no-argument constructor never is. Both flags
 * start out false.
 */
package janus.gui.search.cinda.library;

import janus.database.DataSetId;
import janus.db.JanisId;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;

public class LibrarySelectionTreeNodeImpl 
	    extends AbstractSelectionTreeNode 
		implements LibrarySelectionTreeNode
{
	private boolean selectable;
	
	private boolean selected;
	
	/**
	 * LibrarySelectionTreeNodeImpl constructor for the root node.
	 */
	public LibrarySelectionTreeNodeImpl() 
	{
		super();
		selectable = false;
	}
	/**
	 * LibrarySelectionTreeNodeImpl constructor; only data set nodes are selectable.
	 */
	public LibrarySelectionTreeNodeImpl(JanisId id) 
	{
		super(id);
		if (id instanceof DataSetId)
			selectable = true;
		else
			selectable = false;
		selected = false;
	}
	public boolean isEditable() 
	{
		return selectable;
	}
	public boolean isSelectable() 
	{
		return selectable;
	}
	public boolean isSelected() 
	{
		return selected;
	}
	/**
	 * selectable is not checked here; the model limits editing through isCellEditableImpl instead.
	 */
	public void setSelected(boolean selected) 
	{
		this.selected = selected;
	}
}
