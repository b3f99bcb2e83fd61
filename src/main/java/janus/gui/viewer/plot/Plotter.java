package janus.gui.viewer.plot;

import janus.connection.pool.JanisReadConnections;
import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.filters.ImageExportable;
import janus.gui.module.mframe.TabbedComponentEventSender;
import janus.gui.module.mframe.TabbedComponentListener;
import janus.gui.module.mframe.XAxisEvent;
import janus.gui.module.mframe.XAxisListener;
import janus.gui.viewer.common.RenderDataEvent;
import janus.gui.viewer.common.RenderDataLayeredEvent;
import janus.gui.viewer.common.ViewerEventSender;
import janus.gui.viewer.common.ViewerLayered;
import janus.gui.viewer.common.ViewerListener;
import janus.gui.viewer.common.layers.RenderDataLayerEvent;
import janus.gui.viewer.plot.layers.PlotDataLayer;
import janus.gui.viewer.plot.settings.PlotterScheme;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.math.JMath;
import janus.printing.Printing;
import janus.settings.Settings;
import janus.tools.DoubleFormat;
import janus.tools.FontToolbox;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;
import janus.view.plot.ScaleType;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;

public class Plotter extends JPanel
    implements	ViewerLayered,
		XAxisListener,
		ComponentListener, FocusListener,
		HelpBroker,
		Printable,
		ImageExportable
{
    private static final Logger logger = Logger.getLogger(Plotter.class);
    /**
     * Scheme of this plotter.
     */
    private PlotterScheme scheme;
    /**
     * Contains various flags modifying the apparence of the plot area.
     */
    private PlotterFlags flags;
    /**
     * Contain fonts used by this plotter.
     */
    private PlotterFonts fonts;
    /**
     * Contains margins of this plotter.
     */
    private PlotterMargins margins;
    /**
     * Contain colors used by this plotter.
     */
    private PlotterColors plotterColors;
    /**
     * This painter is used by this plotter when it is displayed in interactive Swing
     * panel.
     */
    private PlotterInteractivePainter swingPainter;
    /**
     * Second painter implementation.
     */
    private PlotterPainter2 newPainter;
    /**
     * Frame in which this plotter is displayed.
     */
    private Component parent;
    /**
     * This plot's plot type.
     */
    private PlotType plotType;
    /**
     * This plot's strings manager (title, legende strings, etc...).
     */
    private PlotterStringsManager stringsManager;
    /**
     * This plot's colors manager.
     */
    private PlotterPlotsColorsManager plotsColorsManager;
    /**
     * The label of the x axis. Multi lines.
     */
    private String[] xAxisLabel		= null;
	
    /**
     * The label of the y axis. Multi lines.
     */
    private String[] yAxisLabel		= null;
	
    /**
     * The x axis variable symbol (for showing in the tool tip).
     */
    private String xAxisVariableSymbol;
	
    /**
     * List where are the PlotData (throught their PlotProducer) that this JPlotter displays.
     */
    private List plotProducers  		= new ArrayList();
	
    /**
     * The current plotter parameters.
     * This structure hold the current prefered values for parameters for generating
     * plot arrays like x variable, scales, etc...
     */
    private PlottingPlotterParameters plotterParameters;
    /**
     * Stacks containing old ranges for various x axis variables, LIFO.
     */
    private PlotterRangesStacks rangesStacks;
    /**
     * <code>xRangeMode</code> and <code>yRangeMode</code> indiquate if the scale is fixed,
     * i.e. it cannot expand in the maximum range of plot data, or not, i.e. it expand in
     * the maximum range of plot data.
     * It define the behaviour of the plot after addPlotData(...) and removePlotData(...)
     * methods.
     */
    private static final int RANGE_ADAPT =   1;
    private static final int RANGE_FIXED = 2;
    private int xRangeMode							= RANGE_ADAPT;
    private int yRangeMode							= RANGE_ADAPT;
	
    /**
     * Is sqrt mode allowed ?
     */
    private boolean sqrtModeAllowed 		= false;
	
    /**
     * Viewer event sender.
     */
    private ViewerEventSender viewerEventSender;
    /**
     * Plotter specific Plotter event sender.
     */
    private PlotterEventSender plotterEventSender;
    /**
     * Mouse and keyboard handler for this plotter.
     */
    private PlotterMouseKeyboardHandler mouseKeyboardHandler;
    /**
     * TabbedComponent event sender.
     */
    private TabbedComponentEventSender tabbedComponentEventSender;
    /**
     * This object handle cache to wrapped title.
     */
    private CacheWrappedTitle cacheWrappedTitle = new CacheWrappedTitle();
	
    /**
     * Plotter constructor : generate a JPlotter for a specified plot type.
     *
     * @param parentFrame the parent frame of the plotter.
     * @param plotType the plot type of the plot.
     */
    public Plotter(JFrame parentFrame, PlotType plotType,JanisReadConnections rConnections)
    {
	// parent must be set before setXAxisLabel at the end of the constructor, which sets the cursor
	// on it.
	this.plotType = plotType;
	this.parent = parentFrame;
	viewerEventSender = new ViewerEventSender(this);
	plotterEventSender = new PlotterEventSender(this);
	tabbedComponentEventSender = new TabbedComponentEventSender(this);
		
	Variable xVariable = plotType.getPreferedXVariable();
		
	// plotter parameters
	{
	    // The scales start at 0..1 over 100 pixels as a placeholder. Both axes are in adapt mode,
	    // so the first paint replaces these ranges with ones derived from the data.
	    plotterParameters = new PlottingPlotterParameters();
	    plotterParameters.setXScale(Scale.createScale(plotType.getXScaleType(),new DoubleRange(0,1),100));
	    plotterParameters.setYScale(Scale.createScale(plotType.getYScaleType(),new DoubleRange(0,1),100));
	    plotterParameters.setSqrtXMult(false);
	    plotterParameters.setXVariable(xVariable);
	}
		
	// One stack of previous ranges is kept per x axis variable of the plot type.
	rangesStacks = new PlotterRangesStacks(plotType.getXAxisVariables());
		
	xRangeMode = RANGE_ADAPT;
	yRangeMode = RANGE_ADAPT;
	// plots colors manager
	this.plotsColorsManager = new PlotterPlotsColorsManager(this);
		
	// strings manager
	stringsManager = new PlotterStringsManager(rConnections);
		
	// settings
	initialValues();
	{
	    // initialValues() must run before this block, because it creates the colors, flags, fonts
	    // and margins handed to the painter.
	    this.swingPainter = new PlotterInteractivePainter();
	    this.swingPainter.setColors(plotterColors);
	    this.swingPainter.setFlags(flags);
	    this.swingPainter.setFonts(fonts);
	    this.swingPainter.setMargins(margins);
	}
		
	this.newPainter = new PlotterPainter2();
		
	// listeners
	this.addComponentListener(this);
	// The keyboard handler only gets key events while the panel has focus, hence the focus
	// listener and the focus overrides below.
	this.addFocusListener(this);
	this.mouseKeyboardHandler = new PlotterMouseKeyboardHandler(this);
	this.addMouseListener(this.mouseKeyboardHandler);
	this.addMouseMotionListener(this.mouseKeyboardHandler);
	this.addKeyListener(this.mouseKeyboardHandler);
		
	// register the plotter into tool tip manager
	ToolTipManager.sharedInstance().registerComponent(this);
		
	// The label for the preferred x variable is set last, once parent and the painter exist.
	setXAxisLabel(plotType.getXLabel(xVariable));
	this.yAxisLabel = plotType.getYLabel();
	this.sqrtModeAllowed = plotType.isSqrtModeAllowed();
    }	
	
    /**
     * Add a PlotProducer to the JPlotter in a new PlotData.
     *
     * @param plotProducerToAdd
     * @param absoluteReferences
     */
    public void addPlotProducer(PlotProducer plotProducerToAdd, AbsoluteRefs absoluteReferences)
    {
	logger.debug("addPlotProducer(plotProducerToAdd=" +plotProducerToAdd);
	// A PlottingException from building the PlotData or reading its plot type is logged and not
	// rethrown, and the method returns without the refresh.
	try
	    {
		PlotData newPlotData = new PlotData(this,plotProducerToAdd,absoluteReferences);
		newPlotData.addRenderDataListener(this);
		// New data goes to the front of the list. Legends and range unions are built in list
		// order, so the newest data is listed first.
		this.plotProducers.add(0,newPlotData);
		this.plotterEventSender.firePlotDataAdded(newPlotData);
		this.tabbedComponentEventSender.fireRenderDataAdded(newPlotData);
		this.stringsManager.addProducer(absoluteReferences,plotProducerToAdd.getPlotTypeNeeded().getTitle());
		this.tabbedComponentEventSender.fireTabTitleChange(this.stringsManager.getTabString());
		refresh();
	    }
	catch(PlottingException e)
	    {
		logger.error(e);
	    }
    }
	
    /**
     * Add a plotter listener to this plotter.
     */
    public void addPlotterListener(PlotterListener newListener)
    {
	this.plotterEventSender.addListener(newListener);
    }

    /**
     * Add a listener for the tabbed components events.
     */
    public void addTabbedComponentListener(TabbedComponentListener listenerToAdd)
    {
	tabbedComponentEventSender.addListener(listenerToAdd);
    }
	
    /**
     * Add a viewer listener to this plotter.
     */
    public void addViewerListener(ViewerListener newListener)
    {
	viewerEventSender.addListener(newListener);
    }
	
    /**
     * Auto ranges (x and y) and refresh.
     */
    public void autoRanges()
    {
	rangesStacks.reset();
	xRangeMode = RANGE_ADAPT;
	yRangeMode = RANGE_ADAPT;
	refresh();
    }
	
    /**
     * Auto x range and refresh.
     */
    public void autoRangeX()
    {
	xRangeMode = RANGE_ADAPT;
	refresh();
    }
	
    /**
     * Auto y range and refresh.
     */
    public void autoRangeY()
    {
	yRangeMode = RANGE_ADAPT;
	refresh();
    }
	
    /**
     * Build the paintedPlotDataList for a given plotter parameters, in order to send datas
     * to a PlotterPainter for painting.
     *
     * @param renderingParameters
     * @return a List of PlotterPainter.PaintedPlotData that can be used to paint the plot.
     */
    private List buildPaintedPlotDataList(PlottingPlotterParameters renderingParameters)
    {
	List paintedPlotDataList = new ArrayList();
	Iterator plotDataIt = this.plotProducers.iterator();
	while( plotDataIt.hasNext() )
	    {
		PlotData plotData = (PlotData)plotDataIt.next();
		// A PlotData with no valid layer gets no legend entry. Invalid layers inside a kept
		// PlotData are skipped as well.
		if( plotData.getValidLayersCount() > 0 )
		    {
			PlotterPainter.PaintedPlotData ppd = new PlotterPainter.PaintedPlotData();
			// A title set by the user takes precedence over the legend built from the data
			// references.
			if( plotData.isTitleSetByUser() )
			    {
				ppd.setLegendeString(plotData.getUserTitle());
			    }
			else
			    {
				String title = stringsManager.getLegendeForProducer(plotData.getDataRefs());
				ppd.setLegendeString(title);
			    }
			for(int i=0; i<plotData.getLayersCount(); i++)
			    {
				PlotDataLayer layer = plotData.getPlotDataLayer(i);
				if( layer.isValid() )
				    {
					PlotterPainter.PaintedPlotDataLayer ppdl = new PlotterPainter.PaintedPlotDataLayer();
					ppdl.setLegendeString(layer.getRenderingDataParameters().getLegendeString(getPlotterParameters().getXVariable()));
					ppdl.setPlotProperty(layer.getPlotProperty());
					ppdl.setPlotProducer(layer.getPlotData().getPlotProducer());
					ppdl.setPlotterParameters(renderingParameters);
					ppdl.setDataParameters(layer.getPlottingDataParameters());
					ppd.addLayer(ppdl);
				    }
			    }
			paintedPlotDataList.add(ppd);
		    }
	    }
	return paintedPlotDataList;
    }
	
    /**
     * Build the paintedPlotDataList for a given plotter parameters, in order to send datas
     * to a PlotterPainter2 for painting.
     *
     * @param renderingParameters
     * @return a List of PlotterPainter2.PaintedPlotData that can be used to paint the plot.
     */
    private List buildPaintedPlotDataList2(PlottingPlotterParameters renderingParameters)
    {
	List paintedPlotDataList = new ArrayList();
	Iterator plotDataIt = this.plotProducers.iterator();
	while( plotDataIt.hasNext() )
	    {
		PlotData plotData = (PlotData)plotDataIt.next();
		if( plotData.getValidLayersCount() > 0 )
		    {
			PlotterPainter2.PaintedPlotData ppd = new PlotterPainter2.PaintedPlotData();
			if( plotData.isTitleSetByUser() )
			    {
				ppd.setLegendeString(plotData.getUserTitle());
			    }
			else
			    {
				String title = stringsManager.getLegendeForProducer(plotData.getDataRefs());
				ppd.setLegendeString(title);
			    }
			for(int i=0; i<plotData.getLayersCount(); i++)
			    {
				PlotDataLayer layer = plotData.getPlotDataLayer(i);
				if( layer.isValid() )
				    {
					PlotterPainter2.PaintedPlotDataLayer ppdl = new PlotterPainter2.PaintedPlotDataLayer();
					ppdl.setLegendeString(layer.getRenderingDataParameters().getLegendeString(getPlotterParameters().getXVariable()));
					ppdl.setPlotProperty(layer.getPlotProperty());
					ppdl.setPlotProducer(layer.getPlotData().getPlotProducer());
					ppdl.setPlotterParameters(renderingParameters);
					ppdl.setDataParameters(layer.getPlottingDataParameters());
					ppd.addLayer(ppdl);
				    }
			    }
			paintedPlotDataList.add(ppd);
		    }
	    }
	return paintedPlotDataList;
    }
	
    /**
     * Center x &amp; y scales at a given point in scale value. This action modify
     * <code>xRangeMode</code> and <code>yRangeMode</code> to fixed.
     * Push old x and y range on stack.
     */
    public void centerXYScales(DoublePoint p)
    {
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
	plotterParameters.getXScale().center(p.x);
	plotterParameters.getYScale().center(p.y);
	// Both axes are fixed, not just the moved one, so the next paint does not re-adapt them away
	// from the chosen view.
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(oldXRange,oldYRange);
	plotterEventSender.fireXRangeChanged(plotterParameters.getXScale().getRange());
	plotterEventSender.fireYRangeChanged(plotterParameters.getYScale().getRange());
	refresh();
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    private DoubleRange chooseXRange()
    {
	logger.debug("chooseXRange :");

	DoubleRange xRange = new DoubleRange();
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		PlotData plotProducerData = (PlotData)it.next();
		try
		    {
			// Each PlotData's x range is merged in. One that throws is logged and skipped, so the
			// others still decide the range.
			xRange = xRange.union(plotProducerData.getXRange(plotterParameters));
		    }
		catch(PlottingException e)
		    {
			logger.error(e);
		    }
	    }
	if( xRange.isPoint() )
	    {
		// ponctual range detected
		double value = xRange.getMin();
		double enlargement;
		// A single x value is widened by 10% of its magnitude, or by 1 when it is 0. So 5 gives
		// 4.5..5.5 and 0 gives -1..1.
		if( Math.abs(value) > 0 )
		    {
			enlargement = Math.abs(value) * 0.1;
		    }
		else
		    {
			enlargement = 1;
		    }
		xRange.addInRange(value - enlargement);
		xRange.addInRange(value + enlargement);
	    }

	// On an integer scale, 0.8 is added on each side so the end integers are not drawn on the
	// border. For example 1..10 becomes 0.2..10.8. The max is extended first; the min line reads a
	// min the first call did not move.
	if( plotterParameters.getXScale().getType().equals(ScaleType.LIN_INT_SCALE) )
	    {
		// if in integer mode, make a little bigger range
		xRange.addInRange(xRange.getMax() + .8);
		xRange.addInRange(xRange.getMin() - .8);
	    }
		
	return xRange;
    }
	
    private DoubleRange chooseYRange()
    {
	logger.debug("chooseYRange :");

	DoubleRange yRange = new DoubleRange();
		
	// Layers give a separate preferred range for log scales, so the choice of getter depends on
	// the current y scale type.
	boolean logScale = (plotterParameters.getYScale().getType() == ScaleType.LOG_SCALE);
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		PlotData plotData = (PlotData)it.next();
		for(int i=0; i<plotData.getLayersCount(); i++)
		    {
			PlotDataLayer layer = plotData.getPlotDataLayer(i);
			if( layer.isValid() )
			    {
				try
				    {
					// A layer that fails to produce its plot is logged and left out of the y
					// range.
					Plot p = layer.getPlot(plotterParameters);
					DoubleRange preferedRange;
					if( logScale )
					    {
						preferedRange = p.getPreferedYRangeLog();
					    }
					else
					    {
						preferedRange = p.getPreferedYRange();
					    }
					logger.debug("  layer returned prefered=" + preferedRange);
					// An empty preferred range is only logged. It is still merged with union, so
					// it should leave yRange unchanged rather than stop the loop.
					if( preferedRange.isEmpty() )
					    {
						logger.warn("chooseYRange : plot [" + plotData.toString() + "], layer [" + i 
							    + "] have returned an empty prefered range !");
					    }
					yRange = yRange.union(preferedRange);
					logger.debug("  yRange=" + yRange);
				    }
				catch(PlottingException e)
				    {
					logger.error(e);
				    }
			    }
		    }
	    }
	if( !logScale )
	    {
		// lin scale
		if( yRange.isPoint() )
		    {
			// ponctual range detected
			double v = yRange.getMin();
			// A single value v becomes v-v/10..v+v/10, so 50 gives 45..55. For a negative v the
			// two bounds just swap roles: -50 gives -55..-45. For zero a fixed 1 is used, giving
			// -1..1.
			double enlargement = v/10;
			if( enlargement == 0 )
			    enlargement = 1;
			yRange.addInRange(v - enlargement);
			yRange.addInRange(v + enlargement);
			logger.debug("  after lin/ponct enlargement : yRange=" + yRange);
		    }
		else
		    {
			// 10%
			double interleave = yRange.getMax() - yRange.getMin();
			// Adds 10% of the span at each end, so 0..100 becomes -10..110.
			double enlargement = interleave*.1;
			yRange.addInRange(yRange.getMin() - enlargement);
			yRange.addInRange(yRange.getMax() + enlargement);
			logger.debug("  after lin enlargement : yRange=" + yRange);
		    }
	    }
	else
	    {
		// log scale
		if( yRange.isPoint() )
		    {
			// ponctual range detected
			double v = yRange.getMin();
			// Same point widening as in the linear case, so 100 gives 90..110. A zero value would
			// give -1..1, which includes values a log scale cannot show.
			double enlargement = v/10;
			if( enlargement == 0 )
			    enlargement = 1;
			yRange.addInRange(v - enlargement);
			yRange.addInRange(v + enlargement);
			logger.debug("  after log/ponct enlargement : yRange=" + yRange);
		    }
		else
		    {
			// Widens by a tenth of the decade span at each end, as a factor. For 1..1000 there are
			// 3 decades, the factor is 10^0.3 (about 1.995), and the result is about 0.501..1995.
			double decads =  JMath.log10(yRange.getMax()/yRange.getMin());
			double enlargement = JMath.pow10(decads/10);
			double newMax = yRange.getMax()*enlargement;
			double newMin = yRange.getMin()/enlargement;
			yRange.addInRange(newMin);
			yRange.addInRange(newMax);
			logger.debug("  after log enlargement : yRange=" + yRange);
		    }
	    }
		
	return yRange;
    }
	
    /**
     * Implementation of java.awt.event.componentListener interface, fired when
     * the component is hidden.
     */
    public void componentHidden(ComponentEvent e) {}
	
    /**
     * Implementation of java.awt.event.componentListener interface, fired when
     * the component is moved.
     */
    public void componentMoved(ComponentEvent e) {}
	
    /**
     * Implementation of java.awt.event.componentListener interface, fired when
     * the component is resized.
     */
    public void componentResized(ComponentEvent e)
    {
	plotterEventSender.fireSizeChanged();
	refresh();
    }
	
    /**
     * Implementation of java.awt.event.componentListener interface, fired when
     * the component is show.
     */
    public void componentShown(ComponentEvent e) {}
	
    /**
     * Compute the x and y ranges of the scales that are in adapt mode.
     */
    private void computeScales()
    {
	logger.debug("computeScales");
		
	// X must be settled before y, because chooseYRange asks each layer for its plot using
	// plotterParameters, which holds the x scale just set here.
	if( xRangeMode == RANGE_ADAPT )
	    {
		// The range and its event are only updated when the chosen range differs from the current
		// one.
		DoubleRange xRange = chooseXRange();
		if( !xRange.equals(plotterParameters.getXScale().getRange()) )
		    {
			plotterParameters.getXScale().setRange(xRange);
			plotterEventSender.fireXRangeChanged(xRange);
		    }
	    }
		
	// Y is left alone while the x range is empty, since layer plots and their preferred y ranges
	// depend on a usable x range.
	boolean validXScale = !plotterParameters.getXScale().getRange().isEmpty();
		
	if( yRangeMode == RANGE_ADAPT && validXScale )
	    {
		DoubleRange yRange = chooseYRange();
		if( !plotterParameters.getYScale().getRange().equals(yRange) )
		    {
			plotterParameters.getYScale().setRange(yRange);
			plotterEventSender.fireYRangeChanged(yRange);
		    }
	    }
    }
	
    /**
     * Utility function to draw a rectangle which allows for dynamic drawing
     * regardless of orientation of (x1, y1) and (x2, y2). It just takes care
     * of the appropriate usage of setXORmode() and turning the information
     * of top left and bottom right into something that actually works, since
     * you can't draw a negative length box.
     */
    void drawZoomBox(Point pressedPoint, Point currentPoint)
    {
	// The points are cloned so swapping corners does not change the caller's points.
	Point p1 = (Point)pressedPoint.clone();
	Point p2 = (Point)currentPoint.clone();
		
	Graphics g = this.getGraphics();
	// XOR mode means drawing the same box a second time erases it, which lets the box follow the
	// mouse without a full repaint. Corners are swapped first because a rectangle cannot have a
	// negative width or height.
	g.setXORMode(this.getBackground());
	if(p1.x > p2.x) {
	    int tmp = p1.x;
	    p1.x = p2.x;
	    p2.x = tmp;
	}
		
	if(p1.y > p2.y) {
	    int tmp = p1.y;
	    p1.y = p2.y;
	    p2.y = tmp;
	}
		
	g.drawRoundRect(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y, 1, 1);
	g.dispose();
    }
	
    /**
     * Extend maximum x scale by relative proportion from center and refresh.
     * proportion of 1 doubles the x range.
     *
     * @param proportion proportion (from center) to extend x range.
     */
    public void extendMaxXScale(double proportion)
    {
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	plotterParameters.getXScale().extendMax(proportion);
	// Fixing y as well keeps the y range from re-adapting to the new x window on the next paint.
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(oldXRange,plotterParameters.getYScale().getRange());
	plotterEventSender.fireXRangeChanged(plotterParameters.getXScale().getRange());
	refresh();
    }
	
    /**
     * Extend maximum y scale by relative proportion from center and refresh.
     * proportion of 1 doubles the y range.
     *
     * @param proportion proportion (from center) to extend y range.
     */
    public void extendMaxYScale(double proportion)
    {
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
	plotterParameters.getYScale().extendMax(proportion);
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(plotterParameters.getXScale().getRange(),oldYRange);
	plotterEventSender.fireYRangeChanged(plotterParameters.getYScale().getRange());
	refresh();
    }
	
    /**
     * Extend minimum x scale by relative proportion from center and refresh.
     * proportion of 1 doubles the x range.
     *
     * @param proportion proportion (from center) to extend x range.
     */
    public void extendMinXScale(double proportion)
    {
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	plotterParameters.getXScale().extendMin(proportion);
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(oldXRange,plotterParameters.getYScale().getRange());
	plotterEventSender.fireXRangeChanged(plotterParameters.getXScale().getRange());
	refresh();
    }
	
    /**
     * Extend minimum y scale by relative proportion from center and refresh.
     * proportion of 1 doubles the y range.
     *
     * @param proportion proportion (from center) to extend y range.
     */
    public void extendMinYScale(double proportion)
    {
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
	plotterParameters.getYScale().extendMin(proportion);
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(plotterParameters.getXScale().getRange(),oldYRange);
	plotterEventSender.fireYRangeChanged(plotterParameters.getYScale().getRange());
	refresh();
    }
	
    /**
     * Implementation of the FocusListener interface method.
     *
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
	repaint();
    }
	
    /**
     * Implementation of the FocusListener interface method.
     *
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e)
    {
	repaint();
    }
	
    /**
     * Implementation of the ViewerLayered interface method.
     *
     * @see janus.gui.viewer.common.ViewerLayered#getAxisVariables()
     */
    public Variable[] getAxisVariables()
    {
	return new Variable[]{getPlotterParameters().getXVariable()};
    }
	
    /**
     * Return an AbsoluteRefsSet containing the abolute references of all the PlotData object
     * of this plotter. This is a new (read/write) set that does not reflecting the ones of this plotter.
     *
     * @return the absolute references of this plotter.
     */
    public AbsoluteRefsSet getDisplayedRefs()
    {
	// This is a new set. Duplicate refs among the PlotData collapse into one entry.
	AbsoluteRefsSet result = new AbsoluteRefsHashSet();
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		result.add(((PlotData)it.next()).getDataRefs());
	    }
	return result;
    }
	
    /**
     * Get the current flags.
     */
    public PlotterFlags getFlags()
    {
	return flags;
    }
	
    /**
     * Get the current fonts.
     */
    public PlotterFonts getFonts()
    {
	return fonts;
    }
	
    /**
     * Return the hash string of this viewer.
     */
    public  String getHashString()
    {
	return "Plot viewer";
    }
	
    /**
     * Return the print settings key of this plotter.
     */
    public String getPrintSettingsString()
    {
	return "plotter";
    }
	
    /**
     * Implementation of the HelpBroker interface method.
     * @see janus.help.HelpBroker#getHelpId
     */
    public String getHelpId() {
	return "plotter";
    }
	
    /**
     * Get the current margins.
     */
    public PlotterMargins getMargins()
    {
	return margins;
    }
	
    /**
     * Return the mouse and keyboard handler of this plotter.
     */
    public PlotterMouseKeyboardHandler getMouseKeyboardHandler()
    {
	return mouseKeyboardHandler;
    }
	
    /**
     * Return this plotter's plot producers data vector.
     *
     * @return this plotter's plot producers data vector.
     */
    Vector getPlotDataVector()
    {
	// This returns a copy. Changing it does not affect the plotter until it is passed back through
	// setPlotDataVector.
	return new Vector(this.plotProducers);
    }
	
    /**
     * Return the prefered y range of the plotter to pass to a plot `produceNewPlot`
     * function.
     *
     * @return the prefered y range of the plotter to pass to a plot `produceNewPlot` function.
     */
    private DoubleRange getPlotRequestYRange()
    {
	logger.debug("getPlotRequestYRange");
		
	// In adapt mode the plot may be produced over the whole real line, because the y range is
	// recomputed from the data afterwards. In fixed mode the current y range is requested.
	if( yRangeMode == RANGE_ADAPT )
	    {
		// everything allowed because it well be adapted after data call
		return new DoubleRange(Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY);
	    }
	else
	    // we must ask the good range
	    {
		return plotterParameters.getYScale().getRange();
	    }
    }
	
    /**
     * Get this plot's plots colors manager.
     *
     * @return this plot's plots colors manager.
     */
    public PlotterPlotsColorsManager getPlotsColorsManager()
    {
	return this.plotsColorsManager;
    }
	
    /**
     * Get the current plotter colors scheme.
     */
    public PlotterColors getPlotterColors()
    {
	return plotterColors;
    }
	
    /**
     * Return the actual plotter parameters for this plotter.
     *
     * @return the real plotter parameters used by this plotter.
     */
    public PlottingPlotterParameters getPlotterParameters()
    {
	return plotterParameters;
    }
	
    /**
     * Return this plotter's plot type.
     *
     * @return this plotter's plot type.
     */
    public PlotType getPlotType()
    {
	return this.plotType;
    }
	
    /**
     * Implementation of the ViewerLayered interface method.
     *
     * @see janus.gui.viewer.common.ViewerLayered#getPropertyEditor()
     */
    public JPanel getPropertyEditor()
    {
	// Each editor created here is registered as a plotter listener, so it follows later plotter
	// changes.
	PlotterPropertyEditor result = new PlotterPropertyEditor(this);
	plotterEventSender.addListener(result);
	return result;
    }
	
    /**
     * Return this plotter's strings manager.
     *
     * @return this plotter's strings manager.
     */
    public PlotterStringsManager getStringsManager()
    {
	return this.stringsManager;
    }
	
    /**
     * Return the icon of the tab of this plotter.
     */
    public Icon getTabIcon()
    {
	return new ImageIcon(this.getClass().getResource("/images/plotter.gif"));
    }
	
    /**
     * Return the name of the tab of this plotter.
     */
    public String getTabName()
    {
	return "Plot";
    }
	
    /**
     * Return the tip of the tab of this plotter.
     */
    public String getTabTip()
    {
	logger.debug("getTabTip()");
	return null;
    }
	
    /**
     * Get a multilines array containing the title wraped to a given width. 
     * The wrapping of the automatic title is cached.
     */
    private String[] getTitleMultiLine(Graphics g, Font font, Rectangle da)
    {
	if( stringsManager.isTitleSetByUser() )
	    {
		return stringsManager.getUserTitleMultilines();
	    }
	else
	    {
		final String title = stringsManager.getAutomaticTitle();
		// The automatic title is wrapped to 80% of the drawing area width, so a 500-pixel area
		// wraps at 400 pixels. A title set by the user is returned with its own line breaks.
		return this.cacheWrappedTitle.getWrappedTitle(g,title,font,(int)(da.width*0.8));
	    }
    }
	
    /**
     * Implementation of the javax.swing.ToolTipManager method.
     *
     * @see javax.swing.ToolTipManager
     */
    public Point getToolTipLocation(MouseEvent event)
    {
	// This offset is relative to the component, so the tip sits 25 pixels above its top-left
	// corner.
	return new Point(0,-25);
    }
	
    /**
     * Implementation of the javax.swing.ToolTipManager method.
     *
     * @see javax.swing.ToolTipManager
     */
    public String getToolTipText(MouseEvent event)
    {
	Graphics g = this.getGraphics();
	Dimension dim = this.getSize();
	Insets insets = this.getInsets();
	Rectangle drawingArea = new Rectangle(insets.left,insets.top,
					      dim.width- insets.right - insets.left - 1,
					      dim.height - insets.bottom - insets.top - 1);
		
	// g comes from getGraphics() and is released right after the conversion.
	DoublePoint dp = swingPainter.convertScreenPointToScale(g,drawingArea,event.getPoint());
		
	g.dispose();
		
	DoubleFormat df = new DoubleFormat(2,4);
	String strX = "x";
	String strY = "y";
	// Until the x axis variable is changed once, no symbol is set and the tip shows a plain "x".
	if( xAxisVariableSymbol != null )
	    strX = xAxisVariableSymbol;
	strX += "=" + df.format(dp.x);
	if( plotType.getYUnit().getSymbol() != null )
	    strY = plotType.getYUnit().getSymbol();
	strY += "=" + df.format(dp.y);
		
	return "(" + strX + ", " + strY + ")";
    }
	
    /**
     * Get the x axis range of the scale.
     *
     * @return the x axis range of the scale.
     */
    public DoubleRange getXRange()
    {
	// The null case is only logged; the next line still dereferences the scale.
	if( plotterParameters.getXScale() == null )
	    logger.fatal("getXRange : x scale == null");
	return plotterParameters.getXScale().getRange();
    }
	
    /**
     * Get the x axis scale type.
     *
     * @return the x axis scale type.
     */
    public ScaleType getXScaleType()
    {
	if( plotterParameters.getXScale() == null )
	    logger.fatal("getXScaleType : x scale == null");
	return plotterParameters.getXScale().getType();
    }
	
    /**
     * Get the y axis range of the scale.
     *
     * @return the y axis range of the scale.
     */
    public DoubleRange getYRange()
    {
	if( plotterParameters.getYScale() == null )
	    logger.fatal("getYRange : y scale == null");
	return plotterParameters.getYScale().getRange();
    }
	
    /**
     * Get the y axis scale type.
     *
     * @return the y axis scale type.
     */
    public ScaleType getYScaleType()
    {
	if( plotterParameters.getYScale() == null )
	    logger.fatal("getYScaleType : y scale == null");
	return plotterParameters.getYScale().getType();
    }
	
    /**
     * Implementation of the ImageExportable interface method.
     *
     * @see janus.filters.ImageExportable#imageRender(java.awt.Graphics, java.awt.Dimension)
     */
    public void imageRender(Graphics g,Dimension dimension) {
		
	// Export uses the full given size starting at 0,0, without the insets and -1 used on screen.
	Rectangle drawingArea = new Rectangle(0,0,dimension.width,dimension.height);
		
	// act
	{
	    // Like print, this draws from clones so exporting leaves the live parameters and settings
	    // untouched.
	    PlottingPlotterParameters renderingParameters = (PlottingPlotterParameters)plotterParameters.clone();
			
	    PlotterPainter painter = new PlotterPainter();
	    painter.setColors(plotterColors);
	    painter.setFlags((PlotterFlags)flags.clone());
	    painter.setFonts((PlotterFonts)fonts.clone());
	    painter.setMargins((PlotterMargins)margins.clone());
			
	    PlotterStrings strings = new PlotterStrings();
	    if( stringsManager.isTitleSetByUser() )
		{
		    strings.setTitle(stringsManager.getUserTitle());
		}
	    else
		{
		    strings.setTitle(stringsManager.getAutomaticTitle());
		}
	    strings.setXAxisLabel(xAxisLabel);
	    strings.setYAxisLabel(yAxisLabel);
	    painter.setStrings(strings);
			
	    painter.setXScale(renderingParameters.getXScale());
	    painter.setYScale(renderingParameters.getYScale());
			
	    List paintedPlotDataList = buildPaintedPlotDataList(renderingParameters);
			
	    painter.draw(g,drawingArea,paintedPlotDataList);
	}
    }
	
    /**
     * <UL>
     * <LI>initialize the scheme of the plotter,</LI>
     * <LI>initialize the margins of the plotter,</LI>
     * <LI>initialize the flags of the plotter,</LI>
     * <LI>initialize the fonts and colors for this plotter.</LI>
     * </UL>
     */
    private void initialValues()
    {
	// scheme
	this.scheme = PlotterScheme.getFromSettings("default");
		
	// margins
	{
	    this.margins = new PlotterMargins();
	    margins.setTitleSpace(3);
	    margins.setXAxisSpace(3);
	    margins.setYAxisSpace(3);
	    margins.setTopSpace(3);
	    margins.setLeftSpace(3);
	    margins.setRightSpace(3);
	    margins.setBottomSpace(3);
	    margins.setLegendeSpace(8);
	    margins.setLegendeLayersIndentation(20);
	    margins.setArrowSize(5);
	}
		

	// flags
	this.flags = new PlotterFlags();
	flags.setShowLegende(Settings.getBoolean("plotter.strings.show_legende"));
	flags.setShowPlotAreaBackground(true);
	flags.setShowTitle(Settings.getBoolean("plotter.strings.show_title"));
	flags.setShowXLabel(Settings.getBoolean("plotter.strings.show_x_label"));
	flags.setShowYLabel(Settings.getBoolean("plotter.strings.show_y_label"));
	flags.setXAxisPosition(Settings.getInt("plotter.axis.x_position"));
	flags.setXGraduationMode(Settings.getInt("plotter.axis.x_graduation_mode"));
	flags.setYGraduationMode(Settings.getInt("plotter.axis.y_graduation_mode"));
		
	// fonts
	this.fonts = PlotterFonts.getFromSettings();
		
	// colors
	plotterColors = PlotterColors.getFromSettings();
    }
	
    /**
     * <UL>
     * <LI>initialize the scales of this plotter.</LI>
     * </UL>
     * initScales() is called by removeAllPlotDatas() and removePlotProducer() methods.
     */
    private void initScales()
    {
	// initialize ranges modes
	xRangeMode = RANGE_ADAPT;
	yRangeMode = RANGE_ADAPT;
    }
	
    /**
     * Initialize the x and y scales of this plotter with given scale types.
     * 
     * @param xScaleType scale type for x axis.
     * @param yScaleType scale type for y axis.
     */
    private void initScales(ScaleType xScaleType, ScaleType yScaleType)
    {
	// null or inv. parameter ?
	if( xScaleType == null )
	    {
		xScaleType = ScaleType.LIN_SCALE;
	    }
	if( yScaleType == null )
	    {
		yScaleType = ScaleType.LIN_SCALE;
	    }
		
	// initialize scales
	plotterParameters.setXScale(Scale.createScale(xScaleType,new DoubleRange(0,1),100));
	plotterParameters.setYScale(Scale.createScale(yScaleType,new DoubleRange(0,1),100));
		
	// initialize ranges modes
	xRangeMode = RANGE_ADAPT;
	yRangeMode = RANGE_ADAPT;
    }
	
    /**
     * Return true if this plotter is currently plotting the data of a given AbsoluteRefs
     * 
     * @param ref the AbsoluteRefs we want to know the plotting state.
     * @return true if this plotter is currently plotting the data of a given AbsoluteRefs, false if not.
     */
    public boolean isDisplaying(AbsoluteRefs ref)
    {
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		PlotData plotData = (PlotData)it.next();
		// Matching uses equals on the data references, the same test used by removePlotProducer.
		if( plotData.getDataRefs().equals(ref) )
		    return true;
	    }
	return false;
    }
	
    /**
     * Implementation of the JComponent interface method.
     *
     * @see javax.swing.JComponent#isFocusTraversable()
     */
    public boolean isFocusTraversable()
    {
	// Returning true lets the panel take keyboard focus, which the key listener needs.
	return true;
    }
	
    /**
     * Implementation of the JComponent interface method.
     *
     * @see javax.swing.JComponent#isManagingFocus()
     */
    public boolean isManagingFocus()
    {
	return true;
    }
	
    /**
     * Implementation of the ViewerLayered interface method.
     *
     * @see janus.gui.viewer.common.ViewerLayered#isRenderingDataParametersValid(janus.view.RenderingDataParameters)
     */
    public boolean isRenderingDataParametersValid(
						  RenderingDataParameters renderingDataParameters)
    {
	return renderingDataParameters.is2DValid(getPlotterParameters().getXVariable());
    }
	
    /**
     * Is sqrt mode allowed ?
     */
    public boolean isSqrtModeAllowed()
    {
	return sqrtModeAllowed;
    }
	
    /**
     * Is sqrt x mult ?
     */
    public boolean isSqrtXMult()
    {
	return plotterParameters.isSqrtXMult();
    }
	
    /**
     * Handle a mouse click : scroll the scales when clicking on an axis edge,
     * center the scales when clicking in the plot area.
     */
    public void onMouseClic(Point point)
    {
	Graphics g = this.getGraphics();
	Dimension dim = this.getSize();
	Insets insets = this.getInsets();
	Rectangle drawingArea = new Rectangle(insets.left,insets.top,
					      dim.width- insets.right - insets.left - 1,
					      dim.height - insets.bottom - insets.top - 1);
		
	// zones : 1 x axis left edge, 2 x axis right edge, 3 y axis top edge,
	// 4 y axis bottom edge, 5 plot area
	switch( swingPainter.getScreenPointZone(g,drawingArea,point) )
	    {
	    case 1 :
		{
		    scrollXScale(+0.33);
		}
		break;
	    case 2 :
		{
		    scrollXScale(-0.33);
		}
		break;
	    case 3 :
		{
		    scrollYScale(+0.33);
		}
		break;
	    case 4 :
		{
		    scrollYScale(-0.33);
		}
		break;
	    case 5 :
		{
		    DoublePoint dp = swingPainter.convertScreenPointToScale(g,drawingArea,point);
		    centerXYScales(dp);
		}
		break;
	    default :
		break;
	    }
		
	g.dispose();
    }
	
    /**
     * Implementation of the Render Data I event.
     */
    public void onRenderDataEvent(RenderDataEvent e)
    {
	// Only this event type leads to a refresh; other types are ignored.
	switch( e.getType() )
	    {
	    case 1 :
		{
		    plotterEventSender.firePlotDataChanged((PlotData)e.getSource());
		    refresh();
		}
		break;
	    default :
		break;
	    }
    }
	
    /**
     * Implementation of the Render Data Layered I event.
     */
    public void onRenderDataLayeredEvent(RenderDataLayeredEvent e)
    {
	switch( e.getType() )
	    {
	    // Only these two types refresh the plot.
	    case 2 :
	    case 3 :
		{
		    plotterEventSender.firePlotDataChanged((PlotData)e.getSource());
		    refresh();
		}
		break;
	    default :
		break;
	    }
    }
	
    /**
     * Implementation of the Render Data Layer I event.
     */
    public void onRenderDataLayerEvent(RenderDataLayerEvent e)
    {
	switch( e.getType() )
	    {
	    // Only these two types refresh the plot; no plotter event is fired for layer events.
	    case 2 :
	    case 4 :
		{
		    refresh();
		}
		break;
	    default :
		break;
	    }
    }
	
    /**
     *  XAxis listener interface method.
     */
    public void onXAxisChanged(XAxisEvent e)
    {
	Variable newXVariable = (Variable)e.getMessage();
	Variable oldXVariable = plotterParameters.getXVariable();
	if( !newXVariable.equals(oldXVariable) )
	    {
		// save old ranges
		DoubleRange oldXRange = plotterParameters.getXScale().getRange();
		DoubleRange oldYRange = plotterParameters.getYScale().getRange();
		// Old ranges are stored under the old variable before it is replaced, so switching back to
		// that variable can restore them with popOldRanges.
		this.rangesStacks.pushOldRanges(oldXVariable,oldXRange,oldYRange);
				
		// set new x variable
		plotterParameters.setXVariable(newXVariable);
		this.plotterEventSender.fireXAxisVariableChanged(newXVariable);
		this.viewerEventSender.fireAxisVariablesChanged(new Variable[]{newXVariable});
				
				
		// set x label
		setXAxisLabel(plotType.getXLabel(newXVariable));
		this.xAxisVariableSymbol = newXVariable.getSymbol();
				
		// change the scale type if needed
		if( newXVariable.getScaleType() != null )
		    {
			// A scale-type switch rebuilds the x scale but keeps the current range. The range
			// stored for the new variable, if any, is applied after this.
			setXScaleType(newXVariable.getScaleType());
		    }
				
				
		// try to get old changed ranges with the new variable from ranges stacks
		// if we doesn't have old ones for this variable, get autoranges and refresh
		PlotterRangesStacks.Ranges r = this.rangesStacks.popOldRanges(newXVariable);
		// With no stored ranges for this variable, both axes go back to adapt mode and are
		// recomputed on the next paint.
		if( r != null )
		    {
			DoubleRange newXRange = r.getXRange();
			DoubleRange newYRange = r.getYRange();
			// false: ranges restored from the stack are not pushed back onto it.
			setXYRanges(newXRange,newYRange,false);
		    }
		else
		    {
			xRangeMode = RANGE_ADAPT;
			yRangeMode = RANGE_ADAPT;
			refresh();
		    }
	    }
    }
	
    /**
     * Zoom the scales to the box between two screen points.
     */
    public void onZoomBox(Point p1, Point p2)
    {
	// Screen y grows downward, so the lower-left corner of the box takes the larger screen y and
	// the upper-right corner the smaller one. This way dpMin and dpMax come out as the low and
	// high scale values on both axes, whichever way the box was dragged.
	Point min = new Point((p1.x < p2.x) ? p1.x : p2.x,
			      (p1.y > p2.y) ? p1.y : p2.y);
	Point max = new Point((p1.x > p2.x) ? p1.x : p2.x,
			      (p1.y < p2.y) ? p1.y : p2.y);
		
		
	Graphics g = this.getGraphics();
	Dimension dim = this.getSize();
	Insets insets = this.getInsets();
	Rectangle drawingArea = new Rectangle(insets.left,insets.top,
					      dim.width- insets.right - insets.left - 1,
					      dim.height - insets.bottom - insets.top - 1);
		
	DoublePoint dpMin = swingPainter.convertScreenPointToScale(g,drawingArea,min);
	DoublePoint dpMax = swingPainter.convertScreenPointToScale(g,drawingArea,max);
		
	DoubleRange newXRange = new DoubleRange(dpMin.x,dpMax.x);
	DoubleRange newYRange = new DoubleRange(dpMin.y,dpMax.y);
		
	setXYRanges(newXRange,newYRange,true);
		
	g.dispose();
    }
	
    /**
     * Implementation of the abstract javax.swing.JComponent method.
     *
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
	logger.debug("paintComponent");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	// This is where the adapt modes take effect. Ranges in RANGE_ADAPT are recomputed on every
	// paint, and the range-changed events can be fired from inside painting. refresh() only
	// schedules this.
	computeScales();
		
	Dimension dim = this.getSize();
	Insets insets = this.getInsets();
	// This rectangle must match the one built in getToolTipText, onMouseClic and onZoomBox.
	// Screen-to-scale conversion there assumes the same area the plot was painted in. The trailing
	// -1 keeps the last pixel row and column inside the component, so a 400x300 panel with no
	// insets gives a 399x299 area.
	Rectangle drawingArea = new Rectangle(insets.left,insets.top,
					      dim.width- insets.right - insets.left - 1,
					      dim.height - insets.bottom - insets.top - 1);
		
	PlotterStrings strings = new PlotterStrings();
	if( stringsManager.isTitleSetByUser() )
	    {
		strings.setTitle(stringsManager.getUserTitle());
	    }
	else
	    {								
		strings.setTitle(stringsManager.getAutomaticTitle());
	    }
	strings.setXAxisLabel(xAxisLabel);
	strings.setYAxisLabel(yAxisLabel);
	swingPainter.setStrings(strings);
		
	swingPainter.setXScale(plotterParameters.getXScale());
	swingPainter.setYScale(plotterParameters.getYScale());
	List paintedPlotDataList = buildPaintedPlotDataList(plotterParameters);
	swingPainter.draw(g,drawingArea,paintedPlotDataList);
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Pop old ranges of the current x axis variable and re-set them.. &amp; then refresh
     */
    void popOldRanges()
    {
	// Ranges are popped for the current x variable only.
	PlotterRangesStacks.Ranges r = this.rangesStacks.popOldRanges(plotterParameters.getXVariable());
	if( r != null )
	    {
		DoubleRange newXRange = r.getXRange();
		DoubleRange newYRange = r.getYRange();
		// false: a popped range must not be pushed again, or going back would only swap the last
		// two entries instead of walking down the stack.
		setXYRanges(newXRange,newYRange,false);
	    }
	else
	    {
		xRangeMode = RANGE_ADAPT;
		yRangeMode = RANGE_ADAPT;
		refresh();
	    }
    }
	
    /**
     * Implementation of the Printable interface method.
     *
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	throws PrinterException
    {
	// The plot always fits on one page; any index from 1 up reports no such page.
	if( pageIndex >= 1 )
	    {
		return Printable.NO_SUCH_PAGE;
	    }
		
	Graphics2D g2d = Printing.getGraphics2D(graphics,pageFormat);
		
	// print at 100% size
	double scaling = 1.0;
	// The imageable area is divided by the same factor so the plot still fills the page. With 2.0,
	// a 500-unit imageable width would become a 250-unit area.
	g2d.scale(scaling,scaling);
		
	// act
	Rectangle drawingArea;
	{
	    drawingArea = new Rectangle(
					(int)(pageFormat.getImageableX() / scaling),
					(int)(pageFormat.getImageableY() / scaling),
					(int)(pageFormat.getImageableWidth() / scaling),
					(int)(pageFormat.getImageableHeight() / scaling)
					);
	}
	g2d.setClip(drawingArea.x,drawingArea.y,drawingArea.width,drawingArea.height);
		
		
	// act
	{
	    // Printing works on clones of the parameters, flags, fonts and margins, so changes made
	    // while drawing the page do not reach the on-screen plotter. Colors are passed as is.
	    PlottingPlotterParameters renderingParameters =(PlottingPlotterParameters) plotterParameters.clone();
	    PlotterPainter painter = new PlotterPainter();
	    painter.setColors(plotterColors);
	    PlotterFlags flagsCopy = (PlotterFlags)this.flags.clone();
	    // The plot-area background is turned off only on the printed copy; the on-screen flag is
	    // unchanged.
	    flagsCopy.setShowPlotAreaBackground(false);
	    painter.setFlags(flagsCopy);
	    painter.setFonts((PlotterFonts)fonts.clone());
	    painter.setMargins((PlotterMargins)margins.clone());
			
	    PlotterStrings strings = new PlotterStrings();
	    if( stringsManager.isTitleSetByUser() ) 
		{
		    strings.setTitle(stringsManager.getUserTitle());
		}
	    else
		{
		    strings.setTitle(stringsManager.getAutomaticTitle());
		}
	    strings.setXAxisLabel(xAxisLabel);
	    strings.setYAxisLabel(yAxisLabel);
	    painter.setStrings(strings);
			
	    painter.setXScale(renderingParameters.getXScale());
	    painter.setYScale(renderingParameters.getYScale());
			
	    List paintedPlotDataList = buildPaintedPlotDataList(renderingParameters);
	    painter.draw(g2d,drawingArea,paintedPlotDataList);
	}
		
	return Printable.PAGE_EXISTS;
    }
	
    /**
     * Push old ranges on the stack of the current x axis variable.
     *
     * @param oldXRange
     * @param oldYRange
     */
    void pushOldRanges(DoubleRange oldXRange, DoubleRange oldYRange)
    {
	this.rangesStacks.pushOldRanges(plotterParameters.getXVariable(),oldXRange,oldYRange);
    }
	
    /**
     * Refresh this JPlotter.
     */
    public void refresh()
    {
	logger.debug("refresh()");
	// repaint() only schedules the paint. Ranges in adapt mode are recomputed later in
	// paintComponent, not here.
	repaint();
	// if log switch check for negative values
	{
	    boolean showWarning = false;
			
			
	    boolean logScale = (plotterParameters.getYScale().getType() == ScaleType.LOG_SCALE);
	    boolean validScales =  !(plotterParameters.getXScale().getRange().isEmpty())
		&& !(plotterParameters.getYScale().getRange().isEmpty())
		;
			
	    // The negative-value warning is computed only on a log y scale with both ranges non-empty.
	    // It is based on each valid layer's linear preferred range: any minimum at or below 0 sets
	    // it, and the scan stops at the first such layer.
	    if( logScale && validScales )
		{
		    final Iterator it = plotProducers.iterator();
		    while( it.hasNext() && !showWarning )
			{
			    final PlotData plotData = (PlotData)it.next();
			    for(int i=0; i<plotData.getLayersCount() && !showWarning; i++)
				{
				    final PlotDataLayer layer = plotData.getPlotDataLayer(i);
				    if( layer.isValid() )
					{
					    try
						{
						    final Plot p = layer.getPlot(plotterParameters);
						    final DoubleRange preferredRange = p.getPreferedYRange();
						    if( preferredRange.getMin() <= 0 )
							{
							    showWarning = true;
							}
						}
					    catch(PlottingException e)
						{
						    logger.error(e);
						}
					}
				}
			}
		}
	    // This is fired on every refresh, so a false value also clears a warning shown earlier.
	    plotterEventSender.fireShowNegativeValuesWarning(showWarning);
	}
    }
	
    /**
     * Remove all plot datas and refresh. This method refresh this JPlotter.
     */
    public void removeAllPlotDatas()
    {
	logger.debug("removeAllPlotDatas");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	// delete plot datas and listeners; each removal updates the strings and fires its events, as
	// removePlotProducer does
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		PlotData plotDataRemoved = (PlotData)it.next();
		it.remove();
		// the layers of the plot data listen to this plotter
		for( int i = 0; i < plotDataRemoved.getLayersCount(); i++ )
		    {
			this.plotterEventSender.removeListener((PlotterListener)plotDataRemoved.getLayer(i));
		    }
		removeStringsAndFireRemoved(plotDataRemoved);
	    }
		
	// init scale
	initScales();
		
	// show
	refresh();
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Remove a plot producer from the the JPlotter.
     *
     * @param selectionReferencesToRemove
     */
    public void removePlotProducer(AbsoluteRefs selectionReferencesToRemove)
    {       
	logger.debug("removePlotProducer(" + selectionReferencesToRemove + ")");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	PlotData plotDataRemoved = null;
	Iterator it = this.plotProducers.iterator();
	while( it.hasNext() )
	    {
		PlotData plotData = (PlotData)it.next();
		if( plotData.getDataRefs().equals(selectionReferencesToRemove) )
		    {
			plotDataRemoved = plotData;
			// Iterator.remove is used so the list can change while it is being walked. Every entry
			// with matching refs is removed, not just the first, and each removal fires its own
			// events.
			it.remove();
			removeStringsAndFireRemoved(plotDataRemoved);
		    }
	    }
		
	// recalculate the ranges if no data are displayed
	if( plotProducers.isEmpty() )
	    {
		initScales();
	    }
		
	// replot
	refresh();
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Take a plot data just removed out of the strings manager, and tell the listeners.
     */
    private void removeStringsAndFireRemoved(PlotData plotDataRemoved)
    {
	// strings manager
	try
	    {
		String titleToRemove = plotDataRemoved.getPlotProducer().getPlotTypeNeeded().getTitle();
		this.stringsManager.removeProducer(plotDataRemoved.getDataRefs(),titleToRemove);
	    }
	catch(PlottingException e)
	    {
		// just don't have to remove the string
		logger.error(e);
	    }
		
	this.tabbedComponentEventSender.fireTabTitleChange(this.stringsManager.getTabString());
	this.plotterEventSender.firePlotDataRemoved(plotDataRemoved);
	this.tabbedComponentEventSender.fireRenderDataRemoved(plotDataRemoved);
    }
	
    /**
     * Remove a plotter listener from this plotter.
     */
    public void removePlotterListener(PlotterListener newListener)
    {
	this.plotterEventSender.removeListener(newListener);
    }

    /**
     * Remove a listener for the tabbed components events.
     */
    public void removeTabbedComponentListener(TabbedComponentListener listenerToRemove)
    {
	tabbedComponentEventSender.removeListener(listenerToRemove);
    }
	
    /**
     * Remove a viewer listener from this plotter.
     */
    public void removeViewerListener(ViewerListener aListener)
    {
	viewerEventSender.removeListener(aListener);
    }
	
    /**
     * Scroll x axis scale of a relative proportion relative to current range.
     * proportion of 1 come to move x range to the left, which means that
     * the right limit is the actual left one.
     *
     * @param proportion proportion to scroll x axis scale.
     */
    public void scrollXScale(double proportion)
    {
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	plotterParameters.getXScale().scroll(proportion);
	// Both axes are fixed, so the scrolled view survives the next paint. The previous view goes on
	// the stack for popOldRanges.
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(oldXRange,plotterParameters.getYScale().getRange());
	plotterEventSender.fireXRangeChanged(plotterParameters.getXScale().getRange());
	refresh();
    }
	
    /**
     * Scroll y axis scale of a relative proportion relative to current range.
     * proportion of 1 come to move y range to the bottom, which means that
     * the top limit is the actual bottom one.
     *
     * @param proportion proportion to scroll y axis scale.
     */
    public void scrollYScale(double proportion)
    {
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
	plotterParameters.getYScale().scroll(proportion);
	xRangeMode = RANGE_FIXED;
	yRangeMode = RANGE_FIXED;
	pushOldRanges(plotterParameters.getXScale().getRange(),oldYRange);
	plotterEventSender.fireYRangeChanged(plotterParameters.getYScale().getRange());
	refresh();
    }
	
    /**
     * Set new flags for this plotter.
     *
     * @param newFlags new flags to set to this plotter.
     */
    public void setFlags(PlotterFlags newFlags)
    {
	this.flags = newFlags;
    }
	
    /**
     * Set new fonts for this plotter.
     *
     * @param newFonts new fonts to set to this plotter.
     */
    public void setFonts(PlotterFonts newFonts)
    {
	this.fonts = newFonts;
    }
	
    /**
     * Set new margins for this plotter.
     *
     * @param newMargins new margins to set to this plotter.
     */
    public void setMargins(PlotterMargins newMargins)
    {
	this.margins = newMargins;
    }
	
    /**
     * Set locally this plotter's plot data vector.
     */
    void setPlotDataVector(Vector newVector)
    {
	// Every element is checked before the list is replaced. A non-PlotData object, or a PlotData
	// not already in this plotter, throws RuntimeException and leaves the current list untouched.
	// This only reorders or drops existing entries; nothing new can be added this way.
	Iterator it = newVector.iterator();
	while( it.hasNext() )
	    {
		// sanity checks
		Object o = it.next();
		if( o instanceof PlotData )
		    {
			if( !plotProducers.contains(o) )
			    {
				String msg = getClass().toString() + ".setPlotDataVector :" +
				    " PlotData was not in plotter before ! [" + o.toString() + "]";
				throw new RuntimeException(msg);
			    }
		    }
		else
		    {
			String msg = getClass().toString() + ".setPlotDataVector :" +
			    " object not instance of PlotData ! [" + o.getClass().toString() + "]";
			throw new RuntimeException(msg);
		    }
	    }
		
	// The list is copied, so later changes to the caller's Vector do not reach this plotter.
	this.plotProducers = new ArrayList(newVector);
		
	// only the vector of data is set here
    }
	
    /**
     * Set the scales type of the plotter.
     *
     * @param newXScaleType new x axis scale type for this plotter,
     * @param newYScaleType new y axis scale type for this plotter.
     */
    public void setScalesTypes(ScaleType newXScaleType, ScaleType newYScaleType)
    {
	logger.debug("setScalesTypes");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	boolean modified = false;
	if( !plotterParameters.getXScale().getType().equals(newXScaleType) )
	    {
		// The new scale keeps the current range and pixel count; only its type changes.
		plotterParameters.setXScale(Scale.createScale(newXScaleType,plotterParameters.getXScale().getRange(),plotterParameters.getXScale().getNbPixels()));
		modified = true;
	    }
	if( !plotterParameters.getYScale().getType().equals(newYScaleType) )
	    {
		plotterParameters.setYScale(Scale.createScale(newYScaleType,plotterParameters.getYScale().getRange(),plotterParameters.getYScale().getNbPixels()));
		modified = true;
	    }
	if( modified )
	    {
		// Both type events fire when either axis changed.
		plotterEventSender.fireXScaleTypeChanged(newXScaleType);
		plotterEventSender.fireYScaleTypeChanged(newYScaleType);
		refresh();
	    }
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Override JComponent setSize to fire size changed event when user resize plotter with 
     * this method.
     */
    public void setSize(int newWidth, int newHeight)
    {
	// Size-changed is fired here as well as in componentResized, so a programmatic resize can
	// notify listeners twice.
	super.setSize(newWidth,newHeight);
	plotterEventSender.fireSizeChanged();
    }
	
    /**
     * Override JComponent setSize to fire size changed event when user resize plotter with 
     * this method.
     */
    public void setSize(Dimension newDimension)
    {
	super.setSize(newDimension);
	plotterEventSender.fireSizeChanged();
    }
	
    /**
     * Sqrt abscisse.
     *
     * @param newSqrtXMult
     */
    public void setSqrtXMult(boolean newSqrtXMult)
    {
	// The event and the refresh happen only on a real change.
	if( newSqrtXMult != plotterParameters.isSqrtXMult() )
	    {
		plotterParameters.setSqrtXMult(newSqrtXMult);
		plotterEventSender.fireSqrtModeChanged(newSqrtXMult);
		refresh();
	    }
    }
	
    /**
     * Set the x label of this plotter.
     *
     * @param newXAxisLabels the new label of the x axis.
     */
    private void setXAxisLabel(String[] newXAxisLabels)
    {
	// repaint() only schedules painting, so this cursor change brackets just the label assignment.
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	xAxisLabel = newXAxisLabels;
	repaint();
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Set the x axis range of the scale of this plotter.
     *
     * @param newXRange the new x axis range of this plotter.
     */
    public void setXRange(DoubleRange newXRange)
    {
	logger.debug("setXRange(newXRange=" + newXRange + ")");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	// Setting the same range again does nothing: no stack push, no event.
	if( !newXRange.equals(oldXRange) )
	    {
		plotterParameters.getXScale().setRange(newXRange);
		// Unlike scrolling and zooming, only x is fixed here; y stays in whatever mode it had.
		xRangeMode = RANGE_FIXED;
		pushOldRanges(oldXRange,plotterParameters.getYScale().getRange());
		plotterEventSender.fireXRangeChanged(newXRange);
		refresh();
	    }
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Set the x axis range scale type of this plotter.
     *
     * @param newXScaleType the new x axis scale type of this plotter.
     */
    public void setXScaleType(ScaleType newXScaleType)
    {
	logger.debug("setXScaleType");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	if( !plotterParameters.getXScale().getType().equals(newXScaleType) )
	    {
		plotterParameters.setXScale(Scale.createScale(newXScaleType,plotterParameters.getXScale().getRange(),plotterParameters.getXScale().getNbPixels()));
		plotterEventSender.fireXScaleTypeChanged(newXScaleType);
		refresh();
	    }
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Wrapper method for setXYRanges(rangeX,rangeY,boolean) with true on the boolean.
     */
    public void setXYRanges(DoubleRange newXRange, DoubleRange newYRange)
    {
	setXYRanges(newXRange,newYRange,true);
    }
	
    /**
     * Set the both x &amp; y ranges of this plotter, and push the old one on stack if
     * specified.
     *
     * @param newXRange the new x axis range of this plotter.
     * @param newYRange the new y axis range of this plotter.
     * @param pushOldOnStack
     */
    void setXYRanges(DoubleRange newXRange, DoubleRange newYRange, boolean pushOldOnStack)
    {
	logger.debug("setXYRanges(newXRange=" + newXRange + ", newYRange=" + newYRange + ", pushOldOnStack=" + pushOldOnStack + ")");
		
	boolean modified = false;
	DoubleRange oldXRange = plotterParameters.getXScale().getRange();
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
		
	// Only an axis whose range really changed is switched to RANGE_FIXED. An unchanged axis keeps
	// its current mode.
	if( !newXRange.equals(oldXRange) )
	    {
		plotterParameters.getXScale().setRange(newXRange);
		xRangeMode = RANGE_FIXED;
		modified = true;
	    }
	if( !newYRange.equals(oldYRange) )
	    {
		plotterParameters.getYScale().setRange(newYRange);
		yRangeMode = RANGE_FIXED;
		modified = true;
	    }
		
	if( modified )
	    {
		// pushOldOnStack is false only when restoring from the stack. Both old ranges are pushed
		// together, even when only one of them changed.
		if( pushOldOnStack )
		    pushOldRanges(oldXRange,oldYRange);
		// Both range events fire whenever either axis changed.
		plotterEventSender.fireXRangeChanged(newXRange);
		plotterEventSender.fireYRangeChanged(newYRange);
		refresh();
	    }
    }
	
    /**
     * Set the y axis range of the scale of the plotter.
     *
     * @param newYRange the new y axis range of this plotter.
     */
    public void setYRange(DoubleRange newYRange)
    {
	logger.debug("setYRange(newYRange=" + newYRange + ")");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	DoubleRange oldYRange = plotterParameters.getYScale().getRange();
	// Setting the same range again does nothing: no stack push, no event.
	if( !newYRange.equals(oldYRange) )
	    {
		plotterParameters.getYScale().setRange(newYRange);
		yRangeMode = RANGE_FIXED;
		pushOldRanges(plotterParameters.getXScale().getRange(),oldYRange);
		plotterEventSender.fireYRangeChanged(newYRange);
		refresh();
	    }
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	
    /**
     * Set the y axis range scale type of this plotter.
     *
     * @param newYScaleType the new y axis scale type of this plotter.
     */
    public void setYScaleType(ScaleType newYScaleType)
    {
	logger.debug("setYScaleType");
		
	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
	if( !plotterParameters.getYScale().getType().equals(newYScaleType) )
	    {
		plotterParameters.setYScale(Scale.createScale(newYScaleType,plotterParameters.getYScale().getRange(),plotterParameters.getYScale().getNbPixels()));
		plotterEventSender.fireYScaleTypeChanged(newYScaleType);
		refresh();
	    }
		
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }


    private static class CacheWrappedTitle
    {
	String cachedTitle=null;
	int cachedWidth = -1;
	String[] cachedResult;
		
	public CacheWrappedTitle()
	{
	}
		
	public String[] getWrappedTitle(Graphics g, String title, Font font, int width)
	{
	    // The cache is keyed by title and width only. Wrapping is redone only when one of them
	    // changes.
	    if( !title.equals(this.cachedTitle) || this.cachedWidth != width )
		{
		    this.cachedTitle = title;
		    this.cachedWidth = width;
		    this.cachedResult = FontToolbox.wrapString(g,title,font,width);
		}
	    return this.cachedResult;
	}
    }
    
}
