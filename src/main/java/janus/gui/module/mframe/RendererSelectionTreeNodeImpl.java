package janus.gui.module.mframe;

import janus.db.JanisId;
import janus.debug.Assertion;
import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.table.TableData;

/**
 * Annotation for a tree node of a <code>RendererSelectionComponent</code>.<br>
 * Contains a DisplayedData and a tri-state object.
 *  
 */
public class RendererSelectionTreeNodeImpl extends AbstractSelectionTreeNode
	implements RendererSelectionTreeNode {

	/** TriState of the node. Null if the node is only node to represent the hierarchy (not a true node) */
	private ThreeState threeState;
	/** DisplayedData of the node. */
	private DisplayedData displayedData;

	/**
	 * Create a new <code>RendererSelectionTreeNodeImpl</code>.
	 */
	public RendererSelectionTreeNodeImpl() {
		// Root node: it has no id, no state and no displayed data.
		this.threeState = null;
		this.displayedData = null;
	}

	/**
	 * Create a new <code>RendererSelectionTreeNodeImpl</code>.
	 */
	public RendererSelectionTreeNodeImpl(JanisId id) {
		super(id);
		// Hierarchy-only node: both fields stay null, so isSelectable() is false.
		this.threeState = null;
		this.displayedData = null;
	}

	/**
	 * Create a new <code>RendererSelectionTreeNodeImpl</code>.
	 * @param id		id of the node.
	 * @param threeState Three state of the node.
	 */
	public RendererSelectionTreeNodeImpl(
		JanisId id,
		ThreeState threeState) {
		super(id);
		this.threeState = threeState;
		// Every node built with a state gets its own fresh DisplayedData, so it is selectable
		// whenever threeState is non-null.
		this.displayedData = new DisplayedData();
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#getDisplayedData()
	 */
	public DisplayedData getDisplayedData() {
		return displayedData;
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#getThreeState()
	 */
	public ThreeState getThreeState() {
		return threeState;
	}

	/**
	 * Return true if this node is editable.<br>
	 * A node is editable if it is selectable and its DisplayedData is editable.
	 * @return true if this node is editable.
	 */
	public boolean isEditable() {
		// isSelectable() is checked first, so a null displayedData is never dereferenced.
		return isSelectable() && displayedData.isEditable();
	}

	/**
	 * Return true if this node is selectable.<br>
	 * A node is selectable if it is a true node.
	 * @return true if this node is selectable.
	 */
	public boolean isSelectable() {
		return (threeState != null && displayedData != null);
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#setDisplayedData
	 */
	public void setDisplayedData(DisplayedData newDisplayedData) {
		// Null is refused because isSelectable() treats a null DisplayedData as a hierarchy-only
		// node.
		Assertion.verify(newDisplayedData != null, "newDisplayedData == null");
		displayedData = newDisplayedData;
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#setPlotData
	 */
	public void setPlotData(PlotData newPlotData) {
		// Needs a node built with a ThreeState, since hierarchy-only nodes have no DisplayedData.
		displayedData.setPlotData(newPlotData);
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#setTableData
	 */
	public void setTableData(TableData newTableData) {
		displayedData.setTableData(newTableData);
	}

	/**
	 * @see janus.gui.module.mframe.RendererSelectionTreeNode#setThreeState
	 */
	public void setThreeState(ThreeState newThreeState) {
		threeState = newThreeState;
	}
}
