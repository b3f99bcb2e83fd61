/*
 * Wraps an EXFOR_Function as an energy distribution leaf that the viewers can plot and tabulate.
 * The constructor chooses the y unit from the function's flags and keeps the function in the
 * inherited field that the other methods use. Building the plot and the table is left to the
 * EXFOR_Function. This class describes the plot and table types, makes the second variable the
 * preferred x axis, supplies the property editor and chooses default variable values. The nested
 * Id tags the leaf and reports which producer interfaces it supports.
 */
package janus.format.exfor.data;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.EnergyDistribution;
import janus.format.exfor.EXFOR_Exception;
import janus.math.units.NuclearUnit;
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

public class EXFOR_EnergyDistribution extends EnergyDistribution implements PlotProducer, TableProducer {

	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * Tags this kind of leaf: every object of this Id class equals every other, so ID and the
	 * constructor's own Id match.
	 */
	public static class Id extends DataLeafId {

		/** 
		 * Uniquely marks the serialised class
		 */
		public final static long serialVersionUID = 5350643909130537284L;

		/**
		 * Gives true for interfaces that EXFOR_EnergyDistribution implements, such as PlotProducer
		 * and TableProducer, and false for any other interface.
		 */
		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface.isAssignableFrom(
					 EXFOR_EnergyDistribution.class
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
			return "Energy distribution";
		}

	}

	/**
	 * Shared identifier for this leaf
	 */
	public static final Id ID = new Id();

	/**
	 * The unit has to be decided inside the super call, which comes first. Absolute data get 1/eV,
	 * as electronvolt to the power -1. Cross-section ratios and relative cross sections have no
	 * unit.
	 */
	public EXFOR_EnergyDistribution(EXFOR_Function function) throws EXFOR_Exception {
		super(new Id(), 
				!function.isCrossSectionRatio() && !function.isRelativeCrossSection() ? NuclearUnit.ELECTRONVOLT.pow(-1) : Unit.DIMENSIONLESS);
		this.function = function;
	}

	public PlotProperty getDefaultPlotProperty() {
		return new PonctualPlotProperty(true, true);
	}

	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		// The cast is valid because the constructor stores an EXFOR_Function, which builds the
		// plot itself.
		return ((EXFOR_Function) function).getPlot(plotterParams, dataParams);
	}

	public PlotType getPlotTypeNeeded() {
		PlotType result;
		// The plot type holds every function variable and the unit fixed in the constructor.
		Variable[] variables = function.getVariables();
		result = new PlotType(variables, yUnit);
		// The second variable is preferred on the x axis, so at least two variables are required;
		// with only one, this index fails.
		result.setPreferedXVariable(variables[1]);
		// The normalisation coefficient is a scaling factor, so it may not be chosen as the x
		// variable.
		result.setXAxisProhibitedVariable(Variable.NORMALISATION_COEFF);
		result.setTitle("Energy distributions");
		// No sqrt mode for these functions.
		result.setSqrtModeAllowed(false);
		// Both axes start on a log scale, as they do for the other EXFOR leaves.
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}

	public JPanel getPropertyEditor() {
		return new EXFOR_EnergyDistributionPropertyEditor(this);
	}

	/**
	 * Builds the table from the symbols of the incident energy, the second energy
	 * (outgoing, level, Q-value or excitation energy) and the angle variables.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// Finds the symbols for the incident energy, a second energy and the angle; any kind
		// without a matching variable is passed as null.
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
			// Four energy kinds compete for the second slot. Each match overwrites the previous
			// one, so the last one in array order is kept.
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
		// The value unit symbol is taken from the unit chosen in the constructor, for example 1/eV
		// for absolute data.
		return exforFunction.getTable(energySymbol,secondEnergySymbol,angleSymbol,yUnit.getSymbol());
	}

	public TableType getTableTypeNeeded() {
		TableType result;
		// The table type lists the variables in their stored order and gets the same title as the
		// plot.
		result = new TableType(function.getVariables(), false);
		result.setTitle("Energy distributions");
		return result;
	}

	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {

		// A normalisation coefficient is always preferred at 1.0. Other variables get a value
		// picked from those available under the given parameters.
		if (requestedVariable.equals(Variable.NORMALISATION_COEFF))
			return 1.0;

		return getVariableAvailableValues(dataParams, requestedVariable).chooseAValue();
	}

}
