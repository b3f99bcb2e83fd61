package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.math.BiPoint;

/**
 * A function that can stand at one value of the first variable of an ENDF_Tabulated2: it can be
 * interpolated between two functions of its own class, taken at two values of that variable.
 * Interpolation types are the ENDF ones: 1 to 5 cartesian, 11 to 15 corresponding points, 21 to
 * 25 unit base.
 */
public abstract class ENDF_TabulableFunction extends ENDF_Function {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Implementations receive the full ENDF interpolation type. ENDF_Polynomial, for one, keeps
	 * only its last digit.
	 */
	public ENDF_TabulableFunction(Variable[] variables) {
		super(variables);
	}

	/**
	 * Makes this function the interpolation at x of f1, given at x1, and f2, given at x2.
	 */
	public abstract void interpolate(double x1, ENDF_TabulableFunction f1, double x2, ENDF_TabulableFunction f2, double x,
			int interpolationType);

	/**
	 * @return the value at params of the interpolation at x of f1 (at x1) and f2 (at x2), without
	 *         building it.
	 */
	public abstract BiPoint interpolatedGetYBiPoint(Parameters params, double x1, ENDF_TabulableFunction f1, double x2,
			ENDF_TabulableFunction f2, double x, int interpolationType);

	/**
	 * Same as interpolatedGetYBiPoint, for each combination of the set.
	 */
	public abstract BiPoint[] interpolatedGetYs(ParametersSet paramsSet, double x1, ENDF_TabulableFunction f1, double x2,
			ENDF_TabulableFunction f2, double x, int interpolationType);

	/**
	 * @return true when a value is defined for these values of the variables.
	 */
	public abstract boolean isPointDefined(double[] variablesValues);
}
