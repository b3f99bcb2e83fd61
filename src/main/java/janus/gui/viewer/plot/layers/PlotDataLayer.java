/*
 * Keeps one plotted data set's parameters and property, and caches the Plot its producer builds
 * from them. getPlot builds the plot on first call and returns that same object afterwards,
 * whatever plotter parameters are passed. The cache is dropped by clearCache or by certain plotter
 * events, and those events also notify render listeners so the next getPlot rebuilds.
 */
package janus.gui.viewer.plot.layers;

import janus.gui.viewer.common.layers.RenderDataLayer;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.plot.PlotterEvent;
import janus.gui.viewer.plot.PlotterListener;
import janus.view.RenderProperty;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;

import org.apache.log4j.Logger;

/**
 * Plotting context for one data set, that is plotted with one {@link PlotProducer}.
 * Keeps {@link janus.view.plot.PlottingDataParameters} and {@link janus.view.plot.PlotProperty}.
 * Listens to the Plotter's events.
 */
public class PlotDataLayer extends RenderDataLayer implements PlotterListener{

    private final static Logger logger = Logger.getLogger(PlotDataLayer.class);

    /**
     * May be NULL
     */
    private Plot cachedPlot = null;

    public PlotDataLayer( final PlotData plotData ) {
        super( plotData );
    }

    protected void clearCache(){
        cachedPlot = null;
    }

    protected RenderingDataParameters createRenderingDataParameters() {
        // Plotting parameters are built from the variables of the wrapped data.
        return new PlottingDataParameters( renderDataLayered.getVariables() );
    }

    protected RenderProperty createRenderProperty() {
        try {
            // Each call takes a fresh default property from the producer and asks the plotter's
            // colors manager for a color.
            PlotProperty result = getPlotData().getPlotProducer().getDefaultPlotProperty();
            result.setColor( getPlotData().getPlotter().getPlotsColorsManager().chooseColor() );
            return result;
        } catch( PlottingException e ) {
            // On a PlottingException the error is logged and no property is returned.
            logger.error( e );
            return null;
        }
    }

    public Plot getPlot( final PlottingPlotterParameters plotterParams ) throws PlottingException {
        // The cache ignores plotterParams, so a call with different parameters still gets the old
        // plot until the cache is cleared.
        if ( cachedPlot == null ){
            logger.info("getPlot : "+plotterParams+", "+getRenderingDataParameters() );
            // If the producer throws, cachedPlot stays null and the next call tries again.
            cachedPlot = getPlotData().getPlotProducer().getPlot( plotterParams, getPlottingDataParameters() );
        }
        return cachedPlot;
    }

    public PlotData getPlotData() {
        // Casting assumes the layered data is a PlotData.
        return (PlotData)renderDataLayered;
    }

    public PlotProperty getPlotProperty() {
        return (PlotProperty)getRenderProperty();
    }

    public PlottingDataParameters getPlottingDataParameters() {
        return (PlottingDataParameters)getRenderingDataParameters();
    }

    public void onPlotterEvent(final PlotterEvent e){
        // Event types 1, 3, 4, 5 and 8 drop the plot and announce a render change; any other type
        // except 9 is ignored.
        switch (e.getType()) {
        case 1:
        case 3:
        case 4:
        case 5:
        case 8:
            cachedPlot = null;
            getEventSender().fireRenderChanged();
            break;
        case 9:
            // For type 9, validity is refreshed before the plot is dropped and listeners are told.
            updateValidity();
            cachedPlot = null;
            getEventSender().fireRenderChanged();
        default:
        }
    }

    public void setPlotProperty( final PlotProperty newPlotProperty) {
        super.setRenderProperty(newPlotProperty);
    } 
}
