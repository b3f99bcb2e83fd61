/*
 * Draws plots into a rectangle of an AWT Graphics context: the plot calls back one of three visit
 * methods, and each turns data values into pixels through the x and y scales. Scale pixels count
 * rightward from the area's left edge and upward from its bottom edge, so every y is flipped by
 * subtracting it from plotArea.y+plotArea.height. Each visit method casts the shared plotProperty
 * to the kind it expects, so setPlotProperty must be given a matching property before the plot is
 * visited, or the cast or the first property call fails. Each method narrows the clip to the area
 * while it draws.
 */
package janus.gui.viewer.plot.plots;

import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlot;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotVisitor;
import janus.view.plot.PonctualPlot;
import janus.view.plot.PonctualPlotProperty;
import janus.view.plot.RaysPlot;
import janus.view.plot.RaysPlotProperty;
import janus.view.plot.Scale;
import janus.view.plot.ScaleType;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/** Plot visitor that draws each visited plot into the plot area
  * of a graphics context, using the current plot property.
  */



public class PlotsDrawer implements PlotVisitor
{
  private Graphics g;
  private Scale xScale,yScale;
  private Rectangle plotArea;
  /**
   * Shared by all visit methods and set only through setPlotProperty; null after construction.
   */
  private PlotProperty plotProperty;


  /** Constructor. */
  public PlotsDrawer(Graphics g,Scale xScale,Scale yScale,Rectangle plotArea)
  {
    this.g = g;
    this.xScale = xScale;
    this.yScale = yScale;
    this.plotArea = plotArea;
    this.plotProperty = null;
  }

  /** Set the property of the plot. */
  public void setPlotProperty(PlotProperty newPlotProperty)
  {
    this.plotProperty = newPlotProperty;
  }

  /**
   * Uses no x scale: range i goes in pixel column plotArea.x+i. A range that maps to a single
   * pixel joins a running polyline, while a taller range is drawn as a vertical segment and breaks
   * the line. For example, ranges mapping to pixels 5..5, 6..6 and 3..9 give a two-point polyline
   * and then a segment at the third column from 3 to 9. An empty range adds nothing and does not
   * break the line, so its neighbours are joined across the gap.
   */
  public void visitContinuousPlot(ContinuousPlot plot)
  {
    ContinuousPlotProperty property = (ContinuousPlotProperty) plotProperty;
    DoubleRange yRanges[] = plot.getYRanges();
    DoubleRange yErrors[] = plot.getYErrors();
    int     yAxisPosition;
    int     yMin,yMax;


    // Skips the whole plot when the area, widened by one pixel on every side, misses the current
    // clip; the clip keeps that one-pixel margin so lines on the border stay visible.
    if(!g.hitClip(plotArea.x-1,plotArea.y-1,plotArea.width+2,plotArea.height+2)) return;
    Shape oldClip = g.getClip();
    g.clipRect(plotArea.x-1,plotArea.y-1,plotArea.width+2,plotArea.height+2);
    /* Plotting the values */
    int  nbPoints = 0;
    // At most one point is stored per column, so nbPoints never exceeds yRanges.length.
    int  polyXArray[] = new int [yRanges.length*2];
    int  polyYArray[] = new int [yRanges.length*2];
    // Pixel row of the bottom edge; scale pixels are subtracted from it to go upward.
    yAxisPosition = plotArea.y+plotArea.height;
    for(int i=0;i<yRanges.length;i++) {
      int x = plotArea.x+i;
      /* Error bars */
      if(yErrors!=null && !yErrors[i].isEmpty() && !yRanges[i].isEmpty() && property.isShowYErrors() &&
         yErrors[i].getMin()<=yScale.getRange().getMax() && yErrors[i].getMax()>=yScale.getRange().getMin()) {
        // Reached only when the error interval overlaps the visible scale range; the pixel ends
        // are then clamped to 0..getNbPixels().
        yMin = yScale.floatToPixel(yErrors[i].getMin());
        yMax = yScale.floatToPixel(yErrors[i].getMax());
        yMin = Math.max(0,yMin);
        yMax = Math.min(yMax,yScale.getNbPixels());
        // Mode 1 draws only a dot at each end, mode 2 the full bar on even columns only, and any
        // other mode draws nothing.
        switch(property.getYErrorsDrawingMode()) {
          // only the end points of the error bar
          case 1: g.drawLine(x,yAxisPosition-yMin,x,yAxisPosition-yMin);
                  g.drawLine(x,yAxisPosition-yMax,x,yAxisPosition-yMax);
                  break;
          // full error bar on every other column
          case 2: if(i%2==0) g.drawLine(x,yAxisPosition-yMin,x,yAxisPosition-yMax);
                  break;
          default: break;
        }
      }
      if(!yRanges[i].isEmpty()) {
        yMin = yScale.floatToPixel(yRanges[i].getMin());
        yMax = yScale.floatToPixel(yRanges[i].getMax());
        // The range shows only when its top is above pixel 0 and its bottom below the pixel count;
        // it is then clamped into that span.
        if(yMax>0 && yMin<yScale.getNbPixels()) {
          yMin = Math.max(0,yMin);
          yMax = Math.min(yMax,yScale.getNbPixels());
          if(yMin<=yMax) {
            // A one-pixel value extends the polyline instead of being drawn at once.
            if(yMin==yMax) {
              polyXArray[nbPoints] = x;
              polyYArray[nbPoints] = yAxisPosition-yMin;
              nbPoints++;
            }
            else {
              // Pending points are flushed before the segment so the polyline ends here; a lone
              // point is drawn as a zero-length line.
              if(nbPoints>0) {
                if(nbPoints>1) g.drawPolyline(polyXArray,polyYArray,nbPoints);
                else g.drawLine(polyXArray[0],polyYArray[0],polyXArray[0],polyYArray[0]);
                nbPoints=0;
              }
              g.drawLine(x,yAxisPosition-yMin,x,yAxisPosition-yMax);
            }
          }
          else {
            // A range whose min maps above its max after clamping breaks the line.
            if(nbPoints>0) {
              if(nbPoints>1) g.drawPolyline(polyXArray,polyYArray,nbPoints);
              else g.drawLine(polyXArray[0],polyYArray[0],polyXArray[0],polyYArray[0]);
              nbPoints=0;
            }
          }
        }
        else {
          // A range wholly off the scale also breaks the line.
          if(nbPoints>0) {
            if(nbPoints>1) g.drawPolyline(polyXArray,polyYArray,nbPoints);
            else g.drawLine(polyXArray[0],polyYArray[0],polyXArray[0],polyYArray[0]);
            nbPoints=0;
          }
        }
      }
    }
    // Flushes points still pending after the last column.
    if(nbPoints>0) {
      if(nbPoints>1) g.drawPolyline(polyXArray,polyYArray,nbPoints);
      else g.drawLine(polyXArray[0],polyYArray[0],polyXArray[0],polyYArray[0]);
    }
    g.setClip(oldClip);
  }

  /**
   * Draws the plot mark at each (x, y) position, plus a bar reaching the absolute error on each
   * side, so x=2 with error -0.5 spans 1.5 to 2.5. The loop is driven by xPositions.length, and
   * the y and error arrays are indexed with the same i.
   */
  public void visitPonctualPlot(PonctualPlot plot)
  {
    PonctualPlotProperty property = (PonctualPlotProperty) plotProperty;
    double[] xPositions = plot.getXPositions();
    double[] xErrors = plot.getXErrors();
    double[] yPositions = plot.getYPositions();
    double[] yErrors = plot.getYErrors();
    int x,y;
    int x1,x2,y1,y2;
    double low,high;



    Shape oldClip = g.getClip();
    // Clips exactly to the area, with no one-pixel margin and no early hitClip test.
    g.clipRect(plotArea.x, plotArea.y, plotArea.width, plotArea.height);
    for (int i=0; i<xPositions.length; i++) {
      // Plotting the mark
      x = plotArea.x + xScale.floatToPixel(xPositions[i]);
      y = plotArea.y + plotArea.height - yScale.floatToPixel(yPositions[i]);
      property.getPlotMark().draw(g, x, y);
      // Xerrors
      if(xErrors!=null && property.isShowXErrors()) {
        low = xPositions[i]-Math.abs(xErrors[i]);
        high = xPositions[i]+Math.abs(xErrors[i]);
        x1 = plotArea.x + xScale.floatToPixel(low);
        x2 = plotArea.x + xScale.floatToPixel(high);
        g.drawLine(x1,y,x2,y);
      }
      // Y errors
      if(yErrors!=null && property.isShowYErrors()) {
        low = yPositions[i]-Math.abs(yErrors[i]);
        high = yPositions[i]+Math.abs(yErrors[i]);
        y1 = plotArea.y + plotArea.height - yScale.floatToPixel(low);
        y2 = plotArea.y + plotArea.height - yScale.floatToPixel(high);
        g.drawLine(x,y1,x,y2);
      }
    }
    // The earlier clip is put back only when there was one.
    if (oldClip != null){
      g.setClip(oldClip);
    }
  }

  /**
   * Draws a mark at each value and a vertical ray to it from a baseline: the bottom edge on a log
   * scale, where zero has no position, otherwise the pixel of 0.0. Errors reach only half their
   * absolute size on each side, so x=3 with error 0.4 spans 2.8 to 3.2. The loop is driven by
   * yPositions.length.
   */
  public void visitRaysPlot(RaysPlot plot)
  {
    RaysPlotProperty property = (RaysPlotProperty) plotProperty;
    double[] xPositions = plot.getXPositions();
    double[] xErrors = plot.getXErrors();
    double[] yPositions = plot.getYValues();
    double[] yErrors = plot.getYErrors();

    Shape oldClip = g.getClip();
    g.clipRect(plotArea.x, plotArea.y, plotArea.width, plotArea.height);
    double x1,x2,y1,y2;
    int xi,yi,y0i;
    int xi1,yi1,xi2,yi2;
    int y0;
    y0 = plotArea.y + plotArea.height;
    for (int i = 0; i < yPositions.length; i++)
    {
      xi = plotArea.x + xScale.floatToPixel(xPositions[i]);
      yi = plotArea.y + plotArea.height - yScale.floatToPixel(yPositions[i]);
      if(yScale.getType()==ScaleType.LOG_SCALE)
        y0i = y0;
      else
        y0i = plotArea.y + plotArea.height - yScale.floatToPixel(0.0);
      property.getPlotMark().draw(g, xi, yi);
      g.drawLine(xi, y0i, xi, yi);
      // Xerrors
      if(xErrors!=null && property.isShowXErrors() && !property.isShowYErrors()) {
        x1 = xPositions[i]-Math.abs(xErrors[i])/2;
        x2 = xPositions[i]+Math.abs(xErrors[i])/2;
        xi1 = plotArea.x + xScale.floatToPixel(x1);
        xi2 = plotArea.x + xScale.floatToPixel(x2);
        g.drawLine(xi1,yi,xi2,yi);
      }
      // Y errors
      if(yErrors!=null && property.isShowYErrors() && !property.isShowXErrors()) {
        y1 = yPositions[i]-Math.abs(yErrors[i])/2;
        y2 = yPositions[i]+Math.abs(yErrors[i])/2;
        yi1 = plotArea.y + plotArea.height - yScale.floatToPixel(y1);
        yi2 = plotArea.y + plotArea.height - yScale.floatToPixel(y2);
        g.drawLine(xi,yi1,xi,yi2);
      }
      // XY Errors
      if(xErrors!=null && yErrors!=null && property.isShowXErrors() && property.isShowYErrors()) {
        x1 = xPositions[i]-Math.abs(xErrors[i])/2;
        x2 = xPositions[i]+Math.abs(xErrors[i])/2;
        xi1 = plotArea.x + xScale.floatToPixel(x1);
        xi2 = plotArea.x + xScale.floatToPixel(x2);
        y1 = yPositions[i]-Math.abs(yErrors[i])/2;
        y2 = yPositions[i]+Math.abs(yErrors[i])/2;
        yi1 = plotArea.y + plotArea.height - yScale.floatToPixel(y1);
        yi2 = plotArea.y + plotArea.height - yScale.floatToPixel(y2);
        g.drawLine(xi1,yi1,xi2,yi2);
        g.drawLine(xi1,yi2,xi2,yi1);
      }
    }
    if (oldClip != null){
      g.setClip(oldClip);
    }
  }

}
