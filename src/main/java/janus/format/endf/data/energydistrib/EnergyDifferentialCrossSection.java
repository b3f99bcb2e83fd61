/*
 * Energy-differential cross-section formed as the product of its operand functions with factor 1.0
 * and named for display. The class only adds its plot description: a log-log plot over the
 * product's variables, with E' as the preferred abscissa and square-root mode allowed.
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
 * Differential cross-section computation class
 */
public class EnergyDifferentialCrossSection extends DataFunctionProduct
{
// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

// ========================================================================
// Public constructors
// ========================================================================

	public EnergyDifferentialCrossSection(DataFunctionVirtual [] operands)
	{
		// The 1.0 factor leaves the product of the operands unscaled.
		super("Energy differential cross-section", operands, 1.0);
	}
	
// ========================================================================
// Public methods
// ========================================================================

	public PlotType getPlotTypeNeeded() throws PlottingException
	{
		// getFunction may throw MissingOperandException, which is wrapped in PlottingException so
		// callers handle one plotting error type.
		try
		{
            PlotType result = new PlotType(getFunction().getVariables(), yUnit);
            result.setTitle("Energy differential cross-section");
            result.setSqrtModeAllowed(true);
            result.setXScaleType(ScaleType.LOG_SCALE);
            result.setYScaleType(ScaleType.LOG_SCALE);
            result.setPreferedXVariable(Variable.E_PRIME);
            return result;
		}
		catch (MissingOperandException e)
		{
			throw new PlottingException(e);
		}
	}
}
