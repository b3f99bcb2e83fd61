package janus.format.endf.data.energydistrib;

import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.PlotProperty;

/**
 * general evaporation spectrum.
 * 
 *
 */
public class GeneralEvaporationSpectrum extends PartialEnergyDistribution {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * create an instance of GeneralEvaporationSpectrum.
	 * @param tab1_theta values of theta(E).
	 * @param tab1_g values of g(x).
	 */
	public GeneralEvaporationSpectrum(ENDF_TAB1 tab1_theta,ENDF_TAB1 tab1_g) {
		// The spectrum values come from GeneralEvaporationSpectrumFunction, f(E -> E') =
		// g(E'/theta(E)); this class adds only the plot style and the name.
		super(new GeneralEvaporationSpectrumFunction(tab1_theta,tab1_g));
	}
	public PlotProperty getDefaultPlotProperty() {return new janus.view.plot.ContinuousPlotProperty();}
	public String getRepresentationName() {return "General evaporation spectrum";}
}
