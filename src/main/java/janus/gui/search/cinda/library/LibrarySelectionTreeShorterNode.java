/*
 * Collapses runs of tree nodes into single table rows. The Factory follows first children for as
 * long as a node can be factorized, then builds the child rows recursively from the chain's final
 * node. The selection methods read and write the flag of lastNode().
 */
package janus.gui.search.cinda.library;

import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeShorterNode;
import janus.gui.module.selection.tree.ShorterTreeNode;

import java.util.ArrayList;

import javax.swing.tree.TreeModel;

public class LibrarySelectionTreeShorterNode extends SelectionTreeShorterNode implements LibrarySelectionTreeNode
{
	public static class Factory extends SelectionTreeShorterNode.Factory
	{
		public ShorterTreeNode buildNode(TreeModel model, Object modelNode)
		{
			// processing de la 1ère chaine : {current, current.child0 et ses descendants ..., ..}
			Object node = modelNode;
			ArrayList alNodes = new ArrayList();
			alNodes.add(node);
			// Starting at modelNode, each factorizable node pulls its first child into the chain.
			// For example, a non-selectable library node L above a data set D gives the chain [L,
			// D] when the base check accepts L, and D then supplies the row's children.
			while (canFactorizeNode(model, node))
			{
				node = model.getChild(node, 0);
				alNodes.add(node);
			}
			
			// processing des enfants : celui du dernier noeud de la chaine
			ArrayList alChildren = new ArrayList();
			for (int i = 0; i < model.getChildCount(node); ++i)
				alChildren.add(buildNode(model, model.getChild(node, i)));
			
			return new LibrarySelectionTreeShorterNode(alNodes, alChildren);
		}
		
		public boolean canFactorizeNode(TreeModel model, Object node)
		{
			// The extra not-selectable test means a selectable node never pulls in its child. A
			// data set node therefore always ends any chain that contains it, so its checkbox
			// belongs to its own row.
			return super.canFactorizeNode(model, node) && !((SelectionTreeNode) node).isSelectable();
		}
	}
	
	public LibrarySelectionTreeShorterNode(ArrayList nodes, ArrayList children)
	{
		super(nodes, children);
	}

	public boolean isSelected()
	{
		return ((LibrarySelectionTreeNode) lastNode()).isSelected();
	}

	public void setSelected(boolean newState)
	{
		((LibrarySelectionTreeNode) lastNode()).setSelected(newState);
	}
}
