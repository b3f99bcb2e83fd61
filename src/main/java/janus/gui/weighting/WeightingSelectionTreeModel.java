package janus.gui.weighting;

import janus.data.DataId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.format.endf.data.weighting.Weightable;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeModel;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeVisitor;
import janus.gui.module.selection.tree.ShorterTreeNode;

/**
 * Selection tree model of the weighting dialog: one check box column, "Weight", that chooses the
 * weightable data to compute. The box of a node that holds several data is checked when all of
 * them are chosen, and (un)checks all of them.
 */
public class WeightingSelectionTreeModel extends SelectionTreeModel {

	/**
	 * Node of the tree; the nodes of weightable data are selectable and keep whether they are chosen.
	 */
	static class Node extends AbstractSelectionTreeNode {
		/**
		 * The root, built without an id, is never selectable.
		 */
		private boolean selectable = false;
		private boolean selected = false;

		Node() {
			super();
		}

		Node(JanisId id) {
			super(id);
			// Only nodes of data that produce Weightable data can be chosen; the other nodes only
			// hold them.
			selectable = (id instanceof DataId) && ((DataId) id).isProducer(Weightable.class);
		}

		public boolean isEditable() {
			return false;
		}

		public boolean isSelectable() {
			return selectable;
		}
	}

	public WeightingSelectionTreeModel() {
		super(new Node());
	}

	protected AbstractSelectionTreeNode createNode(JanisId id) {
		return new Node(id);
	}

	/**
	 * A shortened node of the tree stands for its deepest model node.
	 */
	private static SelectionTreeNode modelNode(Object node) {
		if (node instanceof ShorterTreeNode)
			return (SelectionTreeNode) ((ShorterTreeNode) node).lastNode();
		return (SelectionTreeNode) node;
	}

	/**
	 * Visits the selectable nodes of the subtree of a node.
	 */
	private static abstract class SelectableVisitor implements SelectionTreeVisitor {
		public void visit(SelectionTreeNode node) {
			// Every node of this model is a Node, made by the constructor or createNode, so the
			// cast holds.
			if (node.isSelectable())
				visit((Node) node);
		}

		abstract void visit(Node node);
	}

	protected Class getColumnClassImpl(int column) {
		return Boolean.class;
	}

	protected int getColumnCountImpl() {
		return 1;
	}

	protected String getColumnNameImpl(int column) {
		return "Weight";
	}

	/**
	 * @return the refs of the chosen data.
	 */
	public AbsoluteRefsSet getSelectedRefs() {
		final AbsoluteRefsSet result = new AbsoluteRefsHashSet();
		accept(new SelectableVisitor() {
			void visit(Node node) {
				if (node.selected)
					result.add(node.getRefs());
			}
		});
		return result;
	}

	/**
	 * @return TRUE when the node holds weightable data and all of them are chosen.
	 */
	protected Object getValueAtImpl(Object node, int column) {
		// counts[0] counts the weightable data under the node, counts[1] the chosen ones; an array
		// lets the anonymous visitor change them.
		final int[] counts = new int[2];
		modelNode(node).accept(new SelectableVisitor() {
			void visit(Node n) {
				counts[0]++;
				if (n.selected)
					counts[1]++;
			}
		});
		// A node without weightable data shows FALSE, and so does one with 3 of its 4 data chosen.
		return Boolean.valueOf(counts[0] > 0 && counts[0] == counts[1]);
	}

	protected boolean isCellEditableImpl(Object node, int column) {
		// A box can be changed only where it holds at least one weightable datum.
		return getSelectableCount(modelNode(node)) > 0;
	}

	private static int getSelectableCount(SelectionTreeNode node) {
		final int[] count = new int[1];
		node.accept(new SelectableVisitor() {
			void visit(Node n) {
				count[0]++;
			}
		});
		return count[0];
	}

	/**
	 * Chooses the data given, and the data under the nodes given; the other data are not chosen.
	 *
	 * @return the number of chosen data.
	 */
	public int setSelectedRefs(final AbsoluteRefsSet selectedRefs) {
		final int[] count = new int[1];
		accept(new SelectableVisitor() {
			void visit(Node node) {
				// Every datum is reset first, so data not in the set end up not chosen.
				node.selected = false;
				// Walks from the datum up through its ancestors: it is chosen when its own refs or
				// those of any ancestor are in the set, and is counted once.
				for (Object n = node; n instanceof AbstractSelectionTreeNode; n = ((AbstractSelectionTreeNode) n).getParent()) {
					AbsoluteRefs refs = ((AbstractSelectionTreeNode) n).getRefs();
					// Empty refs never choose the data under them.
					if (!refs.isEmpty() && selectedRefs.contains(refs)) {
						node.selected = true;
						count[0]++;
						break;
					}
				}
			}
		});
		// One change from the root lets the views repaint every box, since any node may have
		// changed.
		fireTreeNodesChanged(this, new Object[]{getRoot()}, null, null);
		return count[0];
	}

	/**
	 * (Un)chooses all the data of the subtree of the node. A value equal to the one the node
	 * shows changes nothing, so restoring the values of all nodes (when the tree is rebuilt)
	 * keeps the choice of each data.
	 */
	protected void setValueAtImpl(Object aValue, Object node, int column) {
		// Any value other than Boolean.TRUE, null included, unchooses.
		final boolean selected = Boolean.TRUE.equals(aValue);
		// With 2 of 3 data chosen the node shows FALSE: setting FALSE changes nothing there, while
		// TRUE chooses all 3.
		if (getValueAtImpl(node, column).equals(aValue))
			return;
		modelNode(node).accept(new SelectableVisitor() {
			void visit(Node n) {
				n.selected = selected;
			}
		});
		fireTreeNodesChanged(this, new Object[]{getRoot()}, null, null);
	}
}
