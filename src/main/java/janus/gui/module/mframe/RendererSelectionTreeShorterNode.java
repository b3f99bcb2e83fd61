package janus.gui.module.mframe;

import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeShorterNode;
import janus.gui.module.selection.tree.ShorterTreeNode;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.table.TableData;

import java.util.ArrayList;

import javax.swing.tree.TreeModel;

/**
 * Shorterable tree node of a RendererSelectionComponent.
 *
 */
public class RendererSelectionTreeShorterNode extends SelectionTreeShorterNode
	implements RendererSelectionTreeNode {

	/**
	 * Factory that creates a RendererSelectionTreeShorterNode.
	 *
	 */
	public static class Factory extends SelectionTreeShorterNode.Factory {
		/**
		 * Build a new RendererSelectionTreeShorterNode.
		 * @param model tree model on which shorterable node is computed.
		 * @param modelNode model node for which shorterable tree node is created.
		 * @return Created node.
		 */
		public ShorterTreeNode buildNode(TreeModel model, Object modelNode) {
			// Follows first children while the current node can be merged, and collects the chain
			// into one displayed node. Example: for chain A, B, C where only C is selectable, the
			// result is [A, B, C], and its children are built recursively from C's children.
			Object node = modelNode;
			ArrayList alNodes = new ArrayList();
			alNodes.add(node);
			while (canFactorizeNode(model, node)) {
				node = model.getChild(node, 0);
				alNodes.add(node);
			}
			ArrayList alChildren = new ArrayList();
			for (int i = 0; i < model.getChildCount(node); ++i) {
				alChildren.add(buildNode(model, model.getChild(node, i)));
			}
			return new RendererSelectionTreeShorterNode(alNodes, alChildren);
		}
		/**
		 * Return true if the given node can be factorized / shortered : that is to say
		 * if the parent factory allows it and it is not selectable.
		 * @param model 	model in which there is the node to shorter.
		 * @param node node to shorter.
		 * @return true if the given node can be factorized
		 */
		public boolean canFactorizeNode(TreeModel model, Object node) {
			// A selectable node is never merged with its child, so its checkbox keeps its own row.
			return super.canFactorizeNode(model, node)
				&& !((SelectionTreeNode) node).isSelectable();
		}
	}

	/**
	 * Constructor of RendererSelectionTreeShorterNode.
	 * @param nodes nodes merged into this node.
	 * @param children children of this node.
	 */
	public RendererSelectionTreeShorterNode(ArrayList nodes, ArrayList children) {
		super(nodes, children);
	}

	/**
	 * Return the DisplayedData of the last node.
	 * @return the DisplayedData of the last node.
	 */
	public DisplayedData getDisplayedData() {
		// Every node before the last in the merged chain passed canFactorizeNode and so is not
		// selectable. Only the last node can hold state and data, which is why every accessor
		// delegates to it.
		return ((RendererSelectionTreeNode) lastNode()).getDisplayedData();
	}

	/**
	 * Return the ThreeState of the last node.
	 * @return the ThreeState of the last node.
	 */
	public ThreeState getThreeState() {
		return ((RendererSelectionTreeNode) lastNode()).getThreeState();
	}

	/**
	 * Set the DisplayedData of the last node.
	 */
	public void setDisplayedData(DisplayedData newDisplayedData) {
		((RendererSelectionTreeNode) lastNode()).setDisplayedData(
			newDisplayedData);
	}

	/**
	* Set the PlotData of this node.
	* <br>Delegates to the last node.
	*/
	public void setPlotData(PlotData newPlotData) {
		((RendererSelectionTreeNode) lastNode()).setPlotData(newPlotData);
	}

	/**
	* Set the TableData of this node.
	* <br>Delegates to the last node.
	*/
	public void setTableData(TableData newTableData) {
		((RendererSelectionTreeNode) lastNode()).setTableData(newTableData);
	}

	/**
	 * Set the ThreeState of the last node.
	 */
	public void setThreeState(ThreeState newThreeState) {
		((RendererSelectionTreeNode) lastNode()).setThreeState(newThreeState);
	}

}
