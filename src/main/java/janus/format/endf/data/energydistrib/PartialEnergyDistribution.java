/*
 * Wraps an ENDF_Function as the function of an energy distribution and sends plotting to it. The
 * plot type puts E' on a log x axis and y on a linear axis. The property editor shows the law name
 * that each subclass gives.
 */
package janus.format.endf.data.energydistrib;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.EnergyDistribution;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.energyangledistrib.RepresentationPropertyEditor;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

/**
 * One partial energy distribution f(E -> E') of an MF5 section, in one of the ENDF laws (LF); the
 * subclasses give the function of the law.
 */
public abstract class PartialEnergyDistribution extends EnergyDistribution implements PlotProducer {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * All ids are equal: a component holds one partial distribution.
	 */
	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;

		public boolean equals(Object o) {
			// Any two Id objects are equal, whatever the instance, so the Id made in the
			// constructor matches ID.
			return o instanceof Id;
		}

		public boolean isProducer(Class producerInterface) {
			// True for any interface that PartialEnergyDistribution implements, such as
			// PlotProducer.
			return producerInterface.isAssignableFrom(PartialEnergyDistribution.class);
		}

		public String toString() {
			return "Partial energy distribution";
		}
	}

	public static final Id ID = new Id();

	public PartialEnergyDistribution(ENDF_Function distribution) {
		super(new Id());
		function = distribution;
	}

	public abstract PlotProperty getDefaultPlotProperty();

	public ENDF_Function getDistribution() {
		// The cast holds because the constructor stores an ENDF_Function in function.
		return (ENDF_Function) function;
	}

	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		// The plot comes from the wrapped function itself, so the subclasses need no plotting
		// code.
		return getDistribution().getPlot(plotterParams, dataParams);
	}

	public PlotType getPlotTypeNeeded() {
		// The axis variables come from the wrapped function, and yUnit comes from the superclass.
		PlotType result = new PlotType(function.getVariables(), yUnit);
		result.setPreferedXVariable(Variable.E_PRIME);
		result.setTitle("Energy distributions");
		// The square-root display mode is turned off for these distributions.
		result.setSqrtModeAllowed(false);
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LIN_SCALE);
		return result;
	}

	public JPanel getPropertyEditor() {
		RepresentationPropertyEditor editor = new RepresentationPropertyEditor();
		editor.setRepresentation(getRepresentationName());
		return editor;
	}

	/**
	 * @return the name of the ENDF law.
	 */
	public abstract String getRepresentationName();
}
