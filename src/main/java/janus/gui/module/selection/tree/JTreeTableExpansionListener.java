/*
 * When a tree node is expanded, collects the cell rectangles of the expanded row and of all its
 * visible descendants, then scrolls the tree table so that their union is in view. treeExpanded
 * stores the event and queues this object on the Swing event thread. run then reads that event,
 * starts bounds from the expanded row and grows it through addChildPathToBounds. The event and
 * bounds fields are shared between calls, so an expansion that arrives before run executes
 * replaces the stored event.
 */
package janus.gui.module.selection.tree;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JTreeTableExpansionListener implements TreeExpansionListener, Runnable {

    private JTreeTable treeTable;
    private TreeExpansionEvent event;
    private Rectangle bounds;

    public JTreeTableExpansionListener(JTreeTable treeTable) {
        super();
        this.treeTable = treeTable;
    }

    /**
     * Walks depth-first into visible children only, adding each child's row rectangle to bounds,
     * so descent stops under a collapsed child.
     */
    private void addChildPathToBounds(TreePath path) {
        TreeModel model = treeTable.getTree().getModel();
        int nbChild = model.getChildCount(path.getLastPathComponent());
        for (int i=0; i<nbChild; i++) {
            Object child = model.getChild(path.getLastPathComponent(), i);
            TreePath childPath = path.pathByAddingChild(child);
            if (treeTable.getTree().isVisible(childPath)) {
                bounds.add(getPathBounds(childPath));
                addChildPathToBounds(childPath);
            }
        }
    }
    
    private Rectangle getPathBounds(TreePath path) {
        boolean includeSpacing = true;
        int col=0;
        int row = treeTable.getTree().getRowForPath(path);
        // A path with no displayed row gives an empty rectangle.
        if (row < 0) {
            return new Rectangle();
        }
        Rectangle bounds = treeTable.getCellRect(row, col, includeSpacing);
        return bounds;   
    }

    public void run() {
        try {
            TreePath path = event.getPath();
            bounds = getPathBounds(path);
            addChildPathToBounds(path);
            // An empty union, as when the expanded path has no row, leaves the scroll position
            // unchanged.
            if (!bounds.isEmpty()) {
                treeTable.scrollRectToVisible(bounds);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }

    public void treeExpanded(TreeExpansionEvent event) {
        this.event = event; 
        // Measuring is deferred until after this event has been dispatched.
        SwingUtilities.invokeLater(this);
    }

}
