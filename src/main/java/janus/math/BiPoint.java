package janus.math;

import janus.debug.Assertion;

import java.io.Serializable;

/**
 * Biordinal point
 */

public final class BiPoint implements Serializable {

    /**
     * The value is shared with DoubleRange, so both classes declare the same serial identifier.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * yLeft is the value approached from the left and yRight the value from the right; they are
     * equal for a continuous point.
     */
    private double yLeft;
    private double yRight;
    
    /**
     * Constant for an undefined, NaN points
     */
    public final static BiPoint NaN = new BiPoint(Double.NaN);

    /**
     * Constructor for a continuous point, where yLeft = yRight.
     */ 
    public BiPoint(double y) {
        yLeft = y;
        yRight = y;
    }

    /**
     * Constructor for a discontinuous point, where yLeft may be different 
     * from yRight.
     */ 
    public BiPoint(double yLeft,double yRight) {
        this.yLeft = yLeft;
        this.yRight = yRight;
    }
        
    /**
     * Returns true if a discontinuity.
     * A single NaN counts; when both are NaNs, returns false.
     */
    public boolean isDiscontinuity() {
		// Without this check two NaNs would count as a discontinuity, because NaN != NaN is always
		// true.
		if (Double.isNaN(yLeft) && Double.isNaN(yRight)) { return false;}
        // If exactly one side is NaN the comparison is true, so a half-NaN point counts as a
        // discontinuity.
        return yLeft != yRight;
    }
    
    /**
     * Does it contain a NaN ?
     */
    public boolean isEmpty() {
        return Double.isNaN(yLeft) || Double.isNaN(yRight);
    }
    
    /**
     * Uses primitive ==, so a point holding any NaN is never equal to another point, not even to
     * itself or to NaN.
     */
    public boolean equals(Object o) {
        if (!(o instanceof BiPoint)) return false;
        BiPoint other = (BiPoint) o;
        if (yLeft != other.yLeft) return false;
        if (yRight != other.yRight) return false;
        return true;
    }
    
    /**
     * Just a constant. If yLeft != yRight, the method is not supposed to be used.
     */
    public double getY() {
        // Only meaningful for continuous points; callers on a discontinuity must use getYLeft or
        // getYRight.
        Assertion.verify(yLeft == yRight, "Bipoint.getY() : yLeft != yRight");
        return yLeft;
    }
    
    public double getYLeft() {
        return yLeft;
    }

    public double getYRight() {
        return yRight;
    }
        
    /**
     * Addition when same x : point by point.
     */
    public void add(BiPoint bp) {
        // Changes this point in place; no new BiPoint is returned.
        yLeft = yLeft + bp.yLeft;
        yRight = yRight + bp.yRight;
    }

    /** 
     * Addition by a constant : point by point.
     */
    public void add(double c) {
        yLeft = yLeft + c;
        yRight = yRight + c;
    }

    /**
     * Division by another BiPoint : point by point.
     * If |division by zero| happens, then we set to Nan.
     */
    public void div(BiPoint p) {
        // A zero divisor gives NaN on that side, not the infinity plain division would give; each
        // side is tested on its own.
        if (p.yLeft==0) {
            yLeft = Double.NaN;
        } else {
            yLeft /= p.yLeft;
        }
        if (p.yRight==0) {
            yRight = Double.NaN;
        } else {
            yRight /= p.yRight;
        }
    }
    
    public int hashCode() {
        // Hash mixes the bit patterns of both sides, the same scheme as DoubleRange.
        long v = Double.doubleToLongBits(yLeft);
        int result = (int) (v ^ (v>>>32));
        v = Double.doubleToLongBits(yRight);
        result += (int) (v ^ (v>>>32));
        return result;
    }

	/**
	 * if NaN then set to d
	 * @param d replacement value
	 */
	public void replaceNaNWith(double d) {
		if (Double.isNaN(yLeft)) { yLeft = d;}
		if (Double.isNaN(yRight)) { yRight = d;}
	}

    /**
     * Multiplication by a constant : point by point.
     */
    public void mult(double c) {
        yLeft = yLeft * c;
        yRight = yRight * c;
    }

    /**
     * Multiplication by another BiPoint : point by point.
     */
    public void mult(BiPoint p) {
        yLeft = yLeft * p.yLeft;
        yRight = yRight * p.yRight;
    }

    public String toString() {
        // A continuous point prints a single value, for example [BP 2.0]; a half-NaN point prints
        // both sides.
        if (isDiscontinuity()) {
            return "[BP " + Double.toString(yLeft)+", "+Double.toString(yRight)+"]";
        } else {
            return "[BP " + Double.toString(yLeft)+"]";
        }
    }

}
