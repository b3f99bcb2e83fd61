/*
 * Paints a complete 2D chart onto an AWT Graphics: a background, a title, grids, axes with arrows
 * and labels, tic marks with labels that do not overlap, the plotted curves, and a legend.
 * Appearance comes from the injected strings, colors, fonts, margins and flags objects, and
 * value-to-pixel mapping comes from the x and y Scale objects. draw drives everything. It checks
 * that the scale ranges and the data list are not empty, measures the tic labels, and computes the
 * plot area. It then tells both scales how many pixels they span and calls the private draw steps
 * in painting order. Each PaintedPlotData groups PaintedPlotDataLayer entries, and every layer
 * supplies its own PlotProducer, parameters, color and legend text.
 */
package janus.gui.viewer.plot;

import janus.gui.viewer.plot.plots.PlotsDrawer;
import janus.tools.ColorToolbox;
import janus.tools.FontToolbox;
import janus.view.plot.Graduation;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * All seven configuration fields must be set through the setters before draw is called, because
 * draw and its helpers dereference each of them without checks.
 */
public class PlotterPainter {
    private static final Logger logger = 
        Logger.getLogger(PlotterPainter.class);


    /**
     * Supplies the title and the axis label lines; both axis labels are arrays with one entry per
     * drawn line.
     */
    protected PlotterStrings strings;
    protected PlotterColors colors;
    protected PlotterFonts fonts;
    protected PlotterMargins margins;
    protected PlotterFlags flags;

    /**
     * draw changes these scales through setNbPixels, so a Scale shared with other code sees the
     * pixel size of the last painted plot area.
     */
    protected Scale xScale;
    protected Scale yScale;

    /**
     * Cache of the wrapped title lines, filled by getTitleMultiLine; draw resets it to null on
     * every call so the title is rewrapped against the current drawing area.
     */
    private String[] titleWrapped;

    //----> "compute area" methods -----------------------------

    protected Rectangle computePlotArea(Graphics g,
                                        Rectangle da,
                                        Dimension xTicsLabelsMaxBounds,
                                        Dimension yTicsLabelsMaxBounds) {

        // Shrinks the drawing area by the space the title, axis labels, tic labels and margins
        // need, and returns what is left for the data. Calling getTitleMultiLine here fills the
        // title cache with lines wrapped to this drawing area.
        logger.debug("computePlotArea");
        Font titleFont = fonts.getTitleFont();
        Font xAxisLabelFont = fonts.getXAxisLabelFont();
        Font yAxisLabelFont = fonts.getYAxisLabelFont();
        // Half of the taller tic label height is used as a gap on several sides, so labels centred
        // on a tic never leave the reserved band.
        int ticsLabelsHeight = Math.max(xTicsLabelsMaxBounds.height,
                                        yTicsLabelsMaxBounds.height);

        // computes top position of plot area
        int th = FontToolbox.getStringsHeight(g,
                                              getTitleMultiLine(g,
                                                                titleFont,
                                                                da),
                                              titleFont);
        int ylh = FontToolbox.getStringsHeight(g,
                                              strings.getYAxisLabel(),
                                              yAxisLabelFont);

        // The top keeps room for the title, for the y axis label stacked above the plot area, and
        // for the gap before the y axis arrow. Example: da.y 0, title 20, y label 12, yAxisSpace
        // 5, tic labels 10 gives top = 0+20+12+5+5 = 42.
        int top = da.y +
            th +
            ylh  +
            margins.getYAxisSpace() +
            ticsLabelsHeight / 2;

        // computes left position of plot area
        int ylw = FontToolbox.getStringsMaxWidth(g,
                                              strings.getYAxisLabel(),
                                              yAxisLabelFont);
        int ytlw = yTicsLabelsMaxBounds.width;

        // The left side must fit whichever is wider, the y axis label or the widest y tic label,
        // because both sit to the left of the axis.
        int left = da.x +
            margins.getLeftSpace() +
            Math.max(ylw, ytlw) +
            ticsLabelsHeight / 2;

        // computes bottom position of plot area
        int xlh = FontToolbox.getStringsHeight(g,
                                          strings.getXAxisLabel(),
                                          xAxisLabelFont);

        // The bottom keeps room for the gap under the axis plus one band as tall as the larger of
        // the x axis label and the tic labels. Example: da.height 300, tic labels 10, x label 14,
        // bottomSpace 6 gives bottom = 300 - (5+14+6) = 275.
        int bottom = da.y +
            da.height -
            (ticsLabelsHeight / 2 +
             Math.max(xlh,
                      ticsLabelsHeight) +
             margins.getBottomSpace());

        // computes right position of plot area
        int lxtw = xTicsLabelsMaxBounds.width;
        int xlw = FontToolbox.getStringsMaxWidth(g,
                                          strings.getXAxisLabel(),
                                          xAxisLabelFont);
        // The right side keeps room for half of the last x tic label, which is centred on the
        // right edge, then the space and the x axis label that drawXAxis places past the plot
        // area, then the right margin.
        int right = da.x +
            da.width -
            (lxtw / 2 +
             margins.getXAxisSpace() +
             xlw +
             margins.getRightSpace());

        // Width and height can come out zero or negative when the drawing area is too small for
        // the reserved bands, because nothing here clamps them.
        return new Rectangle(left, top, right - left, bottom - top);
    }

    //----> "draw" methods -----------------------------

    public void draw(Graphics g, Rectangle drawingArea, List paintedPlotDataList) {
        // Antialiasing is only enabled when the context is a Graphics2D; a plain Graphics is
        // painted without it.
        logger.debug("draw");

        // antialias
        Graphics2D g2=null;
        if (g instanceof Graphics2D) {
            g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
        }


        // The title cache must be cleared before anything measures the title, so the first
        // getTitleMultiLine call of this paint wraps against the new drawingArea width.
        titleWrapped = null;
        g.setColor(colors.getBackgroundColor());
        // The extra pixel on width and height also covers the right and bottom edge rows, because
        // fillRect stops one pixel short of x+width and y+height.
        g.fillRect(drawingArea.x, 
                   drawingArea.y,
                   drawingArea.width + 1,
                   drawingArea.height + 1);


        // only draw an error message if the x or y data range is empty
        if(xScale.getRange().isEmpty()) {
            logger.warn("xScale DR is empty");

            drawErrorMessage(g, drawingArea, "Can't choose meaningfull x axis bounds, try to enter manually");
            // Each early return leaves only the background and the message, and the scales' pixel
            // counts are not updated.
            return;
        }


        if(yScale.getRange().isEmpty()) {
            logger.warn("yScale DR is empty");
            drawErrorMessage(g, drawingArea, "Can't choose meaningfull y axis bounds, try to enter manually");
            return;
        }


        // only draw an error message if paintedPlotDataList is empty
        if(paintedPlotDataList.isEmpty()) {
            logger.warn("paintedPlotDataList is empty");

            drawErrorMessage(g, drawingArea, "Nothing to plot");
            return;
        }


        // Both graduations are fetched once and shared by the grid, axis and tic steps, so all
        // three use the same tic and grid values.
        Graduation xGraduation = xScale.getCorrectGraduation();
        Graduation yGraduation = yScale.getCorrectGraduation();

        // The tic label bounds must be measured before the plot area exists, because the plot area
        // size depends on them.
        Rectangle pa = computePlotArea(g,
                                       drawingArea,
                                       getXTicsLabelsMaxBounds(g),
                                       getYTicsLabelsMaxBounds(g));

        // set x and y scales numbers of pixels
        xScale.setNbPixels(pa.width);
        // This runs before every step below, so the pixel conversions in the grids, tics and plots
        // use the size of the plot area just computed.
        yScale.setNbPixels(pa.height);

        // Painting order matters: each later step paints over earlier ones, so grids lie under the
        // axes, curves lie over the axes, and the legend lies on top.
        if(flags.isShowPlotAreaBackground()) {
            drawPlotAreaBackground(g, pa);
        }

        if(flags.isShowTitle()) {
            drawTitle(g, drawingArea);
        }

        // graduation modes: 1 = axis, 2 = grid, 3 = both

        // draw vertical grid
        switch(flags.getXGraduationMode()) {
        // Modes 2 and 3 draw the grid. The axis switches below use modes 1 and 3, so any other
        // mode value draws neither grid nor axis, while tics are drawn in every mode.
        case 2:
        case 3:
            drawXGrid(g, pa, xGraduation);
            break;
        }

        // draw horizontal grid
        switch(flags.getYGraduationMode()) {
        case 2:
        case 3:
            drawYGrid(g, pa, yGraduation);
            break;
        }

        // draw horizontal axis
        switch(flags.getXGraduationMode()) {
        case 1:
        case 3:
            drawXAxis(g, pa, xGraduation);
            break;
        }

        // draw vertical axis
        switch(flags.getYGraduationMode()) {
        case 1:
        case 3:
            drawYAxis(g, pa);
            break;
        }

        // draw vertical tics
        drawXTics(g, pa, xGraduation);

        // draw horizontal tics
        drawYTics(g, pa, yGraduation);


        // draw plots
        drawPlots(g, pa, paintedPlotDataList);

        // The legend is positioned from the drawing area and the plot area, so it is drawn last,
        // over the curves.
        if(flags.isShowLegende()) {
            drawLegende(g, drawingArea, pa, paintedPlotDataList);
        }

    }

    /**
     * Reuses the title font and color to show a message when nothing can be plotted, wrapped to
     * 80% of the drawing area width.
     */
    private void drawErrorMessage(Graphics g, Rectangle da, String message) {
        logger.debug("drawErrorMessage(" + message + ")");
        Font errorFont = fonts.getTitleFont();
        Color errorColor = colors.getTitleColor();

        String[] messageLines = FontToolbox.wrapString(g,
                                                       message,
                                                       errorFont,
                                                       (int) (da.width * 0.8));
        g.setColor(errorColor);
        g.setFont(errorFont);

        // "centered" in drawing area
        int messageHeight;
        messageHeight = FontToolbox.getStringsHeight(g, messageLines, errorFont);

        int x, y, w, h;

        // The block is centred vertically by starting half its height above the middle. Example:
        // da.y 0, height 300, two lines of 20 give a start of 130, with baselines at 150 and 170.
        y = da.y + da.height/2 - messageHeight/2;

        for(int i = 0 ; i < messageLines.length ; i++) {
            Dimension bounds = FontToolbox.getStringBounds(g,
                                                           messageLines[i],
                                                           errorFont);
            w = bounds.width;
            h = bounds.height;

            // drawString places text on its baseline, so each line's height is added before it is
            // drawn; otherwise the first line would rise above the computed start.
            y += h;
            x = da.x + da.width/2 - w/2;
            g.drawString(messageLines[i], x, y);
        }
    }



    // draw legende
    private void drawLegende(Graphics g,
                             Rectangle da,
                             Rectangle pa,
                             List paintedPlotDataList) {
        logger.debug("drawLegende");
        int x = pa.x + margins.getLegendeSpace();
        // Legend entries start just under the title, and each entry call returns the baseline it
        // reached, so the next entry continues below it.
        int y = da.y +
            margins.getTopSpace() +
            getTitleHeight(g, da);

        g.setFont(fonts.getLegendeFont());

        Iterator it = paintedPlotDataList.iterator();
        while(it.hasNext()) {
            // Every list element is cast to PaintedPlotData, so the list may contain nothing else.
            PaintedPlotData paintedPlotData = (PaintedPlotData)it.next();
            y = drawLegendePlotData(g, pa, paintedPlotData, y);
        }
    }

    private int drawLegendePlotData(Graphics g,
                                    Rectangle pa,
                                    PaintedPlotData paintedPlotData,
                                    int currentY) {
        // Writes one legend entry and returns the new baseline. Lines with empty text are skipped
        // and do not move y, and a group with no layers leaves y unchanged.
        logger.debug("drawLegendePlotData");
        int x = pa.x + margins.getLegendeSpace();
        int y = currentY;

        Font legendeFont = fonts.getLegendeFont();

        g.setFont(legendeFont);

        int nbLayers = paintedPlotData.getLayersCount();

        if(nbLayers < 1) {// do nothing
            return y;
        }

        // case paintedPlotData with only one layer, draw "firstPlotDataLayer legende (plotData legend)"
        // case paintedPlotData with more than one layer, draw "plotData legend" then "each layer legende"
        if(nbLayers != 1) {
            // plotData legende

            // PlotData legende string
            String line = paintedPlotData.getLegendeString();
            // The legend strings are read with length(), so they must be set, possibly to an empty
            // string, before drawing.
            if(line.length() > 0) {
                y += FontToolbox.getStringHeight(g, line, legendeFont);

                // The group heading has no layer color of its own, so it uses a color that
                // contrasts with the plot area.
                g.setColor(ColorToolbox.getContrastColor(colors.getPlotAreaColor()));
                g.drawString(line, x, y);
            }

            // plot data layers legendes
            for(int i = 0 ; i < paintedPlotData.getLayersCount() ; i++) {
                PaintedPlotDataLayer layer = paintedPlotData.getLayer(i);
                line = layer.getLegendeString();

                if(line.length() > 0) {
                    y += FontToolbox.getStringHeight(g, line, legendeFont);

                    // Each layer line uses its layer's color and is indented under the group
                    // heading, so the colors match the curves drawn in drawPlots.
                    g.setColor(layer.getPlotProperty().getColor());
                    g.drawString(line,
                                 x + margins.getLegendeLayersIndentation(),
                                 y);
                }
            }
        }
        else {// one layer only
            // A single layer is shown on one line, combining the group text and the layer text.
            PaintedPlotDataLayer layer = paintedPlotData.getLayer(0);
            String line = paintedPlotData.getLegendeString();
            String layerLegendeString = layer.getLegendeString();

            // When the group text is empty, the layer text is used alone; when both are empty,
            // nothing is drawn.
            if(line.length() <= 0) {
                if(layerLegendeString.length() > 0) {
                    line = layerLegendeString;
                }
            }
            else {
                if(layerLegendeString.length() > 0) {
                    // Example: group "Run A" and layer "x^2" give "Run A (x^2)".
                    line = line + " (" + layerLegendeString + ")";
                }
            }

            if(line.length() > 0) {
                y += FontToolbox.getStringHeight(g, line, legendeFont);
                g.setColor(layer.getPlotProperty().getColor());
                g.drawString(line, x, y);
            }
        }

        return y;
    }


    /**
     * Fills only the plot area, over the background that draw already painted across the whole
     * drawing area.
     */
    private void drawPlotAreaBackground(Graphics g, Rectangle pa) {
        g.setColor(colors.getPlotAreaColor());
        g.fillRect(pa.x, pa.y, pa.width, pa.height);
    }

    private void drawPlots(Graphics g, Rectangle pa, List paintedPlotDataList) {

        logger.debug("drawPlots");
        // draw already returns earlier on an empty list, so this check only matters when drawPlots
        // is reached some other way.
        if(paintedPlotDataList.isEmpty()) {
            return;
        }

        // One drawer is shared by all layers; its plot property is replaced before each plot is
        // visited.
        PlotsDrawer drawer = new PlotsDrawer(g, xScale, yScale, pa);

        // drawing is done in reverse order, so that the first ppd in the list is
        // drawn last, so that it is always visible, on top of the stack
        ListIterator listIt = paintedPlotDataList.listIterator(paintedPlotDataList.size());

        // Layers within one group are still drawn in their stored order, so a group's later layers
        // cover its earlier ones.
        while(listIt.hasPrevious()) {
            PaintedPlotData paintedPlotData = (PaintedPlotData)listIt.previous();

            for(int i = 0 ; i < paintedPlotData.getLayersCount() ; i++) {
                PaintedPlotDataLayer layer = paintedPlotData.getLayer(i);

                // The graphics color is set from the layer before accept, so the drawer paints
                // with that layer's color.
                try {
                    Plot plot = getPlot(layer.getPlotProducer(),
                                        layer.getPlotterParameters(),
                                        layer.getDataParameters());

                    g.setColor(layer.getPlotProperty().getColor());
                    drawer.setPlotProperty(layer.getPlotProperty());
                    plot.accept(drawer);

                }
                catch(PlottingException e) {
                    // A failing layer is logged and skipped, and the remaining layers and groups
                    // are still drawn.
                    logger.error(e);
                }
            }
        }
    }



    /**
     * Stacks the wrapped title lines downward from the top margin, each one centred on its own
     * width.
     */
    private void drawTitle(Graphics g, Rectangle da) {
        logger.debug("drawTitle");
        Font titleFont = fonts.getTitleFont();

        // This returns the lines cached by computePlotArea during the same draw, so the title is
        // drawn exactly as it was measured.
        String[] titleLines = getTitleMultiLine(g, titleFont, da);

        g.setColor(colors.getTitleColor());
        g.setFont(titleFont);

        int x, y, w, h;

        y = da.y + margins.getTopSpace();

        for(int i = 0 ; i < titleLines.length ; i++) {
            Dimension bounds = FontToolbox.getStringBounds(g,
                                                           titleLines[i],
                                                           titleFont);
            w = bounds.width;
            h = bounds.height;

            y += h;
            x = da.x + da.width/2 - w/2;
            g.drawString(titleLines[i], x, y);
        }
    }

    /**
     * Draws the horizontal axis from the plot area's left edge past its right edge, with an arrow
     * head and the x axis label beyond the last tic label.
     */
    private void drawXAxis(Graphics g, Rectangle pa, Graduation graduation) {
        logger.debug("drawXAxis");
        int x0, y0, x1, x, y;
        final int arrowSize;

        String[] xAxisLabel = strings.getXAxisLabel();

        x0 = pa.x;

        // axis goes at y = 0 when requested and visible, otherwise at bottom
        switch(flags.getXAxisPosition()) {
        // Case 2 falls through to default when zero lies outside the y range, so the axis is then
        // placed at the bottom. The x tics are always drawn at the bottom, whatever this position
        // is.
        case 2:
            if(yScale.getRange().isInRange(0.0)) {
                y0 = pa.y + pa.height - yScale.floatToPixel(0.0);
                break;
            }

        // Without a break in case 2's failed test, this default branch also serves as that
        // fallback.
        default:
            y0 = pa.y + pa.height;
            break;
        }

        Font ticsLabelsFont = fonts.getTicsLabelsFont();
        Font xAxisLabelFont = fonts.getXAxisLabelFont();

        // last tic width
        String lastTicLabel = graduation.getTicLabel(graduation.getTicsNumber() - 1);
        // With no tics this index is -1, so the graduation must hold at least one tic.
        int lastXAxisTicWidth = FontToolbox.getStringWidth(g, lastTicLabel , ticsLabelsFont);
        int xAxisLabelsWidth = FontToolbox.getStringsMaxWidth(
              g, xAxisLabel, xAxisLabelFont);


        // The axis end matches the right-side space reserved in computePlotArea, apart from the
        // right margin, so the label fits between the last tic label and the margin.
        x1 = pa.x + pa.width + (lastXAxisTicWidth / 2) + margins.getXAxisSpace() + xAxisLabelsWidth;

        // xaxis line
        g.setColor(colors.getAxisColor());
        g.drawLine(x0, y0, x1, y0);

        // draw little arrow at the end of the axis
        arrowSize = margins.getArrowSize();

        // Two strokes go back from the tip by arrowSize, one half an arrowSize below the axis and
        // one half above, forming the arrow head.
        g.drawLine(x1, y0, x1 - arrowSize, y0 + arrowSize / 2);
        g.drawLine(x1, y0, x1 - arrowSize, y0 - arrowSize / 2);


        if(flags.isShowXLabel() && xAxisLabel != null) {
            // The label starts just past half of the last tic label plus the axis space, and ends
            // at the arrow tip x1.
            x = pa.x + pa.width + (lastXAxisTicWidth / 2) + margins.getXAxisSpace();

            // Label lines stack downward from half a tic label height below the axis line, each
            // baseline advanced by that line's height.
            y = y0 + getTicsLabelsHeight(g) / 2;

            g.setFont(xAxisLabelFont);
            g.setColor(colors.getAxisLabelsColor());
            for(int i = 0 ; i < xAxisLabel.length ; i++) {
                y += FontToolbox.getStringHeight(g, xAxisLabel[i], xAxisLabelFont);
                g.drawString(xAxisLabel[i], x, y);
            }
        }
    }


    /**
     * Draws one vertical line across the full plot height for each grid value of the x graduation,
     * mapped to pixels by the x scale.
     */
    private void drawXGrid(Graphics g, Rectangle pa, Graduation graduation) {
        int y0, y1, x0;

        Graphics2D g2=null;
        Stroke oldStroke = null;
        if (g instanceof Graphics2D) {
            g2=(Graphics2D)g;
            oldStroke = g2.getStroke();
            
            float miterlimit=10f;
            float[] dash={10f,2f};
            float phase=5f;
        }
        y0 = pa.y;
        y1 = pa.y + pa.height;
        g.setColor(colors.getGridColor());

        for(int i = 0 ; i < graduation.getGridsNumber() ; i++) {
            double dx = graduation.grid(i);

            // grid position
            x0 = pa.x + xScale.floatToPixel(dx);

            // draw grid
            g.drawLine(x0, y0, x0, y1);
        }
        if (g2!=null && oldStroke!=null) {
            g2.setStroke(oldStroke);
        }
    }

    /**
     * Draws the x tics and their labels below the plot area. Inner tics are done first, left to
     * right, then the two end tics, which must not collide with inner labels that are already
     * placed.
     */
    private void drawXTics(Graphics g, Rectangle pa, Graduation graduation) {
        int x0, y0, y1, y2, w;

        y0 = pa.y + pa.height;
        // Tics are half a tic label height long, and labels sit one full label height below the
        // tic end, on their baseline.
        y1 = y0 + getTicsLabelsHeight(g) / 2;

        y2 = y1 +  getTicsLabelsHeight(g);

        // Only zero tics ends the method; with exactly one tic, both end steps below use tic 0.
        if(graduation.getTicsNumber() < 1) return;

        Font ticsLabelsFont = fonts.getTicsLabelsFont();
        g.setFont(ticsLabelsFont);

        // a label is drawn only if its left limit is beyond the right limit
        // of the previously drawn one
        int firstXl=Integer.MAX_VALUE;
        // lastXr tracks the right edge of the last drawn inner label, and firstXl the leftmost
        // inner label drawn.
        int lastXr=-1;

        // Tic 0 and the last tic are skipped here and handled after the loop. Example: a label 30
        // wide at x 100 spans 85 to 115, so a next label starting at 95 is skipped because 95 is
        // not beyond 115.
        for(int i = 1 ; i < (graduation.getTicsNumber() - 1) ; i++) {
            double dx = graduation.tic(i);

            String label = graduation.getTicLabel(i);


            // tic position
            x0 = pa.x + xScale.floatToPixel(dx);

            // draw tic
            g.setColor(colors.getTicsColor());
            g.drawLine(x0, y0, x0, y1);

            // label width (when drawn)
            w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

            // left limit of label (if drawn)
            int xl=x0-w/2;

            // right limit of label (if drawn)
            int xr=xl+w;

            // no overlap with the previous label
            if(xl > lastXr) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label, xl, y2);
                lastXr=xr;

                // Labels are placed left to right, so firstXl is only lowered by the first label
                // drawn.
                if (xl<firstXl) {
                    firstXl=xl;
                }
            }
        }


        // left-position one is at left margin
        double dx = graduation.tic(0);
        String label =graduation.getTicLabel(0);

        // tic position
        x0 = pa.x + xScale.floatToPixel(dx);

        // draw tic
        g.setColor(colors.getTicsColor());
        g.drawLine(x0, y0, x0, y1);

        // label width (when drawn)
        w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

        // left limit of label (if drawn)
        int xl=x0-w/2;

        // right limit of label (if drawn)
        int xr=xl+w;

        // no overlap with the first drawn label
        if(xr<firstXl) {
            // End labels must also be at most six characters long, so long end values get a tic
            // with no label.
            if (label.length()<=6) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label, xl, y2);
            }
        }


        // right-position one is at right margin
        dx = graduation.tic(graduation.getTicsNumber()-1);
        // The last label is tested against the right edge of the last inner label that was drawn.
        label =graduation.getTicLabel(graduation.getTicsNumber()-1);

        // tic position
        x0 = pa.x + xScale.floatToPixel(dx);

        // draw tic
        g.setColor(colors.getTicsColor());
        g.drawLine(x0, y0, x0, y1);

        // label width (when drawn)
        w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

        // left limit of label (if drawn)
        xl=x0-w/2;

        // right limit of label (if drawn)
        xr=xl+w;

        // no overlap with the last drawn label
        if(xl>lastXr) {
            if (label.length()<=6) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label, xl, y2);
            }
        }
    }



    /**
     * Draws the vertical axis on the plot area's left edge, extending above the plot area into the
     * band reserved in computePlotArea, with an upward arrow and the y axis label.
     */
    private void drawYAxis(Graphics g, Rectangle pa) {
        logger.debug("drawYAxis");
        int x0, y0, y1, x3, x4, y4;
        final int arrowSize ;

        Font ticsLabelsFont = fonts.getTicsLabelsFont();
        Font yAxisLabelFont = fonts.getYAxisLabelFont();

        String[] yAxisLabel = strings.getYAxisLabel();

        x0  = pa.x ;
        y0 = pa.y + pa.height;
        // The tip sits above the plot top by half a tic label height, the y axis space and the
        // label height, the same amounts computePlotArea added to top, so it ends just under the
        // title.
        y1 = pa.y - getTicsLabelsHeight(g) / 2 -
            margins.getYAxisSpace() -
            FontToolbox.getStringsHeight(g, yAxisLabel, yAxisLabelFont);

        // yaxis line
        g.setColor(colors.getAxisColor());

        g.drawLine(x0, y1, x0, y0);

        // The head strokes go down from the tip by arrowSize and sideways by half an arrowSize
        // each way.
        arrowSize = margins.getArrowSize();
        // draw little arrow at top of the axis
        g.drawLine(x0, y1,
                   x0 + arrowSize / 2,
                   y1 + arrowSize);
        g.drawLine(x0, y1,
                   x0 - arrowSize / 2,
                   y1 + arrowSize);

        if(flags.isShowYLabel() && yAxisLabel != null) {
            // x3 is the right edge of the label block, half a tic label height left of the axis;
            // x4 shifts left by the widest label line.
            x3 = pa.x - getTicsLabelsHeight(g) / 2;
            x4 = x3 - FontToolbox.getStringsMaxWidth(
                  g, yAxisLabel, yAxisLabelFont);

            // The label starts at the axis tip height, and its lines stack downward, each baseline
            // advanced by its own height.
            y4 = pa.y - getTicsLabelsHeight(g) / 2 -
                margins.getYAxisSpace() -
                FontToolbox.getStringsHeight(g, yAxisLabel, yAxisLabelFont);

            g.setFont(yAxisLabelFont);
            g.setColor(colors.getAxisLabelsColor());
            for(int i = 0 ; i < yAxisLabel.length ; i++) {
                y4 += FontToolbox.getStringHeight(g, yAxisLabel[i], yAxisLabelFont);
                g.drawString(yAxisLabel[i], x4, y4);
            }
        }
    }



    /**
     * Draws one horizontal line across the full plot width for each grid value of the y
     * graduation.
     */
    private void drawYGrid(Graphics g, Rectangle pa, Graduation graduation) {
        int y0, y1, x0, x1;

        Graphics2D g2=null;
        Stroke oldStroke = null;
        if (g instanceof Graphics2D) {
            g2=(Graphics2D)g;
            oldStroke = g2.getStroke();
            
            float miterlimit=10f;
            float[] dash={20f,4f,4f,4f};
            float phase=0f;
        }

        // grid positions are measured upward from the bottom of the plot area
        y0 = pa.y + pa.height ;
        x0 = pa.x;

        x1 = pa.x + pa.width;

        if(graduation.getGridsNumber() <= 0) return;

        g.setColor(colors.getGridColor());

        for(int i = 0 ; i < graduation.getGridsNumber() ; i++) {
            double dy = graduation.grid(i);

            // floatToPixel is measured upward from the bottom, so it is subtracted from the bottom
            // pixel row.
            y1 = y0 - yScale.floatToPixel(dy);

            g.drawLine(x0, y1, x1, y1);
        }

        if (g2!=null && oldStroke!=null) {
            g2.setStroke(oldStroke);
        }

    }


    /**
     * Mirrors drawXTics for the left axis. Tics extend left by half a tic label height, labels end
     * right at the tic end, and labels are placed bottom to top without overlapping.
     */
    private void drawYTics(Graphics g, Rectangle pa, Graduation graduation) {
        int y0, y1, x0, x1, w,h;

        y0 = pa.y + pa.height;

        x0 = pa.x;

        x1 = x0 - getTicsLabelsHeight(g)/2;

        if(graduation.getTicsNumber() < 1) return;

        Font ticsLabelsFont = fonts.getTicsLabelsFont();
        g.setFont(ticsLabelsFont);

        // labels go upward: a label is drawn only if its bottom limit is
        // below the top limit of the previously drawn one
        int lastYt=Integer.MAX_VALUE;


        // firstYb stays 0 when there are fewer than three tics, so the bottom label is then drawn
        // only if its top lies below pixel row 0.
        int firstYb=0;

        // Example with label height 10: a tic at y 200 gives a label from 195 to 205, so lastYt
        // becomes 195; a next tic at y 198 gives a bottom of 203, not above 195, so its label is
        // skipped.
        for(int i = 1 ; i < (graduation.getTicsNumber() - 1) ; i++) {
            double dy = graduation.tic(i);

            String label = graduation.getTicLabel(i);


            // tic position
            y1 = y0 - yScale.floatToPixel(dy);

            // draw tic
            g.setColor(colors.getTicsColor());
            g.drawLine(x0, y1, x1, y1);

            // label width (when drawn)
            w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

            // left limit of label (if drawn)
            int xl=x1-w;

            // bottom and top limits of label (if drawn)
            h=getTicsLabelsHeight(g);

            // The baseline is set half a label height below the tic, so the label appears
            // vertically centred on it.
            int yb=y1+h/2;
            int yt=yb-h;

            if (yb<lastYt) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label,xl,yb);

                lastYt=yt;
            }

            // firstYb is the baseline of the lowest inner label, which is always drawn since
            // lastYt starts at Integer.MAX_VALUE.
            if (i==1) {
                firstYb=yb;
            }
        }


        // bottom-position one is at bottom margin
        double dy = graduation.tic(0);
        String label = graduation.getTicLabel(0);

        // tic position
        y1 = y0 - yScale.floatToPixel(dy);

        // draw tic
        g.setColor(colors.getTicsColor());
        g.drawLine(x0, y1, x1, y1);

        // label width (when drawn)
        w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

        // left limit of label (if drawn)
        int xl=x1-w;

        // bottom and top limits of label (if drawn)
        h=getTicsLabelsHeight(g);

        int yb=y1+h/2;
        int yt=yb-h;

        // The bottom label is drawn only when its top lies below the lowest inner label's
        // baseline, and only when it is at most six characters long.
        if (yt>firstYb) {
            if (label.length()<=6) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label,xl,yb);
            }
        }


        // top-position one is at top margin
        dy = graduation.tic(graduation.getTicsNumber()-1);
        label = graduation.getTicLabel(graduation.getTicsNumber()-1);

        // tic position
        y1 = y0 - yScale.floatToPixel(dy);

        // draw tic
        g.setColor(colors.getTicsColor());
        g.drawLine(x0, y1, x1, y1);

        // label width (when drawn)
        w = FontToolbox.getStringWidth(g, label, ticsLabelsFont);

        // left limit of label (if drawn)
        xl=x1-w;

        // bottom and top limits of label (if drawn)
        h=getTicsLabelsHeight(g);

        yb=y1+h/2;
        yt=yb-h;

        // The top label uses the same test as the inner labels, against the top of the highest
        // inner label drawn.
        if (yb<lastYt) {
            if (label.length()<=6) {
                // draw label
                g.setColor(colors.getTicsLabelsColor());
                g.drawString(label,xl,yb);
            }
        }

    }

    // wrapper, can be overridden by subclasses
    protected Plot getPlot(PlotProducer plotProducer,
                           PlottingPlotterParameters plotterParams,
                           PlottingDataParameters dataParams)
        throws PlottingException {

        // Hook for subclasses; any PlottingException reaches drawPlots, which logs it and skips
        // that layer.
        return plotProducer.getPlot(plotterParams, dataParams);

    }

    /**
     * Measuring one fixed sample string gives every tic label the same height, whatever its
     * digits, so the tic spacing and the plot area margins stay stable.
     */
    private int getTicsLabelsHeight(Graphics g) {
        return FontToolbox.getStringHeight(g,
                                           "0123456789E+-.,",
                                           fonts.getTicsLabelsFont());
    }

    /* based on current plot size  only */
    private int getTitleHeight(Graphics g, Rectangle da) {
        // Sums each wrapped line's height; it uses the cached lines, so during a draw it matches
        // what drawTitle draws.
        logger.debug("getTitleHeight");
        String[] titleLines = getTitleMultiLine(g, fonts.getTitleFont(), da);

        int sum = 0;
        for(int i = 0 ; i < titleLines.length ; i++) {
            sum += FontToolbox.getStringHeight(g,
                                               titleLines[i],
                                               fonts.getTitleFont());
        }

        return sum;
    }

    private String[] getTitleMultiLine(Graphics g, 
                                       Font font,
                                       Rectangle da) {

        // The font and area are only used on the first call after draw clears the cache; later
        // calls return the same lines even when given other arguments.
        if(titleWrapped == null) {
            titleWrapped = FontToolbox.wrapString(g,
                                                  strings.getTitle(),
                                                  font,
                                                  (int) (da.width * 0.8));
        }
        return titleWrapped;
    }

    protected Dimension getXTicsLabelsMaxBounds(Graphics g) {
        Graduation xGraduation = xScale.getCorrectGraduation();
        // Returns the largest width and the largest height over all x tic labels; computePlotArea
        // uses them to reserve label space.
        Dimension maxBounds = FontToolbox.getStringsMaxBounds(
                g, xGraduation.getTicsLabels(), fonts.getTicsLabelsFont());
        return maxBounds;
    }

    protected Dimension getYTicsLabelsMaxBounds(Graphics g) {
        Graduation yGraduation = yScale.getCorrectGraduation();
        // Same measurement for the y tic labels, whose width sets the left margin of the plot
        // area.
        Dimension maxBounds = FontToolbox.getStringsMaxBounds(
                g, yGraduation.getTicsLabels(), fonts.getTicsLabelsFont());
        return maxBounds;
    }


    /* setters */
    public void setColors(PlotterColors newColors) {
        // The setters only store the reference, so changes made to these objects later show up in
        // the next draw.
        colors = newColors;
    }

    public void setFlags(PlotterFlags newFlags) {
        flags = newFlags;
    }

    public void setFonts(PlotterFonts newFonts) {
        fonts = newFonts;
    }

    public void setMargins(PlotterMargins newMargins) {
        margins = newMargins;
    }

    public void setStrings(PlotterStrings newStrings) {
        strings = newStrings;
    }

    /**
     * The painter shares this Scale and changes its pixel count on every draw.
     */
    public void setXScale(Scale newXScale) {
        xScale = newXScale;
    }

    public void setYScale(Scale newYScale) {
        yScale = newYScale;
    }

    /* one layer of a painted PlotData */
    public static class PaintedPlotDataLayer {

        /**
         * Both legend strings start out null, and the legend code calls length() on them, so they
         * need a value before the painter draws them.
         */
        private String legendeString=null;
        private PlotProperty plotProperty=null;

        /**
         * The producer and both parameter objects are passed to getPlot on every draw, so each
         * paint rebuilds this layer's plot.
         */
        private PlotProducer plotProducer=null;
        private PlottingPlotterParameters plotterParameters=null;
        private PlottingDataParameters dataParameters=null;
        public void setLegendeString(String s) {
            legendeString=s;
        }

        public String getLegendeString() {
            return legendeString;
        }

        public void setPlotProperty(PlotProperty pp) {
            plotProperty = pp;
        }

        public PlotProperty getPlotProperty() {
            return plotProperty;
        }


        public void setPlotProducer(PlotProducer pp) {
            plotProducer = pp;
        }

        public PlotProducer getPlotProducer() {
            return plotProducer;
        }


        public void setPlotterParameters(PlottingPlotterParameters pp) {
            plotterParameters = pp;
        }

        public PlottingPlotterParameters getPlotterParameters() {
            return plotterParameters;
        }

        public void setDataParameters(PlottingDataParameters dp) {
            dataParameters = dp;
        }

        public PlottingDataParameters getDataParameters() {
            return dataParameters;
        }

    }


    public static class PaintedPlotData {
        /**
         * The layer order here is the drawing order and the legend order within the group.
         */
        private ArrayList layers=new ArrayList();
        // plotData legende string
        private String legendeString;

        public void addLayer(PaintedPlotDataLayer ppdl) {
            layers.add(ppdl);
        }

        /**
         * Package-private, so the painter can read the count while code outside the package only
         * adds and fetches layers.
         */
        int getLayersCount() {
            return layers.size();
        }

        public PaintedPlotDataLayer getLayer(int i) {
            return (PaintedPlotDataLayer)layers.get(i);
        }

        public String getLegendeString() {
            return legendeString;
        }

        public void setLegendeString(String s) {
            legendeString = s;
        }
    }


}
