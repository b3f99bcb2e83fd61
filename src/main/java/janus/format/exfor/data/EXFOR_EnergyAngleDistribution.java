/*
 * Wraps an EXFOR_Function as an energy-angle distribution leaf that the viewers can plot and
 * tabulate. The constructor derives the y unit from the function's flags and stores the function
 * in the inherited field, which the other methods read. Building the plot and the table is
 * delegated to the EXFOR_Function. This class describes the plot and table types, prefers the
 * second variable on the x axis, supplies the property editor and picks default variable values.
 * The nested Id tags the leaf and reports which producer interfaces it supports.
 */
package janus.format.exfor.data;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.EnergyAngleDistribution;
import janus.format.exfor.EXFOR_Exception;
import janus.math.units.NuclearUnit;
import janus.math.units.SIUnit;
import janus.math.units.Unit;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.PonctualPlotProperty;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

public class EXFOR_EnergyAngleDistribution extends EnergyAngleDistribution implements PlotProducer, TableProducer {

	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * Tags this kind of leaf: any two objects of this Id class compare equal, so ID and the
	 * instance created in the constructor match.
	 */
	public static class Id extends DataLeafId {

		/** 
		 * Uniquely marks the serialised class
		 */
		public final static long serialVersionUID = 5350643909130537284L;

		/**
		 * Gives true for any interface that EXFOR_EnergyAngleDistribution implements, such as
		 * PlotProducer or TableProducer.
		 */
		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface.isAssignableFrom(
					 EXFOR_EnergyAngleDistribution.class
				);
		}

		/**
		 * Indicates whether some other Object is "equal to" this one.
		 * 
		 * @param o The reference object with which to compare.
		 * 
		 * @return <code>true</code> if the object argument is an <code>Id</code>; <code>false</code> otherwise.
		 */
		public boolean equals(Object o) {
			if (o == this)
				return true;
			if (!(o instanceof Id) )
				return false;
			Id oId = (Id)o;
			return (true);
		}

		public String toString() {
			return "Energy-angle distribution";
		}

	}

	/**
	 * Shared identifier for this leaf
	 */
	public static final Id ID = new Id();

	/**
	 * The unit is computed inside the super call, which must come first. Absolute data get
	 * 1/(eV·rad), built as electronvolt to the power -1 times radian to the power -1. Ratios and
	 * relative cross sections have no unit.
	 */
	public EXFOR_EnergyAngleDistribution(EXFOR_Function function) throws EXFOR_Exception {
		super(new Id(), 
				!function.isCrossSectionRatio() && !function.isRelativeCrossSection() ? NuclearUnit.ELECTRONVOLT.pow(-1).multiply(SIUnit.RADIAN.pow(-1)) : Unit.DIMENSIONLESS);
		this.function = function;
	}

	public PlotProperty getDefaultPlotProperty() {
		return new PonctualPlotProperty(true, true);
	}

	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		// The cast holds because the constructor stores an EXFOR_Function, which then draws the
		// plot.
		return ((EXFOR_Function) function).getPlot(plotterParams, dataParams);
	}

	public PlotType getPlotTypeNeeded() {
		PlotType result;
		// The plot type covers every variable of the function together with the unit picked in the
		// constructor.
		Variable[] variables = function.getVariables();
		result = new PlotType(variables, yUnit);
		// The second variable becomes the preferred x axis, so the function must have at least two
		// variables; a single-variable function makes this index fail.
		result.setPreferedXVariable(variables[1]);
		// The normalisation coefficient is a scaling factor and is never offered as the x
		// variable.
		result.setXAxisProhibitedVariable(Variable.NORMALISATION_COEFF);
		result.setTitle("Energy-angle distributions");
		// No sqrt mode for these functions.
		result.setSqrtModeAllowed(false);
		// Both axes start on a log scale, as they do for cross sections.
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}

	public JPanel getPropertyEditor() {
		return new EXFOR_EnergyAngleDistributionPropertyEditor(this);
	}

	/**
	 * Builds the table from the symbols of the incident energy, the second energy
	 * (outgoing, level, Q-value or excitation energy) and the angle variables.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// Gathers the symbols of the incident energy, a second energy and the angle; each one
		// stays null when no matching variable exists.
		Variable[] variables = function.getVariables();
		EXFOR_Function exforFunction = (EXFOR_Function) function;
		String energySymbol = null;
		String secondEnergySymbol = null;
		String angleSymbol = null;
		for (int i = 0; i < variables.length; i++) {
			Variable v = variables[i];
			if(v.equals(Variable.E)){
				energySymbol = v.getSymbol();
			}
			// Outgoing, level, Q-value and excitation energies all fill the same slot. When more
			// than one is present, the last in array order is used.
			if(v.equals(Variable.E_PRIME)){
				secondEnergySymbol = v.getSymbol();
			}
			if(v.equals(Variable.E_LEVEL)){
				secondEnergySymbol = v.getSymbol();
			}
			if(v.equals(Variable.Q_VALUE)){
				secondEnergySymbol = v.getSymbol();
			}
			if(v.equals(Variable.EXCITATION_E)){
				secondEnergySymbol = v.getSymbol();
			}
			if(v.equals(Variable.ANG)){
				angleSymbol = v.getSymbol();
			}
		}
		// The y unit symbol comes from the unit fixed in the constructor, for example 1/(eV·rad)
		// for absolute data.
		return exforFunction.getTable(energySymbol,secondEnergySymbol,angleSymbol,yUnit.getSymbol());
	}

	public TableType getTableTypeNeeded() {
		TableType result;
		// The table type holds the variables in their stored order and reuses the plot's title.
		result = new TableType(function.getVariables(), false);
		result.setTitle("Energy-angle distributions");
		return result;
	}

	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {

		// The normalisation coefficient is fixed at 1.0. Other variables take a value chosen from
		// the values available under dataParams.
		if (requestedVariable.equals(Variable.NORMALISATION_COEFF))
			return 1.0;

		return getVariableAvailableValues(dataParams, requestedVariable).chooseAValue();
	}

}
