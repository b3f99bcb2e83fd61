package janus.gui.module.selection.tree;

import janus.db.AbsoluteRefs;

import javax.swing.tree.TreeNode;

public interface SelectionTreeNode extends TreeNode {

    /**
     * Nodes from the root down to this node, used as the path in tree model events.
     */
    public Object[] getPath();

	public AbsoluteRefs getRefs();
	
	/*
	* whether the node can be selected in a selection tree
	*/
	public boolean isSelectable();
	
	public boolean isEditable();
	
	/**
	 * The model's rebuild relies on this visiting the node and its whole subtree.
	 */
	public void accept(SelectionTreeVisitor visitor);
}
