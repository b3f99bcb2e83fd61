package janus.view.plot;

import janus.math.DoubleRange;

/**
 * abstract class which faces the plotter to the typed plot objects; it keeps
 * the preferedRanges, the subclasses must implement the way they draw
 * themselves during the accept method
 *
 */
public abstract class Plot {

    /**
     * Values for getType.
     */
    public final static int CONTINUOUS = 0;
    public final static int PONCTUAL = 1;
    public final static int LINES = 2;
    protected DoubleRange preferedYRange;
    protected DoubleRange preferedYRangeLog;

    public abstract void accept(PlotVisitor v);

    public DoubleRange getPreferedYRange() {
        return (preferedYRange);
    }

    public DoubleRange getPreferedYRangeLog() {
        return (preferedYRangeLog);
    }

    public abstract int getType();

    public abstract boolean isEmpty();

    /**
     * multiplies the prefered ranges and the values by f
     */
    public void normalize(double f) {
        // Ranges and values must be scaled together so the preferred ranges still enclose the
        // data.
        normalizePreferedRanges(f);
        normalizeValues(f);
    }

    private void normalizePreferedRanges(double f) {
        // Both preferred ranges must be non-null here, or this throws.
        preferedYRange = preferedYRange.scalMult(f);
        preferedYRangeLog = preferedYRangeLog.scalMult(f);
    }

    protected abstract void normalizeValues(double f);

    public String toString() {
        return "";
    }
}
