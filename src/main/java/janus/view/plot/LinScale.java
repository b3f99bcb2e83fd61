/*
 * Maps values of a data range linearly onto a row of pixels and back, and picks tick and grid
 * positions for an axis over that range. The constructor and reset derive unitsPerPixel and origin
 * from the inherited range and nbPixels, and floatToPixel, pixelToDouble and pixelToDR read only
 * those two fields. center builds a new range and hands it to setRange, while the extend and
 * scroll methods return new ranges computed from their argument. getCorrectGraduation works from
 * range alone.
 */
package janus.view.plot;

import janus.math.DoubleRange;
import janus.math.JMath;

import java.util.ArrayList;

public class LinScale extends Scale {

    /**
     * Width of data covered by one pixel, e.g. range [0,100] over 200 pixels gives 0.5.
     */
    private double unitsPerPixel;
    private double origin; // range.getMin

    public LinScale(DoubleRange newRange, int newNbPixels) {
        super(newRange, newNbPixels);
        // Double division; with nbPixels zero this yields infinity, or NaN for a point range.
        unitsPerPixel = (range.getMax() - range.getMin()) / nbPixels;
        origin = range.getMin();
    }

    public void center(double value) {
        double length = range.getMax() - range.getMin();
        // Keeps the length and moves the middle, e.g. range [0,10] with center(20) becomes
        // [15,25].
        setRange(new DoubleRange(value - length / 2, value + length / 2));
    }

    public boolean equals(Object o) {
        if (!(o instanceof LinScale))
            return (false);
        LinScale other = (LinScale) o;
        // Compares the derived fields as well; hashCode only uses the superclass hash, which equal
        // objects still share.
        return (super.equals(o) && unitsPerPixel == other.unitsPerPixel && origin == other.origin);
    }

    public DoubleRange extendMaxRange(DoubleRange range, double proportion) {
        DoubleRange result = new DoubleRange(range);
        double rangeLength = range.getMax() - range.getMin();
        // Adds the point lying proportion of a length beyond max, e.g. [0,10] with 0.5 adds 15.
        result.addInRange(range.getMax() + rangeLength * proportion);
        return (result);
    }

    public DoubleRange extendMinRange(DoubleRange range, double proportion) {
        DoubleRange result = new DoubleRange(range);
        double rangeLength = range.getMax() - range.getMin();
        // Mirror of extendMaxRange below min, e.g. [0,10] with 0.5 adds -5.
        result.addInRange(range.getMin() - rangeLength * proportion);
        return (result);
    }

    public int floatToPixel(double d) {
        // The int cast truncates toward zero: with origin 0 and 0.5 per pixel, 3.7 gives 7 and
        // -0.3 gives 0.
        return ((int) ((d - origin) / unitsPerPixel));
    }

    public Graduation getCorrectGraduation() {
        // A point range has zero length, whose log10 the step search below cannot use, so it gets
        // one tic and one grid at that value.
        if (range.isPoint()) {
            ArrayList tics = new ArrayList();
            ArrayList grids = new ArrayList();
            tics.add(new Double(range.getMin()));
            grids.add(new Double(range.getMin()));
            return new GraduationFloat(tics, grids);
        }
        double rangeLength = range.getMax() - range.getMin();
        // Starts from the largest power of ten not above the length, then halves or doubles up to
        // ten times until 5 to 10 tics fit; length 37 starts at 10 giving 3, halves to 5 giving 7
        // and stops.
        double bestTicInterleave = JMath.pow10(Math.floor(JMath.log10(rangeLength)));
        int ticnumber = (int) Math.floor(rangeLength / bestTicInterleave);
        int nbtries = 0;
        while (nbtries < 10 && (ticnumber < 5 || ticnumber > 10)) {
            if (ticnumber < 5)
                bestTicInterleave /= 2.0;
            if (ticnumber > 10)
                bestTicInterleave *= 2.0;
            ticnumber = (int) Math.floor(rangeLength / bestTicInterleave);
            nbtries++;
        }
        // First multiple of the step not below min, e.g. min 12 and step 5 give 15; ceil on the
        // count then allows one extra candidate, which isInRange drops if it overshoots.
        double firsttic = Math.ceil(range.getMin() / bestTicInterleave) * bestTicInterleave;
        ticnumber = (int) Math.ceil(rangeLength / bestTicInterleave);

        // Same search as for tics but accepting up to 20 grid lines, so grids may be finer than
        // tics.
        double bestGridInterleave = JMath.pow10(Math.floor(JMath.log10(rangeLength)));
        int grnumber = (int) Math.floor(rangeLength / bestGridInterleave);
        nbtries = 0;
        while (nbtries < 10 && (grnumber < 5 || grnumber > 20)) {
            if (grnumber < 5)
                bestGridInterleave /= 2.0;
            if (grnumber > 20)
                bestGridInterleave *= 2.0;
            grnumber = (int) Math.floor(rangeLength / bestGridInterleave);
            nbtries++;
        }
        double firstgrid = Math.ceil(range.getMin() / bestGridInterleave) * bestGridInterleave;
        grnumber = (int) Math.ceil(rangeLength / bestGridInterleave);
        ArrayList tics = new ArrayList();
        ArrayList grids = new ArrayList();
        // Tics are bracketed by the range ends, so the axis labels its limits whatever the step.
        tics.add(new Double(range.getMin()));
        for (int i = 0; i < ticnumber; i++) {
            double d = firsttic + i * bestTicInterleave;
            if (range.isInRange(d))
                tics.add(new Double(d));
        }
        tics.add(new Double(range.getMax()));
        for (int i = 0; i < grnumber; i++) {
            double d = firstgrid + i * bestGridInterleave;
            if (range.isInRange(d))
                grids.add(new Double(d));
        }
        return new GraduationFloat(tics, grids);
    }

    public ScaleType getType() {
        return (ScaleType.LIN_SCALE);
    }

    public int hashCode() {
        return (super.hashCode());
    }

    public double pixelToDouble(int i) {
        // Inverse of floatToPixel up to its truncation: with origin 0 and 0.5 per pixel, pixel 7
        // gives 3.5.
        return (i * unitsPerPixel + origin);
    }

    public DoubleRange pixelToDR(int i) {
        // Data span covered by pixel i, e.g. [3.5, 4.0] for pixel 7 in the same example.
        return (new DoubleRange(i * unitsPerPixel + origin, (i + 1) * unitsPerPixel + origin));
    }

    protected void reset() {
        // Must stay identical to the constructor's formulas so a scale rebuilt through reset
        // matches a new one.
        unitsPerPixel = (range.getMax() - range.getMin()) / nbPixels;
        origin = range.getMin();
    }

    public DoubleRange scrollRange(DoubleRange range, double proportion) {
        DoubleRange result = new DoubleRange(range);
        double rangeLength = range.getMax() - range.getMin();
        // Shifts by a share of the length, e.g. [0,10] with 0.25 moves by 2.5.
        return (result.add(rangeLength * proportion));
    }

    public String toString() {
        return ("Lin " + range);
    }
}
