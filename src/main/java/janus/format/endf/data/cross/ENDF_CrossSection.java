package janus.format.endf.data.cross;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.CrossSection;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.weighting.Weightable;
import janus.format.endf.records.ENDF_TAB1;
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

/**
 * Class holding an ENDF cross section, tabulated against the incident
 * particle energy.
 */

public class ENDF_CrossSection extends CrossSection
	implements Weightable, PlotProducer, TableProducer, ComputableData {
		
	//--------------------------------------------------- id class
	
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Any two Ids of this class compare equal, because equals checks only the type. Every ENDF
	 * cross section therefore has the same identity.
	 */
	public static class Id extends DataLeafId {

		public static final long serialVersionUID = 5350643909130537284L;
	
		//----------------------------------------- public methods
		
		/**
		 * @see DataId#isProducer(Class)
		 */
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(
				ENDF_CrossSection.class);
		}

		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}

			if (!(o instanceof Id)) {
				return false;
			}

			Id oId = (Id) o;
			return true;
		}

		public String toString() {
			return "Cross section";
		}
			
		//--------------------------------------------- private methods
		
	} // End Id class

	
	// ---------------------------------------------------------- fields

	/**
	 * Shared Id instance.
	 */
	public final static Id ID = new Id();
		
	/**
	 * The reaction Q value, taken from C2 of the TAB1 record. It is fixed at construction and is
	 * shown in eV by the property editor.
	 */
	private double QI;

	// ------------------------------------------------------- Constructor

	/**
	 * Constructor.
	 * @param tab1 the first ENDF reaction variable containing cross
	 * section energy and values
	 */
	public ENDF_CrossSection(ENDF_TAB1 tab1) {
		super(new Id());
		// The data is tabulated against incident energy E only. getComputableFunction, getPlot and
		// getTable all cast function back, so it must stay an ENDF_Tabulated1.
		function = new ENDF_Tabulated1(new Variable[]{Variable.E}, tab1);
		QI = tab1.getC2();
	}

	//---------------------------------------------- public methods
	
	/**
	 * @see ComputableData#getComputableFunction()
	 */
	public ComputableFunction getComputableFunction() {
		return (ComputableFunction) function;
	}

	/**
	 * @see PlotProducer#getDefaultPlotProperty()
	 */
	public PlotProperty getDefaultPlotProperty() {
		return new ContinuousPlotProperty();
	}

	/**
	 * @see PlotProducer#getPlot(PlottingPlotterParameters,PlottingDataParameters)
	 */
	public Plot getPlot(
		PlottingPlotterParameters plotterParams,
		PlottingDataParameters dataParams) {
		// Plotting is delegated entirely to the tabulated function.
		return ((ENDF_Tabulated1) function).getPlot(plotterParams, dataParams);
	}

	/**
	 * @see PlotProducer#getPlotTypeNeeded()
	 */
	public PlotType getPlotTypeNeeded() {

		// Get the plot type
		PlotType result = new PlotType(function.getVariables(), yUnit);
		result.setTitle("Cross sections");
		result.setSqrtModeAllowed(true);
		// Both axes are logarithmic and square-root mode is allowed, matching the wide energy and
		// value ranges.
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}

	/**
	 * @see DataProducer#getPropertyEditor()
	 */
	public JPanel getPropertyEditor() {
		return new ENDF_CrossSectionPropertyEditor(this);
	}

	/**
	 * Gets the Q value of the reaction, stored as C2 of the
	 * ENDF_TAB1 record
	 * @return the Q value 
	 */
	public double getQI() {
		return QI;
	}

	/**
	 * @see TableProducer#getTable(TablingTablerParameters,TablingDataParameters)
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// The headers give the energy and value columns in that order.
		String[] headers = {"E", "Section"};
		ENDF_Tabulated1 section = (ENDF_Tabulated1) function;
		Object[][] cells = section.getTableCells();
		return new Table(headers, cells);
	}

	/**
	 * @see TableProducer#getTableTypeNeeded()
	 */
	public TableType getTableTypeNeeded() {
		TableType result = new TableType(Variable.E, false);
		result.setTitle("Cross sections");
		return result;
	}

}
