/*
 * Represents a decay spectrum whose intensity is a tabulated function of energy. The function is
 * built from a TAB1 record and wrapped as an ENDF_Tabulated1 over the single variable E. Plot,
 * table and available-value requests are handed to that tabulated function. The inherited
 * normalizationFactor scales the plot and fills the third table column. Two Ids are equal exactly
 * when they share the same STYP.
 */
package janus.format.endf.data.decay;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.DoubleRange;
import janus.math.units.Unit;
import janus.view.RenderingDataParameters;
import janus.view.plot.ContinuousPlot;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

public class DecayContinuousSpectrum extends DecaySpectrum
	implements PlotProducer, TableProducer {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Equality depends only on STYP, so spectra of the same radiation type share an equal Id.
	 */
	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;
		private int STYP;
		public Id(int STYP) {
			this.STYP = STYP;
		}
		public boolean isProducer(Class interf) {
			return interf.isAssignableFrom(
				DecayContinuousSpectrum.class);
		}
		public boolean equals(Object other) {
			if (other == (Object) this)
				return true;
			if (!(other instanceof Id))
				return false;
			Id that = (Id) other;
			if (this.STYP != that.STYP)
				return false;
			return true;
		}
		public String toString() {
			return "Continuous " + DecaySpectrum.getRadiationName(STYP);
		}
	}


	/**
	 * The tabulated intensity over E, which every rendering method reads.
	 */
	private ENDF_Tabulated1 spectrum;

	
	public DecayContinuousSpectrum(int STYP, double FC, double deltaFC, ENDF_TAB1 tab1, double averageDecayEnergy, double deltaAverageDecayEnergy) {
		super(new Id(STYP), STYP, FC, deltaFC, averageDecayEnergy, deltaAverageDecayEnergy);
		spectrum = new ENDF_Tabulated1(new Variable[]{Variable.E}, tab1);
	}


	/**
	 * Appends the parent's text when it is not null, a ", " separator only in that case, then
	 * "<radiation name> continuous".
	 */
	public String getAdditionnalString() {
		StringBuffer result = new StringBuffer();
		int nbAdded = 0;
		String upper = super.getAdditionnalString();
		if (upper != null) {
			result.append(upper);
			nbAdded++;
		}
		if (nbAdded > 0)
			result.append(", ");
		result.append(DecaySpectrum.getRadiationName(decayRadiationType) + " continuous");
		return result.toString();
	}	
	
		
	


	public PlotProperty getDefaultPlotProperty() {
		return new ContinuousPlotProperty();
	}
	
	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		// The delegated plot is cast to ContinuousPlot and normalized in place by
		// normalizationFactor.
		ContinuousPlot result = (ContinuousPlot) spectrum.getPlot(plotterParams, dataParams);
		result.normalize(normalizationFactor);
		return result;
	}
	
	public PlotType getPlotTypeNeeded() {
		// Linear energy axis and logarithmic intensity axis, with sqrt mode disallowed.
		PlotType result = new PlotType(Variable.E, Unit.DIMENSIONLESS);
		result.setTitle("Decay spectrum");
		result.setSqrtModeAllowed(false);
		result.setXScaleType(ScaleType.LIN_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}
	
	public JPanel getPropertyEditor() {
		return new DecayContinuousSpectrumPropertyEditor(this);
	}
	

	/**
	 * Copies energy and raw value into each row and adds the value times normalizationFactor: for
	 * example 0.2 with a factor of 0.5 gives 0.1. The second cell of each row must be a Double.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		Object[][] normalizedCells = spectrum.getTableCells();
		Object[][] completeCells = new Object[normalizedCells.length][3];
		for (int i = 0; i < normalizedCells.length; i++) {
			completeCells[i][0] = normalizedCells[i][0];
			completeCells[i][1] = normalizedCells[i][1];
			double relative = ((Double)normalizedCells[i][1]).doubleValue();
			completeCells[i][2] = new Double(relative * normalizationFactor);
		}
		return new Table(
				new String[]{
					"E",
					"Percentage", 
					"Percentage normalized"
				},
				completeCells);
	}

	public TableType getTableTypeNeeded() {
		TableType result = new TableType(Variable.E, true);
		result.setTitle("Decay spectrum");
		return result;
	}
	

	/**
	 * Only E is supported. Any other variable throws a RuntimeException.
	 */
	public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
		if (requestedVariable.equals(Variable.E))
			return spectrum.getVariableAvailableValues(true);
		else
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
	
	/**
	 * Throws for every variable, because no preferred value is defined.
	 */
	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
		if (requestedVariable.equals(Variable.E))
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
		else
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
	
	/**
	 * Returns the tabulated function's own x range, whatever the type of the x scale.
	 */
	public DoubleRange getXRange(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		boolean withoutNegatives = plotterParams.getXScale().getType().equals(ScaleType.LOG_SCALE);
		return spectrum.getXRange();
	}

}
