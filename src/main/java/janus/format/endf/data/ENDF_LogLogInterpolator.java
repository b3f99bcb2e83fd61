package janus.format.endf.data;

/**
* Class for a log-log interpolation.<br>
*/

public class ENDF_LogLogInterpolator
extends ENDF_Interpolator {

    /**
    * Constructor.
    */
    public ENDF_LogLogInterpolator() {

        super();
    }

    /**
    * @see ENDF_Interpolator#getINTCode
    */
    public int getINTCode() {

        return ENDF_InterpolatorChooser.LOGLOG;
    }

    /**
    * @see ENDF_Interpolator#interpolate
    */
    protected double interpolate(double x1, double y1, double x2, double y2, double x) {

        // calcul préliminaire des coefficients (a,b) de l'interpolation
        // afin de passer de log(y)=a*log(x)+b ; à y=epsilon*x^l ;

        double a = Math.log(y2 / y1) / Math.log(x2 / x1);
        // Power law y = exp(b)*x^a, so the x values and y values must be positive. For example,
        // (1,1), (10,100) and x=3 give a=2, b=0 and y=9.
        double b = Math.log(y1) - a * Math.log(x1);

        return Math.exp(a * Math.log(x) + b);
    }

    /**
    * @see java.lang.Object#toString
    */
    public String toString() {

        return "Log/Log";
    }
    
    /** Serial version UID. */
    public static final long serialVersionUID = 5350643909130537284L;
}
