/*
 * Interpolation for INT code LOGLIN: ln y is linear in x, so y changes exponentially between the
 * two points.
 */
package janus.format.endf.data;

/**
* Class for a log-lin interpolation.<br>
*/

public class ENDF_LogLinInterpolator
extends ENDF_Interpolator {

    /**
    * Constructor.
    */
    public ENDF_LogLinInterpolator() {

        super();
    }

    /**
    * @see ENDF_Interpolator#getINTCode
    */
    public int getINTCode() {

        return ENDF_InterpolatorChooser.LOGLIN;
    }

    /**
    * @see ENDF_Interpolator#interpolate
    */
    protected double interpolate(double x1, double y1, double x2, double y2, double x) {

        // a is the slope of ln y against x and b its intercept; e.g. (0,1) and (1,e) give a=1,
        // b=0, so x=0.5 yields e^0.5 ≈ 1.65. Non-positive y values make the logarithms NaN.
        double a = (Math.log(y1) - Math.log(y2)) / (x1 - x2);
        double b = Math.log(y1) - a * x1;

        return Math.exp(a * x + b);
    }

    /**
    * @see Object#toString
    */
    public String toString() {

        return "Log/Lin";
    }
    
    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
