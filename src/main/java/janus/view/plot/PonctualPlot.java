/*
 * Point data set for a plot: x and y positions with optional error bars, dispatched through
 * visitPonctualPlot. The constructors fill the inherited preferedYRange over all y values and
 * preferedYRangeLog over positive values only, for log axes. normalizeValues later rescales the y
 * data in place.
 */
package janus.view.plot;

import janus.math.DoubleRange;

public class PonctualPlot extends Plot {
    private double[] xPositions;
    private double[] yPositions;
    private double[] xErrors;
    private double[] yErrors;

    /**
     * The arrays are kept by reference, not copied; preferedYRangeLog skips values at or below
     * zero because a log axis cannot place them.
     */
    public PonctualPlot(double[] xPositions, double[] yPositions) {
        this.xPositions = xPositions;
        this.yPositions = yPositions;
        xErrors = null;
        yErrors = null;
        preferedYRange = new DoubleRange();
        preferedYRangeLog = new DoubleRange();
        for (int i = 0; i < yPositions.length; i++) {
            preferedYRange.addInRange(yPositions[i]);
            if (yPositions[i] > 0) {
                preferedYRangeLog.addInRange(yPositions[i]);
            }
        }
    }
    /**
     * Each y error widens the ranges to y plus or minus the error; e.g. y=2 with error 3 adds 5
     * and -1 to the linear range, but only 2 and 5 to the log range. yErrors is read at index i,
     * so it needs at least yPositions.length entries; xErrors does not affect the ranges.
     */
    public PonctualPlot(double[] xPositions, double[] yPositions,
        double[] xErrors, double[] yErrors) {
        this.xPositions = xPositions;
        this.yPositions = yPositions;
        this.xErrors = xErrors;
        this.yErrors = yErrors;
        preferedYRange = new DoubleRange();
        preferedYRangeLog = new DoubleRange();
        for (int i = 0; i < yPositions.length; i++) {
            preferedYRange.addInRange(yPositions[i]);
            if (yPositions[i] > 0) {
                preferedYRangeLog.addInRange(yPositions[i]);
            }
            if (yErrors != null) {
                double y1 = yPositions[i] + yErrors[i];
                double y2 = yPositions[i] - yErrors[i];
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
        visitor.visitPonctualPlot(this);
    }
    @Override
   public int getType() {
        return 1;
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
    public double[] getYPositions() {
        return yPositions;
    }
    /**
     * Empty when either coordinate array has no entries.
     */
    public boolean isEmpty() {
        if (xPositions.length > 0 && yPositions.length > 0) {
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Multiplies the y positions and y errors by f in place, so the caller's arrays change too; x
     * values are left alone.
     */
    @Override
   protected void normalizeValues(double f) {
        for (int i = 0; i < yPositions.length; i++) {
            yPositions[i] *= f;
        }
        if (yErrors != null) {
            for (int i = 0; i < yErrors.length; i++) {
                yErrors[i] *= f;
            }
        }
    }
}
