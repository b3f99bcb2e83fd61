package janus.format.endf.data.resonances;

import janus.data.Variable;
import janus.data.VariableValues;
import janus.math.DoubleRange;
import janus.math.units.NuclearUnit;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.RaysPlot;
import janus.view.plot.RaysPlotProperty;
import janus.view.plot.Scale;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Abstract class for all resolved range resonances data
 */

public abstract class ResolvedRangeResonancesData
	extends	RangeResonancesData
	implements
		PlotProducer,
		TableProducer                 {
	public	static final long serialVersionUID = 5350643909130537284L; 	
	
	public static class Id extends RangeResonancesData.Id {
		
		public	static final long serialVersionUID = 5350643909130537284L; 	
	
		/**
		 * Id constructor comment. Secondary constructor needed for initialization of a range
		 */
		public Id(double EL, double EH) {
			super(EL, EH);
		}
		/**
		 * Method isProducer.
		 * @param producerInterface Class
		 * @return boolean
		 */
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(ResolvedRangeResonancesData.class);
		}
		/**
		 * Method equals.
		 * @param o Object
		 * @return boolean
		 */
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof ResolvedRangeResonancesData.Id)) {
				return false;
			}
			ResolvedRangeResonancesData.Id oId = (ResolvedRangeResonancesData.Id) o;
			return super.equalsImpl(oId);
		}
		/**
		 * Method toString.
		 * @return String
		 */
		public String toString() {
			return "Resolved parameters : " + Double.toString(EL) + " < E < " + Double.toString(EH);
		}
	}
	
	// Fields
	protected Resonance[] resonances;
	
/**
 * Creates the data for the given energy range.
 * @param EL the lower energy bound
 * @param EH the upper energy bound
 */
public ResolvedRangeResonancesData(double EL, double EH) {
	super(new ResolvedRangeResonancesData.Id(EL, EH), EL, EH);
}
/**
 * Method findResonances.
 * @param range DoubleRange
 * @return List
 */
private List findResonances(
	DoubleRange range) {
	List result = new ArrayList();
	for (int i = 0; i < resonances.length; i++) {
		// Only resonances whose E0 lies inside the range are kept, in array order; the order of
		// the result follows the resonances array.
		if (range.isInRange(resonances[i].getE0())) {
			result.add(resonances[i]);
		}
	}
	return result;
}
/**
 * Method getDefaultPlotProperty.
 * @return PlotProperty
 */
public PlotProperty getDefaultPlotProperty() {
	return new RaysPlotProperty(false, false);
}
/**
 * Returns the possible natural values for E.
 * @return the set containing the E values
 */
public Set getEValues() {
	Set result = new HashSet();
	for (int i = 0; i < resonances.length; i++) {
		// Duplicate E0 values collapse into one entry because the result is a set.
		result.add(new Double(resonances[i].getE0()));
	}
	return result;
}
/**
 * Returns a plot according to the given parameters.
 * @param plotterParams the parameters coming from the plotter
 * @param dataParams the parameters coming from the parent resonances
 * @return the rendered plot
 */
public Plot getPlot(
	PlottingPlotterParameters plotterParams,
	PlottingDataParameters dataParams) {
	// The rays are drawn at a single temperature taken from the data parameters, since T is barred
	// from the X axis.
	double T = dataParams.getVariableFixedValue(Variable.T);
	Scale xScale = plotterParams.getXScale();
	boolean sqrtMode = plotterParams.isSqrtXMult();
	List resonancesToPlot = findResonances(xScale.getRange());
	int nbRays = resonancesToPlot.size();
	double[] rays = new double[nbRays];
	double[] positions = new double[nbRays];
	for (int i = 0; i < nbRays; i++) {
		Resonance resonance = (Resonance)resonancesToPlot.get(i);
		positions[i] = resonance.getE0();
		// In sqrt mode each ray is scaled by sqrt(|E0|); for example E0 = 4.0 and sigma0 = 10.0
		// give a ray of 20.0. The absolute value keeps negative energies from yielding NaN.
		double sqrtCoeff = sqrtMode ? Math.sqrt(Math.abs(resonance.getE0())) : 1.0;
		rays[i] = resonance.getSigma0(T) * sqrtCoeff;
	}
	return new RaysPlot(rays, positions);
}
/**
 * @see PlotProducer#getPlotTypeNeeded()
 */
public PlotType getPlotTypeNeeded() {
	PlotType result =
		new PlotType(new Variable[] { Variable.E, Variable.T }, NuclearUnit.BARN);
	// T can be fixed but never used as the X axis; getPlot and getTable rely on reading it as a
	// single fixed value.
	result.setXAxisProhibitedVariable(Variable.T);
	result.setTitle("Resonances");
	result.setSqrtModeAllowed(true);
	result.setXScaleType(ScaleType.LOG_SCALE);
	result.setYScaleType(ScaleType.LOG_SCALE);
	return result;
}
/**
 * Method getPropertyEditor.
 * @return JPanel
 */
public JPanel getPropertyEditor() {
	return null;
}
/**
 * Returns a table according to the given parameters.
 * @param tablerParams the parameters coming from the tabler
 * @param dataParams the parameters coming from the parent resonances
 * @return the rendered table
 */
public Table getTable(
	TablingTablerParameters tablerParams,
	TablingDataParameters dataParams) {
	double T = dataParams.getVariableFixedValue(Variable.T);
	// The headers come from the first resonance, so the array must hold at least one resonance or
	// this throws.
	String[] headers = resonances[0].getHeaders();
	Object[][] cells = new Object[resonances.length][headers.length];
	for (int i = 0; i < resonances.length; i++) {
		// Each row is replaced by the array from getCells, so its length follows that array, not
		// headers.length.
		cells[i] = resonances[i].getCells(T);
	}
	return new Table(headers, cells);
}
/**
 * @see TableProducer#getTableTypeNeeded()
 */
public TableType getTableTypeNeeded() {
	TableType result = new TableType(new Variable[] { Variable.E, Variable.T }, true);
	result.setXAxisProhibitedVariable(Variable.T);
	result.setTitle("Resonances");
	return result;
}
/**
 * Returns the possible natural values for a given variable.
 * @param requestedVariable the variable to be tested
 * @return the possible values of the variable
 */
public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
	if (requestedVariable.equals(Variable.E)) {
		double[] eValues = new double[resonances.length];
		for (int i = 0; i < resonances.length; i++) {
			eValues[i] = resonances[i].getE0();
		}
		return new VariableValues(eValues);
	}
	else if (requestedVariable.equals(Variable.T)) {
		// T may take any value from zero upward, with no upper bound.
		return new VariableValues(0.0, Double.POSITIVE_INFINITY);
	}
	else {
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
}
/**
 * Returns the preferred value for a given variable.
 * @param requestedVariable the variable the preferred value is asked for
 * @return the preferred value
 */
public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
	if (requestedVariable.equals(Variable.E)) {
		// E has no preferred value; it is meant to be picked from the resonance energies given by
		// getVariableAvailableValues.
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
	else if (requestedVariable.equals(Variable.T)) {
		// Unless the caller chooses otherwise, tables and plots use T = 300.
		return 300.0;
	}
	else {
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}
}
/**
 * Returns the X range covered by the resonance energies. Negative energies
 * are left out on a logarithmic X scale.
 * @param plotterParams the parameters coming from the plotter
 * @param dataParams the parameters coming from the parent resonances
 * @return the enlarged X range
 */
public DoubleRange getXRange(
	PlottingPlotterParameters plotterParams,
	PlottingDataParameters dataParams) {
	boolean withoutNegatives = plotterParams.getXScale().getType().equals(ScaleType.LOG_SCALE);
	DoubleRange result = new DoubleRange();
	for (int i = 0; i < resonances.length; i++) {
		// On a log X scale only energies of zero or more are kept; on other scales every resonance
		// energy counts.
		if (0.0 <= resonances[i].getE0() || 		(resonances[i].getE0() < 0.0) && !withoutNegatives) {
			result.addInRange(resonances[i].getE0());
		}
	}
	return RaysPlot.enlargeXRange(result, withoutNegatives);
}
/**
 * Method getResonances.
 * @return Resonances
 */
public Resonance[] getResonances() {
	return resonances;
}
}
