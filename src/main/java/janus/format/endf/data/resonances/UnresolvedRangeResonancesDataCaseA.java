package janus.format.endf.data.resonances;

import janus.data.Variable;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;
import janus.view.table.Table;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
 * The URR Case A.
 */
public class UnresolvedRangeResonancesDataCaseA extends UnresolvedRangeResonancesData {
	
	public	static final long serialVersionUID = 5350643909130537284L; 	
	
	private Object[][] unresolvedParameters;
	
	/**
 * Builds the parameters table from the given lists.
 * @param EL double
 * @param EH double
 */
public UnresolvedRangeResonancesDataCaseA(double EL, double EH, double SPI, ENDF_LIST[] lists) throws ENDF_Exception {
	super(EL, EH);
	// Calculate the number of lines to build the data
	int nbLines = 0;
	for (int i = 0 ; i < lists.length ; i++) {
		// Every list must hold exactly six values for each of its N2 entries; for N2 = 2 that is
		// 12 values, otherwise the whole build is rejected.
		if (lists[i].getData().length != 6 * lists[i].getN2()) {
			throw new ENDF_Exception("Bad formatted URR case A : list should contains 6*NJS elements !");
		}
		// The first pass only counts rows, so the table can be sized before any values are copied.
		nbLines += lists[i].getN2();
	}
	unresolvedParameters = new Object[nbLines][7];
	int iParameters = 0;
	for (int i = 0 ; i < lists.length ; i++) {
		Integer L = new Integer(lists[i].getL1());
		int NJS = lists[i].getN2();
		double[] datas = lists[i].getData();
		for (int j = 0 ; j < NJS ; j++) {
			// Each row repeats SPI and the list's L, then takes the first five of the entry's six
			// values; the sixth value is not used.
			unresolvedParameters[iParameters][0] = new Double(SPI);
			unresolvedParameters[iParameters][1] = L;
			unresolvedParameters[iParameters][2] = new Double(datas[j*6+0]);
			unresolvedParameters[iParameters][3] = new Double(datas[j*6+1]);
			unresolvedParameters[iParameters][4] = new Double(datas[j*6+2]);
			unresolvedParameters[iParameters][5] = new Double(datas[j*6+3]);
			unresolvedParameters[iParameters][6] = new Double(datas[j*6+4]);
			iParameters++;
		}
	}
}
/**
 * Method getPropertyEditor.
 * @return JPanel
 */
public JPanel getPropertyEditor() {
	return new UnresolvedRangeResonancesDataCaseAPropertyEditor(this);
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
	// The header order matches the column order written by the constructor: SPI, L, then the five
	// list values.
	String[] headers = new String[]{"SPI", "l", "D", "AJ", "AMUN", "GN", "GG"};
	return new Table(headers, unresolvedParameters);
}
/**
 * @see UnresolvedRangeResonancesData#getTableTypeNeeded()
 */
public TableType getTableTypeNeeded() {
	TableType result = new TableType(Variable.D, true);
	result.setTitle("Unresolved resonances parameters");
	return result;
}
}
