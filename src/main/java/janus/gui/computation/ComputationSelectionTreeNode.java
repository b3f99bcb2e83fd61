/*
 * Marker interface that ties computation tree nodes to SelectionTreeNode; it adds no methods.
 */
package janus.gui.computation;

import janus.gui.module.selection.tree.SelectionTreeNode;

public interface ComputationSelectionTreeNode extends SelectionTreeNode {
}
