package janus.format.endf.data.energydistrib;

import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.BiPoint;
import janus.math.DoubleRange;
import janus.math.JMath;

import org.apache.log4j.Logger;

public class EnergyDependantWattSpectrumFunction extends ENDF_Function
{

// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

	private static final Logger logger =
        Logger.getLogger(EnergyDependantWattSpectrumFunction.class);
		
// ========================================================================
// Private attributes
// ========================================================================
	
	private ENDF_Tabulated1 a_E;
	private ENDF_Tabulated1 b_E;
	private double U;
	
// ========================================================================
// Public constructors
// ========================================================================

	/** Creates a new instance of EnergyDependantWattSpectrumFunction */
	public EnergyDependantWattSpectrumFunction(
		ENDF_TAB1 tab1A, ENDF_TAB1 tab1B, double newU)
	{
		super(new Variable [] { Variable.E, Variable.E_PRIME });
		a_E = new ENDF_Tabulated1(new Variable [] { Variable.E }, tab1A );
		b_E = new ENDF_Tabulated1(new Variable [] { Variable.E }, tab1B );
		U = newU;
	}
	
// ========================================================================
// Private methods
// ========================================================================

	/**
	 * Normalization constant of the Watt spectrum for the incident
	 * energy E, with a = a(E) and b = b(E).
	 */
	private double computeNormalizationConstant(double E, double aE, double bE)
	{
		// k and l are the squares of the erf argument terms. For a = 1e6, b = 1e-6 and E - U =
		// 4e6: k = 4 and l = 0.25, so the erf arguments are 1.5 and 2.5. If E < U, k is negative
		// and the result is NaN.
		double k = (E - U) / aE;
		double l = (aE * bE) / 4.;
		double m = 0.5 *
			Math.sqrt((Math.PI * (Math.pow(aE, 3.)) * bE) / 4.) *
			Math.exp(l);
		double n = JMath.erf(Math.sqrt(k) - Math.sqrt(l)) +
		           JMath.erf(Math.sqrt(k) + Math.sqrt(l));
		double o = aE * Math.exp(-k) * JMath.sinh(Math.sqrt(bE * (E - U)));
		
		double I = m * n - o;
		return I;
	}
	
	private double getA(double E)
	{
		// On a discontinuity of the tabulation the left-side value is taken, and a warning is
		// logged.
		BiPoint bp = a_E.getYBiPoint(E);
		if (bp.isDiscontinuity())
		{
			// On a discontinuity the left value is used
			logger.warn("getA : discontinuity");
		}
		return bp.getYLeft();
	}

	private double getB(double E)
	{
		BiPoint bp = b_E.getYBiPoint(E);
		if (bp.isDiscontinuity())
		{
			// Cf. getA ...
			logger.warn("getB : discontinuity");
		}
		return bp.getYLeft();
	}

// ========================================================================
// Public methods
// ========================================================================

	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query)
	{
		double EValue = Double.NaN;
		double EpValue = Double.NaN;
		// Searches if there is a fixed variable that could be used
		// as a restriction of output
		if (!query.getRequestedVariable().equals(Variable.E) && query.isFixed(Variable.E))
		{
			EValue = query.getFixedValue(Variable.E);
		}
		if (!query.getRequestedVariable().equals(Variable.E_PRIME) && query.isFixed(Variable.E_PRIME))
		{
			EpValue = query.getFixedValue(Variable.E_PRIME);
		}
		// A fixed E or E' outside the domain yields no values at all for the other variable.
		if (!isInRanges(EValue, EpValue)) return VariableValues.EMPTY;

		if (!hasVariable(query.getRequestedVariable()))
		{
			return VariableValues.FULL;
		}
		
		Variable v = query.getRequestedVariable();
		if (v.equals(Variable.E))
		{
			// a(E) and b(E) may be defined with interpolation
			// that's why you must only catch intersection
			// of available values
			boolean firstValueAvailable = true;
			// The first value is dropped when a or b starts at U
			if (a_E.getX()[0] == U) firstValueAvailable = false;
			// If either table starts exactly at U, its first point is excluded, because there E -
			// U = 0 and no E' interval exists.
			if (b_E.getX()[0] == U) firstValueAvailable = false;
			VariableValues aValues = a_E.getVariableAvailableValues(firstValueAvailable);
			VariableValues bValues = b_E.getVariableAvailableValues(firstValueAvailable);
			// You have to take care of E' specification
			if (Double.isNaN(EpValue))
			{
				return aValues.intersection(bValues);
			}
			else
			{
				// A fixed E' requires E >= E' + U. For example, with E' = 1e6 and U = 2e5, only E
				// >= 1.2e6 remain.
				return aValues.intersection(bValues).intersection(
					new VariableValues(EpValue + U, Double.POSITIVE_INFINITY));
			}
		}
		else if (v.equals(Variable.E_PRIME))
		{
			VariableValues E2Values;
			if (Double.isNaN(EValue))
			{
				double aMax = a_E.getXRange().getMax();
				double bMax = b_E.getXRange().getMax();
				double EMax = Math.min(aMax, bMax);
				// With E free, E' spans from 0 up to the smallest common maximum of the a and b
				// tables, minus U.
				E2Values = new VariableValues(0, EMax - U);
			}
			else
			{
				E2Values = new VariableValues(0, EValue - U);
			}
			return E2Values;
		}
		else {
			throw new RuntimeException("Should not be here");
		}
	}

	public DoubleRange getVariableRange(VariableValuesFunctionQuery query)
	{
		double EValue = Double.NaN;
		double EpValue = Double.NaN;
		// Searches if there is a fixed variable that could be used
		// as a restriction of output
		if (!query.getRequestedVariable().equals(Variable.E) && query.isFixed(Variable.E))
		{
			EValue = query.getFixedValue(Variable.E);
		}
		if (!query.getRequestedVariable().equals(Variable.E_PRIME) && query.isFixed(Variable.E_PRIME))
		{
			EpValue = query.getFixedValue(Variable.E_PRIME);
		}
		// Same rules as getVariableAvailableValues, but the result is a continuous range instead
		// of discrete values.
		if (!isInRanges(EValue, EpValue)) return new DoubleRange();
		

		if (!hasVariable(query.getRequestedVariable()))
		{
			return new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		}

		Variable v = query.getRequestedVariable();
		if (v.equals(Variable.E))
		{
			DoubleRange aRange = a_E.getXRange();
			DoubleRange bRange = b_E.getXRange();
			// You have to take care of E' specification
			if (Double.isNaN(EpValue))
			{
				return aRange.intersection(bRange);
			}
			else
			{
				return aRange.intersection(bRange).intersection(
					new DoubleRange(EpValue + U, Double.POSITIVE_INFINITY));
			}
		}
		else if (v.equals(Variable.E_PRIME))
		{
			if (Double.isNaN(EValue))
			{
				double aMax = a_E.getXRange().getMax();
				double bMax = b_E.getXRange().getMax();
				double EMax = Math.min(aMax, bMax);
				return new DoubleRange(0, EMax - U);
			}
			else
			{
				return new DoubleRange(0, EValue - U);
			}
		}
		else {
			throw new RuntimeException("Should not be here");
		}
	}
	
	public double getY(Parameters params)
	{
		// Variables
		double E = params.getValue(Variable.E);
		double E2 = params.getValue(Variable.E_PRIME);

		// Prerequisites ?
		double aE = getA(E);
		// NaN from a or b means E lies outside their tabulation, and it propagates as "undefined".
		if (Double.isNaN(aE)) return Double.NaN;
		double bE = getB(E);
		if (Double.isNaN(bE)) return Double.NaN;

		// Output energy
		if (E2 < 0) return Double.NaN;
		// Outside 0 <= E' <= E - U the function is undefined, not zero.
		if ((E - U) < E2) return Double.NaN;

		// getA and getB are looked up again here, which repeats the discontinuity warnings.
		double y = 
			Math.exp(-E2 / getA(E)) /
			(
				computeNormalizationConstant(E, aE, bE)
			) *
			JMath.sinh(Math.sqrt(E2 * getB(E)));
		return y;
	}
	
	/**
	 * Checks the fixed values only. NaN means "not fixed", and with nothing fixed the check always
	 * passes.
	 */
	private boolean isInRanges(double EValue, double EpValue)
	{
		if (!Double.isNaN(EValue) && Double.isNaN(EpValue))
		{
			DoubleRange aRange = a_E.getXRange();
			DoubleRange bRange = b_E.getXRange();
			if (!aRange.isInRange(EValue)) return false;
			if (!bRange.isInRange(EValue)) return false;
		}
		if (Double.isNaN(EValue) && !Double.isNaN(EpValue))
		{
			// You don't know a and b, so you just now the Max range
			// for E' -> E - U up to the max definition range of a and b
			double EMax = Math.min(a_E.getXRange().getMax(), b_E.getXRange().getMax());
			// Without E, the bound on E' is the largest E allowed by both tables, minus U.
			DoubleRange EpRange = new DoubleRange(0, EMax - U);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		if (!Double.isNaN(EValue) && !Double.isNaN(EpValue))
		{
			DoubleRange aRange = a_E.getXRange();
			DoubleRange bRange = b_E.getXRange();
			if (!aRange.isInRange(EValue)) return false;
			if (!bRange.isInRange(EValue)) return false;
			DoubleRange EpRange = new DoubleRange(0, EValue - U);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		return true;
	}
	
}
