/*
 * Builds the total energy distribution of a reaction as a weighted sum of partial components, each
 * pairing a fractional probability with a distribution over E and E'. The constructor first
 * narrows incident energy to where every component's yield is tabulated. It then turns each
 * component into one term: a constant probability becomes a coefficient, while an energy-dependent
 * one is rebuilt as a two-variable function and multiplied into the distribution. The resulting
 * LinearCombinationFunction is stored both in distribution and in the inherited function field,
 * which plotting reads.
 */
package janus.format.endf.data.energydistrib;

import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.calculus.ExtendedRangeFunction;
import janus.data.calculus.LinearCombinationFunction;
import janus.data.calculus.ProductFunction;
import janus.data.interaction.EnergyDistribution;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This "output" object represents the complete
 * energy distribution function.
 * It is a <CODE>LinearCombinationFunction</CODE>
 * from all the existing energy distrbution (functions)
 * with fractions as coefficients.
 */
public class CompleteEnergyDistribution extends EnergyDistribution implements PlotProducer
{
// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

	public static final Id ID = new Id();
	
// ========================================================================
// Private attributes
// ========================================================================
	
	protected ComputableFunction distribution = null;
	
// ========================================================================
// Public constructors
// ========================================================================

	/**
	 * Creates a new <CODE>CompleteEnergyDistribution</CODE>
	 * @param partials The partial components
	 * @throws ENDF_Exception on problem ...
	 */
	public CompleteEnergyDistribution(EnergyDistributionComposant[] partials)
	throws ENDF_Exception
	{
		super(new Id());
		
		// Finds the global yield range
		DoubleRange EpRangeFP =
			new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		// Starting from an unbounded range, each yield's tabulated E range narrows it, and with no
		// partials it stays unbounded. For example, yields on [1e-5, 30e6] and [1e6, 20e6] give
		// [1e6, 20e6].
		for (int i=0; i<partials.length; i++)
		{
			EpRangeFP = EpRangeFP.intersection(
				partials[i].getYieldTabulated1().getXRange()
			);
		}
		// Both axes are capped to 1e-5..20e6, but only E is further cut by the yield range, so E'
		// keeps the full fixed span. With the example above, ERange becomes [1e6, 20e6].
		DoubleRange ERange = new DoubleRange(1e-5, 20e6);
		DoubleRange E2Range = new DoubleRange(1e-5, 20e6);
		ERange = ERange.intersection(EpRangeFP);

		// Creates the range parameters for each function object
		Map extendingMap = new HashMap();
		// Every wrapped term gets this same map, so all operands of the sum and of each product
		// share one pair of E and E' ranges.
		extendingMap.put(Variable.E, ERange);
		extendingMap.put(Variable.E_PRIME, E2Range);
		DoubleRange [] extendingRanges = { ERange, E2Range };
		
        // Finds all the partial distributions less specific than
		// constant
		ComputableFunction [] weightedPartials =
			new ComputableFunction [partials.length];
		double [] coeffs = new double [partials.length];
		for (int i=0; i<partials.length; i++)
		{
			FractionnalProbability fp = partials[i].getFractionnalProbability();
			// For an energy-dependent probability, the yield p(E) is recast as a function of E and
			// E' so it can be multiplied with the partial distribution.
			if (!fp.isConstant())
			{
                // Build a TAB2 from distribution / Yield TAB1 infos ...
                ENDF_Tabulated1 yield = partials[i].getYieldTabulated1();
                // CONT fields follow the ENDF order C1, C2, L1, L2, N1, N2. Here N1 is the count
                // of interpolation ranges and N2 the count of yield points, matching the two loops
                // below.
                ENDF_CONT cont = new ENDF_CONT(
                    0.0, 0.0, 0, 0, yield.getINT().length, yield.getX().length
                );
                ENDF_TAB2 tab2 = new ENDF_TAB2(cont);
                // Interpolation across incident energies is copied from the yield, so p(E) varies
                // along E exactly as in its TAB1.
                for (int j=0; j<yield.getINT().length; j++)
                {
                    tab2.addInterpolationRange(
                        yield.getNBT()[j], yield.getINT()[j]
                    );
                }
				for (int j=0; j<yield.getX().length; j++)
				{
					// One sub-record is built per yield point, with C2 carrying that point's
					// incident energy and a single interpolation range over two points.
					ENDF_CONT contTab1 = new ENDF_CONT(
						0.0, yield.getX()[j], 0, 0, 1, 2
					);
					ENDF_TAB1 tab1 = new ENDF_TAB1(contTab1);
					tab1.addInterpolationRange(2, 1);
					// Both points carry y_j at the ends of E2Range, so the sub-function is flat in
					// E'. For example, a yield of 0.4 at E = 2e6 gives 0.4 for every E' at that E.
					tab1.addData(E2Range.getMin(), yield.getY()[j]);
					tab1.addData(E2Range.getMax(), yield.getY()[j]);
					tab2.addDistribution(tab1);
				}
                ENDF_Tabulated2 yieldTabulated2;
                try
                {
                    yieldTabulated2 = new ENDF_Tabulated2(
                        new Variable [] { Variable.E, Variable.E_PRIME }, // Variables
                        tab2, // Parent record
                        new Class [] { ENDF_Tabulated1.class },                                    // SubFunctionsClasses
                        new Object [] { } // SubFunctionsConstructorParameters
                    );
				}
				catch (ENDF_Exception e)
				{
					throw new ENDF_Exception(
						"Can't build two variable function " +
						"representing yield : " +
						e.toString()
					);
				}

                // Yield (constant along E') times the partial distribution
                ComputableFunction [] operands = new ComputableFunction [2];
                operands[0] = new ExtendedRangeFunction(
                    extendingMap, yieldTabulated2, 0.0
                );
                operands[1] = new ExtendedRangeFunction(
                    extendingMap, partials[i].getDistributionFunction(), 0.0
                );
                // The coefficient is 1.0 because the yield is already a factor of the product, so
                // the term is p(E)·f(E,E').
                weightedPartials[i] = new ProductFunction(operands, 1.0);
				coeffs[i] = 1.0;
			}
			else
			{
				weightedPartials[i] =
				    new ExtendedRangeFunction(extendingMap, partials[i].getDistributionFunction(), 0.0);
				// For a constant probability, the distribution enters alone, weighted by the
				// constant. For example, constants 0.3 and 0.7 give 0.3·f1 + 0.7·f2.
				coeffs[i] = fp.getConstantValue();
			}
		}
		
		// Builds global function from partials
		distribution = new LinearCombinationFunction(0.0, weightedPartials, coeffs);
		// The inherited field must be set too, since getPlotTypeNeeded reads its variables.
		function = distribution;
	}
	

// ========================================================================
// Public methods
// ========================================================================

	public PlotProperty getDefaultPlotProperty() { return new ContinuousPlotProperty(); }
	
	public Plot getPlot(
		PlottingPlotterParameters plotterParams,
		PlottingDataParameters dataParams)
	{
		return distribution.getPlot(plotterParams, dataParams);
	}

	public PlotType getPlotTypeNeeded()
	{
		// E' is the preferred abscissa on a log scale, with a linear y axis and square-root mode
		// disabled.
		PlotType result = new PlotType(function.getVariables(), yUnit);
        result.setPreferedXVariable(Variable.E_PRIME);
        result.setTitle("Energy distributions");
        result.setSqrtModeAllowed(false);
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LIN_SCALE);
		return result;
	}
	
	public JPanel getPropertyEditor()
	{
		JPanel editor = new CompleteEnergyDistributionPropertyEditor(this);
		return editor;
	}
	
// ========================================================================
// Public classes
// ========================================================================

	/**
	 * ID pattern implementation
	 */
	public static class Id extends DataLeafId {
		
		public static final long serialVersionUID = 5350643909130537284L;
		
		public Id() {}
		
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(CompleteEnergyDistribution.class);
		}

		/**
		 * Every Id equals any other Id, so all total energy distributions share one identity.
		 */
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id) o;
			return true;
		}

		public String toString() {
			return "Total energy distribution";
		}
	}

}
