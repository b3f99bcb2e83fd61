package janus.view.plot;

import janus.math.DoubleRange;

/**
 * A curve sampled once per pixel of the x scale: for each pixel column, the
 * range of the y values the curve takes over that column (empty where the
 * curve is not defined), and optionally the range covered by the y error bar.
 */
public class ContinuousPlot extends Plot {
    private DoubleRange[] yRanges;
    private DoubleRange[] yErrors;

    /**
     * @param yRanges one range of y values per pixel of the x scale.
     */
    public ContinuousPlot(DoubleRange[] yRanges) {
        this.yRanges = yRanges;
        yErrors = null;
        computePreferedRanges();
    }

    /**
     * The same curve with an error on y: errors[i] is the absolute error
     * (one standard deviation) at pixel i; NaN means no error known there.
     */
    public ContinuousPlot(ContinuousPlot plot, double[] errors) {
        // The array is copied, so normalizeValues, which replaces its entries, leaves the ranges
        // of the other plot unchanged.
        yRanges = plot.yRanges.clone();
        yErrors = new DoubleRange[yRanges.length];
        for (int i = 0; i < yRanges.length; i++) {
            // The sign of an error is ignored; errors needs at least as many entries as yRanges.
            double e = Math.abs(errors[i]);
            // An empty error range is skipped when the preferred ranges are computed.
            if (yRanges[i].isEmpty() || Double.isNaN(e)) {
                yErrors[i] = new DoubleRange();
            }
            else {
                // Example: values [2, 3] with an error of 0.5 give the bar [1.5, 3.5].
                yErrors[i] = new DoubleRange(yRanges[i].getMin() - e, yRanges[i].getMax() + e);
            }
        }
        computePreferedRanges();
    }

    /**
     * The y range covers the values and the error bars; the log range only
     * their strictly positive part.
     */
    private void computePreferedRanges() {
        preferedYRange = new DoubleRange();
        preferedYRangeLog = new DoubleRange();
        for (int i = 0; i < yRanges.length; i++) {
            addToPreferedRanges(yRanges[i]);
            if (yErrors != null) {
                addToPreferedRanges(yErrors[i]);
            }
        }
    }

    private void addToPreferedRanges(DoubleRange r) {
        if (r.isEmpty()) {
            return;
        }
        preferedYRange.addInRange(r.getMin());
        preferedYRange.addInRange(r.getMax());
        // Each end is added on its own: for a range [-1, 4] only 4 enters the log range, so a bar
        // going below zero never stretches it.
        if (r.getMin() > 0) {
            preferedYRangeLog.addInRange(r.getMin());
        }
        if (r.getMax() > 0) {
            preferedYRangeLog.addInRange(r.getMax());
        }
    }

    @Override
   public void accept(PlotVisitor visitor) {
        visitor.visitContinuousPlot(this);
    }
    @Override
   public int getType() {
        return CONTINUOUS;
    }
    /**
     * @return the error ranges, one per pixel, or null when the plot has no errors.
     */
    public DoubleRange[] getYErrors() {
        return yErrors;
    }
    public DoubleRange[] getYRanges() {
        return yRanges;
    }
    /**
     * Empty when no pixel holds a value.
     */
    public boolean isEmpty() {
        // A plot with no pixel at all is empty too.
        for (int i = 0; i < yRanges.length; i++) {
            if (!yRanges[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }
    @Override
   protected void normalizeValues(double f) {
        // The error bars are scaled with the values so that they stay around them.
        for (int i = 0; i < yRanges.length; i++) {
            yRanges[i] = yRanges[i].scalMult(f);
            if (yErrors != null) {
                yErrors[i] = yErrors[i].scalMult(f);
            }
        }
    }
}
