/*
 * Maps a strictly positive range onto pixels on a logarithmic axis and back, and chooses tick and
 * grid values by decade. setRange is the entry point: it stores the requested range, derives
 * ownRange clipped to positive values, then calls reset, which derives logPerPixel and logOrigin
 * from ownRange and nbPixels; every conversion method reads those two fields. center and the
 * extend and scroll methods work in natural-log space, so they move bounds by ratios rather than
 * differences. Graduations are built from ownRange, while range is kept for the superclass and
 * toString.
 */
package janus.view.plot;

import janus.math.DoubleRange;
import janus.math.JMath;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Implementation du concept de mapping entre un CoordinateSystem et un
 * une portion de l'ecran physique
 *
 */
public class LogScale extends Scale {

    private static final Logger logger = Logger.getLogger(LogScale.class);

    public final static double EPSILON = 1e-7;
    /**
     * Positive part of range; every logarithm in this class is taken on it.
     */
    private DoubleRange ownRange;
    private double logPerPixel;
    private double logOrigin;

    public LogScale(DoubleRange newRange, int newNbPixels) {
        super(newRange, newNbPixels);
        // Derives ownRange and the log fields, which every conversion below needs.
        setRange(newRange);
    }

    public void center(double value) {
        // Centers in log space: [1,100] with center(1000) becomes [100,10000], keeping the ratio
        // of 100.
        double min = Math.log(ownRange.getMin());
        double max = Math.log(ownRange.getMax());
        double length = max - min;
        min = Math.log(value) - length / 2;
        max = Math.log(value) + length / 2;
        setRange(new DoubleRange(Math.exp(min), Math.exp(max)));
    }

    public boolean equals(Object o) {
        if (!(o instanceof LogScale))
            return (false);
        LogScale other = (LogScale) o;
        // ownRange is compared too, since two scales could share range yet differ in how it was
        // clipped.
        return (super.equals(o) && logPerPixel == other.logPerPixel && logOrigin == other.logOrigin && ownRange.equals(other.ownRange));
    }

    public DoubleRange extendMaxRange(DoubleRange range, double proportion) {
        double min = Math.log(range.getMin());
        double max = Math.log(range.getMax());
        double length = max - min;
        // Grows the top by a share of the log length: [1,100] with 0.5 gives [1,1000].
        max += length * proportion;
        return (new DoubleRange(Math.exp(min), Math.exp(max)));
    }

    public DoubleRange extendMinRange(DoubleRange range, double proportion) {
        double min = Math.log(range.getMin());
        double max = Math.log(range.getMax());
        double length = max - min;
        // [1,100] with 0.5 gives [0.1,100].
        min -= length * proportion;
        return (new DoubleRange(Math.exp(min), Math.exp(max)));
    }

    public int floatToPixel(double d) {
        double log = Math.log(d);
        // Zero maps to pixel 0 and positive infinity to nbPixels; a negative value makes a NaN log
        // and also maps to 0.
        if (Double.isInfinite(log)) {
            if (log < 0.0)
                return (0);
            else
                return (nbPixels);
        } else if (Double.isNaN(log))
            return (0);
        else
            return ((int) ((Math.log(d) - logOrigin) / logPerPixel));
    }

    public Graduation getCorrectGraduation() {
        if (Double.isInfinite(ownRange.getMin()) || Double.isInfinite(ownRange.getMax()))
            return (new GraduationFloat(new ArrayList(), new ArrayList()));
        double rangeLength = ownRange.getMax() - ownRange.getMin();
        // Decades to scan, e.g. [2,300] gives decades 0, 1 and 2.
        double minDecade = Math.floor(JMath.log10(ownRange.getMin()));
        double maxDecade = Math.ceil(JMath.log10(ownRange.getMax()));
        double meanDecade = Math.floor(JMath.log10(rangeLength));
        int nbTicsMin = 4;
        int nbTicsMax = 12;
        int detail = 0;
        double[] increments = {10.0, 5.0, 2.5, 2.0, 1.25};
        double incrementDivider = 1.0;
        boolean end = false;
        int nbTentatives = 0;
        ArrayList tics;
        // Each pass places tics at multiples of the increment within every decade; too few tics
        // move to the next, finer increment, and past 1.25 the divider grows tenfold and the list
        // restarts at 10. For [2,300], step 10 keeps 10 and 100, then step 5 keeps 5, 10, 50 and
        // 100 and stops at 4.
        do {
            tics = new ArrayList();
            for (double decade = minDecade; decade < maxDecade; decade += 1.0) {
                double increment = increments[detail] / incrementDivider;
                for (double d = increment; d <= 10.0; d += increment) {
                    double ticPosition = d * JMath.pow10(decade);
                    if (ownRange.isInRange(ticPosition))
                        tics.add(new Double(ticPosition));
                }
            }
            end = (tics.size() >= nbTicsMin && tics.size() <= nbTicsMax);
            if (tics.size() < nbTicsMin)
                detail++;
            // More than 10 tics ends the loop too, because a finer step only adds more.
            if (tics.size() > nbTicsMax - 2)
                //trop de tics, on arrete d'affiner
                end = true;
            if (detail >= increments.length) {
                detail = 0;
                incrementDivider *= 10.0;
            }
            nbTentatives++;
            // Caps the search at 21 passes so a range yielding too few tics still ends.
            if (nbTentatives > 20)
                end = true;
        } while (!end);
        // The range ends are added first and last so the axis always labels its limits.
        tics.add(0, new Double(ownRange.getMin()));
        tics.add(new Double(ownRange.getMax()));


        // Grids follow the same search with steps 10 and 5 only, aiming at 10 to 20 lines, and
        // stop once the divider passes 10000 or after 21 passes.
        int nbGridsMin = 10;
        int nbGridsMax = 20;
        int detailGrids = 0;
        double[] incrementsGrids = {10.0, 5.0};
        double incrementGridsDivider = 1.0;
        boolean endGrids = false;
        int nbTentativesGrids = 0;
        ArrayList grids;
        do {
            grids = new ArrayList();
            for (double decade = minDecade; decade < maxDecade; decade += 1.0) {
                double increment = incrementsGrids[detailGrids] / incrementGridsDivider;
                for (double d = increment; d <= 10.0; d += increment) {
                    double gridPosition = d * JMath.pow10(decade);
                    if (ownRange.isInRange(gridPosition))
                        grids.add(new Double(gridPosition));
                }
            }
            endGrids = (grids.size() >= nbGridsMin && grids.size() <= nbGridsMax);
            if (grids.size() < nbGridsMin)
                detailGrids++;
            if (grids.size() > nbGridsMax)
                //trop de grilles, on arrete d'affiner
                endGrids = true;
            if (detailGrids >= incrementsGrids.length) {
                detailGrids = 0;
                incrementGridsDivider *= 10.0;
            }
            if (incrementGridsDivider > 10000.0) {
                //problemes numeriques il ne reste plus 
                //de grilles 'convenables'
                endGrids = true;
            }
            nbTentativesGrids++;
            if (nbTentativesGrids > 20)
                endGrids = true;
        } while (!endGrids);

        return (new GraduationFloat(tics, grids));
    }

    public ScaleType getType() {
        return (ScaleType.LOG_SCALE);
    }

    public int hashCode() {
        return (super.hashCode());
    }

    public double pixelToDouble(int i) {
        // Inverse of floatToPixel: pixel 100 on [1,100] over 200 pixels gives 10.
        return (Math.exp(i * logPerPixel + logOrigin));
    }

    public DoubleRange pixelToDR(int i) {
        return (new DoubleRange(Math.exp(i * logPerPixel + logOrigin), Math.exp((i + 1) * logPerPixel + logOrigin)));
    }

    protected void reset() {
        // log(max/min) equals the log length, so pixel nbPixels maps back to max.
        logPerPixel = (Math.log(ownRange.getMax() / ownRange.getMin()) / nbPixels);
        logOrigin = Math.log(ownRange.getMin());
    }

    public DoubleRange scrollRange(DoubleRange range, double proportion) {
        DoubleRange tmpRange;
        // Same clipping as setRange: [-5,100] is cut to start at 100/1e6, so the logs below stay
        // finite.
        if (range.getMin() > 0.0)
            tmpRange = range;
        else if (range.getMax() > 0.0) {
            tmpRange = range.intersection(new DoubleRange(range.getMax()/1.0e6, Double.POSITIVE_INFINITY));
        } else {
            tmpRange = new DoubleRange();
            logger.error("scrollRange : tmpRange is empty !");
        }
        double min = Math.log(tmpRange.getMin());
        double max = Math.log(tmpRange.getMax());
        double length = max - min;
        // Both ends move by the same log amount: [1,100] with 0.5 gives [10,1000].
        min += length * proportion;
        max += length * proportion;
        return (new DoubleRange(Math.exp(min), Math.exp(max)));
    }

    public void setRange(DoubleRange newRange) {
        // range keeps the requested values, while ownRange holds only the positive part used by
        // the math.
        this.range = newRange;
        if (newRange.getMin() > 0.0)
            this.ownRange = newRange;
        else if (newRange.getMax() > 0.0) {
            this.ownRange = newRange.intersection(new DoubleRange(newRange.getMax() / 1.0e6, Double.POSITIVE_INFINITY));

        } else {
            this.ownRange = new DoubleRange();
            logger.error("setRange : ownRange is empty !");
        }

        // Must run after ownRange is set, because reset reads it.
        reset();
    }

    public String toString() {
        return ("Log " + range);
    }
}
