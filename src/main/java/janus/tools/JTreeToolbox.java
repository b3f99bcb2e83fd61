package janus.tools;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Some usefull methods that JTree has lacks. This class provide some
 * utilities methods that may be used to control JTree.<br>
 * Methods provided are {@link #expandTreePath(javax.swing.JTree, javax.swing.tree.TreePath, int) expandTreePath}.<br>
 * Private constructor to prevent instanciation.
 */
public class JTreeToolbox {

    private JTreeToolbox() {
    }

    /**
     * Returns the last row visited inside node's subtree so the caller can resume scanning after
     * it. depth counts the levels still to open; 0 expands node only.
     */
    private static int expandNode(JTree tree, TreeModel model, Object node, int row, int depth) {
        if(node == null) return row;
        if(model.isLeaf(node)) return row;
        tree.expandRow(row);
        if(depth == 0) return row;
        //expand children; row and child counts change as nodes get expanded
        int childIndex = 0;
        // Row and child counts are reread on each pass because expanding a child inserts rows
        // below it.
        while((row + 1 < tree.getRowCount()) && (childIndex < model.getChildCount(node))) {
            row++;
            Object child = model.getChild(node, childIndex);
            if(child == null) return row;
            //skip rows until the one showing this child
            TreePath path = null;
            // Rows of already expanded grandchildren lie between siblings. Identity comparison
            // finds the row showing this exact child object.
            while(((path = tree.getPathForRow(row)) != null) && (path.getLastPathComponent() != child)) {
                row++;
            }
            // Stop when the child is shown in no remaining row, rather than expanding some other
            // node.
            if(path == null) return row;
            row = expandNode(tree, model, child, row, depth - 1);
            childIndex++;
        }
        return row;
    }

    /**
     * Expands a path until some depth. This recursively expand nodes every
     * path elements below specified <code>treePath</code> at depth <code>depth</code>.<br>
     * Notice that this method is quite slow when a large number of nodes is displayed
     * and should thus only be used for small number of nodes.
     * @param tree tree to outline
     * @param treePath path that must be expanded
     * @param depth depth to expand. 0 for top node only, 1 for top node and son, etc...
     */
    public static void expandTreePath(JTree tree, TreePath treePath, int depth) {
        TreeModel model = tree.getModel();
        Object node = treePath.getLastPathComponent();
        // This row must be the row showing node, since expandNode locates children by scanning the
        // rows after it.
        int row = tree.getRowForPath(treePath);
        expandNode(tree, model, node, row, depth);
    }
}
