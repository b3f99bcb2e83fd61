package janus.format.endf.data.energydistrib;

import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.PlotProperty;

/**
 * Simple fission spectrum (Maxwellian, LF=7).
 */
public class SimpleFissionSpectrum extends PartialEnergyDistribution {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @param tab1 values of theta(E) for various values of E
	 * @param U threshold: the function is defined for 0 <= E' <= E - U
	 */
	public SimpleFissionSpectrum(ENDF_TAB1 tab1, double U) {
		// The function carries both theta(E) and the threshold U; this class adds only the plot
		// style and the law name.
		super(new SimpleFissionSpectrumFunction(tab1, U));
	}

	public PlotProperty getDefaultPlotProperty() {
		return new janus.view.plot.ContinuousPlotProperty();
	}

	public String getRepresentationName() {
		return "Simple fission spectrum";
	}
}
