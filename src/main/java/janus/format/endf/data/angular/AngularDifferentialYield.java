/*
 * Multiplies its operands, through the product base class, into a yield-times-distribution
 * function and gives it a log-log plot type over energy. Building the plot type needs the
 * assembled product, so an incomplete operand set is reported as a plotting error instead of a
 * calculus one.
 */
package janus.format.endf.data.angular;

import janus.data.Variable;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.data.calculus.MissingOperandException;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.ScaleType;

/** Product of its operands, giving a yield times an angular distribution.
  */
 public class AngularDifferentialYield extends DataFunctionProduct  
{
	public AngularDifferentialYield(DataFunctionVirtual[] operands)
	{			                                                                             	
		super("Yield * distribution", operands, 1.0);
	}
    
    public PlotType getPlotTypeNeeded() throws PlottingException
    {
        try
        {
            // The variables come from the assembled product; if any operand is still absent,
            // getFunction() throws MissingOperandException.
            PlotType result = new PlotType(getFunction().getVariables(), yUnit);
         	result.setTitle("Yield * distribution");
         	result.setSqrtModeAllowed(true);
         	result.setXScaleType(ScaleType.LOG_SCALE);
         	result.setYScaleType(ScaleType.LOG_SCALE);
            result.setPreferedXVariable(Variable.E);

            return result;
        }
        catch(MissingOperandException exc)
        {
            // Wrapping keeps this method's PlottingException contract, so plotting callers handle
            // an incomplete product as an ordinary plotting failure.
            throw new PlottingException(exc);
        }
    }
}
