/*
 * Wraps one ENDF TAB1 record as an activation cross section tabulated against incident energy E,
 * identified by a product material and a section index. The constructor builds the Id, wraps the
 * record in an ENDF_Tabulated1 held in the inherited function field, and copies the record's C1
 * and C2 into QM and QI. Plotting, tabling and computation all cast that same function and
 * delegate to it, so the constructor's choice of ENDF_Tabulated1 is what keeps those casts valid.
 */
package janus.format.endf.data.cross.activation;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.CrossSection;
import janus.database.MaterialId;
import janus.format.endf.data.ENDF_Tabulated1;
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
 * Class holding an activation reaction cross section, tabulated against
 * the incident particle energy.
 */

public class ActivationCrossSection extends CrossSection
	implements PlotProducer, TableProducer, ComputableData {

	//--------------------------------------------------- id class

	public static final long serialVersionUID =
		5350643909130537284L;

	/**
	 * Identity of one activation cross section: two Ids match only when both the section index and
	 * the product material match.
	 */
	public static class Id extends DataLeafId {

		public static final long serialVersionUID =
			5350643909130537284L;

		//----------------------------------------- fields

		private MaterialId productId;
		private int iSection;

		//----------------------------------------------- constructor

		public Id(MaterialId productId, int iSection) {
			this.productId = productId;
			this.iSection = iSection;
		}

		//----------------------------------------- public methods

		/**
		 * @see DataId#isProducer(Class)
		 */
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(
				ActivationCrossSection.class);
		}

		/**
		 * All fields should be examined
		 */
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}

			if (!(o instanceof Id)) {
				return false;
			}

			Id oId = (Id) o;
			// The int comparison runs first, so productId.equals is reached only when the indices
			// already agree; this side's productId must be non-null for that call.
			return ((iSection == oId.iSection)
				&& (productId.equals(oId.productId)));
		}

		public String toString() {
			// Builds the label from the product's long name, as in "Cross section for <long name>
			// production"; the section index is not shown, so Ids that differ only in iSection
			// print the same text.
			return new StringBuffer()
				.append("Cross section for ")
				.append(productId.getLongName())
				.append(" production")
				.toString();
		}

   		//--------------------------------------------- private methods
		
	} // End Id class


	//----------------------------------------------------- fields

	protected double QM;
	/**
	 * QM and QI are filled from C1 and C2 of the TAB1 record; being protected they are reachable
	 * only from subclasses and this package, since no getter exposes them.
	 */
	protected double QI;
	protected MaterialId productId;

	// ------------------------------------------------------- Constructor

	/**
	 * Constructor.
	 * @param tab1 the first ENDF reaction variable containing cross
	 * section energy and values
	 */
	public ActivationCrossSection(
		MaterialId productId,
		int iSection,
		ENDF_TAB1 tab1) {
		
		// The Id receives the same productId that is stored in the field below, so getProductId
		// and the Id's label always refer to the same material.
		super(new Id(productId, iSection));
		function = new ENDF_Tabulated1(new Variable[]{Variable.E}, tab1);
		this.productId = productId;
		// C1 goes to QM and C2 to QI, the same C2 slot that ENDF_CrossSection reads as its Q
		// value.
		QM = tab1.getC1();
		QI = tab1.getC2();
	}

	//---------------------------------------------- public methods

	/**
	 * @see ComputableData#getComputableFunction()
	 */
	public ComputableFunction getComputableFunction() {
		// The cast depends on the ENDF_Tabulated1 set in the constructor also being a
		// ComputableFunction; any other value in function would make it throw ClassCastException.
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
		// Plot points come straight from the tabulated function, so the plot follows the record's
		// own tabulation.
		return ((ENDF_Tabulated1) function).getPlot(plotterParams, dataParams);
	}

	/**
	 * @see PlotProducer#getPlotTypeNeeded()
	 */
	public PlotType getPlotTypeNeeded() {

		// Get the plot type
		PlotType result = new PlotType(function.getVariables(), yUnit);
		// The title, square-root mode and log scale on both axes set up the plot frame that
		// getPlot's points are drawn into.
		result.setTitle("Activation cross sections");
		result.setSqrtModeAllowed(true);
		result.setXScaleType(ScaleType.LOG_SCALE);
		result.setYScaleType(ScaleType.LOG_SCALE);
		return result;
	}

	/**
	 * @see DataProducer#getPropertyEditor()
	 */
	public JPanel getPropertyEditor() {
		// No property editor panel is offered for this data, so callers receive null and have to
		// handle it.
		return null;
	}

	public MaterialId getProductId() {
		return productId;
	}

	/**
	 * @see TableProducer#getTable(TablingTablerParameters,TablingDataParameters)
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// Two columns, energy then value, filled row by row from the tabulated function's cells.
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
