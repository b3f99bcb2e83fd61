/*
 * Wraps an ENDF TAB2 record as a partial energy distribution over incident energy E and outgoing
 * energy E'. Each incident energy has its own tabulated E' spectrum. The constructor hands the
 * record to an ArbitraryTabulatedFunction, and the class adds only a continuous default plot style
 * and a display name.
 */
package janus.format.endf.data.energydistrib;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_TAB2;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

public class ArbitraryTabulatedDistribution extends PartialEnergyDistribution
{

// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

// ========================================================================
// Public constructors
// ========================================================================

	/** Creates a new instance of ArbitraryTabulatedDistribution */
	public ArbitraryTabulatedDistribution(ENDF_TAB2 tab2tab1)
	throws ENDF_Exception
	{
		// The TAB2 holds one sub-record per incident energy, and each becomes an ENDF_Tabulated1.
		// The empty array passes no extra constructor arguments to those sub-functions.
		super(
			new ArbitraryTabulatedFunction(
				new Variable [] { Variable.E, Variable.E_PRIME },
				tab2tab1,
				new Class [] { ENDF_Tabulated1.class },
				new Object [] {}
			)
		);
	}
	
// ========================================================================
// Public methods
// ========================================================================

	public PlotProperty getDefaultPlotProperty() { return new ContinuousPlotProperty(); }
	
	public String getRepresentationName() { return "Arbitrary tabulated"; }
	
}
