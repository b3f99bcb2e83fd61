/*
 * Represents a decay spectrum made of discrete lines, each with an energy, an intensity and their
 * uncertainties. It plots them as rays at the line energies, with heights equal to the relative
 * intensity times the inherited normalizationFactor. The table takes its rows from each line and
 * picks optional columns from the radiation type and from whether any line defines a transition
 * type. The x range spans the smallest to largest line energy, enlarged for ray display.
 */
package janus.format.endf.data.decay;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.math.DoubleRange;
import janus.math.units.Unit;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.RaysPlot;
import janus.view.plot.RaysPlotProperty;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

public class DecayDiscreteSpectrum extends DecaySpectrum
	implements PlotProducer, TableProducer {

	public static final long serialVersionUID = 5350643909130537284L;

	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;
		private int STYP;
		public Id(int STYP) {
			this.STYP = STYP;
		}
		public boolean isProducer(Class interf) {
			return interf.isAssignableFrom(
				DecayDiscreteSpectrum.class);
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
			return "Discrete " + DecaySpectrum.getRadiationName(STYP);
		}
	}


	/**
	 * getDecayLines returns this same array reference.
	 */
	private DecayLine[] decayLines;

	
	public DecayDiscreteSpectrum(int STYP, double FD, double deltaFD, DecayLine[] decayLines, double averageDecayEnergy, double deltaAverageDecayEnergy) {
		super(new Id(STYP), STYP, FD, deltaFD, averageDecayEnergy, deltaAverageDecayEnergy);
		this.decayLines = decayLines;
	}
	

	public DecayLine[] getDecayLines() {
		return decayLines;
	}
	

	

	public PlotProperty getDefaultPlotProperty() {
		// The plot carries x and y errors, but they are hidden by default.
		RaysPlotProperty result = new RaysPlotProperty(true, true);
		result.setShowXErrors(false);
		result.setShowYErrors(false);
		return result;
	}
	
	/**
	 * Index i describes one line in all four arrays. Errors use the same scaling as values: an RI
	 * of 0.3 with uncertainty 0.02 and a factor of 0.5 gives 0.15 ± 0.01.
	 */
	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		double xPositions[] = new double[decayLines.length];
		double xErrors[] = new double[decayLines.length];
		double yValues[] = new double[decayLines.length];
		double yErrors[] = new double[decayLines.length];
		for (int i = 0; i < decayLines.length; i++) {
			xPositions[i] = decayLines[i].getER();
			xErrors[i] = decayLines[i].getDeltaER();
			yValues[i] = decayLines[i].getRI() * normalizationFactor;
			yErrors[i] = decayLines[i].getDeltaRI() * normalizationFactor;
		}
		return new RaysPlot(yValues, yErrors, xPositions, xErrors);
	}
	
	public PlotType getPlotTypeNeeded() {
		PlotType result = new PlotType(Variable.E, Unit.DIMENSIONLESS);
		result.setTitle("Decay spectrum");
		result.setSqrtModeAllowed(false);
		result.setXScaleType(ScaleType.LIN_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}
	
	public JPanel getPropertyEditor() {
		return new DecayDiscreteSpectrumPropertyEditor(this);
	}
	

			/**
			 * Sum of normalized intensities: lines with RI 0.2 and 0.3 and a factor of 2 give 1.0.
			 * With no lines the result is 0.
			 */
			public double getSumOfIntensities() {
				double sumOfIntensities = 0;
				for (int l = 0; l < decayLines.length; l++) 
						sumOfIntensities += decayLines[l].getRI() * normalizationFactor;
				return sumOfIntensities;
			}
	

	/**
	 * Headers come from the first line, so at least one line is required. The internal conversion
	 * column appears only for gamma, the positron intensity column only for beta plus, and the
	 * transition type column when any line defines one.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		boolean displayTypeOfTransition = false;
		for (int l = 0; l < decayLines.length; l++) {
			if (decayLines[l].isTypeOfTransitionDefined()) {
				displayTypeOfTransition = true;
				break;
			}
		}
		boolean displayInternalConversionCoefficient =
			decayRadiationType == DecayConstants.DECAY_GAMMA;
		boolean displayPositronIntensity =
			decayRadiationType == DecayConstants.DECAY_BETA_PLUS;
		String[] headers =
			decayLines[0].getTableHeaders(
				displayTypeOfTransition,
				displayInternalConversionCoefficient,
				displayPositronIntensity);
		int nbColumns = headers.length;
		Object[][] cells = new Object[decayLines.length][nbColumns];
		double sumOfIntensity = 0;
		for (int l = 0; l < decayLines.length; l++) {
			Object[] dlCells =
				decayLines[l].getTableCells(
					displayTypeOfTransition,
					normalizationFactor,
					deltaNormalizationFactor,
					displayInternalConversionCoefficient,
					displayPositronIntensity);
			sumOfIntensity += decayLines[l].getRI() * normalizationFactor;
			// Copies only as many cells as there are headers.
			for (int c = 0; c < headers.length; c++) {
				cells[l][c] = dlCells[c];
			}
		}
		return new Table(headers, cells);
	}

	
	public TableType getTableTypeNeeded() {
		TableType result = new TableType(Variable.E, true);
		result.setTitle("Decay spectrum");
		return result;
	}
	

	/**
	 * Energies are returned in the order of the line array.
	 */
	public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
		if (requestedVariable.equals(Variable.E)) {
			double[] eValues = new double[decayLines.length];
			for (int i = 0; i < decayLines.length; i++)
				eValues[i] = decayLines[i].getER();
			return new VariableValues(eValues);
		} else
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
	
	/**
	 * Throws for every variable, because no preferred value is defined.
	 */
	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
		if (requestedVariable.equals(Variable.E)) {
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
		} else
			throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
	
	public DoubleRange getXRange(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		boolean withoutNegatives = plotterParams.getXScale().getType().equals(ScaleType.LOG_SCALE);
		// Starting from the opposite infinities lets any real energy replace them. If there are no
		// lines, min stays above max.
		double ERmin = Double.POSITIVE_INFINITY;
		double ERmax = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < decayLines.length; i++) {
			double ER = decayLines[i].getER();
			if (ER < ERmin)
				ERmin = ER;
			if (ER > ERmax)
				ERmax = ER;
		}
		// no lines: empty range
		if (ERmin > ERmax)
			return new DoubleRange();
		// When the x scale is logarithmic, negative values are excluded from the enlarged range.
		return RaysPlot.enlargeXRange(new DoubleRange(ERmin, ERmax), withoutNegatives);  
	}

	/**
	 * Builds the parent's text when it is not null, a ", " separator in that case, then
	 * "<radiation name> discrete".
	 */
	public String OLDgetAdditionnalString() {
		StringBuffer result = new StringBuffer();
		int nbAdded = 0;
		String upper = super.getAdditionnalString();
		if (upper != null) {
			result.append(upper);
			nbAdded++;
		}
		if (nbAdded > 0)
			result.append(", ");
		result.append(DecaySpectrum.getRadiationName(decayRadiationType) + " discrete");
		return result.toString();
	}	
}
