/*
 * Product of a yield and an energy distribution, built from the given operands with factor 1.0 and
 * labelled as yield times distribution. Its plot description matches the cross-section product:
 * log-log axes, square-root mode allowed and E' preferred on the x axis.
 */
package janus.format.endf.data.energydistrib;

import janus.data.Variable;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.data.calculus.MissingOperandException;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.ScaleType;

/**
 * Yield * energy distribution
 */
public class EnergyDifferentialYield extends DataFunctionProduct
{
// ========================================================================
// Public constructors
// ========================================================================

	public EnergyDifferentialYield(DataFunctionVirtual [] operands)
	{
		super("Yield * distribution", operands, 1.0);
	}
	
// ========================================================================
// Public methods
// ========================================================================

	public PlotType getPlotTypeNeeded() throws PlottingException
	{
		// A MissingOperandException from getFunction is wrapped in PlottingException, the only
		// checked error this method declares.
		try
		{
            PlotType result = new PlotType(getFunction().getVariables(), yUnit);
            result.setTitle("Yield * distribution");
            result.setSqrtModeAllowed(true);
            result.setXScaleType(ScaleType.LOG_SCALE);
            result.setYScaleType(ScaleType.LOG_SCALE);
            // With E' as the preferred x variable, curves are drawn over outgoing energy.
            result.setPreferedXVariable(Variable.E_PRIME);
            return result;
		}
		catch (MissingOperandException e)
		{
			throw new PlottingException(e);
		}
	}
}
