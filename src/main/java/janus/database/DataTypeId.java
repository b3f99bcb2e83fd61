package janus.database;

import janus.db.AbsoluteRefs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**  Represents evaluated data corresponding to a given interacting particle, and latter the radio active decay.
 *   <br> Types : radio, neutron, gamma (photo-particle), alpha, deuteron, triton, helium-3, electron, protons, nuclear properties.
 */

public class DataTypeId implements DatabaseLevelId, Serializable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Names of the data types.
	 */
	private static final String[] names = {
		"Radioactive Data",
		"Interaction Data (incident neutron)",
		"Interaction Data (incident proton)",
		"Interaction Data (incident gamma)",
		"Interaction Data (incident alpha)",
		"Interaction Data (incident deuteron)",
		"Interaction Data (incident triton)",
		"Interaction Data (incident HE3)",
		"Interaction Data (incident electron)",
		"Nuclear properties",
	};

	/**
	 *  Short names of the different datatypes.
	 */
	private static final String[] shortNames = { "Spont.", "N", "P", "G", "A", "D", "T", "HE3", "E", "Nuc.Props." };

	/**
	 *  Contains the string code of the datatypes.
	 */
	private static final String[] stringCodes = { "RDD", "N", "P", "G", "A", "D", "T", "HE3", "E", "PROPS" };

	/**
	 *  DatatypeId for <b>Radio components</b>.
	 */
	public static final DataTypeId RADIO = new DataTypeId(0);

	/**
	 *  DatatypeId for <b>Interacting neutron</b>.
	 */
	public static final DataTypeId INTER_NEUTRON = new DataTypeId(1);

	/**
	 *  DatatypeId for <b>Interacting proton</b>.
	 */
	public static final DataTypeId INTER_PROTON = new DataTypeId(2);

	/**
	 *  DatatypeId for <b>Interacting gamma</b>.
	 */
	public static final DataTypeId INTER_GAMMA = new DataTypeId(3);

	/**
	 *  DatatypeId for <b>Interacting alpha</b>.
	 */
	public static final DataTypeId INTER_ALPHA = new DataTypeId(4);

	/**
	 *  DatatypeId for <b>Interacting deuteron</b>.
	 */
	public static final DataTypeId INTER_DEUTERON = new DataTypeId(5);

	/**
	 *  DatatypeId for <b>Interacting triton</b>.
	 */
	public static final DataTypeId INTER_TRITON = new DataTypeId(6);

	/**
	 *  DatatypeId for <b>Interacting Helium 3</b>.
	 */
	public static final DataTypeId INTER_HE3 = new DataTypeId(7);

	/**
	 *  DatatypeId for <b>Interacting Electron</b>.
	 */
	public static final DataTypeId INTER_ELECTRON = new DataTypeId(8);

	/**
	 *  DatatypeId for <b>Nuclear properties</b>.
	 */
	public static final DataTypeId NUCLEAR_PROPERTIES = new DataTypeId(9);

	/**
	 *  All the DataTypeId, not just for SPONTaneous or Neutron .... 
	 */
	private static final DataTypeId[] ALLS = {
		RADIO,
		INTER_NEUTRON,
		INTER_PROTON,
		INTER_GAMMA,
		INTER_ALPHA,
		INTER_DEUTERON,
		INTER_TRITON,
		INTER_HE3,
		INTER_ELECTRON,
		NUCLEAR_PROPERTIES
	};

	/**
	 *  DatatypeId code.
	 */
	private int code;

	/**
	 *  Constructor of a DataTypeId with the codes.
	 *  @param code datatypeId code.
	 */
	public DataTypeId(int code) {
		// Unlike CategoryId, this constructor is public and accepts any int. Only 0 to 9 index
		// names, shortNames and stringCodes.
		this.code = code;
	}

	/**
	 *  Extract the code of a DataTypeId.
	 *  @param id a DataTypeId.
	 *  @return the code of a DataTypeId.
	 */
	public static String code(DataTypeId id) {
		return stringCodes[id.code];
	}

	public int compareTo(Object o) {
		DataTypeId other = (DataTypeId)o;
		// Orders by code, so the order of ALLS is the sort order. Small codes cannot overflow the
		// subtraction.
		return code - other.code;
	}

	public void completeRefs(AbsoluteRefs refs) {
		refs.setDatatypeId(this);
	}

	/**
	 *  Analyzes a command line and extract a DataTypeId.
	 *  @param	argv Command line.
	 *  @return DataTypeId of the DataType to create.
	 *  @exception IllegalArgumentException
	 */
	public static DataTypeId decode(String argv) throws IllegalArgumentException {
		// Letter codes are tried first, ignoring case, and then a numeric index is tried. For
		// example, "he3" and "7" both give INTER_HE3. "10", "-1", "x" or null becomes
		// IllegalArgumentException. The code "RDD" also exists in CategoryId, but each decoder
		// uses only its own table.
		try {
			for (int i = 0; i < ALLS.length; i++) {
				String s = stringCodes[ALLS[i].code];
				if (s.equalsIgnoreCase(argv))
					return ALLS[i];
			}
			int i = Integer.parseInt(argv);
			return ALLS[i];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Bad datatype Id : [" + argv + "]");
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Bad datatype Id : [" + argv + "]");
		}
	}

	/**
	 *  Verifies that the DataTypeId are identical.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DataTypeId))
			return false;
		DataTypeId d = (DataTypeId)o;
		// Equality depends only on code, so instances from the constructor or streamLoad equal the
		// constants. Compare with equals, not ==.
		return d.code == code;
	}

	public int hashCode() {
		return code;
	}

	/**
	 *  Creates a new DataTypeId from an InputStream.
	 *  @param in binary stream to read.
	 *  @throw IOException
	 */
	public static DataTypeId streamLoad(DataInputStream in) throws IOException {
		// Builds a new instance from a 4-byte int. The value is not range-checked, so a bad value
		// fails only when a name lookup indexes the arrays.
		return new DataTypeId(in.readInt());
	}

	public void streamSave(DataOutputStream out) throws IOException {
		out.writeInt(code);
	}

	/**
	 *  Returns the short name of the DataTypeId.
	 *  @return the short name of the DataTypeId.
	 */
	public String toShortString() {
		return shortNames[code];
	}

	/**
	 *  Returns the name of the DataTypeId.
	 *  @return the name of the DataTypeId.
	 */
	public String toString() {
		return names[code];
	}
}
