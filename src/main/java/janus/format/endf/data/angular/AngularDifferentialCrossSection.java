/*
 * Multiplies its operand functions, through the product base class, into a function labelled as an
 * angular differential cross-section, and describes how it is plotted. The plot type is built from
 * the product's variables, so it can only be produced once every operand is present; a missing
 * operand comes out as a plotting failure.
 */
package janus.format.endf.data.angular;

import janus.data.Variable;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.data.calculus.MissingOperandException;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.ScaleType;

/** Product of its operands, giving an angular differential cross-section.
  */
 public class AngularDifferentialCrossSection extends DataFunctionProduct 
 {
     public static final long serialVersionUID = 5350643909130537284L;
 
 	public AngularDifferentialCrossSection(DataFunctionVirtual[] operands)
	{					   
		super("Angular differential cross-section", operands, 1.0);
	}
    
    public PlotType getPlotTypeNeeded() throws PlottingException
    {
        try
        {
            // getFunction() throws MissingOperandException when the product cannot yet be formed
            // from its operands.
            PlotType result = new PlotType(getFunction().getVariables(), yUnit);
         	result.setTitle("Angular differential cross-section");
         	result.setSqrtModeAllowed(true);
         	result.setXScaleType(ScaleType.LOG_SCALE);
         	result.setYScaleType(ScaleType.LOG_SCALE);
            // Energy is the preferred x axis here, with log scales on both axes and square-root
            // mode allowed, unlike the linear, MU-based plot type of the distributions themselves.
            result.setPreferedXVariable(Variable.E);

            return result;
        }
        catch(MissingOperandException exc)
        {
            throw new PlottingException(exc);
        }
    }
}
