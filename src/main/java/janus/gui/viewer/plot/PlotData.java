package janus.gui.viewer.plot;

import janus.db.AbsoluteRefs;
import janus.gui.viewer.common.RenderDataLayered;
import janus.gui.viewer.common.layers.RenderDataLayer;
import janus.gui.viewer.common.layers.RenderingPaneMultipleLayers;
import janus.gui.viewer.plot.layers.PlotDataLayer;
import janus.math.DoubleRange;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;

import javax.swing.JPanel;

/**
 * Data plotted by a Plotter: one PlotProducer, drawn in one or more
 * PlotDataLayers (one per set of fixed values of the variables that are not
 * on the x axis). The layers listen to the Plotter.
 */
public class PlotData extends RenderDataLayered {

	/**
	 * @param plotter the plotter that shows the data.
	 * @param producer the producer of the plots.
	 * @param dataRefs the references of the data.
	 * @throws PlottingException if the producer cannot give its plot type.
	 */
	public PlotData(Plotter plotter, PlotProducer producer, AbsoluteRefs dataRefs) throws PlottingException {
		// The variables a layer can fix are the x variables of the producer's plot type.
		super(dataRefs, plotter, producer, producer.getPlotTypeNeeded().getXVariables());

		// The data starts with one layer, set up for the plotter's current x variable.
		createInitializedLayer(plotter.getPlotterParameters().getXVariable());
	}

	/**
	 * Each new layer listens to the plotter, whose changes make its plot out of date.
	 */
	protected RenderDataLayer createLayer() {
		PlotDataLayer layer = new PlotDataLayer(this);
		// The layer is registered when it is created, so it gets plotter changes from the start.
		getPlotter().addPlotterListener(layer);
		return layer;
	}

	public PlotDataLayer getPlotDataLayer(int index) {
		// This relies on every layer coming from createLayer, which returns PlotDataLayers.
		return (PlotDataLayer) getLayer(index);
	}

	public PlotProducer getPlotProducer() {
		return (PlotProducer) getProducer();
	}

	public Plotter getPlotter() {
		// The viewer given to the super constructor is the Plotter.
		return (Plotter) getViewerLayered();
	}

	/**
	 * With one variable or none there is nothing to fix per layer, so there is no rendering pane.
	 */
	public JPanel getRenderingPane() {
		if (getVariables().length <= 1)
			return null;
		// A new pane is built on each call.
		return new RenderingPaneMultipleLayers(this, new PlotPropertyCellRenderer(true), null);
	}

	/**
	 * @return the union of the x ranges of the valid layers.
	 */
	public DoubleRange getXRange(PlottingPlotterParameters plotterParams) throws PlottingException {
		// With no valid layer, the result stays this empty starting range.
		DoubleRange result = new DoubleRange();
		for (int i = 0; i < getLayersCount(); i++) {
			PlotDataLayer layer = getPlotDataLayer(i);
			// Invalid layers add nothing to the range.
			if (layer.isValid()) {
				result = result.union(getPlotProducer().getXRange(plotterParams, layer.getPlottingDataParameters()));
			}
		}
		return result;
	}

	public String toString() {
		return "PlotData " + getDataRefs();
	}
}
