/*
 * Wraps an EXFOR_Function as a cross-section data leaf that the viewers can plot and tabulate. The
 * constructor picks the y unit from the function's flags and stores the function in the inherited
 * field, which every later method reads. Building the plot and the table is delegated to the
 * EXFOR_Function. This class only describes the plot and table types, supplies the property editor
 * panel and picks default variable values. The nested Id tags the leaf and answers which producer
 * interfaces the leaf supports.
 */
package janus.format.exfor.data;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.CrossSection;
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

public class EXFOR_CrossSection extends CrossSection implements PlotProducer, TableProducer {

	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * Tags this kind of leaf: any two objects of this Id class compare equal, so the shared ID
	 * constant matches the instance built in the constructor.
	 */
	public static class Id extends DataLeafId {

		/** 
		 * Uniquely marks the serialised class
		 */
		public final static long serialVersionUID = 5350643909130537284L;

		/**
		 * Tests whether EXFOR_CrossSection can be assigned to the given interface. For example,
		 * PlotProducer and TableProducer give true because the class implements both, while an
		 * unrelated interface gives false.
		 */
		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface.isAssignableFrom(
					 EXFOR_CrossSection.class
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
			return "Cross section";
		}

	}

	/**
	 * Shared identifier for this leaf
	 */
	public static final Id ID = new Id();

	/**
	 * The y unit must be chosen inside the super call, since that call comes first. It is barn
	 * only when the function is neither a cross-section ratio nor a relative cross section; in
	 * either of those cases the values have no unit. The function can only be stored after super
	 * returns.
	 */
	public EXFOR_CrossSection(EXFOR_Function function) throws EXFOR_Exception {
		super(new Id(), 
				!function.isCrossSectionRatio() && !function.isRelativeCrossSection() ? NuclearUnit.BARN : Unit.DIMENSIONLESS);
		this.function = function;
	}

	public PlotProperty getDefaultPlotProperty() {
		return new PonctualPlotProperty(true, true);
	}

	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
		// The cast holds because the constructor stores an EXFOR_Function; that function builds
		// the plot from both parameter sets.
		return ((EXFOR_Function)function).getPlot(plotterParams, dataParams);
	}

	public PlotType getPlotTypeNeeded() {
		PlotType result;
		// The plot type takes every function variable and the unit chosen in the constructor, so
		// the y axis is in barn or has no unit.
		result = new PlotType(function.getVariables(), yUnit);

		// The normalisation coefficient is a scaling factor rather than a coordinate, so it is
		// kept off the x axis.
		result.setXAxisProhibitedVariable(Variable.NORMALISATION_COEFF);
		
		result.setTitle("Cross sections");

		// Square-root mode is allowed here, unlike the distribution leaves, and both axes start on
		// a log scale.
		result.setSqrtModeAllowed(true);
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}

	public JPanel getPropertyEditor() {
		return new EXFOR_CrossSectionPropertyEditor(this);
	}

	/**
	 * Builds the table from the symbols of the incident energy, the second energy
	 * (outgoing, level, Q-value or excitation energy) and the angle variables.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// Collects three symbols for the function's table call; a symbol stays null when no
		// variable of that kind is present.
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
			// Four variable kinds share the second-energy slot. If several are present, the last
			// one in the array wins, because each match overwrites the earlier one.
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
		// The unit symbol passed last is the one fixed in the constructor, for example the barn
		// symbol for absolute cross sections.
		return exforFunction.getTable(energySymbol,secondEnergySymbol,angleSymbol,yUnit.getSymbol());
	}

	public TableType getTableTypeNeeded() {
		TableType result;
		// The table type lists the function's variables in their stored order and gets the same
		// title as the plot.
		result = new TableType(function.getVariables(), false);
		result.setTitle("Cross sections");
		return result;
	}

	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {

		// A normalisation coefficient defaults to 1.0 without consulting the data. Any other
		// variable gets a value picked from those available under the given parameters.
		if (requestedVariable.equals(Variable.NORMALISATION_COEFF))
			return 1.0;

		return getVariableAvailableValues(dataParams, requestedVariable).chooseAValue();
	}

}
