package janus.format.endf.data;

/**
* Class for a lin-log interpolation.<br>
*
*/

public class ENDF_LinLogInterpolator
extends ENDF_Interpolator {

    /**
    * Constructor.
    */
    public ENDF_LinLogInterpolator() {

        super();
    }

    /**
    * @see ENDF_Interpolator#getINTCode
    */
    public int getINTCode() {

        return ENDF_InterpolatorChooser.LINLOG;
    }

    /**
    * @see ENDF_Interpolator#interpolate
    */
    protected double interpolate(double x1, double y1, double x2, double y2, double x) {

        // calcul préliminaire des coefficients (a,b) de l'interpolation
        // y=a+b*log(x) ;

        double b = (y2 - y1) / Math.log(x2 / x1);
        // y is linear in ln x, so x1, x2 and x must be positive or the logs give NaN. For example,
        // (1,0), (100,2) and x=10 give 1.
        double a = y1 - b * Math.log(x1);

        return a + b * Math.log(x);
    }

    /**
    * @see Object#toString
    */
    public String toString() {

        return "Lin/Log";
    }
    
    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
