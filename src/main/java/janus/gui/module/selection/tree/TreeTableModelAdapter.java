package janus.gui.module.selection.tree;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table model: one row per row visible in the tree, so the rows
 * follow the expansion state of the tree. The value of column 0 of a row is its tree node.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

	/** The tree whose visible rows are the table rows. */
	private JTree tree;

	/** The adapted model. */
	private TreeTableModel treeTableModel;

	public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
		this.tree = tree;
		this.treeTableModel = treeTableModel;

		// Expanding or collapsing changes the rows, at once.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}
		});

		// Model changes are passed on after the tree itself has handled them, so the rows are
		// read from an up to date tree.
		treeTableModel.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				// The rows stay the same, so the selection is kept.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (getRowCount() > 0) {
							fireTableRowsUpdated(0, getRowCount() - 1);
						}
					}
				});
			}

			public void treeNodesInserted(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}
		});
	}

	public TreeTableModel getTreeTableModel() {
		return treeTableModel;
	}

	public int getColumnCount() {
		return treeTableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return treeTableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return treeTableModel.getColumnClass(column);
	}

	public int getRowCount() {
		return tree.getRowCount();
	}

	/**
	 * Tree node shown at a row, or null if the row is not visible.
	 */
	protected Object nodeForRow(int row) {
		TreePath treePath = tree.getPathForRow(row);
		return (treePath == null) ? null : treePath.getLastPathComponent();
	}

	public Object getValueAt(int row, int column) {
		Object node = nodeForRow(row);
		return (node == null) ? null : treeTableModel.getValueAt(node, column);
	}

	public boolean isCellEditable(int row, int column) {
		Object node = nodeForRow(row);
		return (node != null) && treeTableModel.isCellEditable(node, column);
	}

	public void setValueAt(Object value, int row, int column) {
		Object node = nodeForRow(row);
		if (node != null) {
			treeTableModel.setValueAt(value, node, column);
		}
	}

	/**
	 * Fires the table change later on the event thread, once the tree has updated its rows.
	 */
	protected void delayedFireTableDataChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}
}
