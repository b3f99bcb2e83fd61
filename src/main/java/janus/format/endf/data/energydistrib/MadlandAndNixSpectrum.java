package janus.format.endf.data.energydistrib;

import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.PlotProperty;

/**
 * Madland and Nix spectrum.
 *
 */
public class MadlandAndNixSpectrum extends PartialEnergyDistribution 
{
	public static final long serialVersionUID = 5350643909130537284L;
	
	/**
	 * create a Madland and Nix spectrum from data read in the file.
	 * 
	 * @param tab1TM tabulated values of TM.
	 */
	public MadlandAndNixSpectrum(ENDF_TAB1 tab1TM)
	{
		// The spectrum values come from MadlandAndNixSpectrumFunction, built from the TM table;
		// this class adds the plot style and the name.
		super(new MadlandAndNixSpectrumFunction(tab1TM));
	}
	public PlotProperty getDefaultPlotProperty() {return new janus.view.plot.ContinuousPlotProperty();}
	public String getRepresentationName() {return "Madland and Nix spectrum";}
}
