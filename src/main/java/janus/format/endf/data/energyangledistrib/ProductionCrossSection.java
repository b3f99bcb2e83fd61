/*
 * Defines the production cross-section as a DataFunctionProduct of the given operand functions,
 * built with that label and a constant 1. getPlotTypeNeeded takes its variables from the combined
 * function, forces log scale on both axes, allows square-root mode and prefers E_PRIME on the x
 * axis.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.Variable;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.data.calculus.MissingOperandException;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.ScaleType;

public class ProductionCrossSection extends DataFunctionProduct
{
	//============================================================
	//
	// Constructor
	//
	//============================================================

	public ProductionCrossSection(DataFunctionVirtual[] operands)
	{
		super("Production cross-section",
		      operands,
				1) ;
	}


	//------------------------------------------------------------
	public PlotType getPlotTypeNeeded()
	throws PlottingException
	{
		try
		{
			PlotType result = new PlotType(getFunction().getVariables(),
													 yUnit) ;

			result.setTitle("Production cross-section") ;
			
			result.setSqrtModeAllowed(true) ;

			// Force most variables to be in LOG_SCALE mode
			result.setXScaleType(ScaleType.LOG_SCALE) ;
			result.setYScaleType(ScaleType.LOG_SCALE) ;
			
			result.setPreferedXVariable(Variable.E_PRIME) ;

			return result ;
		}
		catch (MissingOperandException e)
		{
			// getFunction can fail when an operand is missing, and that failure reaches plotting
			// callers as a PlottingException.
			throw new PlottingException(e) ;
		}

	}								 

}
