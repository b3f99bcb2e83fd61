/*
 * Turns a function into a plot with one Y interval per screen pixel along a chosen X variable,
 * with every other variable held at a fixed value. getPlot fixes the other variables, asks
 * getNeededXs for extra sample points, adds one sample per pixel and sorts them all. It then
 * evaluates the samples through getYs and getYBiPoint, which rely on the abstract getY, and folds
 * the results into per-pixel ranges. The two conversion helpers move between sorted sets of Double
 * and primitive arrays.
 */
package janus.data;

import janus.math.BiPoint;
import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlot;
import janus.view.plot.Plot;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;

import java.util.Arrays;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public abstract class ComputableFunction extends Function {

    public static final long serialVersionUID = 5350643909130537284L;

    /** logger */
    static private final Logger logger = Logger.getLogger(ComputableFunction.class);

    public ComputableFunction(Variable[] variables) {
        super(variables);
    }

    /**
     * Copies the set's Double elements into an array in iteration order, so a TreeSet yields
     * ascending values; any non-Double element fails the cast.
     */
    protected double[] convertToDoubleArray(SortedSet ts) {
        double[] result = new double[ts.size()];
        int i = 0;
        for (Iterator it = ts.iterator(); it.hasNext();) {
            result[i++] = ((Double) it.next()).doubleValue();
        }
        return result;
    }

    /**
     * Boxing into a TreeSet sorts the values and drops duplicates, for example {3, 1, 3} becomes
     * [1.0, 3.0].
     */
    protected TreeSet convertToTreeSet(double[] values) {
        TreeSet result = new TreeSet();
        for (int i = 0; i < values.length; i++) {
            result.add(new Double(values[i]));
        }
        return result;
    }

    /**
     * Default has no points of sharp change, so getPlot then samples only at pixel positions;
     * subclasses can return extra Xs inside xRange so that steps are not missed between pixels.
     */
    public double[] getNeededXs(VariableValuesFunctionQuery query, DoubleRange xRange) {
        return new double[0];
    }

    /**
     * Each non-X variable must have a fixed value in dataParams, because its value is read
     * unconditionally and stored as a single value.
     */
    public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
        logger.info("getPlot(" + plotterParams + ", fixedValues=TODO)");
        Variable xVariable = plotterParams.getXVariable();
        Scale xScale = plotterParams.getXScale();
        boolean sqrtMode = plotterParams.isSqrtXMult();

        // Parameters storage
        ParametersSet values = new ParametersSet(variables);

        // query for computing needed Xs (point where the curve is sharply changing)
        VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(variables);

        // fix the parameters and set the values
        for (int i = 0; i < variables.length; i++) {
            Variable v = variables[i];
            if (v.equals(xVariable)) {
                query.setRequestedVariable(v);
            }
            else {
                double d = dataParams.getVariableFixedValue(v);
                query.setFixedValue(v, d);
                values.setSingleValues(v, d);
            }
        }

        // compute needed Xs
        double[] xNeeded = getNeededXs(query, xScale.getRange());

        // add the Xs need to compute one point for every pixel
        double[] xs = new double[xNeeded.length + xScale.getNbPixels() + 1];
        System.arraycopy(xNeeded, 0, xs, 0, xNeeded.length);
        for (int i = 0; i < xScale.getNbPixels(); i++)
            xs[xNeeded.length + i] = xScale.pixelToDouble(i);
        xs[xs.length - 1] = xScale.pixelToDouble(xScale.getNbPixels()); // add on more to cut the function off
        // Sorting interleaves the needed Xs with the pixel positions, which the single forward
        // cursor iPoints below depends on.
        Arrays.sort(xs);

        // store it
        values.setMultipleValues(xVariable, xs);

        // compute the Ys
        BiPoint[] points = getYs(values);

        // compute the interval of Y values for each pixel
        DoubleRange[] ranges = new DoubleRange[xScale.getNbPixels()];
        for (int i = 0; i < xScale.getNbPixels(); i++)
            ranges[i] = new DoubleRange();

        // iPoints only moves forward across all pixels, so each sample is consumed once, apart
        // from the boundary sample noted below.
        int iPoints = 0;
        for (int i = 0; i < xScale.getNbPixels(); i++) {
            DoubleRange xR = xScale.pixelToDR(i);
            double xRMax = xR.getMax();

            // go to the first pixel in the range
            while (xs[iPoints] < xR.getMin()) {
                logger.warn("getPlot() : points[" + iPoints + "] not in pixel range ! (" + xs[iPoints] + ", " + xR + ")");
                iPoints++;
            }

            // In this mode each Y is multiplied by the square root of its own X before it widens
            // the pixel's range.
            if (sqrtMode) {
                // treat the pixel having multiplicated local X values
                while (xs[iPoints] < xRMax) {
                    double sqrt = Math.sqrt(xs[iPoints]);
                    // A discontinuity adds both its left and right values, so the vertical jump
                    // fills the pixel; empty points add nothing.
                    if (points[iPoints].isDiscontinuity()) {
                        ranges[i].addInRange(points[iPoints].getYLeft() * sqrt);
                        ranges[i].addInRange(points[iPoints].getYRight() * sqrt);
                    }
                    else if (!points[iPoints].isEmpty()) {
                        ranges[i].addInRange(points[iPoints].getY() * sqrt);
                    }
                    iPoints++;
                }
                // prolongate the segment till next POI
                if (xs[iPoints] == xRMax && iPoints < points.length - 1) {
                    double sqrt = Math.sqrt(xs[iPoints]);
                    if (points[iPoints].isDiscontinuity()) {
                        ranges[i].addInRange(points[iPoints].getYLeft() * sqrt);
                        ranges[i].addInRange(points[iPoints].getYRight() * sqrt);
                    }
                    else if (!points[iPoints].isEmpty()) {
                        ranges[i].addInRange(points[iPoints].getY() * sqrt);
                    }
                }
            }
            else {
                while (xs[iPoints] < xRMax) {
                    if (points[iPoints].isDiscontinuity()) {
                        ranges[i].addInRange(points[iPoints].getYLeft());
                        ranges[i].addInRange(points[iPoints].getYRight());
                    }
                    else if (!points[iPoints].isEmpty()) {
                        ranges[i].addInRange(points[iPoints].getY());
                    }
                    iPoints++;
                }
                // prolongate the segment till next POI
                if (xs[iPoints] == xRMax && iPoints < points.length - 1) {
                    if (points[iPoints].isDiscontinuity()) {
                        ranges[i].addInRange(points[iPoints].getYLeft());
                        ranges[i].addInRange(points[iPoints].getYRight());
                    }
                    else if (!points[iPoints].isEmpty()) {
                        ranges[i].addInRange(points[iPoints].getY());
                    }
                }
            }
        } // for (pixel)

        // After the last pixel the cursor should rest on the final sample, the one added at pixel
        // nbPixels; any other position is logged.
        if (iPoints != points.length - 1)
            logger.warn("getPlot() : remaining points = " + (points.length - 1 - iPoints) + " !");

        // build the plot
        return new ContinuousPlot(ranges);
    }

    /**
     * Return the Y value(s) for specific X values
     * @param params specific X values
     * @return associated Y values
     */
    public abstract double getY(Parameters params);

    /**
     * Default wraps the single getY value as a continuous point; overriding this lets a subclass
     * report discontinuities or empty points to getPlot.
     */
    public BiPoint getYBiPoint(Parameters params) {
        return new BiPoint(getY(params));
    }

    /**
     * The array is sized from the combination count and filled in the set's iteration order, one
     * BiPoint per Parameters combination.
     */
    public BiPoint[] getYs(ParametersSet values) {
        BiPoint[] result = new BiPoint[values.getCombinationsCount()];
        int i = 0;
        for (Iterator it = values.iterator(); it.hasNext();) {
            Parameters p = (Parameters) it.next();
            result[i++] = getYBiPoint(p);
        }
        return result;
    }

}
