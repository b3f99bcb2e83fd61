package janus.gui.module.mframe;

import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.table.TableData;

/**
 * Annotation for a tree node of a <code>RendererSelectionComponent</code>.<br>
 * Contains a DisplayedData and a tri-state object.
 */
public interface RendererSelectionTreeNode extends SelectionTreeNode {

	/**
	 * Return the DisplayedData of the node.
	 * @return the DisplayedData of the node, or null if not found.
	 */
	public DisplayedData getDisplayedData();

	/**
	 * Return the ThreeState object of this node.
	 * @return	the ThreeState object of this node, or null if this node only
	 * defines the hierarchy of the tree.
	 */
	public ThreeState getThreeState();

	/**
	 * Define the DisplayedData of the node.
	 * @param newDisplayedData DisplayedData to set.
	 */
	public void setDisplayedData(DisplayedData newDisplayedData);

	/**
	 * Set the plotData for this component.
	 * @param newPlotData plotData to set.
	 */
	public void setPlotData(PlotData newPlotData);

	/**
	 * Set the tableData for this component.
	 * @param newTableData tableData to set.
	 */
	public void setTableData(TableData newTableData);

	/**
	 * Define the ThreeState object of the node.
	 * @param newThreeState ThreeState object of the node to set.
	 */
	public void setThreeState(ThreeState newThreeState);
}
