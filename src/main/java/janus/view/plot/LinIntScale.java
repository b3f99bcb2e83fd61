package janus.view.plot;

import janus.math.DoubleRange;

import java.util.ArrayList;

/**
 * Linear scale for a variable that only takes integer values (masses,
 * charges): the mapping is the one of LinScale, but tics and grids stand on
 * integers only, with a step of 1, 2, 5, 10, 20, 50...
 */
public class LinIntScale extends LinScale {

    public LinIntScale(DoubleRange newRange, int newNbPixels) {
        super(newRange, newNbPixels);
    }

    /**
     * Smallest integer step of the 1, 2, 5 series that gives at most maxNumber marks over length.
     */
    private static long chooseStep(double length, int maxNumber) {
        // A zero or NaN length ends the loop at once with a step of 1.
        long step = 1;
        int i = 0;
        while (length / step > maxNumber) {
            // The steps run 1, 2, 5, 10, 20, 50: at i % 3 == 1 the step is even, so halving before
            // times 5 is exact. Example: a length of 37 with at most 10 marks gives 1, 2, then 5.
            step = (i % 3 == 1) ? step / 2 * 5 : step * 2;
            i++;
        }
        return step;
    }

    private static ArrayList integersIn(DoubleRange range, long step) {
        ArrayList result = new ArrayList();
        // The marks start at the first multiple of the step at or above the minimum: [3.2, 17]
        // with step 5 gives 5, 10, 15.
        for (double d = Math.ceil(range.getMin() / step) * step; d <= range.getMax(); d += step) {
            result.add(new Double(d));
        }
        return result;
    }

    /**
     * A plain LinScale over the same range is never equal to this scale; hashCode stays the one of
     * LinScale, which keeps the contract.
     */
    public boolean equals(Object o) {
        return (o instanceof LinIntScale) && super.equals(o);
    }

    public Graduation getCorrectGraduation() {
        double length = range.getMax() - range.getMin();
        ArrayList tics = integersIn(range, chooseStep(length, 10));
        ArrayList grids = integersIn(range, chooseStep(length, 20));
        // no integer in the range: the ends stand for the tics, as on a linear scale
        if (tics.isEmpty()) {
            tics.add(new Double(range.getMin()));
            // A range reduced to a point gets a single tic.
            if (!range.isPoint()) {
                tics.add(new Double(range.getMax()));
            }
        }
        return new GraduationFloat(tics, grids);
    }

    public ScaleType getType() {
        return (ScaleType.LIN_INT_SCALE);
    }

    public int hashCode() {
        return (super.hashCode());
    }

    public String toString() {
        return ("LinInt " + range);
    }
}
