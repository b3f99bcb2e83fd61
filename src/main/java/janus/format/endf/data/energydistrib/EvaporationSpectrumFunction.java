/*
 * Evaluates the density f(E, E') = E'/I(E) · exp(−E'/θ(E)) for an incident energy E and an
 * outgoing energy E'. θ is interpolated from a table against E, and I(E) is computed in closed
 * form from θ and the threshold U. Outgoing energies are confined to [0, E − U], and getY returns
 * NaN outside that band or outside θ's tabulated E range. Both query methods read whichever of E
 * and E' the query fixes, stop on combinations that isInRanges refuses, then bound the requested
 * variable using θ's E grid and the same E − U limit.
 */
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

/**
 *  Partial evaporation spectrum. 
 */
public class EvaporationSpectrumFunction extends ENDF_Function
{
	public static final long serialVersionUID = 5350643909130537284L;
	private static final org.apache.log4j.Logger logger = 
		org.apache.log4j.Logger.getLogger(EvaporationSpectrumFunction.class);
	/**
	 * θ tabulated against E; its E grid is the domain of E used by getY and by both query methods.
	 */
	private ENDF_Tabulated1 theta_E;
	/**
	 * Threshold subtracted from E to give the largest allowed outgoing energy, E − U.
	 */
	protected double U;
	/**
	 * create a partial evaporation spectrum from data read in the file.
	 * 
	 * @param tab1 values of theta(E) for various values of E
	 * @param U threshold for neutron emission.
	 */
	public EvaporationSpectrumFunction(ENDF_TAB1 tab1,double U)
	{
		super(new Variable[]{Variable.E,Variable.E_PRIME});
		theta_E = new ENDF_Tabulated1(new Variable[]{Variable.E},tab1);
		this.U = U;
	}
	
	/**
	 * I(E) = θ² [1 − exp(−(E−U)/θ)(1 + (E−U)/θ)] is the integral of E'·exp(−E'/θ) over [0, E−U],
	 * so dividing by it normalizes the density to one. Example: θ = 1 and E − U = 2 give 1 − 3e⁻²
	 * ≈ 0.594. At E = U it is zero.
	 */
	private double computeNormalizationConstant(double E)
	{
		double thetaE = getThetaE(E);
		return JMath.sqr(thetaE) * (1. - Math.exp(-(E - U)/thetaE) * (1. + (E-U)/thetaE));
	}
	
	/**
	 * At a tabulated jump the left-hand value of θ is used, and a warning is logged instead of
	 * failing.
	 */
	protected double getThetaE(double E)
	{
		BiPoint bp = theta_E.getYBiPoint(E);
		if (bp.isDiscontinuity()) logger.warn("getThetaE : discontinuity");
		return bp.getYLeft();
	}
	
	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) 
	{
		double EValue = Double.NaN;
		double EpValue = Double.NaN;
		// A variable is read as fixed only when it is not the one being asked for; a free variable
		// stays NaN, which isInRanges and the branches below treat as unconstrained.
		if (!query.getRequestedVariable().equals(Variable.E) && query.isFixed(Variable.E)) 
		{
			EValue =query.getFixedValue(Variable.E);
		}
		if (!query.getRequestedVariable().equals(Variable.E_PRIME) && query.isFixed(Variable.E_PRIME)) 
		{
			EpValue =query.getFixedValue(Variable.E_PRIME);
		}
		if (!isInRanges(EValue,EpValue))
		{
			return VariableValues.EMPTY;
		}
		// A variable this function does not depend on is left unconstrained.
		if (!hasVariable(query.getRequestedVariable()))
		{
			return VariableValues.FULL;
		}
		Variable v = query.getRequestedVariable();
		if (v.equals(Variable.E)) 
		{
			boolean firstValueAvailable = true;
			// When the table starts exactly at the threshold, that first E is dropped, because
			// I(E) is zero there and no outgoing range remains.
			if (theta_E.getX()[0] == U) 
			{
				firstValueAvailable = false;
			}
			VariableValues EValues = theta_E.getVariableAvailableValues(firstValueAvailable);
			if (Double.isNaN(EpValue))
			{
				return EValues;
			}
			else
			{
				// A fixed E' needs E − U ≥ E', so E must be at least E' + U; for example E' = 1
				// and U = 2 keep only E ≥ 3 from the grid.
				return EValues.intersection(new VariableValues(EpValue + U,Double.POSITIVE_INFINITY));
			}
		}
		else if (v.equals(Variable.E_PRIME))
		{
			VariableValues E2Values;
			if (Double.isNaN(EValue))
			{
				double EMax = theta_E.getXRange().getMax();
				// With E free, E' reaches up to the largest value allowed at the top of θ's E
				// grid.
				E2Values = new VariableValues(0.,EMax - U);
			}
			else
			{
				E2Values = new VariableValues(0., EValue - U);
			}
			return E2Values;
		}
		else
		{
			throw new RuntimeException("Should not be here");
		}
	}
	/**
	 * Applies the same constraints as getVariableAvailableValues but returns continuous intervals;
	 * an empty DoubleRange marks an impossible combination.
	 */
	public DoubleRange getVariableRange(VariableValuesFunctionQuery query) 
	{
		double EValue = Double.NaN;
		double EpValue = Double.NaN;
		if (!query.getRequestedVariable().equals(Variable.E) && query.isFixed(Variable.E)) 
		{
			EValue =query.getFixedValue(Variable.E);
		}
		if (!query.getRequestedVariable().equals(Variable.E_PRIME) && query.isFixed(Variable.E_PRIME)) 
		{
			EpValue =query.getFixedValue(Variable.E_PRIME);
		}
		if (!isInRanges(EValue,EpValue))
		{
			return new DoubleRange();
		}
		if (!hasVariable(query.getRequestedVariable()))
		{
			return new DoubleRange(Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY);
		}
		Variable v = query.getRequestedVariable();
		if (v.equals(Variable.E)) 
		{
			DoubleRange ERange = theta_E.getXRange();
			if (Double.isNaN(EpValue))
			{
				return ERange;
			}
			else
			{
				return ERange.intersection(new DoubleRange(EpValue + U,Double.POSITIVE_INFINITY));
			}
		}
		else if (v.equals(Variable.E_PRIME))
		{
			DoubleRange E2Range;
			if (Double.isNaN(EValue))
			{
				double EMax = theta_E.getXRange().getMax();
				E2Range = new DoubleRange(0.,EMax - U);
			}
			else
			{
				E2Range = new DoubleRange(0., EValue - U);
			}
			return E2Range;
		}
		else
		{
			throw new RuntimeException("Should not be here");
		}
	}
	public double getY(final Parameters params) 
	{
		double E = params.getValue(Variable.E);
		double E2 = params.getValue(Variable.E_PRIME);
		if (!theta_E.getXRange().isInRange(E)) return Double.NaN;
		if (E < U) return Double.NaN;
		// Outgoing energies below zero or above E − U lie outside the spectrum and yield NaN
		// rather than zero.
		if ((E2 < 0.) || (E - U < E2))
		{
			return Double.NaN;
		}
		else
		{
			// Example with θ = 1, E − U = 2 and E' = 1: (1 / 0.594) · e⁻¹ ≈ 0.619.
			return E2 / computeNormalizationConstant(E) * Math.exp(- E2 / getThetaE(E));
		}
	}
	
	/**
	 * E alone must lie in θ's E grid, E' alone in [0, Emax − U], and both together need E in the
	 * grid and E' in [0, E − U]; free (NaN) values are not checked.
	 */
	private boolean isInRanges(double EValue,double EpValue)
	{
		if (!Double.isNaN(EValue) && Double.isNaN(EpValue))
		{
			DoubleRange ERange = theta_E.getXRange();
			if (!ERange.isInRange(EValue)) return false;
		}
		if (Double.isNaN(EValue) && !Double.isNaN(EpValue))
		{
			double EMax = theta_E.getXRange().getMax();
			DoubleRange EpRange = new DoubleRange(0.,EMax - U);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		if (!Double.isNaN(EValue) && !Double.isNaN(EpValue))
		{
			DoubleRange ERange = theta_E.getXRange();
			if (!ERange.isInRange(EValue)) return false;
			DoubleRange EpRange = new DoubleRange(0., EValue - U);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		return true;
	}
	
}
