/*
 * Tree model whose root is a ComputationSelectionTreeNodeImpl without an id, and whose createNode
 * wraps each JanisId in the same node type. Every column hook reports nothing: zero columns, a
 * null class, name and value, no editable cells, and a setValueAtImpl that does nothing.
 */
package janus.gui.computation;

import janus.db.JanisId;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeModel;

/**
 * Selection tree model used for computations; it has no extra columns.
 *  
 */
public class ComputationSelectionTreeModel extends SelectionTreeModel {

    public ComputationSelectionTreeModel() {
        // The root has no id; nodes made later through createNode each carry one.
        super(new ComputationSelectionTreeNodeImpl());
    }

    protected AbstractSelectionTreeNode createNode(JanisId id) {
        AbstractSelectionTreeNode result = new ComputationSelectionTreeNodeImpl(
                id);
        return result;
    }

    protected Class getColumnClassImpl(int column) {
        return null;
    }

    protected int getColumnCountImpl() {
        return 0;
    }

    protected String getColumnNameImpl(int column) {
        return null;
    }

    protected Object getValueAtImpl(Object node, int column) {
        return null;
    }

    protected void setValueAtImpl(Object aValue, Object node, int column) {
    /* Not editable */
    }

    protected boolean isCellEditableImpl(Object node, int column) {
        return false;
    }
}
