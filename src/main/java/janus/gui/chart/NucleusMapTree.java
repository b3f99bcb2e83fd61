package janus.gui.chart;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.ChartableMaterialId;
import janus.database.MaterialId;
import janus.database.MaterialIdComparator;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdSet;
import janus.debug.Trace;
import janus.gui.module.mframe.Renderer;

import java.awt.Cursor;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree listing the materials of the current category, grouped by Z
 */
public class NucleusMapTree extends JTree
	{
	/** an object whose string should be displayed at leaf level */
	private static class LeafObject
		{
		/**
		 * Set once in the constructor; the tree leaf always shows this id's toString().
		 */
		private MaterialId matId;

		/**
		  * LeafObject constructor
		  */
		public LeafObject(MaterialId matId)
			{
			// Not null-checked here; a null id would fail later in toString() when the tree draws
			// the leaf.
			this.matId = matId;
			}
		/**
		 * String representation used when this object is displayed in the tree
		 */
		public String toString()
			{
			return matId.toString();
			}
		public MaterialId getMaterialId()
			{
			return matId;
			}
		}
	/** an object whose string should be displayed at node level */
	private static class NodeObject
		{
		private String str;
		private boolean hasZ;
		/**
		 * Only meaningful when hasZ is true; the string constructor stores Integer.MIN_VALUE as a
		 * marker.
		 */
		private int z;

		/**
		 * NodeObject constructor
		 * @param z an int
		 */
		public NodeObject(int z)
			{
			String name = ChartableMaterialId.getNameFromZ(z);
			// For z = 26 the label is "26 - " followed by whatever getNameFromZ(26) returns.
			str = new StringBuffer().append(Integer.toString(z)).append(" - ").append(name).toString();
			hasZ = true;
			this.z = z;
			}
		/**
		 * NodeObject constructor
		 * @param str a String
		 */
		public NodeObject(String str)
			{
			this.str = str;
			hasZ = false;
			// Callers must test hasZ() before trusting getZ(), since this value is not a real Z.
			this.z = Integer.MIN_VALUE; 
			}
		/**
		 * @return true if this node was built from a Z value
		 */
		public boolean hasZ()
			{
			return hasZ;
			}
		public int getZ()
			{
			return z;
			}
		/**
		 * String representation used when this object is displayed in the tree
		 */
		public String toString()
			{
			return str;
			}
		}
	
	private boolean nuclUpdated = false;
	private Browser owner;

	/**
	 * Both handlers check the event source so that only events from this tree are forwarded.
	 */
	class IvjEventHandler implements java.awt.event.MouseListener, javax.swing.event.TreeSelectionListener
		{
		public void mouseClicked(java.awt.event.MouseEvent e) { if (e.getSource() == NucleusMapTree.this) connEtoC1(e); }
		public void mouseEntered(java.awt.event.MouseEvent e) {}
		public void mouseExited(java.awt.event.MouseEvent e) {}
		public void mousePressed(java.awt.event.MouseEvent e) {}
		public void mouseReleased(java.awt.event.MouseEvent e) {}
		public void valueChanged(javax.swing.event.TreeSelectionEvent e) { if (e.getSource() == NucleusMapTree.this) connEtoC3(e); }
		};

	/**
	 * One shared handler, so makeVisibleMaterial can remove and re-add the same selection
	 * listener.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * NucleusMapTree constructor
 */
public NucleusMapTree()
	{
	super();
	initialize();
	}
/**
 * add new child node to parent mode, child is not made visible
 */
public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child)
	{ return addObject(parent, child, false); }
/**
 * add new child node to parent mode
 * @param parent the parent node (can be null if child is a top node)
 * @param child the child node (hava a non null Object)
 * @param shouldBeVisible true if child should be made visible
 * @return DefaultMutableTreeNode, the new created child node.
 */
public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible)
	{
	// Appending at getChildCount() keeps insertion order as display order, which fillTree relies
	// on for sorting.
	DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
	if (parent == null)
		parent = (DefaultMutableTreeNode)getMapTreeModel().getRoot();
	
	getMapTreeModel().insertNodeInto(childNode, parent, parent.getChildCount());
	//Make sure the user can see the lovely new node.
	if (shouldBeVisible) {
		expandPath(new TreePath(parent.getPath()));
		scrollPathToVisible(new TreePath(childNode.getPath()));
	}
	return childNode;
	}
/**
 * Forwards a mouse click to nucleusMapTree_MouseClicked
 */
private void connEtoC1(java.awt.event.MouseEvent arg1)
	{
	// Catching Throwable routes listener failures to the application error handler instead of the
	// event thread.
	try { nucleusMapTree_MouseClicked(arg1); }
	catch (Throwable ivjExc) { handleException(ivjExc); }
	}
/**
 * 
 * @param arg1 javax.swing.event.TreeSelectionEvent
 */
private void connEtoC3(javax.swing.event.TreeSelectionEvent arg1)
	{
	try {updateCurrentMaterialId(arg1);}
	catch (Throwable ivjExc) {handleException(ivjExc);}
	}
/**
 * Empty the tree
 */
public void emptyTree()
	{
	// The root label is never shown because initialize() hides the root.
	getMapTreeModel().setRoot(new DefaultMutableTreeNode("Nucleus speed bar"));
	getMapTreeModel().reload();
	}

/**
 * fill tree child thru current AbsoluteRefs child MaterialId
 * throws JanisConnectionException
 */
private void fillTree(AbsoluteRefs categoryRefs) throws JanisConnectionException 
	{
	// The root is replaced before the fetch, so a failed getChildren leaves an empty tree that the
	// caller then resets.
	getMapTreeModel().setRoot(new DefaultMutableTreeNode("Nucleus speed bar"));
	JanisIdSet materialsIds = JanisConnectionsPool.getInstance().getChildren(categoryRefs);
	// Keys are Integer Z values, so groups come out in ascending Z order.
	TreeMap zTreeMap = new TreeMap();
	// Ids the comparator finds equal are kept only once, here and in each Z group.
	TreeSet notChartable = new TreeSet(new MaterialIdComparator());

	Iterator it = materialsIds.iterator();
	while(it.hasNext())
		{
		MaterialId matId = (MaterialId)it.next();
		if (matId instanceof ChartableMaterialId)
			{
			ChartableMaterialId chartableId = (ChartableMaterialId)matId;
			Integer zKey = new Integer(chartableId.getZ());
			// Lazily creates one sorted set per Z on first sight of that Z.
			if (!zTreeMap.containsKey(zKey))
				zTreeMap.put(zKey, new TreeSet(new MaterialIdComparator()));
			TreeSet v = (TreeSet)zTreeMap.get(zKey);
			v.add(matId);
			}
		else
			notChartable.add(matId);
		}
	Iterator zIterator = zTreeMap.entrySet().iterator();
	while(zIterator.hasNext())
		{
		Map.Entry entry = (Map.Entry)zIterator.next();
		Integer zKey = (Integer)entry.getKey();
		// Every Z node gets at least one leaf, so such nodes are never leaves themselves.
		DefaultMutableTreeNode parent = addObject(null, new NodeObject(zKey.intValue()));
		TreeSet isotopesSet = (TreeSet)entry.getValue();
		Iterator isotopesIterator = isotopesSet.iterator();
		while(isotopesIterator.hasNext())
			{
			MaterialId matId = (MaterialId)isotopesIterator.next();
			addObject(parent, new LeafObject(matId));
			}
		}
	// The "Others" group is added last and only when some ids carry no Z.
	if (!notChartable.isEmpty())
		{
		DefaultMutableTreeNode parent = addObject(null, new NodeObject("Others"));
		Iterator othersIterator = notChartable.iterator();
		while(othersIterator.hasNext())
			{
			MaterialId matId = (MaterialId)othersIterator.next();
			addObject(parent, new LeafObject(matId));
			}
		}
	getMapTreeModel().reload();
	}

public AbsoluteRefs getCurrentCategoryRefs()
	{ return fieldCurrentCategoryRefs; }

public MaterialId getCurrentMaterialId()
	{ return fieldCurrentMaterialId; }


/**
 * Valid only while the model is a DefaultTreeModel, as set in initialize().
 */
private DefaultTreeModel getMapTreeModel()
	{ return ((DefaultTreeModel)getModel()); }

/**
 * return TreePath of a MaterialId in this tree
 * @param matId
 * @return the TreePath to this MaterialId, null if not found
 */
private TreePath getMaterialPath(MaterialId matId)
	{
	DefaultMutableTreeNode node;
	// Assumes the two-level layout from fillTree: NodeObject children of the root, LeafObject
	// leaves under them.
	TreeNode root = (TreeNode)getMapTreeModel().getRoot();
	int nbElt = root.getChildCount();
	for (int i=0; i < nbElt; i++)
		{
		DefaultMutableTreeNode eltNode = (DefaultMutableTreeNode) root.getChildAt(i);
		NodeObject nodeObj = (NodeObject) eltNode.getUserObject();
		int nbLeaf = eltNode.getChildCount();
		for (int j=0; j < nbLeaf; j++)
			{
			node = (DefaultMutableTreeNode) eltNode.getChildAt(j);
			LeafObject leafObj = (LeafObject) node.getUserObject();
			// First match by equals() wins; an empty tree or an unknown id yields null.
			if (leafObj.getMaterialId().equals(matId))
				return new TreePath(node.getPath());
			}
		}
	return null;
	}
/**
 * Passes uncaught exceptions to the application error handler
 */
private void handleException(Throwable exception)
	{
	JanisErrorHandler.catchError(exception);
	}
/**
 * Registers the mouse and tree selection listeners
 */
private void initConnections() throws java.lang.Exception
	{
	addMouseListener(ivjEventHandler);
	addTreeSelectionListener(ivjEventHandler);
	}
/**
 * Initializes the tree
 */
private void initialize()
	{
	try
		{
		setMapTreeModel(new javax.swing.tree.DefaultTreeModel(new javax.swing.tree.DefaultMutableTreeNode("Nucleus speed bar")));
		setName("NucleusMapTree");
		setSize(78, 72);
		initConnections();
		}
	catch (Throwable ivjExc)
		{
		handleException(ivjExc);
		}
	// Single selection keeps exactly one current material at a time.
	getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

	//Set up tree icons.
	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	renderer.setLeafIcon(new ImageIcon(getClass().getResource("/images/leaf.gif")));
	renderer.setOpenIcon(new ImageIcon(getClass().getResource("/images/middle.gif")));
	renderer.setClosedIcon(new ImageIcon(getClass().getResource("/images/middle.gif")));
	setCellRenderer(renderer);

	setRootVisible(false);
	// With the root hidden, handles are still needed to expand the top-level Z groups.
	setShowsRootHandles(true);
	}
/**
 * Main entrypoint - starts the part when it is run as an application
 */
public static void main(java.lang.String[] args)
	{
	try
		{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		NucleusMapTree aNucleusMapTree;
		aNucleusMapTree = new NucleusMapTree();
		frame.setContentPane(aNucleusMapTree);
		frame.setSize(aNucleusMapTree.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
			public void windowClosing(java.awt.event.WindowEvent e)
				{
				System.exit(0);
				};
			});
		frame.setVisible(true);
		}
	catch (Throwable exception)
		{
		System.err.println("Exception occurred in main() of janus.gui.chart.NucleusMapTree");
		exception.printStackTrace(System.out);
		}
	}

public void makeVisibleMaterial(MaterialId matId)
	{
	TreePath path = getMaterialPath(matId);
	if (path == null)
		return;
	scrollPathToVisible(path);
	// The listener is detached so this programmatic selection does not go through
	// updateCurrentMaterialId.
	removeTreeSelectionListener(ivjEventHandler);
	setSelectionPath(path);
	addTreeSelectionListener(ivjEventHandler);
	}

/**
 * Logs single clicks; a double click on a leaf opens a Renderer for its material
 */
public void nucleusMapTree_MouseClicked(java.awt.event.MouseEvent mouseEvent)
	{
	// A double click is delivered after a click with count 1, so a single-click log entry always
	// precedes it.
	if (mouseEvent.getClickCount() == 1)
		{
		int selRow = getRowForLocation(mouseEvent.getX(), mouseEvent.getY());
		TreePath selPath = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		// A row of -1 means no node under the pointer; selPath is null then and must not be used.
		if(selRow != -1)
			{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			Trace.user.info(new StringBuffer().append("NucleusMapTree : single click on ").append(node.toString()).toString());
			}
		else
			{
			Trace.user.info("NucleusMapTree : single click, no selection");
			}
		}
	else if (mouseEvent.getClickCount() == 2)
		{
		int selRow = getRowForLocation(mouseEvent.getX(), mouseEvent.getY());
		TreePath selPath = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		if (selRow != -1)
			{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			Trace.user.info(new StringBuffer().append("NucleusMapTree : double clic on ").append(node.toString()).toString());
			// Double clicks on Z or "Others" group nodes are only logged.
			if (node.getUserObject() instanceof LeafObject)
				{
				LeafObject leafObj = (LeafObject) node.getUserObject();
				MaterialId[] matIds = new MaterialId[] {leafObj.getMaterialId()};
				AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
				for(int i=0; i<matIds.length; i++)
					{
					// Each reference is a copy of the current category refs narrowed to the
					// clicked material.
					AbsoluteRefs ar = new AbsoluteRefs(getCurrentCategoryRefs());
					ar.setMaterialId(matIds[i]);
					refsSet.add(ar);
					}
				Trace.user.info(new StringBuffer().append("NucleusMapTree : open Renderer for ").append(refsSet.toString()).toString());
				// Requires setBrowser() to have been called first, since owner starts out null.
				JFrame ownerFrame = owner.getFrame();
				ownerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				Renderer renderer = new Renderer();
				renderer.openRefs(refsSet);
				renderer.setVisible(true);				
				// The wait cursor is restored only once the Renderer has been opened and shown.
				ownerFrame.setCursor(Cursor.getDefaultCursor());
				ownerFrame.setEnabled(true);
				}
			}
		else
			Trace.user.info("NucleusMapTree : double click, no selection");
		}
	}

public void setBrowser(Browser browser)
	{ owner = browser; }

public void setCurrentCategoryRefs(AbsoluteRefs currentCategoryRefs)
	{
	AbsoluteRefs oldValue = fieldCurrentCategoryRefs;
	fieldCurrentCategoryRefs = currentCategoryRefs;
	// Listeners are notified before the tree is refilled; on a connection failure the new value is
	// kept anyway.
	firePropertyChange("currentCategoryRefs", oldValue, currentCategoryRefs);
	try	{ fillTree(currentCategoryRefs); }
	catch (JanisConnectionException e)
		{
		// On failure the tree is cleared and the error message is shown in a dialog.
		emptyTree();
		JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

public void setCurrentMaterialId(MaterialId currentMaterialId)
	{
	MaterialId oldValue = fieldCurrentMaterialId;
	fieldCurrentMaterialId = currentMaterialId;
	// A null old value means listeners are notified on every call, even when the id has not
	// changed.
	firePropertyChange("currentMaterialId", null, currentMaterialId);
	}

/**
 * Sets the model of this tree.
 */
private void setMapTreeModel(final DefaultTreeModel newTreeModel)
	{
	setModel(newTreeModel);
	}
/**
 * Invoked when a tree selection changed
 * note : tree structure is such that it should contains only NodeObject (non leaf node) and LeafObject (leaf node). If one want
 * to investigate more then node and leaf level, the tree should be changed to contains 3 level, and so is not so trivial !!!
 *
 */
public void updateCurrentMaterialId(javax.swing.event.TreeSelectionEvent e)
	{
	TreePath selPath = e.getPath();
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
	// Only leaf selections change the current material; selecting a group node keeps the previous
	// value.
	if(	   node.isLeaf()
		&& node.getUserObject() instanceof LeafObject)
		{
		LeafObject leafObj = (LeafObject) node.getUserObject();
		setCurrentMaterialId(leafObj.getMaterialId());
		}
	}
	
	/**
	 * Starts non-null so a double click before any category is set still has refs to copy.
	 */
	private AbsoluteRefs fieldCurrentCategoryRefs = new AbsoluteRefs();


	/**
	 * material id of the leaf last selected, set by updateCurrentMaterialId()
	 */
	private MaterialId fieldCurrentMaterialId = null;
	}
