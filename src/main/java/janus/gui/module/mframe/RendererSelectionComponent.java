package janus.gui.module.mframe;

import janus.data.DataListener;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.gui.compare.CompareExplorerListener;
import janus.gui.module.selection.SelectionComponent;
import janus.gui.module.selection.ThreeState;
import janus.gui.viewer.plot.PlotterListener;
import janus.gui.viewer.table.TablerListener;

/**
 * Selection of a renderer: the data it holds and the viewers that show them. It follows the
 * state of its data, the data its plotters and tablers show, and adds the references a compare
 * explorer sends it.
 */
public interface RendererSelectionComponent extends SelectionComponent, DataListener, PlotterListener,
		TablerListener, CompareExplorerListener {

	/**
	 * Adds refs and every reference below it in the connections.
	 */
	public void addAndExploreRefs(AbsoluteRefs refs);

	/**
	 * Shows with the given producer each data of the selection at or below one of the refs of
	 * refsSet that can be shown so.
	 */
	public void show(AbsoluteRefsSet refsSet, ThreeState.ProducerBit producerBit);

	/**
	 * Shows with the given producer every data of the selection that can be shown so.
	 */
	public void showAll(ThreeState.ProducerBit producerBit);

}
