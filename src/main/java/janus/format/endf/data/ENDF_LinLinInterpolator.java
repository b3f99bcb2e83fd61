/*
 * Straight-line interpolation for INT code LINLIN, weighting y1 and y2 by how far x is from the
 * opposite end.
 */
package janus.format.endf.data;

/**
* Class for a linear-linear interpolation.<br>
*/

public class ENDF_LinLinInterpolator
extends ENDF_Interpolator {

    /**
    * Constructor.
    */
    public ENDF_LinLinInterpolator() {

        super();
    }

    /**
    * @see ENDF_Interpolator#getINTCode
    */
    public int getINTCode() {

        return ENDF_InterpolatorChooser.LINLIN;
    }

    /**
    * @see ENDF_Interpolator#interpolate
    */
    protected double interpolate(double x1, double y1, double x2, double y2, double x) {

        // Equal ends return y1 directly, skipping the arithmetic so the result is exactly y1.
        if (y1 == y2) {
            return y1;
        }

        // Example: points (1,10) and (3,20) at x=2 give (1*10 + 1*20) / 2 = 15.
        return ((x2 - x) * y1 + (x - x1) * y2) / (x2 - x1);
    }

    /**
    * @see Object#toString
    */
    public String toString() {

        return "Lin/Lin";
    }
    
    /** Serial version UID. */
    public static final long serialVersionUID = 5350643909130537284L;
}
