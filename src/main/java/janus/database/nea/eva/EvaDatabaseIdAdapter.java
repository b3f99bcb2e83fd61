/*
 * Converts between generic database ids and EVA codes. A data type maps to a pair of EVA category
 * codes, a dataset id is accepted only when it is already an EvaDatasetId, and EVA's Z number,
 * isotope number and excitation code become a natural or isotope material id. All methods are
 * static and keep no state.
 */
package janus.database.nea.eva;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

/**
 * Adaptation layer between current database ids 
 * (DataTypeId, Material Id, ...) and generic ids
 */
public class EvaDatabaseIdAdapter {
	
	/**
	 * Renvoie les codes de catégorie EVA ("N","NFY" pour DataTypeId.INTER_NEUTRON, ...)
	 */
	/*DataTypeId->EvaCategoryIdCode*/
	public static String[] getEvaCategoryCodesFromDatatypeId(DataTypeId datatypeId) throws BaseException {
		String[] values = null;
		// Each supported type gives two codes: the reaction code and its fission-yield counterpart
		// ending in "FY", except RADIO.
		if (datatypeId.equals(DataTypeId.INTER_NEUTRON)) {
			values = new String[]{"N","NFY"};
		} else if (datatypeId.equals(DataTypeId.INTER_PROTON)) {
			values = new String[]{"P","PFY"};
		} else if (datatypeId.equals(DataTypeId.INTER_TRITON)) {
			values = new String[]{"T","TFY"};
		} else if (datatypeId.equals(DataTypeId.INTER_ALPHA)) {
			values = new String[]{"A","AFY"};
		} else if (datatypeId.equals(DataTypeId.INTER_DEUTERON)) {
			values = new String[]{"D","DFY"};
		} else if (datatypeId.equals(DataTypeId.RADIO)) {
			// SFY(Spontaneous Fission Yields) / RDD(Radioactive Decay Data)
			values = new String[]{"RDD","SFY"};
		} else {
			// Data types without a branch are reported as a checked BaseException.
			throw new BaseException("Unsupported datatype : "+datatypeId);
		}
		return values;
	}
	public static EvaDatasetId getEvaDatasetIdFromDatasetId(DataSetId datasetId) {
		if (datasetId instanceof EvaDatasetId) {
			return (EvaDatasetId)datasetId;
		}
		// Any other DataSetId type raises an unchecked RuntimeException.
		throw new RuntimeException("TODO : conversion from string to eva");
	}

	public static MaterialId getMaterialIdFromEva(int z_no, int iso_no, String exc_lev_code, int compound_no) throws BaseException {
		// Compounds raise an unchecked exception, while bad excitation codes raise a checked
		// BaseException.
		if (compound_no != 0) {
			throw new RuntimeException("compounds in EVA : NOT IMPLEMENTED");
		}
		int state;
		// Comparison ignores case, so "g" and "G" both give state 0.
		if (exc_lev_code.equalsIgnoreCase("G")) {	// ground
			state = 0;
		} else if (exc_lev_code.equalsIgnoreCase("M")) {	// metastate
			state = 1;
		} else if (exc_lev_code.equalsIgnoreCase("N")) {	// N
			state = 2;
		} else {
			throw new BaseException("Unknown exc_lev_code : ["+exc_lev_code+"]");
		}
		// An iso_no of 0 yields a natural material, which is only allowed in the ground state.
		if (iso_no == 0) {
			if (state != 0) {
				throw new BaseException("Natural with an d excitation level ???  : "+
					"z_no=["+z_no+"]"+
					", iso_no=["+iso_no+"]"+
					", exc_lev_code=["+exc_lev_code+"]"
				);
			}
			return new NaturalMaterialId(z_no);
		}
		// iso_no is treated as a nucleon count; for z_no 92 and iso_no 235, n_no is 143.
		int n_no = iso_no - z_no;
		return new IsotopeMaterialId(z_no,n_no,state);
	}
}
