/*
 * Partial energy distribution for an energy-dependent Watt spectrum. The tabulated parameters a(E)
 * and b(E) and the constant U go straight to an EnergyDependantWattSpectrumFunction, which does
 * all evaluation over E and E'. The class adds a continuous default plot style and a display name.
 */
package janus.format.endf.data.energydistrib;

import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

/**
 * A <CODE>EnergyDependantWattSpectrum</CODE> is a partial distribution
 * described as an energy-dependent Watt spectrum.
 */
public class EnergyDependantWattSpectrum extends PartialEnergyDistribution
{

// ========================================================================
// Global CONSTANT
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

// ========================================================================
// Public constructors
// ========================================================================
	
	public EnergyDependantWattSpectrum(ENDF_TAB1 tab1A, ENDF_TAB1 tab1B, double U)
	{
		// The function uses E - U as the upper bound of E', so U shifts where outgoing energies
		// stop for each incident energy.
		super(new EnergyDependantWattSpectrumFunction(tab1A, tab1B, U));
	}
	
// ========================================================================
// Public methods
// ========================================================================
	
	public PlotProperty getDefaultPlotProperty() { return new ContinuousPlotProperty(); }

	public String getRepresentationName() { return "Energy-dependent Watt spectrum"; }
}
