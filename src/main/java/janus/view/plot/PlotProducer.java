package janus.view.plot;

import janus.math.DoubleRange;
import janus.view.Producer;

/**
 * <p>
 * Interface for all classes able to produce a Plot
 * of any kind
 * </p>
 *
 */
public interface PlotProducer extends Producer {

    public PlotProperty getDefaultPlotProperty() throws PlottingException;

    public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) throws PlottingException;

    public PlotType getPlotTypeNeeded() throws PlottingException;

    /**
     * Lets the X range be known before the whole plot is built.
     */
    public DoubleRange getXRange(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) throws PlottingException;
}
