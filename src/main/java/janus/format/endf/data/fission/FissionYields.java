package janus.format.endf.data.fission;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.view.RenderingDataParameters;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
 * The fission yields of one incident energy, shown as a table of yields and uncertainties: the
 * products of one parent, or the parents of one product.
 */
public abstract class FissionYields extends DataLeaf implements TableProducer {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * One set of yields an incident energy.
	 */
	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;

		private FissionEnergy energy;

		public Id(FissionEnergy energy) {
			this.energy = energy;
		}

		public boolean equals(Object o) {
			// Ids match on energy alone, so two yield sets at the same energy have equal ids.
			return (o instanceof Id) && ((Id) o).energy.equals(energy);
		}

		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(FissionYields.class);
		}

		public String toString() {
			return "Fission yields " + energy;
		}
	}

	private FissionEnergy energy;

	protected FissionYields(FissionEnergy energy) {
		super(new Id(energy));
		this.energy = energy;
	}

	public FissionEnergy getEnergy() {
		return energy;
	}

	public JPanel getPropertyEditor() {
		// These yields have no editable properties.
		return null;
	}

	/**
	 * One row a yield: the other nuclide (product or parent), the yield and its uncertainty.
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		Yield[] yields = getYields();
		Object[][] rows = new Object[yields.length][];
		for (int i = 0; i < yields.length; i++)
			rows[i] = new Object[] { isParentYields() ? yields[i].getProduct() : yields[i].getParent(),
					new Double(yields[i].getYield()), new Double(yields[i].getUncertainty()) };
		return new Table(new String[] { isParentYields() ? "Product" : "Parent", "Yield", "Uncertainty" }, rows);
	}

	public TableType getTableTypeNeeded() {
		// Rows are keyed by line number only. No physical variable is offered, which is why the
		// two variable queries below always throw.
		TableType result = new TableType(Variable.LINE_NUMBER, true);
		result.setTitle(id.toString());
		return result;
	}

	public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}

	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}

	public abstract Yield[] getYields();

	/**
	 * @return true for the yields of a parent, false for those of a product.
	 */
	public abstract boolean isParentYields();
}
