package janus.database;

import janus.db.AbsoluteRefs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 *  Represents a category (a chapter of the database).
 *  <p>
 *  Categories : cross sections, Angular distributions, Energy distributions, combined Energy Angle distributions, Radioactive decay data, fission yields, Basic properties.
 */

public class CategoryId implements DatabaseLevelId, Serializable, Comparable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 *  Names of the different categories.
	 */
	private static final String[] names = {
		"Cross sections", "Angular distributions", "Energy distributions", "Energy-angle distributions", "Radioactive decay data", "Fission yields data", "Basic properties"};

	/**
	 *  Short names of the different categories.
	 */
	private static final String[] shortNames = { "SIG", "DA", "DE", "DA/DE", "RDD", "FY", "Prop" };

	/**
	 *  String codes of the categories.
	 */
	private static final String[] stringCodes = { "SIG", "DA", "DE", "DADE", "RDD", "FY", "PROP" };

	/**
	 *  CategoryId for <b>Cross Section</b>.
	 */
	public static final CategoryId CROSS = new CategoryId(0);

	/**
	 *  CategoryId for <b>Angular distributions</b>.
	 */
	public static final CategoryId ANGULAR = new CategoryId(1);

	/**
	 *  CategoryId for <b>Energetic distributions</b>.
	 */
	public static final CategoryId ENERGETIC = new CategoryId(2);

	/**
	 *  CategoryId for <b>Energy-Angle distributions</b>.
	 */
	public static final CategoryId ENERGYANGLE = new CategoryId(3);

	/**
	 *  CategoryId for <b>Radioactive Decay Data</b>.
	 */
	public static final CategoryId DECAY = new CategoryId(4);

	/**
	 *  CategoryId for <b>Fission yields</b>.
	 */
	public static final CategoryId FISSION = new CategoryId(5);

	/**
	 *  CategoryId for <b>Basic properties</b>.
	 */
	public static final CategoryId BASIC = new CategoryId(6);

	/**
	 *  Contains all the possible CategoryId.
	 */
	public static final CategoryId[] ALLS = { CROSS, ANGULAR, ENERGETIC, ENERGYANGLE, DECAY, FISSION, BASIC };

	/**
	 *  CategoryId code : a start from 0.
	 */
	private int code;

	/**
	 * Initializes the CategoryId code.
	 * @param newCode code of the CategoryId.
	 */
	private CategoryId(int newCode) {
		// The code indexes names, shortNames and stringCodes, so those three arrays must keep the
		// same order as the constants in ALLS. For example, code 3 gives "Energy-angle
		// distributions", "DA/DE" and "DADE".
		code = newCode;
	}

	/**
	 *  Returns the string code of a data category
	 *  @return The string code of a data category
	 */
	public static String code(CategoryId id) {
		return stringCodes[id.code];
	}

	public int compareTo(Object o) {
		CategoryId other = (CategoryId)o;
		// Orders by code, so ALLS order is the sort order. Codes are small, so the subtraction
		// cannot overflow.
		return code - other.code;
	}

	public void completeRefs(AbsoluteRefs refs) {
		refs.setCategoryId(this);
	}

	/**
	 *  Analyses the command line to extract a CategoryId.
	 *  @param	argv a correct category code.  
	 *  @exception IllegalArgumentException if the command line is not a correct category code. 
	 *  @return the CategoryId corresponding to the command line argument.
	 */
	public static CategoryId decode(String argv) throws IllegalArgumentException {
		// Letter codes are tried first, ignoring case, and then a numeric index is tried. For
		// example, "dade" and "3" both give ENERGYANGLE. "7" or "-1" falls outside ALLS, and "x"
		// or null fails parseInt. Each of these becomes an IllegalArgumentException.
		try {
			for (int i = 0; i < ALLS.length; i++) {
				String s = stringCodes[ALLS[i].code];
				if (s.equalsIgnoreCase(argv))
					return ALLS[i];
			}
			int i = Integer.parseInt(argv);
			return ALLS[i];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Bad category Id : [" + argv + "]");
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Bad category Id : [" + argv + "]");
		}
	}

	/**
	 *  Checks if the CategoryId are identical.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof CategoryId))
			return false;
		CategoryId c = (CategoryId)o;
		// Equality depends only on code, so an instance built by streamLoad equals the matching
		// constant. Compare with equals, not ==.
		return c.code == code;
	}

	/**
	 *  Names of the current CategoryId.
	 *  @return Names of the current CategoryId.
	 */
	public String getName() {
		return names[code];
	}

	/**
	 *  Returns a hashcode of the CategoryId.
	 *  @return a hashcode of the CategoryId.
	 */
	public int hashCode() {
		// The hash is the code itself, which keeps it consistent with equals.
		return code;
	}

	/**
	 *  Creates a new CategoryId from the stream.
	 *  @throws	IOException in case of fault.
	 *  @return a new CategoryId created.
	 */
	public static CategoryId streamLoad(DataInputStream in) throws IOException {
		// Builds a new instance instead of returning an ALLS element. The int is not range-checked
		// here. A value outside 0 to 6 only fails when a name lookup indexes the arrays.
		return new CategoryId(in.readInt());
	}

	public void streamSave(DataOutputStream out) throws IOException {
		// Writes the code as a 4-byte int, which streamLoad reads back.
		out.writeInt(code);
	}

	/**
	 *  Returns the short name of the current CategoryId.
	 *  @return the short name of the current CategoryId.
	 */
	public String toShortString() {
		return shortNames[code];
	}

	/**
	 *  Returns the name of the CategoryId.
	 *  @return the name of the CategoryId.
	 */
	public String toString() {
		return getName();
	}
}
