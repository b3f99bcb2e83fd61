/*
 * Wraps an ENDF TAB2 record as an angular distribution tabulated over energy and cosine, and
 * supplies the plot style and property editor used to view it.
 */
package janus.format.endf.data.angular;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_TAB2;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

import javax.swing.JPanel;

/**
 * Angular distribution given as tabulated values.
 */
public class TabulatedDistribution extends AbstractAngularDistribution {
	
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Builds the distribution from a TAB2 record.
	 * @throws ENDF_Exception 
	 */
	public TabulatedDistribution(int dimensionIndex, int dimensionTotal, int LCT, ENDF_TAB2 data) throws ENDF_Exception {
		// The identifier carries an index only when there are several dimensions. For example,
		// dimensionTotal 1 gives a plain Id, while dimensionTotal 3 with dimensionIndex 2 gives
		// Id(2).
		super(dimensionTotal > 1 ? new AbstractAngularDistribution.Id(dimensionIndex) : new AbstractAngularDistribution.Id(), LCT);
		Class[] specializedClasses = new Class[] {
			janus.format.endf.data.ENDF_Tabulated1.class
		};
		Object[] specificParameters = new Object[] {};
		Variable[] validVariables = new Variable[] {
			Variable.E,
			Variable.MU
		};
		// Reads the record with E and MU as its valid variables, ENDF_Tabulated1 as the only
		// specialized class, and no extra parameters. The same object is then also stored as
		// function.
		distribution = new ENDF_Tabulated2(validVariables, data, specializedClasses, specificParameters);
		this.function = distribution;
	}

	/* (non-Javadoc)
	 * @see janus.format.endf.data.angular.AbstractAngularDistribution#getDefaultPlotProperty()
	 */
	public PlotProperty getDefaultPlotProperty() {
		return new ContinuousPlotProperty();
	}
	
	/* (non-Javadoc)
	 * @see janus.data.DataLeaf#getPropertyEditor()
	 */
	public JPanel getPropertyEditor() {
		// A new editor is built on every call and bound to this distribution.
		JPanel result = new TabulatedDistributionPropertyEditor(this);
		return result;
	}

	
}
