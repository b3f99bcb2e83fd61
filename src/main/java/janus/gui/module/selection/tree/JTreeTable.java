package janus.gui.module.selection.tree;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Table whose first column is a tree: the rows are the rows visible in the tree, and the other
 * columns show the values that the TreeTableModel gives for the node of each row.
 * <br>The tree paints the cells of the tree column, and mouse presses in that column go to the
 * tree, so nodes open and close as in a JTree. The tree and the table share one selection.
 */
public class JTreeTable extends JTable {

	/** The tree painting the tree column. */
	protected TreeTableCellRenderer tree;

	public JTreeTable(TreeTableModel treeTableModel) {
		super();

		tree = new TreeTableCellRenderer(treeTableModel);

		// The table shows the rows visible in the tree.
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

		// One selection for both: the tree follows the table's list selection.
		ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
		tree.setSelectionModel(selectionWrapper);
		setSelectionModel(selectionWrapper.getListSelectionModel());

		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

		// Opened nodes are scrolled into view.
		tree.addTreeExpansionListener(new JTreeTableExpansionListener(this));

		setShowGrid(false);
		setIntercellSpacing(new java.awt.Dimension(0, 0));
		// The tree draws each row at the table's row height.
		if (tree.getRowHeight() < 1) {
			setRowHeight(18);
		} else {
			setRowHeight(tree.getRowHeight());
		}
	}

	/**
	 * The tree painting the tree column.
	 */
	public JTree getTree() {
		return tree;
	}

	/**
	 * Shows or hides the lines between rows.
	 */
	public void setVisibleHorizontalLines(boolean visible) {
		setShowHorizontalLines(visible);
	}

	/**
	 * The tree column is never painted as being edited: its editor only hands the mouse to the
	 * tree.
	 */
	public int getEditingRow() {
		if (editingColumn >= 0 && getColumnClass(editingColumn) == TreeTableModel.class) {
			return -1;
		}
		return editingRow;
	}

	/**
	 * Keeps the tree's row height equal to the table's.
	 */
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight) {
			tree.setRowHeight(getRowHeight());
		}
	}

	public void updateUI() {
		super.updateUI();
		if (tree != null) {
			tree.updateUI();
		}
	}

	/**
	 * Tree used as the renderer of the tree column. It is as high as the table, and paints
	 * only the row asked for by translating itself to it.
	 */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		/** Row to paint. */
		protected int visibleRow;

		public TreeTableCellRenderer(TreeTableModel model) {
			super(model);
			setRootVisible(true);
			setShowsRootHandles(true);
		}

		public void updateUI() {
			super.updateUI();
			// The tree cells take the table's selection colours.
			TreeCellRenderer cellRenderer = getCellRenderer();
			if (cellRenderer instanceof DefaultTreeCellRenderer) {
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) cellRenderer;
				renderer.setTextSelectionColor(javax.swing.UIManager.getColor("Table.selectionForeground"));
				renderer.setBackgroundSelectionColor(javax.swing.UIManager.getColor("Table.selectionBackground"));
			}
		}

		public void setRowHeight(int rowHeight) {
			if (rowHeight > 0) {
				super.setRowHeight(rowHeight);
				if (JTreeTable.this.getRowHeight() != rowHeight) {
					JTreeTable.this.setRowHeight(getRowHeight());
				}
			}
		}

		/**
		 * The tree always spans the table's height, so that its rows lie where the table rows
		 * lie.
		 */
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * Editor of the tree column: it never edits, but gives each mouse press to the tree so that
	 * the handles open and close the nodes.
	 */
	public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			return tree;
		}

		public Object getCellEditorValue() {
			return null;
		}

		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				for (int column = getColumnCount() - 1; column >= 0; column--) {
					if (getColumnClass(column) == TreeTableModel.class) {
						Rectangle cell = getCellRect(0, column, true);
						MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
								me.getX() - cell.x, me.getY(), me.getClickCount(), me.isPopupTrigger());
						tree.dispatchEvent(treeEvent);
						break;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Tree selection model driven by the table's list selection model: the tree selects the
	 * paths of the rows selected in the table.
	 */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {

		/** Set while the tree selection is rebuilt from the table's. */
		protected boolean updatingListSelectionModel;

		public ListToTreeSelectionModelWrapper() {
			super();
			setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
			getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					updateSelectedPathsFromSelectedRows();
				}
			});
		}

		ListSelectionModel getListSelectionModel() {
			return listSelectionModel;
		}

		/**
		 * The tree's row mapper calls this when rows change; the table keeps its own selection.
		 */
		public void resetRowSelection() {
			if (!updatingListSelectionModel) {
				updatingListSelectionModel = true;
				try {
					super.resetRowSelection();
				} finally {
					updatingListSelectionModel = false;
				}
			}
		}

		protected void updateSelectedPathsFromSelectedRows() {
			if (!updatingListSelectionModel) {
				updatingListSelectionModel = true;
				try {
					int min = listSelectionModel.getMinSelectionIndex();
					int max = listSelectionModel.getMaxSelectionIndex();
					clearSelection();
					if (min != -1 && max != -1) {
						for (int row = min; row <= max; row++) {
							if (listSelectionModel.isSelectedIndex(row)) {
								TreePath path = tree.getPathForRow(row);
								if (path != null) {
									addSelectionPath(path);
								}
							}
						}
					}
				} finally {
					updatingListSelectionModel = false;
				}
			}
		}
	}
}
