package janus.gui.viewer.plot;

import janus.tools.FontToolbox;
import janus.tools.SoftHashMap;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.log4j.Logger;

/**
 * Subclass of painter devoted to interactive graph drawing 
 * (for mouse or keyboard actions) like zoom, moves. 
 * The special feature of this class is the cache of plot objects, 
 * which are costly to build. The cache is provided by a 
 * SoftHashMap. 
 */

public class PlotterInteractivePainter extends PlotterPainter {

    private static final Logger logger = Logger.getLogger(PlotterInteractivePainter.class);

    /* Constants for zones locations */
    
    /** The point is in the widget but not in the plot area nor in a bar */
    public static final int ZONE_OUTSIDE = 0;
    /** The point is in the right bar */
    public static final int ZONE_SCROLL_RIGHT = 1;
    /** The point is in the left bar */
    public static final int ZONE_SCROLL_LEFT = 2;
    /** The point is in the top bar */
    public static final int ZONE_SCROLL_TOP = 3;
    /** The point is in the bottom bar */
    public static final int ZONE_SCROLL_BOTTOM = 4;
    /** The point is in the plot area */
    public static final int ZONE_PLOT_AREA = 5;

    /* Fields */

    private SoftHashMap plotsCacheMap = new SoftHashMap(10);
    
    /* Methods */
    
    public DoublePoint convertScreenPointToScale(Graphics g, Rectangle drawingArea, Point p) {
        // The plot area is recomputed from the tick label sizes, so it must match what the painter
        // used when drawing for the conversion to line up.
        Rectangle pa = computePlotArea(g, drawingArea, getXTicsLabelsMaxBounds(g), getYTicsLabelsMaxBounds(g));
        // Screen y grows downward, so the y offset is measured up from the bottom edge of the plot
        // area.
        int bottom = pa.y + pa.height;
        // Disposes the Graphics passed in; callers must not use g after this call.
        g.dispose();
        double dx = xScale.pixelToDouble(p.x - pa.x);
        double dy = yScale.pixelToDouble(bottom - p.y);
        return new DoublePoint(dx,dy);
    }
    
    /**
     * Returns a cached plot when the same producer and equal parameters were seen before;
     * otherwise builds one and stores it.
     */
    protected Plot getPlot(PlotProducer plotProducer, 
            PlottingPlotterParameters plotterParams,
            PlottingDataParameters dataParams) throws PlottingException {
        //cache the resulting plot
        CacheKey ck = new CacheKey(plotProducer, plotterParams.clonePlottingPlotterParameters(), dataParams.clonePlottingDataParameters());
        // The key holds clones of the parameters, so later edits to the caller's parameter objects
        // cannot change a key already in the map.
        Plot result = (Plot) plotsCacheMap.get(ck);
        // A null result means either never cached or the soft reference was cleared under memory
        // pressure; both cases rebuild the plot.
        if (result == null) {
            logger.debug("Plot not cached for " + plotProducer);
            result = plotProducer.getPlot(plotterParams, dataParams);
            plotsCacheMap.put(ck, result);
        }
        return result;
    }
    
    /**
     * Side tests come first, so a point left of the area and above it counts as ZONE_SCROLL_LEFT,
     * not ZONE_SCROLL_TOP.
     */
    public int getScreenPointZone(Graphics g, Rectangle drawingArea, Point point) {
        Rectangle pa = computePlotArea(g,drawingArea,getXTicsLabelsMaxBounds(g),getYTicsLabelsMaxBounds(g));
        if (point.x < pa.x) {
            return ZONE_SCROLL_LEFT;
        } else if (point.x > pa.x + pa.width) {
            return ZONE_SCROLL_RIGHT;
        } else if (point.y < pa.y) {
            return ZONE_SCROLL_TOP;
        } else if (point.y > pa.y + pa.height) {
            return ZONE_SCROLL_BOTTOM;
        } else if (pa.contains(point.x, point.y)) {
            return ZONE_PLOT_AREA;
        } else {
            return ZONE_OUTSIDE;
        }
    }
    
    /**
     * Sizes the tick labels with a fixed sample string of digits and number signs in the tick
     * label font, not the real labels.
     */
    protected Dimension getXTicsLabelsMaxBounds(Graphics g) {
        return FontToolbox.getStringBounds(g, "123E+-.,",fonts.getTicsLabelsFont());
    }
    
    protected Dimension getYTicsLabelsMaxBounds(Graphics g) {
        return FontToolbox.getStringBounds(g, "123E+-.,",fonts.getTicsLabelsFont());
    }
    
    /* **************************************************************
     * Inner class representing keys for the plots cache map 
     * **************************************************************
     */
    
    private static class CacheKey {
        
        /**
         * The producer is compared by identity in equals, while both parameter objects are
         * compared with equals.
         */
        private PlotProducer plotProducer;
        private PlottingPlotterParameters plotterParameters;
        private PlottingDataParameters dataParameters;

        public CacheKey(PlotProducer pp, PlottingPlotterParameters ppp, PlottingDataParameters pdp) {
            this.plotProducer = pp;
            this.plotterParameters = ppp;
            this.dataParameters = pdp;
        }
        
        /**
         * Keys match only for the same producer instance and equal plotter and data parameters.
         */
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) return false;
            CacheKey other = (CacheKey) o;
            return (plotProducer == other.plotProducer) && 
                   plotterParameters.equals(other.plotterParameters) &&
                   dataParameters.equals(other.dataParameters);
        }

        /**
         * Stays consistent with equals as long as the producer's hashCode agrees with identity or
         * with equal instances.
         */
        public int hashCode() {
            return plotProducer.hashCode() + plotterParameters.hashCode() + 
                   dataParameters.hashCode();
        }
    }
}
