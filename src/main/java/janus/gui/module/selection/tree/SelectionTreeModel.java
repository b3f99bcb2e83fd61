package janus.gui.module.selection.tree;

import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.debug.Assertion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * Builds a tree-table model from AbsoluteRefs paths: each path descends one node per level, in the
 * order the SelectionTreeOrder gives, then one node per data id, reusing existing children and
 * creating missing ones through the subclass's createNode. Column 0 is the tree itself and every
 * other column is delegated to the abstract Impl methods with its index shifted down by one.
 * Changing the order calls rebuild, which saves column values by refs, clears the tree, re-adds
 * every path and restores the values. Between startDelayingAddUpdates and stopDelayingAddUpdates
 * new nodes are collected and reported in one pass instead of one insert event each.
 */
public abstract class SelectionTreeModel extends AbstractTreeTableModel {

    private final static Logger logger = Logger.getLogger(SelectionTreeModel.class);

    /**
     * Starts as a default SelectionTreeOrder and is replaced only through setOrder, which rebuilds
     * the tree.
     */
    private SelectionTreeOrder levelOrder = new SelectionTreeOrder();

    protected HashMap OLDrefsNodeMap;

    /**
     * Null means each created node fires its insert event immediately; non-null means new nodes
     * are collected here for a later batch.
     */
    private List addedNodesList;

    public SelectionTreeModel(SelectionTreeNode rootNode) {
        super(rootNode);
    }

    public void addPath(AbsoluteRefs path) {
        AbstractSelectionTreeNode currentNode = getRootNode();

        // At most six level ids are taken, and the loop stops at the first level the order
        // resolves to null; for example, ids at levels 0 and 1 with null at level 2 give root,
        // level-0 node, level-1 node, then the data-id nodes.
        for(int i = 0; i < 6; i++) {
            JanisId id = levelOrder.getIdForLevel(i, path);
            if(id == null) break;
            currentNode = getOrCreateChildNode(currentNode, id);
        }

        // Data ids are appended below the last level node in array order, each one a child of the
        // previous.
        for(int i = 0; i < path.getDataIds().length;i++) {
            currentNode = getOrCreateChildNode(currentNode, path.getDataIds()[i]);
        }

    }

    protected abstract AbstractSelectionTreeNode createNode(JanisId id);

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    private void fireAddEvents(List list) {

        logger.debug("fireAddEvents : "+list.size()+" nodes");


        ArrayList higherNodes = new ArrayList();

        // find "higher" nodes :
        for(int i = 0; i < list.size(); i++) {
            AbstractSelectionTreeNode node = (AbstractSelectionTreeNode) list.get(i);
            TreeNode parent = node.getParent();

            // A node whose parent is also new is reported as part of its ancestor's subtree; for
            // new nodes A under an existing P and B under A, only A is fired.
            if(! list.contains(parent)) {
                higherNodes.add(node);
            }

        }

        logger.debug("fireAddEvents : "+higherNodes.size()+" higher nodes");

        // add
        Iterator it = higherNodes.iterator();
        while(it.hasNext()) {

            AbstractSelectionTreeNode node = (AbstractSelectionTreeNode) it.next();
            AbstractSelectionTreeNode parent = (AbstractSelectionTreeNode) node.getParent();

            if(parent != null) {

                // This event is built only for the log line; the fire call below passes the same
                // path, index and node.
                TreeModelEvent e = new TreeModelEvent(this, parent.getPath(), new int[]{parent.getIndex(node)}, new Object[]{node});
                logger.debug("fireAddEvents : fireTreeNodesInserted("+e+")");
                fireTreeNodesInserted(this, parent.getPath(), new int[]{parent.getIndex(node)}, new Object[]{node});
            } else {
                logger.warn("fireAddEvents : parent==null, new root ???");
            }

        }
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------


    public AbsoluteRefsSet getAllRefs() {
        return getRootNode().getAllRefs();
    }

    public AbsoluteRefsSet getAllLeavesRefs() {
        return getRootNode().getAllLeavesRefs();
    }

    public Object getChild(Object parent, int index) {
        return ((TreeNode) parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
        return ((TreeNode) parent).getChildCount();
    }

    protected abstract Class getColumnClassImpl(int column);

    public int getColumnCount() {
        // One more than the subclass reports, for the tree column at index 0.
        return getColumnCountImpl()+1;
    }

    protected abstract int getColumnCountImpl();

    public String getColumnName(int column) {
        if(column == 0) return "Source";
        // Subclass columns are numbered from 0, so overall column 1 is subclass column 0.
        return getColumnNameImpl(column-1);
    }

    protected abstract String getColumnNameImpl(int column);

    protected SelectionTreeNode getNode(AbsoluteRefs refs) {

        if(refs.isEmpty()) return getRootNode();

        AbstractSelectionTreeNode currentNode = getRootNode();

        for(int i = 0; i < 6; i++) {
            JanisId id = levelOrder.getIdForLevel(i, refs);
            if(id == null) break;
            currentNode = (AbstractSelectionTreeNode) currentNode.getChild(id);
            // Returns null as soon as a step has no matching child; lookup never creates nodes.
            if(currentNode == null) return null;
        }

        for(int i = 0; i < refs.getDataIds().length;i++) {
            currentNode = (AbstractSelectionTreeNode) currentNode.getChild(refs.getDataIds()[i]);
            if(currentNode == null) return null;
        }

        return currentNode;

    }

    private AbstractSelectionTreeNode getOrCreateChildNode(AbstractSelectionTreeNode parentNode, JanisId id) {

        Vector childrenVect = parentNode.getChildrenVector();
        AbstractSelectionTreeNode child;
        for(Iterator it = childrenVect.iterator(); it.hasNext(); ) {
            child = (AbstractSelectionTreeNode) it.next();
            // Children with a null id are skipped and never match; the search is linear over the
            // parent's children.
            if(child.getId() != null && child.getId().equals(id)) {
                return child;
            }
        }

        AbstractSelectionTreeNode newChild = createNode(id);
        int addedIndex = parentNode.addChild(newChild);

        // While buffering, the event is deferred to fireAddEvents; otherwise listeners are told of
        // the insert at the index addChild returned.
        if(addedNodesList != null) {
            addedNodesList.add(newChild);
        } else {
            fireTreeNodesInserted(this, parentNode.getPath(), new int[]{addedIndex}, new Object[]{newChild});
        }


        return newChild;
    }


    public SelectionTreeOrder getOrder() {
        return levelOrder;
    }

    AbstractSelectionTreeNode getRootNode() {
        return (AbstractSelectionTreeNode) root;
    }

    public Object getValueAt(Object node, int column) {
        SelectionTreeNode stn = (SelectionTreeNode) node;
        switch(column) {
            case 0:
                // Column 0 yields the node itself, which the tree column renders.
                return stn;
        }

        return getValueAtImpl(node, column - 1);
    }

    protected abstract Object getValueAtImpl(Object node, int column);

    public boolean isCellEditable(Object node, int column) {

        switch(column) {
            case 0:
                // Column 0 is reported editable for every node; other columns ask the subclass.
                return true;
        }

        return isCellEditableImpl(node, column - 1);
    }

    protected abstract boolean isCellEditableImpl(Object node, int column);

    public void nodeChanged(SelectionTreeNode node) {


        logger.debug("nodeChanged");

        TreeNode parent = node.getParent();

        // No change event is fired for the root or for a node whose parent is not a
        // SelectionTreeNode; only a warning is logged.
        if(parent != null) {

            if(parent instanceof SelectionTreeNode) {
                SelectionTreeNode parentNode = (SelectionTreeNode) parent;
                Object[] path = parentNode.getPath();

                int[] index = new int[]{getIndexOfChild(parent, node)};
                Object[] children = new Object[]{node};
                logger.debug("fireTreeNodesChanged");
                fireTreeNodesChanged(this, path, index, children);
            } else {
                logger.warn("nodeChanged : parent is not a SelectionTreeNode ("+parent.getClass()+")");
            }

        } else {
            logger.warn("nodeChanged : parent is null");
        }
    }

    private void rebuild() {


        final int nbColumns = getColumnCountImpl();

        // saves the column values of every node, keyed by its refs
        final Map values = new HashMap();
        // Each visited node stores its subclass column values in a list keyed by its refs, so the
        // values can be found again after the nodes are replaced.
        SelectionTreeVisitor visitor = new SelectionTreeVisitor() {
            public void visit(SelectionTreeNode node) {
                AbsoluteRefs refs = node.getRefs();
                ArrayList row = new ArrayList(nbColumns);
                for(int c = 0; c < nbColumns; c++) {
                    row.add(getValueAtImpl(node, c));
                }
                values.put(refs, row);
            }
        };

        accept(visitor);

        HashSet refsToRestore = new HashSet(values.keySet());

        // Every node below the root is discarded here; the map above is the only record of the old
        // column contents.
        getRootNode().removeAllChildren();

        // The non-null list suppresses per-node insert events during the re-add and is then
        // dropped without fireAddEvents, because the structure-changed event below covers the
        // whole tree; it also overwrites any buffer begun by startDelayingAddUpdates, so rebuild
        // must not run between the start and stop calls.
        addedNodesList = new ArrayList();
        Iterator it = refsToRestore.iterator();
        while(it.hasNext()) {
            AbsoluteRefs path = (AbsoluteRefs) it.next();
            addPath(path);
        }
        addedNodesList = null;

        // The single structure event must follow the re-add, since it tells listeners to reread
        // the whole tree from the root.
        fireTreeStructureChanged(this, new Object[]{getRoot()}, null, null);

        // restore values
        it = values.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) it.next();
            AbsoluteRefs refs = (AbsoluteRefs) mapEntry.getKey();
            ArrayList row = (ArrayList) mapEntry.getValue();
            // Each saved refs was re-added by addPath under the new order, and getNode walks that
            // same order, so the matching node can be found again.
            SelectionTreeNode node = getNode(refs);
            for(int c = 0; c < nbColumns; c++) {
                setValueAtImpl(row.get(c), node, c);
            }
        }


    }

    public void setOrder(SelectionTreeOrder newOrder) {
        // The new order is stored before rebuild, since addPath and getNode read levelOrder while
        // re-adding and restoring.
        levelOrder = newOrder;


        rebuild();
    }

    public void setValueAt(Object aValue, Object node, int column) {

        logger.debug("setValueAt(aValue="+aValue+", node="+node+", column="+column+")");

        switch(column) {
            case 0:
                // Column 0 holds the node itself, so nothing is passed to the subclass;
                // super.setValueAt still runs for every column.
                break;
            default:
                setValueAtImpl(aValue, node, column - 1);
        }


        super.setValueAt(aValue, node, column);
    }

    protected abstract void setValueAtImpl(Object aValue, Object node, int column);

    public void startDelayingAddUpdates() {
        // Buffering cannot be nested: a second start without a stop fails this assertion.
        Assertion.verify(addedNodesList == null, "Already buffering adds !");
        addedNodesList = new ArrayList();
    }

    public void stopDelayingAddUpdates() {
        Assertion.verify(addedNodesList != null, "Not currently buffering adds !");
        // Only the topmost new nodes are announced, then buffering ends so later adds fire
        // immediately again.
        fireAddEvents(addedNodesList);
        addedNodesList = null;
    }

    public void accept(SelectionTreeVisitor visitor) {
        getRootNode().accept(visitor);
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------


    public Class getColumnClass(int column) {
        // Column 0 reports TreeTableModel as its class, which marks it as the tree column.
        if(column == 0) return TreeTableModel.class;
        // Other columns map to the subclass index minus one, matching getValueAt and
        // getColumnName.
        return getColumnClassImpl(column-1);
    }

}
