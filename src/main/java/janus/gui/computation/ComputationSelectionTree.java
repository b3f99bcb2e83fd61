/*
 * Selection tree for computations: wraps ComputationSelectionTreeModel in a
 * ShorterTreeTableModelAdapter whose factory builds ComputationSelectionTreeShorterNode instances,
 * and replaces double-click handling with an empty method.
 */
package janus.gui.computation;

import janus.gui.module.selection.tree.SelectionTree;
import janus.gui.module.selection.tree.ShorterTreeTableModelAdapter;

import javax.swing.tree.TreePath;

public class ComputationSelectionTree extends SelectionTree {

    public ComputationSelectionTree() {
        super(new ShorterTreeTableModelAdapter(
                new ComputationSelectionTreeModel(),
                new ComputationSelectionTreeShorterNode.Factory()));
    }

    public ComputationSelectionTreeModel getComputationSelectionTreeModel() {
        return (ComputationSelectionTreeModel) getSelectionTreeModel();
    }

    protected void handleDoubleClick(int row, TreePath path) {
    // Double clicks are ignored
    }
}
