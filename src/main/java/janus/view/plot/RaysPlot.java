/*
 * Rays data set: a y value at each x position, with optional errors, dispatched through
 * visitRaysPlot. Like PonctualPlot, its constructors compute a linear and a positive-only log
 * preferred y range, including the error-bar extents, and normalizeValues scales the y data in
 * place. A static helper pads an x range for display.
 */
package janus.view.plot;

import janus.math.DoubleRange;

public class RaysPlot extends Plot {
    private double[] xPositions;
    private double[] yValues;
    private double[] yErrors;
    private double[] xErrors;

    /**
     * Takes the y values before the x positions, the reverse of PonctualPlot; the arrays are
     * stored without copying.
     */
    public RaysPlot(double[] yValues, double[] xPositions) {
        this.yValues = yValues;
        yErrors = null;
        this.xPositions = xPositions;
        xErrors = null;
        preferedYRange = new DoubleRange();
        preferedYRangeLog = new DoubleRange();
        for (int i = 0; i < yValues.length; i++) {
            preferedYRange.addInRange(yValues[i]);
            if (yValues[i] > 0) {
                preferedYRangeLog.addInRange(yValues[i]);
            }
        }
    }
    /**
     * Argument order is yValues, yErrors, xPositions, xErrors. When yErrors is given, y plus or
     * minus the error enters both ranges, with only positive values going into the log one;
     * yErrors must be at least as long as yValues.
     */
    public RaysPlot(double[] yValues, double[] yErrors, double[] xPositions,
        double[] xErrors) {
        this.yValues = yValues;
        this.yErrors = yErrors;
        this.xPositions = xPositions;
        this.xErrors = xErrors;
        preferedYRange = new DoubleRange();
        preferedYRangeLog = new DoubleRange();
        for (int i = 0; i < yValues.length; i++) {
            preferedYRange.addInRange(yValues[i]);
            if (yValues[i] > 0) {
                preferedYRangeLog.addInRange(yValues[i]);
            }
            if (yErrors != null) {
                double y1 = yValues[i] + yErrors[i];
                double y2 = yValues[i] - yErrors[i];
                preferedYRange.addInRange(y1);
                preferedYRange.addInRange(y2);
                if (y1 > 0) {
                    preferedYRangeLog.addInRange(y1);
                }
                if (y2 > 0) {
                    preferedYRangeLog.addInRange(y2);
                }
            }
        }
    }

    @Override
   public void accept(PlotVisitor visitor) {
        visitor.visitRaysPlot(this);
    }
    /**
     * Pads the range on both sides by 10% of its width, or by 10% of the absolute value when it is
     * a single point; with withoutNegatives the lower bound becomes min*0.75 instead. E.g. [10,20]
     * gives [9,21], or [7.5,21] with withoutNegatives; the point 5 gives [4.5,5.5]; the point 0
     * stays [0,0].
     */
    public static DoubleRange enlargeXRange(DoubleRange dr, boolean withoutNegatives) {
        double enlargement;
        if (dr.isPoint()) {
            double v = dr.getMin();
            enlargement = Math.abs(v) * 0.1;
        }
        else {
            enlargement = (dr.getMax() - dr.getMin()) * 0.1;
        }
        return new DoubleRange(withoutNegatives ? dr.getMin() * 0.75 : dr.getMin() - enlargement, dr.getMax() + enlargement);
    }
    @Override
   public int getType() {
        return 2;
    }
    public double[] getXErrors() {
        return xErrors;
    }
    public double[] getXPositions() {
        return xPositions;
    }
    public double[] getYErrors() {
        return yErrors;
    }
    public double[] getYValues() {
        return yValues;
    }
    /**
     * Checks only xPositions; the length of yValues is not consulted.
     */
    public boolean isEmpty() {
        if (xPositions.length <= 0) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Rescales only the y data, in place on the shared arrays.
     */
    @Override
   protected void normalizeValues(double f) {
        for (int i = 0; i < yValues.length; i++) {
            yValues[i] *= f;
        }
        if (yErrors != null) {
            for (int i = 0; i < yErrors.length; i++) {
                yErrors[i] *= f;
            }
        }
    }
}
