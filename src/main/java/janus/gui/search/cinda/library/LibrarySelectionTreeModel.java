/*
 * Table model behind the library tree. It has one Boolean "Selected" column whose checkbox is
 * editable only on data set nodes. Checking a node first clears all the others through
 * unselectAll, so only one node stays checked. getSelectedLibraryRefs walks every node with a
 * visitor to gather the checked refs for the dialog's OK button. createNode makes
 * LibrarySelectionTreeNodeImpl nodes, and the constructor passes one as the root, which is what
 * the visitors' casts to LibrarySelectionTreeNode rely on.
 */
package janus.gui.search.cinda.library;

import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeModel;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeVisitor;
import janus.gui.module.selection.tree.ShorterTreeNode;
import janus.tools.Java14Helper;

public class LibrarySelectionTreeModel extends SelectionTreeModel
{
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(LibrarySelectionTreeModel.class);
	
	/**
	 * columnsNames and columnsClasses are parallel and indexed by column, so they must stay the
	 * same length. With one entry, any column other than COLUMN_SELECTED overruns both arrays.
	 */
	private String[] columnsNames = new String[] { "Selected" };

	private Class[] columnsClasses = new Class[] { Boolean.class };

	private static final int COLUMN_SELECTED = 0;

	/**
	 * Constructor
	 */
	public LibrarySelectionTreeModel() 
	{
		super(new LibrarySelectionTreeNodeImpl());
	}

	/**
	 * @param id janus.db.JanisId
	 * @return janus.gui.module.selection.tree.AbstractSelectionTreeNode
	 */
	protected AbstractSelectionTreeNode createNode(JanisId id)
	{
		AbstractSelectionTreeNode result = new LibrarySelectionTreeNodeImpl(id);
		return result;
	}

	// -----

	protected Class getColumnClassImpl(int column)
	{
		return columnsClasses[column];
	}

	// -----

	protected int getColumnCountImpl()
	{
		return columnsNames.length;
	}

	// -----

	protected String getColumnNameImpl(int column)
	{
		return columnsNames[column];
	}

	// -----

	/**
	 * @param refs janus.db.AbsoluteRefs
	 * @return janus.gui.search.cinda.library.LibrarySelectionTreeNode
	 */
	private LibrarySelectionTreeNode getLibraryNode(AbsoluteRefs refs)
	{
		// A missing node is turned into a RuntimeException, so callers never receive null.
		LibrarySelectionTreeNode result = (LibrarySelectionTreeNode) getNode(refs);
		if (result == null)
			throw new RuntimeException("node for refs not found !");
		else
			return result;
	}

	// -----

	/**
	 * Returns the single selected library refs, or null if none or several are selected.
	 */
	public AbsoluteRefs getSelectedLibraryRefs()
	{
		final AbsoluteRefsSet selectedRefs =new AbsoluteRefsHashSet();
		SelectionTreeVisitor visitor = new SelectionTreeVisitor()
		{
			public void visit(SelectionTreeNode abstractNode)
			{
				LibrarySelectionTreeNode node = (LibrarySelectionTreeNode) abstractNode;
				if (node.isSelected())
					selectedRefs.add(node.getRefs());
			}
		};
		accept(visitor);
		// There are three outcomes. No checked node gives null. A set that reports isSimple yields
		// getSimpleAbsoluteRefs. Otherwise the count is logged as a warning and null is returned;
		// for example, two checked nodes log "2 items selected".
		if (selectedRefs.isEmpty())
			return null;
		else
			if (selectedRefs.isSimple())
			{
				return selectedRefs.getSimpleAbsoluteRefs();
			}
			else
			{
				logger.warn("getSelectedLibraryRefs : " + selectedRefs.size() + " items selected");
				return null;
			}
	}

	// -----

	protected Object getValueAtImpl(Object node, int column)
	{
		LibrarySelectionTreeNode librarySelectionNode = (LibrarySelectionTreeNode) node;
		// ---
		switch (column)
		{
			case COLUMN_SELECTED :
			{
				return (Java14Helper.Boolean_valueOf(librarySelectionNode.isSelected()));
			}
			// ---
			default :
			{
				throw new RuntimeException("Unexpected column [" + column + "]");
			}
		}
	}

	// -----

	protected boolean isCellEditableImpl(Object node, int column)
	{
		// Editability is asked of a collapsed row, so the decision goes to the node that
		// lastNode() returns for that row.
		ShorterTreeNode shorterNode = (ShorterTreeNode) node;
		LibrarySelectionTreeNode librarySelectionNode = (LibrarySelectionTreeNode) shorterNode.lastNode();
		// ---
		// the selection check box is editable only for selectable nodes
		return ((column == COLUMN_SELECTED) && (librarySelectionNode.isSelectable()));
	}

	// -----

	protected void setValueAtImpl(Object aValue, Object node, int column)
	{
		LibrarySelectionTreeNode librarySelectionNode = (LibrarySelectionTreeNode) node;
		// ---
		switch (column)
		{
			// if selected, unselect all other nodes
			case COLUMN_SELECTED :
			{
				// Checking clears every other checked node first, so this path never leaves two
				// nodes checked. For example, with A checked, checking B calls unselectAll, which
				// sets A to false and refreshes A's row, and then sets B. Unchecking clears only
				// this node.
				boolean b = ((Boolean) aValue).booleanValue();
				if (b)
				{
					unselectAll();
					librarySelectionNode.setSelected(b);
				}
				else
				{
					librarySelectionNode.setSelected(b);
				}
				break;
			}
			// ---
			default :
			{
				throw new RuntimeException("Column [" + column + "] isn't editable");
			}
		}
	}
	// -----

	public void unselectAll()
	{
		SelectionTreeVisitor visitor = new SelectionTreeVisitor()
		{
			public void visit(SelectionTreeNode abstractNode)
			{
				LibrarySelectionTreeNode node = (LibrarySelectionTreeNode) abstractNode;
				// Only nodes that were checked are changed and reported through nodeChanged, so
				// rows that did not change fire no events.
				if (node.isSelected())
				{
					node.setSelected(false);
					nodeChanged(node);
				}
			}
		};
		accept(visitor);
	}
}
