package janus.gui.weighting;

import janus.gui.module.selection.tree.SelectionTree;
import janus.gui.module.selection.tree.SelectionTreeShorterNode;
import janus.gui.module.selection.tree.ShorterTreeTableModelAdapter;

/**
 * Selection tree of the weighting dialog: the weightable data of the renderer, each with a check
 * box to choose it for the computation.
 */
public class WeightingSelectionTree extends SelectionTree {

	public WeightingSelectionTree() {
		// The weighting model is wrapped by the adapter; getWeightingSelectionTreeModel depends on
		// getSelectionTreeModel giving this model back.
		super(new ShorterTreeTableModelAdapter(
				new WeightingSelectionTreeModel(),
				new SelectionTreeShorterNode.Factory()));
	}

	/**
	 * The cast holds only while getSelectionTreeModel returns the model given to the constructor.
	 */
	public WeightingSelectionTreeModel getWeightingSelectionTreeModel() {
		return (WeightingSelectionTreeModel) getSelectionTreeModel();
	}
}
