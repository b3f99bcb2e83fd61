package janus.format.endf.data;

import janus.data.Parameters;
import janus.data.ParametersSet;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.debug.Assertion;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;
import janus.math.BiPoint;
import janus.math.DoubleRange;

/**
 * A polynomial of one variable, defined on a range, whose coefficients are read from an ENDF LIST
 * as coordinates in a base of polynomials (e.g. the Legendre coefficients of an angular
 * distribution). It is kept and evaluated in the canonical base.
 */
public class ENDF_Polynomial extends ENDF_TabulableFunction {

	public static final long serialVersionUID = 5350643909130537284L;

	/** Coefficients of x^0, x^1, ... */
	private double[] coefficients;

	private DoubleRange definitionRange;

	/**
	 * An empty polynomial, to be set by interpolate.
	 */
	public ENDF_Polynomial(Variable[] variables) {
		super(variables);
		Assertion.verify(variables.length == 1, variables.length + " variables");
		// With no coefficients, getY gives 0.0 for any x the default range accepts.
		coefficients = new double[0];
		definitionRange = new DoubleRange();
	}

	/**
	 * @param list its data are the coordinates of the polynomial in the base, from degree 0.
	 */
	public ENDF_Polynomial(Variable[] variables, ENDF_LIST list, PolynomialBase base, DoubleRange definitionRange)
			throws ENDF_Exception {
		this(variables);
		this.definitionRange = definitionRange;
		double[] data = list.getData();
		// Only as many canonical terms as LIST entries are kept. The base polynomial of degree i
		// has no term above i, and i stays below data.length. Example: Legendre [a0, a1, a2] gives
		// [a0 - a2/2, a1, 1.5*a2].
		coefficients = new double[data.length];
		for (int i = 0; i < data.length; i++) {
			// The LIST may not hold more entries than the base has polynomials. LegendreBase stops
			// at degree 64.
			double[] polynomial = base.getPolynomialCanonicalCoordinates(i);
			for (int k = 0; k < coefficients.length; k++)
				coefficients[k] += data[i] * polynomial[k];
		}
	}

	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
		if (!hasVariable(query.getRequestedVariable())) return VariableValues.FULL;
		return new VariableValues(definitionRange.getMin(), definitionRange.getMax());
	}

	public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
		if (!hasVariable(query.getRequestedVariable()))
			return new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		return definitionRange;
	}

	/**
	 * @return NaN outside the definition range.
	 */
	public double getY(Parameters params) {
		double x = params.getValue(variables[0]);
		// Outside the range the value is NaN, never an extrapolation.
		if (!definitionRange.isInRange(x)) return Double.NaN;
		double y = 0.0;
		// Horner's scheme, starting from the highest degree.
		for (int k = coefficients.length - 1; k >= 0; k--)
			y = y * x + coefficients[k];
		return y;
	}

	/**
	 * The interpolated polynomial has the interpolated coefficients (exact for a linear law) and
	 * the range common to f1 and f2. Only the law of the interpolation type is used.
	 */
	public void interpolate(double x1, ENDF_TabulableFunction f1, double x2, ENDF_TabulableFunction f2, double x,
			int interpolationType) {
		Assertion.verify(f1 instanceof ENDF_Polynomial, "ENDF_Polynomial.interpolate : bad class for f1");
		Assertion.verify(f2 instanceof ENDF_Polynomial, "ENDF_Polynomial.interpolate : bad class for f2");
		ENDF_Polynomial p1 = (ENDF_Polynomial) f1;
		ENDF_Polynomial p2 = (ENDF_Polynomial) f2;
		// Only the last digit, the law, is used, so types 2, 12 and 22 interpolate alike.
		ENDF_Interpolator interpolator = ENDF_InterpolatorChooser.choose(interpolationType % 10);
		// The shorter polynomial is padded with zero coefficients.
		coefficients = new double[Math.max(p1.coefficients.length, p2.coefficients.length)];
		for (int k = 0; k < coefficients.length; k++) {
			double c1 = k < p1.coefficients.length ? p1.coefficients[k] : 0.0;
			double c2 = k < p2.coefficients.length ? p2.coefficients[k] : 0.0;
			// At a node the coefficient is copied, so the result equals f1 or f2 exactly whatever
			// the law.
			coefficients[k] = (x == x1) ? c1 : (x == x2) ? c2 : interpolator.interpolate(x1, c1, x2, c2, x);
		}
		// The result is defined only where both are, which may be an empty range.
		definitionRange = p1.definitionRange.intersection(p2.definitionRange);
	}

	public BiPoint interpolatedGetYBiPoint(Parameters params, double x1, ENDF_TabulableFunction f1, double x2,
			ENDF_TabulableFunction f2, double x, int interpolationType) {
		double y1 = f1.getY(params);
		double y2 = f2.getY(params);
		// The node checks come before the NaN check, so at x1 the value of f1 is returned even
		// when f2 is NaN there.
		if (x == x1) return new BiPoint(y1);
		if (x == x2) return new BiPoint(y2);
		// Between nodes, a point outside either range gives NaN.
		if (Double.isNaN(y1) || Double.isNaN(y2)) return new BiPoint(Double.NaN);
		return new BiPoint(ENDF_InterpolatorChooser.choose(interpolationType % 10).interpolate(x1, y1, x2, y2, x));
	}

	public BiPoint[] interpolatedGetYs(ParametersSet paramsSet, double x1, ENDF_TabulableFunction f1, double x2,
			ENDF_TabulableFunction f2, double x, int interpolationType) {
		BiPoint[] result = new BiPoint[paramsSet.getCombinationsCount()];
		int i = 0;
		for (ParametersSet.ParametersSetIterator it = paramsSet.iteratorParameters(); it.hasNext();)
			result[i++] = interpolatedGetYBiPoint(it.nextParameters(), x1, f1, x2, f2, x, interpolationType);
		return result;
	}

	public boolean isPointDefined(double[] variablesValues) {
		Assertion.verify(variablesValues.length == 1, "Bad point");
		return definitionRange.isInRange(variablesValues[0]);
	}
}
