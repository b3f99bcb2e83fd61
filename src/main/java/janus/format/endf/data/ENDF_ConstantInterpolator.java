/*
 * Step interpolation for INT code CONSTANT: any x between two points takes the left value y1, and
 * x2 and y2 are ignored.
 */
package janus.format.endf.data;

public class ENDF_ConstantInterpolator extends ENDF_Interpolator {

    public ENDF_ConstantInterpolator() {

        super();
    }

    public int getINTCode() {

        return ENDF_InterpolatorChooser.CONSTANT;
    }

    protected double interpolate(double x1, double y1, double x2, double y2, double x) {

        return y1;
    }

    public String toString() {

        return "Constant";
    }
    
    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
