/*
 * Builds the shortened tree for computations. The factory collapses each chain of mergeable nodes
 * into one display node, then recurses into the children of the last node in that chain.
 */
package janus.gui.computation;

import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeShorterNode;
import janus.gui.module.selection.tree.ShorterTreeNode;

import java.util.ArrayList;

import javax.swing.tree.TreeModel;

public class ComputationSelectionTreeShorterNode extends
        SelectionTreeShorterNode implements ComputationSelectionTreeNode {

    public static class Factory extends SelectionTreeShorterNode.Factory {

        public Factory() {
            super();
        }

        public ShorterTreeNode buildNode(TreeModel model, Object modelNode) {
            Object node = modelNode;
            ArrayList alNodes = new ArrayList();
            alNodes.add(node);
            // Follows only child 0. For example, take A whose single child is B, whose single
            // child is C: if A and B can be factorized, the chain is [A, B, C] and the children
            // are built from C.
            while (canFactorizeNode(model, node)) {
                node = model.getChild(node, 0);
                alNodes.add(node);
            }
            ArrayList alChildren = new ArrayList();
            for (int i = 0; i < model.getChildCount(node); i++) {
                alChildren.add(buildNode(model, model.getChild(node, i)));
            }
            return new ComputationSelectionTreeShorterNode(alNodes, alChildren);
        }

        /**
         * Selectable nodes are never merged with their child.
         */
        public boolean canFactorizeNode(TreeModel model, Object node) {
            // The cast assumes every model node implements SelectionTreeNode.
            return super.canFactorizeNode(model, node)
                    && !((SelectionTreeNode) node).isSelectable();
        }
    }

    public ComputationSelectionTreeShorterNode(ArrayList nodes,
            ArrayList children) {
        super(nodes, children);
    }
}
