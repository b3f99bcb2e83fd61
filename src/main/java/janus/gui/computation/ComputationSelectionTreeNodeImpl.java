/*
 * Node for the computation selection tree. Each constructor passes its argument to
 * AbstractSelectionTreeNode, and the SelectionTreeNode queries all give fixed answers: no
 * displayed data, no three-state value, not editable and not selectable.
 */
package janus.gui.computation;

import janus.db.JanisId;
import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;

public class ComputationSelectionTreeNodeImpl extends
        AbstractSelectionTreeNode implements ComputationSelectionTreeNode {

    public ComputationSelectionTreeNodeImpl() {
        super();
    }

    public ComputationSelectionTreeNodeImpl(JanisId id) {
        super(id);
    }

    public ComputationSelectionTreeNodeImpl(AbstractSelectionTreeNode toCopy) {
        super(toCopy);
    }

    /**
     * @see janus.gui.module.selection.tree.SelectionTreeNode#getDisplayedData()
     */
    public DisplayedData getDisplayedData() {
        // Returns null rather than an empty object, so callers reading displayed data must handle
        // null.
        return null;
    }

    /**
     * @see janus.gui.module.selection.tree.SelectionTreeNode#getThreeState()
     */
    public ThreeState getThreeState() {
        return null;
    }

    /**
     * @see janus.gui.module.selection.tree.SelectionTreeNode#isEditable()
     */
    public boolean isEditable() {
        return false;
    }

    /**
     * @see janus.gui.module.selection.tree.SelectionTreeNode#isSelectable()
     */
    public boolean isSelectable() {
        // Because this is false, the computation factory's canFactorizeNode never refuses to merge
        // one of these nodes on account of selectability.
        return false;
    }
}
