package janus.database;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/** 
 * Represents a compound of materials. 
 * 
 * Compound materials : water, benzene, zircalloy ...
 * Datablock of type compounds follow the ENDF specific code of materials.
 */

public class CompoundMaterialId extends MaterialId {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Atomic number of the principal compound element
	 */
	private int Z;
	/**
	 * ENDF compound code to describe a compound material :
	 * <li>  CMP : (Z GENERIC COMPOUND) New compound compilation for the element with Z.
	 * <li>  OXI : Correspond to (Z GENERIC OXIDE)
	 * <li>  ALY : Univ 40 : New compilation for zircaloy.
	 * <li>  HYD : HEATR25 H compounds for Z=40; POSN for GAMMA = 2
	 * <li>  WTR : Univ 1 compilation of water.
	 * <li>  CXX : Univ 1 compilation of Z (1 - 2 - 4) organic compounds.
	 * <li>  DXX : Univ 1 compilation of Deuterium compounds.
	 * <li>  TXX : Univ 1 compilation of Tritium compounds.
	 * <li>  D2O : Univ 1 compilation of heavy water.
	 * <li>  MTH : Univ 1 compilation of methane,CH4.
	 * <li>  PFN : Univ 1 compilation of components (H,C) bound in paraffin type materials.
	 * <li>  PLE : Univ 1 compilation of components (H,C) bound in (CH2)n
	 * <li>  BNZ : Univ 1 compilation of components (H,C) bound in C6H6.
	 * <li>  PHL : Univ 1 compilation of components (H,C) bound in C6H5
	 * <li>  AIR : Univ 7 compilation of the abundance of nitrogen in air.
	 * <li>  AMN : Univ 7 compilation of the abundance of nitrogen in ammonium compounds.
	 */
	private String compoundCode;

	/**
	 * Initializes the CompoundMaterialId with Z and compoundCode.
	 * @param Z atomic number.
	 * @param compoundCode ENDF compound code.
	 */
	public CompoundMaterialId(int Z, String compoundCode) {
		this.Z = Z;
		this.compoundCode = compoundCode;
	}

	public int compareToSameClass(MaterialId id) {
		// The caller must pass a CompoundMaterialId, or the cast throws ClassCastException.
		CompoundMaterialId other = (CompoundMaterialId)id;
		// Ids are ordered by Z first and then by compound code. The code comparison is
		// case-sensitive, while getLongName matches codes ignoring case.
		if (Z != other.Z)
			return Z - other.Z;
		return compoundCode.compareTo(other.compoundCode);
	}

	/**
	 * Verifies if the compound exists between resources materials descriptions.
	 * @param Z atomic number.
	 * @param compoundCode ENDF compound code.
	 * @return true if the compound exists between resources materials descriptions.
	 */
	public static boolean compoundCodeExist(int Z, String compoundCode) {
		try {
			// The code is trimmed here, and each listed token is trimmed below, so padding on
			// either side does not matter.
			String compoundCodeTrimmed = compoundCode.trim();
			// The resource key is built from Z plus ".x4compounds". A missing key ends in the
			// catch below and gives false.
			String codesList = getMaterialsStrings().getString(getResourceKeyFromZ(Z) + ".x4compounds");
			// Entries may be separated by ',' or '#'. For example, the list "WTR, D2O#MTH" with
			// the code " d2o " gives true.
			StringTokenizer st = new StringTokenizer(codesList, ",#");
			while (st.hasMoreTokens()) {
				String t = st.nextToken();
				if (t.trim().equalsIgnoreCase(compoundCodeTrimmed))
					return true;
			}
			return false;
		} catch (MissingResourceException e) {
			return false;
		}
	}

	public int getClassOrder() {
		return 2;
	}

	/**
	 * Returns the ENDF compound code that describes the compound.
	 * @return the ENDF compound code that describes the compound.
	 */
	public String getCompoundCode() {
		return compoundCode;
	}

	public String getLongName() {
		// Only Z 1, 7 and 40 have dedicated names. Any other code or Z falls through to the
		// generic CMP/OXI handling below.
		switch (Z) {
			case 1:
				if (compoundCode.equalsIgnoreCase("BNZ"))
					return "Benzene";
				if (compoundCode.equalsIgnoreCase("CXX"))
					return "Organic compound";
				if (compoundCode.equalsIgnoreCase("D2O"))
					return "Heavy water";
				if (compoundCode.equalsIgnoreCase("DXX"))
					return "Deuterium compound";
				if (compoundCode.equalsIgnoreCase("MTH"))
					return "Methane";
				if (compoundCode.equalsIgnoreCase("PFN"))
					return "Paraffin";
				if (compoundCode.equalsIgnoreCase("PHL"))
					return "Phenyl";
				if (compoundCode.equalsIgnoreCase("PLE"))
					return "Polyethylene";
				if (compoundCode.equalsIgnoreCase("TXX"))
					return "Tritium compound";
				if (compoundCode.equalsIgnoreCase("WTR"))
					return "Water";
				break;
			case 7:
				if (compoundCode.equalsIgnoreCase("AIR"))
					return "Air";
				if (compoundCode.equalsIgnoreCase("AMN"))
					return "Ammonium compound";
				break;
			case 40 :
				if (compoundCode.equalsIgnoreCase("ALY"))
					return "Zircalloy";
				if (compoundCode.equalsIgnoreCase("HYD"))
					return "Zirconium Hydride";
			// Ends case 40, so unmatched Z 40 codes also reach the generic endings.
			break;
		}
		if (compoundCode.equalsIgnoreCase("CMP"))
			return getNameFromZ(Z) + " compound";
		if (compoundCode.equalsIgnoreCase("OXI"))
			return getNameFromZ(Z) + " oxide";
		// Fallback for any other code, for example Z 40 with "XYZ" gives getNameFromZ(40) + "
		// XYZ".
		return getNameFromZ(Z) + " " + compoundCode;
	}

	public int getType() {
		return 3;
	}

	/**
	 * Atomic number Z.
	 * @return Atomic number Z.
	 */
	public int getZ() {
		return Z;
	}

	public int hashCode() {
		// Example: Z 1 with "WTR" gives 729 + "WTR".hashCode(). Case matters here, just as in
		// compareToSameClass.
		return 729 * Z + compoundCode.hashCode();
	}

	/**
	 * Writes no bytes, so a compound id does not appear in the stream.
	 */
	public void streamSave(DataOutputStream out) throws IOException {
	}

	/**
	 * Returns the representation of the CompoundMaterialId in 2 members.
	 * @see janus.database.MaterialId#toShortString()
	 */
	public String toShortString() {
		// Same format as toString: the symbol, a space, then the code exactly as stored.
		return getSymbolFromZ(Z) + " " + compoundCode;
	}

	/**
	 * Returns the representation of the CompoundMaterialId in 2 members.
	 * @see janus.database.MaterialId#toString()
	 */
	public String toString() {
		return getSymbolFromZ(Z) + " " + compoundCode;
	}
}
