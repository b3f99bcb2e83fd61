/*
 * Evaluates a general evaporation spectrum as g(E'/θ(E)). θ is tabulated against the incident
 * energy E, g is tabulated against a reduced variable x, and the outgoing energy E' is divided by
 * θ(E) to find x. Domains follow from that scaling: E' ranges over g's x range multiplied either
 * by θ at a fixed E or by the span of all tabulated θ values when E is free. The query methods
 * read any fixed E and E', stop on combinations that isInRanges refuses, then bound the requested
 * variable from the two tables.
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

/**
 *  general evaporation spectrum.
 *  
 */
public class GeneralEvaporationSpectrumFunction extends ENDF_Function {
	public static final long serialVersionUID = 5350643909130537284L;
	private static final org.apache.log4j.Logger logger = 
		org.apache.log4j.Logger.getLogger(GeneralEvaporationSpectrumFunction.class);


	/**
	 * θ tabulated against E; its E grid is the domain of E.
	 */
	private ENDF_Tabulated1 theta_E;
	/**
	 * g tabulated against x = E'/θ(E); its x range, scaled by θ, bounds E'.
	 */
	private ENDF_Tabulated1 g_x;

	/**
	 * create an instance of GeneralEvaporationSpectrumFunction.
	 * @param tab1_theta values of theta(E).
	 * @param tab1_g values of g(x).
	 */
	public GeneralEvaporationSpectrumFunction(ENDF_TAB1 tab1_theta,ENDF_TAB1 tab1_g) {
		super(new Variable[]{Variable.E,Variable.E_PRIME});
		theta_E = new ENDF_Tabulated1(new Variable[]{Variable.E},tab1_theta);
		g_x = new ENDF_Tabulated1(new Variable[]{Variable.X},tab1_g);
	}


	/**
	 * Reads g at x, taking the left-hand value at a tabulated jump and logging a warning.
	 */
	private double getGX(double X) 
	{
		BiPoint bp = g_x.getYBiPoint(X);
		if (bp.isDiscontinuity()) 
		{
			logger.warn("getGX : discontinuity");
		}
		return bp.getYLeft();
	}

	private double getThetaE(double E) 
	{
		BiPoint bp = theta_E.getYBiPoint(E);
		if (bp.isDiscontinuity()) 
		{
			logger.warn("getThetaE : discontinuity ["+bp+"]");
		}
		return bp.getYLeft();
	}

	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
		double EValue = Double.NaN;
		double EpValue = Double.NaN;
		// Only variables other than the requested one are read as fixed; a free one stays NaN.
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
		if (!hasVariable(query.getRequestedVariable()))
		{
			return VariableValues.FULL;
		}
		Variable v = query.getRequestedVariable();
		if (v.equals(Variable.E)) 
		{
			VariableValues result;
			// With E' fixed, each tabulated E is kept when x = E'/θᵢ, using the θ stored at that
			// grid point, falls where g is defined. Example: E' = 2, θ = {1, 4} and g defined on
			// [0, 1] give x = {2, 0.5}, so only the second E is kept.
			if (!Double.isNaN(EpValue))
			{
				double[] EValuesGiven = theta_E.getX();
				double[] EValuesInside = new double[EValuesGiven.length];
				int iEValuesInside = 0;
				for (int i = 0; i < EValuesGiven.length; i++) 
				{
					double x = EpValue / theta_E.getY()[i];
					if (g_x.isPointDefined(new double[]{x})) 
					{
						EValuesInside[iEValuesInside++] = EValuesGiven[i];	
					}
				}
				// we've to shorten the array
				if (iEValuesInside == 0)
				{
					return VariableValues.EMPTY;
				}
				// The retained E points, kept in grid order, supply both the bounds and the
				// discrete values returned.
				double[] EValuesRetained = new double[iEValuesInside];
				System.arraycopy(EValuesInside,0,EValuesRetained,0,iEValuesInside);
				result = new VariableValues(EValuesRetained[0],EValuesRetained[EValuesRetained.length-1],EValuesRetained);
			}
			else
			{
				// With E' free, every tabulated E is available, including the first one.
				result = theta_E.getVariableAvailableValues(true);
			}
			return result;
		}
		else if (v.equals(Variable.E_PRIME))
		{
			VariableValues result;
			if (Double.isNaN(EValue))
			{
				// With E free, E' is bounded by combining g's x range with the span of all
				// tabulated θ values through DoubleRange.mult.
				DoubleRange thetaERange = theta_E.getYRange();
				DoubleRange EpRange = g_x.getXRange().mult(thetaERange);
				result = new VariableValues(EpRange.getMin(),EpRange.getMax());
			}
			else
			{
				// With E fixed, g's available x values are scaled by θ(E) to give the E' values.
				VariableValues xValues = g_x.getVariableAvailableValues(true);
				result = xValues.scalarProduct(getThetaE(EValue));
			}
			return result;
		}
		else
		{
			throw new RuntimeException("Should not be here");
		}
	}
	/**
	 * Continuous counterpart of getVariableAvailableValues; an empty DoubleRange marks an
	 * impossible combination.
	 */
	public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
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
			DoubleRange result;
			if (Double.isNaN(EpValue))
			{
				result = theta_E.getXRange();
			}
			else
			{
				DoubleRange xRange = g_x.getXRange();
				DoubleRange thetaERange = xRange.invert().scalMult(EpValue);	
				result = thetaERange;
			}
			// The E range returned is θ's full tabulated E range, whether or not E' is fixed.
			return theta_E.getXRange();
		}
		else if (v.equals(Variable.E_PRIME))
		{
			DoubleRange result;
			if (Double.isNaN(EValue))
			{
				DoubleRange thetaERange = theta_E.getYRange();
				result = g_x.getXRange().mult(thetaERange);
			}
			else
			{
				double thetaE = getThetaE(EValue);
				// With E fixed, E' spans g's x range scaled by θ(E).
				result = g_x.getXRange().scalMult(thetaE);
			}
			return result;
		}
		else
		{
			throw new RuntimeException("Should not be here");
		}
	}

	/**
	 * E' is divided by θ(E) and g is read at that x; a NaN θ returns NaN.
	 */
	public double getY(final Parameters params) {
		double E = params.getValue(Variable.E);
		double E2 = params.getValue(Variable.E_PRIME);
		double thetaE = getThetaE(E);
		if (Double.isNaN(thetaE))
		{
			return Double.NaN;
		}
		else
		{
			return getGX(E2/getThetaE(E));
		}
	}

	/**
	 * E alone must lie in θ's E grid, and E' alone in g's x range combined with all θ values. Both
	 * together need E in the grid and E' in g's x range scaled by θ(E). Free (NaN) values are not
	 * checked.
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
			DoubleRange theta_E_range = theta_E.getYRange();
			DoubleRange EpRange = g_x.getXRange().mult(theta_E_range);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		if (!Double.isNaN(EValue) && !Double.isNaN(EpValue))
		{
			DoubleRange ERange = theta_E.getXRange();
			if (!ERange.isInRange(EValue)) return false;
			double theta_E = getThetaE(EValue);
			DoubleRange EpRange = g_x.getXRange().scalMult(theta_E);
			if (!EpRange.isInRange(EpValue)) return false;
		}
		return true;
	}
}
