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
ENDF-6 format ([MF=2]) UnresolvedRangeResonancesDataCaseB.
*/
public class UnresolvedRangeResonancesDataCaseB extends UnresolvedRangeResonancesData {

	// SERIALIZATION
	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * One row per (L, J) pair; columns 0-7 are fixed fields and 8 onward hold one value per energy
	 * point, so every row has width 8+NE.
	 */
	private Object[][] unresolvedParameters;

  /**
  Constructor
  @param EL  LowEnergyBound
  @param EH  HighEnergyBound
  @param SPIlist  SPIList
  @param conts  NESTED
  @param lists  NESTED_LIST
  */
  public UnresolvedRangeResonancesDataCaseB(
    double EL, double EH,
    ENDF_LIST SPIlist,
    ENDF_CONT[] conts, ENDF_LIST[][] lists
  ) throws ENDF_Exception {
    super(EL,EH);

    Double SPI = new Double(SPIlist.getC1());
    // NE is the number of energy points in SPIlist; each per-J list is read as 6 leading values
    // followed by NE values.
    int NE = SPIlist.getData().length; // NW should be 6+NE

    // Compute the number of lines for the table
    int nbLines = 0;
    // Rows are counted first so the array is sized once; N1 of each CONT is its number of J
    // entries.
    for(int i=0; i<conts.length; i++) {
      nbLines += conts[i].getN1();
    }
    // With no CONT records this allocates zero rows.
    unresolvedParameters = new Object[nbLines][8+NE];

    int iParameters=0;
    for(int i=0; i<conts.length; i++) {
      // L is repeated
      Integer L = new Integer(conts[i].getL1());
      int NJS = conts[i].getN1();
      for(int j=0; j<NJS; j++) {
        // lists[i] must hold at least N1 entries of conts[i], or this throws
        // ArrayIndexOutOfBoundsException.
        ENDF_LIST list = lists[i][j];

        unresolvedParameters[iParameters][0] = SPI;
        unresolvedParameters[iParameters][1] = L;

        unresolvedParameters[iParameters][2] = new Integer(list.getL2());
        double[] data = list.getData();
        // Positions 0-4 fill columns 3-7; position 5 is skipped, so the energy-dependent values
        // start at position 6.
        unresolvedParameters[iParameters][3] = new Double(data[0]);
        unresolvedParameters[iParameters][4] = new Double(data[1]);
        unresolvedParameters[iParameters][5] = new Double(data[2]);
        unresolvedParameters[iParameters][6] = new Double(data[3]);
        unresolvedParameters[iParameters][7] = new Double(data[4]);

        for(int k=0; k<NE; k++) {
          // Example: with NE=3, positions 6, 7 and 8 land in columns 8, 9 and 10.
          unresolvedParameters[iParameters][8+k] = new Double(data[6+k]);
        }

        iParameters++;
      }
    }
  }

  /**
  Returns the compound resonances data panel
  @return javax.swing.JPanel
  */
  public JPanel getPropertyEditor() {
    return(new UnresolvedRangeResonancesDataCaseBPropertyEditor(this));
  }

  /**
  Returns the compound resonances data as a table
  @param tablerParams TablingTablerParameters
  @param dataParams TablingDataParameters
  @return Table
  */
  public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
  	// Column count is recovered from the first row, so this throws when the table has no rows.
  	int NE = unresolvedParameters[0].length - 8;
		String[] headers = new String[8+NE];
		headers[0] = "SPI";
		headers[1] = "l";
		headers[2] = "MUF";
		headers[3] = "D";
		headers[4] = "AJ";
		headers[5] = "AMUN";
		headers[6] = "GN0";
		headers[7] = "GG";
  	for(int i=0; i<NE; i++) {
  		// Energy-dependent headers are numbered from 1, e.g. GF1, GF2, GF3 for NE=3.
  		headers[8+i] = new StringBuffer().append("GF").append(Integer.toString(i+1)).toString();
  	}

  	return(new Table(headers, unresolvedParameters));
  }

	/**
   * Get table type needed to hold required fields.
   * @return TableType
   */
   public TableType getTableTypeNeeded(){
		TableType result = new TableType(Variable.D, true);
		result.setTitle("Unresolved resonances parameters");
   	return(result);
   }

}
