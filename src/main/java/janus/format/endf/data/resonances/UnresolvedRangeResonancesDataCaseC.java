package janus.format.endf.data.resonances;

import janus.data.Variable;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.view.table.Table;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
ENDF-6 format ([MF=2]) UnresolvedRangeResonancesDataCaseC.
*/
public class UnresolvedRangeResonancesDataCaseC extends UnresolvedRangeResonancesData {

	// SERIALIZATION
	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * One row per energy point of each (L, J) list, with 13 fixed columns matching the headers in
	 * getTable.
	 */
	private Object[][] unresolvedParameters;

  	/**
  	 * Constructor
  	 * @param EL LowEnergyBound
  	 * @param EH HighEnergyBound
  	 * @param SPI SPI
  	 * @param conts NESTED
  	 * @param lists NESTED_LIST
  	 * @throws ENDF_Exception
  	 */
  	public UnresolvedRangeResonancesDataCaseC(
    	double EL, double EH,
    	double SPI,
    	ENDF_CONT[] conts, ENDF_LIST[][] lists
  	) throws ENDF_Exception {
    	super(EL,EH);
    	int nbLines=0;
		int iParameters = 0;
		ENDF_LIST list;
		double[] data;
		int NE;

		// Compute the number of lines for the table
		for(int i=0; i<conts.length; i++) {
			int NJS = conts[i].getN1();
			for(int j=0; j<NJS; j++) {
				// N2 of each list is its number of energy points; the row total is the sum across
				// all lists.
				NE = lists[i][j].getN2();
				nbLines += NE;
			}
		}
		unresolvedParameters = new Object[nbLines][13];
		// Iterates lists.length but reads conts[i], so both arrays must have at least as many
		// entries as lists.
		for(int i=0; i<lists.length; i++) {
			// L is repeated
			Integer L = new Integer(conts[i].getL1());
			// Number of J values
			int NJS = conts[i].getN1();
			for(int j=0; j<NJS; j++) {
				list = lists[i][j];
				data = list.getData();
				NE = list.getN2();
				// The length is checked only here, after the rows were counted, so a bad list
				// stops construction partway through filling.
				if( list.getData().length != 6*NE+6 ) {
					throw new ENDF_Exception("Bad formatted URR case C : list length should be 6*NE+6");
				}
				for(int k=0; k<NE; k++) {
					unresolvedParameters[iParameters][0] = new Double(SPI);
					unresolvedParameters[iParameters][1] = L;

					// C1 of the list fills the AJ column; positions 2-5 fill AMUX, AMUN, AMUG and
					// AMUF and repeat on every row of the list.
					unresolvedParameters[iParameters][2] = new Double(list.getC1());
					unresolvedParameters[iParameters][3] = new Double(data[2]);
					unresolvedParameters[iParameters][4] = new Double(data[3]);
					unresolvedParameters[iParameters][5] = new Double(data[4]);
					unresolvedParameters[iParameters][6] = new Double(data[5]);
					// Each energy point takes 6 values starting at position 6; for k=1 the values
					// are positions 12 to 17.
					unresolvedParameters[iParameters][7] = new Double(data[6+k*6]);
					unresolvedParameters[iParameters][8] = new Double(data[6+k*6+1]);
					unresolvedParameters[iParameters][9] = new Double(data[6+k*6+2]);
					unresolvedParameters[iParameters][10] = new Double(data[6+k*6+3]);
					unresolvedParameters[iParameters][11] = new Double(data[6+k*6+4]);
					unresolvedParameters[iParameters][12] = new Double(data[6+k*6+5]);

					iParameters++;
				}
			}
		}
	}

  	/**
  	 * Returns the compound resonances data panel
   	 * @return JPanel
   	 */
  	public JPanel getPropertyEditor() {
    	return(new UnresolvedRangeResonancesDataCaseCPropertyEditor(this));
  	}

  	/**
  	 * Returns the compound resonances data as a table
   	 * @param tablerParams TablingTablerParameters
   	 * @param dataParams TablingDataParameters
   	 * @return Table
   	 */
  	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// Header order must match the column indices filled in the constructor.
		String[] headers =
		{ "SPI", "l", "AJ", "AMUX", "AMUN", "AMUG", "AMUF", "ES", "D", "GX", "GN", "GG", "GF" };
		return(new Table(headers, unresolvedParameters));
   	}

	/**
   	 * Get table type needed to hold required fields.
   	 * @return TableType
   	 */
	public TableType getTableTypeNeeded(){
		// Unlike case B, which keys on Variable.D, this table is keyed on the ES column.
		TableType result = new TableType(Variable.ES, true);
		result.setTitle("Unresolved resonances parameters");
		return(result);
   	}
}
