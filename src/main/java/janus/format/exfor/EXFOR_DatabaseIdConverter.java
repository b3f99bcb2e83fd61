package janus.format.exfor;

/**
 * This class allows to convert data between the EXFOR internal data base and
 * Janis internal data base.
 * <p>
 *
 * Database id' s used by the reaction code string are convert to new Id's
 * used by Janis.
 */
public class EXFOR_DatabaseIdConverter {


/**
 * Converts a CategoryId object to EXFOR SF6 parameter values
 */
	public static String[] CategoryIdtoSF6(janus.database.CategoryId id) throws janus.format.exfor.EXFOR_Exception {
		// The order of this array matters to callers that take the first entry as the main SF6
		// value. CROSS maps to three codes, so this is not the exact inverse of SF6toCategoryId.
		if (janus.database.CategoryId.CROSS.equals(id)) return new String[] {"SIG","SIG/SUM","SIG/RAT"};
		else if (janus.database.CategoryId.ANGULAR.equals(id)) return new String[] {"DA"};
		else if (janus.database.CategoryId.ENERGETIC.equals(id)) return new String[] {"DE"};
		else if (janus.database.CategoryId.ENERGYANGLE.equals(id)) return new String[] {"DA/DE"};
		else throw new janus.format.exfor.EXFOR_Exception("unknown CategoryId to SF6 conversion : ["+id+"]");
	}

/**
 * Converts a DataTypeId object to EXFOR SF2 parameter value
 */
	public static String DatatypeIdtoSF2(janus.database.DataTypeId id) throws janus.format.exfor.EXFOR_Exception {
		// Each case must stay in step with SF2toDatatypeId, so that a value converted one way and
		// back again comes out unchanged.
		if (janus.database.DataTypeId.INTER_NEUTRON.equals(id)) return "N";
		else if (janus.database.DataTypeId.INTER_PROTON.equals(id)) return "P";
		else if (janus.database.DataTypeId.INTER_GAMMA.equals(id)) return "G";
		else if (janus.database.DataTypeId.INTER_ALPHA.equals(id)) return "A";
		else if (janus.database.DataTypeId.INTER_DEUTERON.equals(id)) return "D";
		else if (janus.database.DataTypeId.INTER_TRITON.equals(id)) return "T";
		else if (janus.database.DataTypeId.INTER_HE3.equals(id)) return "HE3";
		else if (janus.database.DataTypeId.INTER_ELECTRON.equals(id)) return "E";
		else if (janus.database.DataTypeId.RADIO.equals(id)) return "0";
		else throw new janus.format.exfor.EXFOR_Exception("unknown DatatypeId to SF2 conversion : ["+id+"]");
	}

/**
 * Converts an SF2 parameter value to DataTypeId object
 */
	public static janus.database.DataTypeId SF2toDatatypeId(String sf2Parameter) throws janus.format.exfor.EXFOR_Exception {
		// The match is case sensitive here, unlike SF6toCategoryId, so "n" or "he3" throws. A null
		// argument throws NullPointerException, not EXFOR_Exception.
		if (sf2Parameter.compareTo("N") == 0) return janus.database.DataTypeId.INTER_NEUTRON;
		else if (sf2Parameter.compareTo("P") == 0) return janus.database.DataTypeId.INTER_PROTON;
		else if (sf2Parameter.compareTo("G") == 0) return janus.database.DataTypeId.INTER_GAMMA;
		else if (sf2Parameter.compareTo("A") == 0) return janus.database.DataTypeId.INTER_ALPHA;
		else if (sf2Parameter.compareTo("D") == 0) return janus.database.DataTypeId.INTER_DEUTERON;
		else if (sf2Parameter.compareTo("T") == 0) return janus.database.DataTypeId.INTER_TRITON;
		else if (sf2Parameter.compareTo("HE3") == 0) return janus.database.DataTypeId.INTER_HE3;
		else if (sf2Parameter.compareTo("E") == 0) return janus.database.DataTypeId.INTER_ELECTRON;
		else if (sf2Parameter.compareTo("0") == 0) return janus.database.DataTypeId.RADIO;
		else throw new janus.format.exfor.EXFOR_Exception("unknown SF2 parameter to DatatypeId conversion : ["+sf2Parameter+"]");
	}

/**
 * Converts an SF6 parameter value to CategoryId object
 */
	public static janus.database.CategoryId SF6toCategoryId(String sf6Parameter) throws janus.format.exfor.EXFOR_Exception {
		// The match ignores case. "SIG", "SIG/SUM" and "SIG/RAT" all come back as CROSS, so the
		// distinction between them is lost.
		if ((sf6Parameter.equalsIgnoreCase("SIG")) ||
		    (sf6Parameter.equalsIgnoreCase("SIG/SUM")) ||
		    (sf6Parameter.equalsIgnoreCase("SIG/RAT"))) return janus.database.CategoryId.CROSS;
		else if (sf6Parameter.equalsIgnoreCase("DA")) return janus.database.CategoryId.ANGULAR;
		else if (sf6Parameter.equalsIgnoreCase("DE")) return janus.database.CategoryId.ENERGETIC;
		else if (sf6Parameter.equalsIgnoreCase("DA/DE")) return janus.database.CategoryId.ENERGYANGLE;
		else throw new janus.format.exfor.EXFOR_Exception("unknown SF6 parameter value in reaction string : ["+sf6Parameter+"]");
	}

/**
 * Converts a Z and A code in EXFOR format to MaterialId object
 */
	public static janus.database.MaterialId ZAtoMaterialId(final int Z, final String AStr) {
		// AStr is the EXFOR mass field. It is trimmed before parsing, and surrounding blanks never
		// reach the ids built below.
		int A;
		try {
			A = Integer.parseInt(AStr.trim());
		} catch (NumberFormatException nfe) {
			// Any A that does not parse as an integer is kept as text in a compound id, never
			// rejected. An empty or blank AStr ends up here too.
			return new janus.database.CompoundMaterialId(Z,AStr.trim());
		}
		// A value of 0 stands for the natural element. Otherwise the third argument is A-Z, for
		// example Z=26 and A=56 give 30.
		if (A == 0) return new janus.database.NaturalMaterialId(Z);
		else return new janus.database.IsotopeMaterialId(Z,A-Z,0);
	}

}   // end of class definition
