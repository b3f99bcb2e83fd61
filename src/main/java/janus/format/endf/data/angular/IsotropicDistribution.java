/*
 * Models an isotropic angular distribution as a function of energy and MU that is constant at 0.5,
 * so its integral over MU from -1 to 1 is 0.5 × 2 = 1. Its Id carries the part index only when
 * there is more than one part.
 */
package janus.format.endf.data.angular;

import janus.data.Variable;
import janus.format.endf.data.ENDF_ConstantFunction;
import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

import javax.swing.JPanel;

/**
 * Isotropic angular distribution : constant 0.5 over mu in [-1, 1]
 */

public class IsotropicDistribution extends AbstractAngularDistribution
{
    public static final long serialVersionUID = 5350643909130537284L;

public IsotropicDistribution(int partIndex, int partTotal, int LCT)
{
	// With partTotal of 1 or less, the default Id (index -1) reads "Angular distribution";
	// otherwise, for example, partIndex 0 reads "Part #1".
	super((partTotal > 1?new AbstractAngularDistribution.Id(partIndex):
        new AbstractAngularDistribution.Id()), LCT); 

	DoubleRange[] definitionRanges = new DoubleRange[2];
	definitionRanges[0] = new DoubleRange(1.0E-7, 1.0e7);
	definitionRanges[1] = new DoubleRange(-1.0, 1.0);
  distribution = new ENDF_ConstantFunction(new Variable[] {Variable.E, Variable.MU}, 
  definitionRanges,  0.5);
  // The same object serves as both the distribution and the base function used for the plot type's
  // variables.
  function = distribution;
}
    public PlotProperty getDefaultPlotProperty()
    {
        return new ContinuousPlotProperty();
    }

public JPanel getPropertyEditor()
{
	return new IsotropicDistributionPropertyEditor(this);
}
}
