package janus.math;

import java.io.Serializable;

/** 
 * Double range...
 * Operations such as intersection are done like union : min/max. But they return an empty range.
 */

public final class DoubleRange implements Serializable {

    /**
     * The same serial identifier as BiPoint.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Empty is encoded as min > max, which the default constructor gives as +inf and -inf.
     */
    private double min;
    private double max;
    
    /** 
     * Empty range 
     */
    public DoubleRange() {
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
    }
    
    /** 
     * Range reduced to a point 
     */
    public DoubleRange(double d) {
        max = d;  min = d;
    }
    
    public DoubleRange(double min, double max) {
        	// With a NaN bound the test is false, so no exception is thrown and the NaN is stored.
        	if (min > max) {
                // The hex bit patterns are included so that values which print alike, such as NaNs
                // or signed zeros, can be told apart.
                throw new RuntimeException("DR : min>max (min="+Double.toString(min)+", max="+Double.toString(max)+")"
                        +" (min="+Long.toHexString(Double.doubleToLongBits(min))
                        +", max="+Long.toHexString(Double.doubleToLongBits(max))+")");
            } else {
                this.min = min;
                this.max = max;
            }
        }
    
    public DoubleRange(DoubleRange toCopy) {
        min = toCopy.min; max = toCopy.max;
    }
        
    /**
     * If the DoubleRange is empty, we return a new empty DoubleRange.
     */
    public DoubleRange add(double x) {
        if (isEmpty()) {
            return new DoubleRange();
        } else {
            return new DoubleRange(min + x , max + x);
        }
    }
        
    public DoubleRange add(DoubleRange toAddTo) {
        if (isEmpty() || toAddTo.isEmpty()) {
            return new DoubleRange();
        }
        return new DoubleRange(min + toAddTo.min, max + toAddTo.max);
    }

    /**
     * This grows the range in place. On an empty range the first value sets both bounds, because
     * it is below +inf and above -inf.
     */
    public void addInRange(double newDouble) {
        if (newDouble > max) {
            max = newDouble;
        }
        if (newDouble < min) {
            min = newDouble;
        }
    }
    
    /**
     * Division : multiplication by the inverted range.
     * A bound equal to zero gives an infinite bound in the inverted range.
     */
    public DoubleRange div(DoubleRange toSubTo) {
        return mult(toSubTo.invert());
    }
    
    public boolean equals(DoubleRange toCompare) {
        if (min != toCompare.min) {
            return false;
        }
        if (max != toCompare.max) {
            return false;
        }
        return true;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DoubleRange)) {
            return false;
        }
        DoubleRange other = (DoubleRange) o;
        return equals(other);
    }
    
    public double getMax() {
        return max;
    }
    
    public double getMin() {
        return min;
    }
    
    public int hashCode() {
        long v = Double.doubleToLongBits(min);
        int result = (int) (v ^ (v>>>32));
        v = Double.doubleToLongBits(max);
        result += (int) (v ^ (v>>>32));
        return result;
    }
     
    /**
     * If the DoubleRange have no intersection, then we return the empty set (instead of an open set).
     */
    public DoubleRange intersection(DoubleRange toIntersectWith) {
        // Takes the larger min and the smaller max, so [1,5] and [3,8] give [3,5]. Disjoint ranges
        // return an empty range.
        double newMin = (min > toIntersectWith.min)?min:toIntersectWith.min;
        double newMax = (max < toIntersectWith.max)?max:toIntersectWith.max;
        if (newMin > newMax) {
            return new DoubleRange();
        } else {
            return new DoubleRange(newMin, newMax);
        }
    }
    
    public DoubleRange invert() {
        double newMin = 0;
        double newMax = 0;
        if (isEmpty()) {
            return new DoubleRange();
        }
        // The bounds swap: [2,4] gives [0.25,0.5]. A zero bound becomes infinite, so [0,4] gives
        // [0.25,+inf].
        if (min < 0 && max > 0) {
            return new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }
        if (max != 0) {
            newMin = 1/max;
        } else {
            newMin = Double.NEGATIVE_INFINITY;
        }
        if (min != 0) {
            newMax = 1 / min;
        } else {
            newMax = Double.POSITIVE_INFINITY;
        }
        return new DoubleRange(newMin, newMax);
    }
    
    public boolean isEmpty() {
        return min > max;
    }
    
    
    public boolean isInRange(double v) {
    	return (v>=min && v<=max);	
    }

    
	
	public boolean isInRange(DoubleRange d) {
		// True only when both bounds of d lie within this range. An empty d, with min > max,
		// cannot pass.
		if ((d.min<min) || (d.min>max)) { return false;}
		if ((d.max<min) || (d.max>max)) { return false;}
		return true;
	}

	/**
	 * @return is it reduced to a point ?
	 */
	public boolean isPoint() {
		return min == max;
	}
    
	public double min(double d) {
		return ((d<min)?d:min);
	}
        
    /**
     * Note : if toMultTo is empty, we still return an empty DoubleRange.
     */
    public DoubleRange mult(DoubleRange toMultTo) {
        // If either side is empty the result is empty, whatever the other side holds.
        if (isEmpty() || toMultTo.isEmpty()) {
            return new DoubleRange();
        } else {
            // The bounds are the extremes of the four cross products. For example, [-1,2] times
            // [3,4] gives the products -3, 8, -4 and 6, so the result is [-4,8].
            DoubleRange result = new DoubleRange();
            result.addInRange(toMultTo.min * min);
            result.addInRange(toMultTo.max * max);
            result.addInRange(toMultTo.max * min);
            result.addInRange(toMultTo.min * max);
            return result;
        }
    }
        
	/**
	 * set min to 0 if min<0
	 */
	public void normalize() {
		if (min<0) {
			min = 0;
		}
	}        
    
    /**
     * Put back to the initial state (as if just created with default constructor), ie an empty DoubleRange.
     */
    public void reset() {
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
    }

    
    /**
     * Ray by a constant : you get a new DoubleRange.
     * If an empty DoubleRange, we return a new empty DoubleRange.
     */
    public DoubleRange scalMult(double coeff) {
        if (isEmpty()) {
            return new DoubleRange();
        } else {
            double newMin = min * coeff;
            double newMax = max * coeff;
            // A negative coefficient reverses the order. [1,3] times -2 gives [-6,-2].
            if (coeff >= 0 ) {
                return new DoubleRange(newMin, newMax);
            } else {
                return new DoubleRange(newMax, newMin);
            }
        }
    }

    /**
     * Subtraction of a constant : you get a new DoubleRange.
     */
    public DoubleRange sub(double x) {
        if (isEmpty()) {
            return new DoubleRange();
        }
        return new DoubleRange(min - x, max - x);
    }
        
    public DoubleRange sub(DoubleRange toSubTo) {
        // Subtracting a range is adding its negation. [5,6] minus [1,2] gives [3,5].
        return add(toSubTo.scalMult(-1));
    }

    public String toString() {
		if (min>max) { 
			return "(empty DR)";
		} else if (min==max) {
			return "DR ["+Double.toString(min)+"]";
		} else {
			return "DR ["+Double.toString(min)+", "+Double.toString(max)+"]";
		}
    }
 
    /**
     * Union of two DoubleRanges.
     * This union can return an empty set (when both are empty) !
     */ 
    public DoubleRange union(DoubleRange toMakeUnionWith) {
        // An empty range holds +inf and -inf, so it drops out of the min and max. The union is
        // then the other range, or empty if both are empty.
        double newMin = Math.min(min, toMakeUnionWith.min);
        double newMax = Math.max(max, toMakeUnionWith.max);
        if (newMin > newMax) {
            return new DoubleRange();
        } else {
            return new DoubleRange(newMin, newMax);
        }
    }
    
}
