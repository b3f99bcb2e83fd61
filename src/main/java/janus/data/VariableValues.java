package janus.data;

import janus.math.DoubleRange;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class defines a discrete set of values to be used by the solver.
 * It support ranges and specific value(s). It is immutable.
 */
public class VariableValues implements Serializable {
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * EMPTY constant for an empty VariableValues.
     */
    public static final VariableValues EMPTY = new VariableValues();

    /**
     * FULL constant for a full (ie infinite) VariableValues.
     */
    public static final VariableValues FULL = new VariableValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);

    /**
     * Array of DoubleRange.
     */
    private DoubleRange[] ranges = new DoubleRange[0];

    /**
     * Array of exact double values.
     */
    private double[] values;

    /**
     * Create an empty VariableValues.
     */
    public VariableValues() {
        this.values = new double[0];
    }

    /**
     * Create a new valued VariableValues.
     * @param newValues new exact values
     */
    public VariableValues(double[] newValues) {
        this(new DoubleRange[0], newValues);
    }

    /**
     * Create a new ranged VariableValues.
     * @param newRanges new ranges
     */
    public VariableValues(DoubleRange[] newRanges) {
        this(newRanges, new double[0]);
    }

    /**
     * Create a new ranged and valued VariableValues.
     * @param newRanges new ranges
     * @param newValues new exact values
     */
    public VariableValues(DoubleRange[] newRanges, double[] newValues) {
        // Scan the specified set of DoubleRange for empty ones.
        for (int i=0; i<newRanges.length; ++i) {
            // If we found an empty one, forget it.
            if (!newRanges[i].isEmpty()) {
                // Ranges are added one at a time through unionRanges, so unsorted or overlapping
                // input ranges end up sorted and merged, e.g. [5,6] then [1,3] then [2,5] gives
                // the single range [1,6].
                this.ranges = unionRanges(this.ranges, new DoubleRange[] {newRanges[i]});
            }
        }
        // Sort the values and remove the duplicates.
        double[] valuesTmp = new double[newValues.length];
        System.arraycopy(newValues, 0, valuesTmp, 0, newValues.length);
        Arrays.sort(valuesTmp);
        int nbDuplicates = 0;
        for (int i=1; i<valuesTmp.length; ++i) {
            // Double.equals compares bit patterns, so 0.0 and -0.0 count as distinct values and
            // both are kept, while NaN equals NaN and repeated NaNs collapse to one.
            if ((new Double(valuesTmp[i])).equals((new Double(valuesTmp[i-1])))) {
                ++nbDuplicates;
            }
        }
        // The size is fixed from the duplicate count first, so the copy loop below must apply
        // exactly the same equality test or the array would be under- or over-filled.
        this.values = new double[valuesTmp.length-nbDuplicates];
        if (nbDuplicates > 0) {
            // The first sorted value is never a duplicate of anything before it, so it is always
            // kept.
            this.values[0] = valuesTmp[0];
            int iValues = 1;
            for (int i=1; i<valuesTmp.length; ++i) {
                if (!(new Double(valuesTmp[i])).equals((new Double(valuesTmp[i-1])))) {
                    this.values[iValues++] = valuesTmp[i];
                }
            }
        } else {
            // No duplicate fast copy.
            System.arraycopy(valuesTmp, 0, this.values, 0, valuesTmp.length);
        }
        // If there are ranges, merge every value into them as a point range.
        if (this.ranges.length > 0) {
            // Values are still stored in this.values after being merged into the ranges, so
            // getMin, getMax and toString read both arrays.
            for (int i=0; i<this.values.length; ++i) {
                // Each point is unioned with the current ranges
                this.ranges = unionRanges(this.ranges, new DoubleRange[]{new DoubleRange(this.values[i])});
            }
        }
    }
    
    /**
     * Create a new ranged VariableValues.
     * @param min lower bound of the range
     * @param max upper bound of the range
     */
    public VariableValues(double min, double max) {
        this(new DoubleRange[]{new DoubleRange(min,max)}, new double[0]);
    }

    /**
     * Kind of values, as the subclasses tell it: 1 continuous, 2 discrete,
     * 0 for ranges and values of this class.
     * @return the kind of values
     */
    protected int getType() {
        return 0;
    }

    /**
     * Create a new ranged and valued VariableValues.
     * @param min lower bound of the range
     * @param max upper bound of the range
     * @param newValues new exact values
     */
    public VariableValues(double min, double max, double[] newValues) {
        this(new DoubleRange[]{new DoubleRange(min,max)}, newValues);
    }

    /**
     * Choose an arbitrary plain value from this variable values.
     * @return the value
     */
    public double chooseAValue() {
        if (isEmpty()) {
            return Double.NaN;
        }
        // With ranges only, the value is taken from the first (lowest) range, e.g. [2,6] gives 4,
        // (-inf,3] gives 3 and [1,+inf) gives 1.
        if (this.ranges.length > 0 && this.values.length <= 0) {
            double min = this.ranges[0].getMin();
            double max = this.ranges[0].getMax();
            if (!Double.isInfinite(min) && !Double.isInfinite(max)) {
                return (min+max) / 2;
            } else if (Double.isInfinite(min) && !Double.isInfinite(max)) {
                return max;
            } else if (!Double.isInfinite(min) && Double.isInfinite(max)) {
                return min;
            } else if (Double.isInfinite(min) && Double.isInfinite(max)) {
                return 0.0;
            }
        }
        if (this.values.length > 0) {
            // The middle element of the sorted values is returned, e.g. {1,4,9} gives 4 and {1,4}
            // gives 4.
            return this.values[this.values.length/2];
        }

        // Reached only when there are values but no ranges are checked first; with both ranges and
        // values the branch above is skipped and the middle value is used.
        throw new RuntimeException("Shouldn't be here");
    }
    
    /**
     * Test for equality.
     */
    public boolean equals(Object o) {
        if (!(o instanceof VariableValues)) {
            return false;
        }
        VariableValues other = (VariableValues)o;
        // Equality depends on the exact array contents, so two instances describing the same set
        // but built with a different split between ranges and values are not equal.
        return Arrays.equals(this.ranges, other.ranges)
            && Arrays.equals(this.values, other.values);
    }
    
    /**
     * Get the max of this variable values.
     * @return max
     */
    public double getMax() {
        if (this.ranges.length > 0) {
            if (this.values.length > 0) {
                return Math.max(this.ranges[this.ranges.length-1].getMax(), this.values[this.values.length-1]);
            }
            return this.ranges[this.ranges.length-1].getMax();
        } else if (this.values.length > 0) {
            return this.values[this.values.length-1];
        }
        // We are empty.
        return Double.NaN;
    }
    
    /**
     * Get the min of this variable values.
     * @return min
     */
    public double getMin() {
        if (this.ranges.length > 0) {
            if (this.values.length > 0) {
                return Math.min(this.ranges[0].getMin(), this.values[0]);
            }
            return this.ranges[0].getMin();
        } else if (this.values.length > 0) {
            return this.values[0];
        }
        // We are empty.
        return Double.NaN;
    }
    
    /**
     * Get an array of DoubleRange.
     * @return the DoubleRange
     */
    public DoubleRange[] getRanges() {
        DoubleRange[] result = new DoubleRange[this.ranges.length];
        for (int i=0; i<this.ranges.length; ++i) {
            result[i] = new DoubleRange(this.ranges[i]);
        }
        return result;
    }
    
    /**
     * Get a copy of the exact values.
     * @return copy of the values
     */
    public double[] getValues() {
        double[] result = new double[this.values.length];
        System.arraycopy(this.values, 0, result, 0, this.values.length);
        return result;
    }
    
    /**
     * Compute the hash code.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int result = 0;
        for (int i=0; i<this.ranges.length; ++i) {
            // Sums are order-independent, but equal instances always have the same sorted arrays,
            // so hashCode stays consistent with equals.
            result += this.ranges[i].hashCode();
        }
        for (int i=0; i<this.values.length; ++i) {
            long v = Double.doubleToLongBits(this.values[i]);
            result += (int)(v ^ (v >>> 32));
        }
        return result;
    }
    
    /**
     * Intersect 2 VariableValues.
     * @param other to intersect with
     * @return the intersection
     */
    public VariableValues intersection(VariableValues other) {
        if (isEmpty()) {
            // Returning an operand rather than a copy is possible because instances are never
            // modified after construction.
            return this;
        } else if (other.isEmpty()) {
            return other;
        }
        //
        VariableValues result = new VariableValues();
        result.ranges = intersectionRanges(this.ranges, other.ranges);
        if (this.ranges.length == 0 && other.ranges.length == 0) {
            // With no ranges on either side, only exact common values survive.
            result.values = intersectionValues(this.values, other.values);
        } else {
            // A value of one side is kept when it falls in a range of the other; values common to
            // both sides without any covering range are dropped here.
            result.values = unionValues(intersectionValuesRanges(this.values, other.ranges), 
                                        intersectionValuesRanges(other.values, this.ranges));
        }
        return result;
    }
    
    /**
     * Compute the intersection of 2 set of DoubleRange.
     * The sets must be sorted and internally non overlapping.
     * @param r1 first set of ranges
     * @param r2 second set of ranges
     * @return the intersection of r1 and r2
     */
    private DoubleRange[] intersectionRanges(DoubleRange[] r1, DoubleRange[] r2) {
        // Array to contain the net result.
        DoubleRange[] tmp = new DoubleRange[r1.length+r2.length];
        // Indices for r2.
        int j = 0;
        // Our index in result.
        int k = 0;
        // For each DoubleRange in r1...
        for (int i=0; i<r1.length && j<r2.length; ++i) {
            // Compute the start of the interval to search in r2.
            double min = r1[i].getMin();
            double max = r1[i].getMax();
            // Skips r2 ranges that end before r1[i] starts; j never goes back past them because r1
            // is sorted.
            while (j<r2.length && r2[j].getMax() < min) {
                // Just inc the index until we get outside [min, max].
                ++j;
            }
            // Remember whether r2 ranges overlapped r1[i].
            boolean hasIntersected = false;
            // Every r2 range starting at or before max overlaps r1[i] and contributes one
            // intersected piece.
            while (j<r2.length && r2[j].getMin() <= max) {
                // With the DoubleRange in r1, intersect with all others up to max from r2.
		tmp[k++] = r2[j].intersection(r1[i]);
                hasIntersected = true;
                // And inc the loop.
                ++j;
            }
            // Stepping back one lets the next r1 range see the last overlapping r2 range again,
            // e.g. r1={[0,2],[3,5]} and r2={[1,4]} yield [1,2] and [3,4].
            if (hasIntersected) {
                // The last overlapping r2 range may also overlap the next r1 range.
                --j;
            }
        }
        // Then take what was copied.
        DoubleRange[] result = new DoubleRange[k];
        // Output size is at most r1.length+r2.length; the unused tail of tmp is dropped.
        System.arraycopy(tmp, 0, result, 0, k);
        //
        return result;
    }
    
    /**
     * Compute the intersection of 2 set of values.
     * The sets must be sorted and internally non overlapping.
     * @param v1 first set of values
     * @param v2 second set of values
     * @return the intersection of v1 and v2
     */
    private double[] intersectionValues(double[] v1, double[] v2) {
        // Array to contain the net result.
        double[] tmp = new double[Math.max(v1.length, v2.length)];
        // Indices for v1 and v2.
        int i = 0, j = 0;
        // Our index in tmp.
        int k = 0;
        // Walk both arrays.
        while(i<v1.length && j<v2.length) {
            // Skip v1[i]s until v2[j] <= v1[i] or end of v1.
            while (i<v1.length && (v1[i]<v2[j] || Double.isNaN(v2[j]) && !Double.isNaN(v1[i]))) {
                ++i;
            }
            // Skip v2[j]s until v1[i] <= v2[j] or end of v2.
            while (j<v2.length && i<v1.length && (v2[j]<v1[i] || Double.isNaN(v1[i]) && !Double.isNaN(v2[j]))) {
                ++j;
            }
            // Keep record of any common element in both arrays (special case 0 and -0).
            while (i<v1.length && j<v2.length && (v1[i]==v2[j] || Double.isNaN(v1[i]) && Double.isNaN(v2[j]))) {
                // The == test above treats 0.0 and -0.0 as equal, so the sign is resolved here.
                if (v1[i] == 0) {
                    // Match based on the double equality.
                    if ((new Double(v1[i])).equals(new Double(v2[j]))) {
                        // Both are +0/+0 or -0/-0 -> keep them.
                        tmp[k++] = v1[i]; // == v2[j] anyway ;-)
                    } else {
                        // One of them is +0 and the other -0 -> only record +0.
                        tmp[k++] = 0d;
                    }
                } else {
                    // Record v2[j] just like v1[i].
                    tmp[k++] = v2[j];
                }
                // And skip...
                ++i;
                ++j;
            }
        }
        // Copy what was record into the result.
        double[] result = new double[k];
        System.arraycopy(tmp, 0, result, 0, k);
        //
        return result;
    }
    
    /**
     * 
     * @param v values
     * @param r ranges
     * @return v values that are in the ranges r
     */
    private double[] intersectionValuesRanges(double[] v, DoubleRange[] r) {
        // Array for the results.
        double[] tmp = new double[v.length];
        // Indices in v and r.
        int i = 0;
        // Our index in tmp.
        int k = 0;
        // For each range in r.
        for (int j=0; i<v.length && j<r.length; ++j) {
            // Skip r up to the start of v[i] or the end of r.
            while (j<r.length && i<v.length && r[j].getMax()<v[i]) {
                ++j;
            }
            // Skip v up to the start of the range.
            while (i<v.length && j<r.length && v[i]<r[j].getMin()) {
                // Values below the current range start cannot lie in this or any later range and
                // are dropped.
                ++i;
            }
            // Keep the v that are in the ranges up to the end of current range.
            while (i<v.length && j<r.length && r[j].isInRange(v[i])) {
                tmp[k++] = v[i];
                ++i;
            }
        }
        // Build up result from what was copied.
        double[] result = new double[k];
        System.arraycopy(tmp, 0, result, 0, k);
        //
        return result;
    }

    /** 
     * @return true iff the VariableValues is empty.
     */
    public boolean isEmpty() {
        return this.ranges.length <= 0 && this.values.length <= 0;
    }
    
    /**
     * @param d point
     * @return true iff d is inside the definition of this variable
     */
    public boolean isValid(double d) {
    	// Try to find it among the ranges.
        for (int i=0; i<this.ranges.length; ++i) {
            // Ranges are sorted by min, so once a range starts above d no later range can contain
            // it.
            if (this.ranges[i].isInRange(d)) {
                return true;
            } else if (this.ranges[i].getMin() > d) {
                break;
            }
        }
        // Try to find the exact point in the values.
        // A special case for +/-0.0 because the binary sort does not
        // perform a good comparison of double.
        if (d == 0.0) {
            // Arrays.sort and binarySearch order -0.0 before 0.0 and treat them as different keys,
            // so both are searched when d is zero.
            int found = Arrays.binarySearch(this.values, -0.0);
            if (found >= 0) {
                return true;
            }
            found = Arrays.binarySearch(this.values, 0.0);
            return found >= 0;
        }
        // Usual [non 0] binary search.
        int found = Arrays.binarySearch(this.values, d);
        // We win ;-)
        return found >= 0;
    }
    
    /**
     * Compute the result of the scalar multiplication.
     * @param x scalar
     * @return the scalar product of this by x
     */
    public VariableValues scalarProduct(double x) {
        DoubleRange[] newRanges = new DoubleRange[0];
        double[] newValues = new double[0];
        Double X = new Double(x);
        // Double.equals separates -0.0 from 0.0, keeping the sign of a zero scalar in the single
        // resulting point.
        if (X.equals(new Double(-0.0))) {
            // Keep only -0 as it is a special case.
            if (this.ranges.length > 0) {
                newRanges = new DoubleRange[] {new DoubleRange(-0.0)};
            }
            if (this.values.length > 0) {
                newValues = new double[] {-0.0};
            }
        } else if (X.equals(new Double(0.0))) {
            // Keep only 0 as it is a special case.
            if (this.ranges.length > 0) {
                newRanges = new DoubleRange[] {new DoubleRange(0.0)};
            }
            if (this.values.length > 0) {
                newValues = new double[] {0.0};
            }
        } else {
            // Then it's just a matter of scalMult and multiplications.
            newRanges = new DoubleRange[this.ranges.length];
            for (int i=0; i<this.ranges.length; ++i) {
                // scalMult is expected to keep each range valid for a negative x; the constructor
                // re-sorts and merges the results.
                newRanges[i] = this.ranges[i].scalMult(x);
            }
            newValues = new double[this.values.length];
            for (int i=0; i<this.values.length; ++i) {
                // A negative x reverses the order of values; the constructor sorts them again.
                newValues[i] = this.values[i] * x;
            }
        }
        // The constructor is used instead of direct assignment because scaling can reverse the
        // order and may produce duplicates, e.g. with infinities or underflow.
        return new VariableValues(newRanges, newValues);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<this.ranges.length; ++i) {
            if (i>0) {
                sb.append(" U ");
            }
            // Special handling for punctual ranges.
            String s= this.ranges[i].isPoint() ? String.valueOf(this.ranges[i].getMin()) :
                String.valueOf(this.ranges[i].getMin()) + "," + String.valueOf(this.ranges[i].getMax());
            sb.append("["+s+"]");
        }
        // Print out the number of values and the extreme values lying outside the ranges.
        if (this.values.length > 0) {
            sb.append(", " + this.values.length);
            sb.append(this.values.length > 1 ? "values" : "value");
            if (this.ranges.length > 0) {
                // Only values lying below the first range or above the last are reported, as the
                // outer limits of the set.
                if (this.values[0] < this.ranges[0].getMin()) {
                    sb.append(" from " + this.values[0]);
                }
                if (this.values[this.values.length-1] > this.ranges[this.ranges.length-1].getMax()) {
                    sb.append(" to " + this.values[this.values.length-1]);
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Compute the union of 2 VariableValues.
     * @param other to union with
     * @return the union
     */
    public VariableValues union(VariableValues other) {
        if (isEmpty()) {
            // Returning an operand directly is possible because instances are never modified after
            // construction.
            return other;
        } else if (other.isEmpty()) {
            return this;
        }
        //
        VariableValues result = new VariableValues();
        result.ranges = unionRanges(this.ranges, other.ranges);
        // Values inside the merged ranges are kept as they are, so union results can hold values
        // already covered by a range.
        result.values = unionValues(this.values, other.values);
        return result;
    }
    
    /**
     * Compute the union of 2 set of DoubleRange.
     * The sets must be sorted and internally non overlapping.
     * @param r1 first set of ranges
     * @param r2 second set of ranges
     * @return the union of r1 and r2
     */
    private DoubleRange[] unionRanges(DoubleRange[] r1, DoubleRange[] r2) {
        // Array to contain the net result.
        DoubleRange[] tmp = new DoubleRange[r1.length+r2.length];
        // Indices for r1 and r2.
        int i = 0, j = 0;
        // Our index in tmp.
        int k = 0;
        // Until both r1 and r2 are consumed...
        while(i<r1.length || j<r2.length) {
            // If we reached then end of r1, flush r2.
            if (i >= r1.length) {
                // No more interesting bounds in r1.
                while (j < r2.length) {
                    tmp[k++] = r2[j];
                    ++j;
                }
                continue;
            } else if (j >= r2.length) {
                // No more interesting bounds in r2.
                while (i < r1.length) {
                    tmp[k++] = r1[i];
                    ++i;
                }
                continue;
            }
            // Now find the actual ranges to use.
            double min, max;
            // On equal mins r2[j] starts the merged range; either choice gives the same result.
            if (r1[i].getMin() < r2[j].getMin()) {
                // Take r1[i] as the start.
                min = r1[i].getMin();
                max = r1[i].getMax();
                ++i;
            } else {
                // Take r2[j] as the start.
                min = r2[j].getMin();
                max = r2[j].getMax();
                ++j;
            }
            boolean go = true;
            // Repeats until neither list has a range starting at or before max, so chains like
            // [0,2],[1,4],[3,6] merge into [0,6]; touching ranges such as [0,1] and [1,2] also
            // merge.
            while (go) {
                go = false;
                if (i < r1.length && max >= r1[i].getMin()) {
                    // Get max up to now.
                    max = Math.max(max, r1[i].getMax());
                    // And inc index.
                    ++i;
                    go = true;
                }
                if (j < r2.length && max >= r2[j].getMin()) {
                    // Get max up to now.
                    max = Math.max(max, r2[j].getMax());
                    // And inc index.
                    ++j;
                    go = true;
                }
            }
            // Store the result in tmp.
            tmp[k] = new DoubleRange(min, max);
            ++k;
        }
        // Then take what was copied.
        DoubleRange[] result = new DoubleRange[k];
        System.arraycopy(tmp, 0, result, 0, k);
        //
        return result;
    }
    
    /**
     * Compute the union of 2 set of values.
     * The sets must be sorted and internally non overlapping.
     * @param v1 first set of values
     * @param v2 second set of values
     * @return the union of v1 and v2
     */
    private double[] unionValues(double[] v1, double[] v2) {
        double[] tmp = new double[v1.length+v2.length];
        // Indices for v1 and v2.
        int i = 0, j = 0;
        // Our index in tmp.
        int k = 0;
        // Until both v1 and v2 are consumed...
        while(i<v1.length || j<v2.length) {
            // If we reached then end of v1, flush v2.
            if (i >= v1.length) {
                // No more interesting values in v1.
                while (j < v2.length) {
                    tmp[k++] = v2[j];
                    ++j;
                }
                continue;
            } else if (j >= v2.length) {
                // No more interesting values in v2.
                while (i < v1.length) {
                    tmp[k++] = v1[i];
                    ++i;
                }
                continue;
            }
            // Now find value to use. Know that these arrays are ordered.
            // All values < the other's value must be kept.
            while (i<v1.length && j<v2.length && (v1[i]<v2[j] || Double.isNaN(v2[j]) && !Double.isNaN(v1[i]))) {
                tmp[k++] = v1[i];
                ++i;
            }
            // Dual case.
            while (i<v1.length && j<v2.length && (v1[i]>v2[j] || Double.isNaN(v1[i]) && !Double.isNaN(v2[j]))) {
                tmp[k++] = v2[j];
                ++j;
            }
            // Now keep them equal values once.
            while (i<v1.length && j<v2.length && (v1[i]==v2[j] || Double.isNaN(v1[i]) && Double.isNaN(v2[j]))) {
                // Store the element of v2 only.
                tmp[k++] = v2[j];
                ++i;
                ++j;
            }
        }
        // Then take what was copied.
        double[] result = new double[k];
        System.arraycopy(tmp, 0, result, 0, k);
        //
        return result;
    }
}
