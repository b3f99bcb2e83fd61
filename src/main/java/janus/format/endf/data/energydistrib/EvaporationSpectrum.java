package janus.format.endf.data.energydistrib;

import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.PlotProperty;

/**
 * Partial evaporation spectrum.
 * 
 */
public class EvaporationSpectrum extends PartialEnergyDistribution 
{
	public static final long serialVersionUID = 5350643909130537284L;
	/**
	 * create a partial evaporation spectrum from data read in the file.
	 * 
	 * @param tab1 values of theta(E) for various values of E
	 * @param U threshold for neutron emission.
	 */
	public EvaporationSpectrum(ENDF_TAB1 tab1,double U)
	{
		// The spectrum values come from EvaporationSpectrumFunction; this class only adds the
		// default plot style and the display name.
		super(new EvaporationSpectrumFunction(tab1,U));
	}
	public PlotProperty getDefaultPlotProperty() {return new janus.view.plot.ContinuousPlotProperty();}
	public String getRepresentationName() {return "Evaporation spectrum";}
}
