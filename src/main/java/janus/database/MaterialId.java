package janus.database;

import janus.db.AbsoluteRefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This is an abstract class to identify a specific <em>material</em>.
 * <p>
 * The abstract <em>MaterialId</em> provides two definitions for a <em>state</em>.
 * This is represented by a string in the specific identification of the material.<br>
 * There are two main classes of materials, <em>natural</em> and <em>specific</em>.<br>
 * <em>Natural</em> materials are natural elements as used in chemistry,
 * defined by their charges, Z. Their symbol is the conventionnal
 * chemical symbol, e.g. 'O' for oxygen.<br>
 * <em>Specific</em> materials identify a specific isotope, defined by its charge,
 * Z, its mass Z+N, and its state.<br>
 * The conventional state is the <em>ground</em> state, which is labelled Z+N.
 * Other states are labelled Z+N+st, where <em>st</em> is an integer. 0 represents
 * the fundamental state, 1 the 1st excited state, etc.
 */

public abstract class MaterialId implements DatabaseLevelId, Serializable, Comparable {



//**********************************************************************
//* Variable declarations
//**********************************************************************

	public final static long serialVersionUID = 5350643909130537284L;

	/**
	 * Stays null until the first getMaterialsStrings call loads the "materials" bundle.
	 */
	private static ResourceBundle lazzyMaterialsStrings = null;

	/**
	 * Resource keys look like "z92.n" for the name and "z92.s" for the symbol of Z=92.
	 */
	private static final String KEY_PREFIX = "z";
	private static final String KEY_NAME_SUFFIX = ".n";
	private static final String KEY_SYMBOL_SUFFIX = ".s";

	private static final String KEY_COMPOUNDS_CODES = "compounds";

	public static final int NATURAL = 1;
	public static final int ISOTOPIC = 2;
	public static final int COMPOUND = 3;
	public static final int SPECIAL = 4;


//**********************************************************************
//* Public methods
//**********************************************************************

abstract public int compareToSameClass(MaterialId o);

/**
 * Compares a <em>MaterialId</em> with a compatible object (i.e. any
 * class overloading <em>MaterialId</em>).
 * @param o Object to compare to this instance. It must implements
 * <em>MaterialId</em>.
 */
public int compareTo(Object o) {
   // o must be a MaterialId, or a ClassCastException is thrown. Ordering goes through
   // MaterialIdComparator so that sorting and compareTo agree.
   return MaterialIdComparator.compare(this, (MaterialId)o);
}

public void completeRefs(AbsoluteRefs refs) {
	refs.setMaterialId(this);
}

/**
 * Decode a <em>MaterialId</em> from a string of the form ZZ-AAA[-ST].
 * @param str String value of the conventional <em>MaterialId</em>.
 * @return A <em>MaterialId</em> encoding the given string.
 */
public static MaterialId decode (String str) throws IllegalArgumentException {
	try {
		// StringTokenizer drops empty tokens, so "92--235" still counts as two tokens. Without a
		// third token the state defaults to 0.
		StringTokenizer st = new StringTokenizer(str, "-");
		if ((st.countTokens()==2)||(st.countTokens()==3)) {
			String zStr = st.nextToken().trim();
			String aStr = st.nextToken().trim();
			String stateStr;
			if (st.hasMoreTokens()) {
				stateStr = st.nextToken().trim();
			}
			else {
				stateStr = "0";
			}

			// A non-numeric Z falls through to the outer handler and becomes an
			// IllegalArgumentException.
			int z = Integer.parseInt(zStr);
			try {
				// "92-235" gives Z=92, N=143, state 0; "92-235-1" gives state 1; "26-0" gives the
				// natural element; a non-numeric second token, as in "6-xx", gives a compound with
				// code "xx".
				int a = Integer.parseInt(aStr);
				if (a==0) {
					return new NaturalMaterialId(z);
				}
				else {
					int state = Integer.parseInt(stateStr);
					return new IsotopeMaterialId(z, a-z, state);
				}
			}
			catch(NumberFormatException e1) {
				CompoundMaterialId matId = new CompoundMaterialId(z, aStr);
				return matId;
			}
		}
		else {
			throw new IllegalArgumentException("Bad material Id : [" + str + "], should be ZZ-AAA[-ST]");
		}
	}
	catch(NumberFormatException e) {
		throw new IllegalArgumentException("Bad material Id : [" + str + "]");
	}
}

/**
 * Compares two <em>MaterialId</em>.<br>
 * This is an optimized version of the usual <em>Object.equals</em>, equivalent to :<br>
 * <code>((MaterialId)o1).compareTo((MaterialId)o2) == 0</code>
 * @param o Object to compare to this instance.
 * @return Success/failure flag of the comparison.
 */
public boolean equals(Object o) {
	if (o==this) return true;							// Optimized exit for equality
	if (!(o instanceof MaterialId)) return false;		// Optimized exit for non-instance
	MaterialId id = (MaterialId)o;						// OK if we reach here
	// Ids of different types are unequal at once, before any comparison of members.
	if (this.getType()!=id.getType()) return false;		// Compares class type
	return this.compareTo(id)==0;						// Full comparison of instances members
}

public abstract int getClassOrder();

public abstract String getLongName();

/**
 * Method which dynamically loads the 'ressource' file containing
 * informations about known materials.
 * As the file is only read once, this lazzy-loading should speed up loads.
 * @return The '<em>ResourceBundle</em> to access materials strings informations.
 */
protected static ResourceBundle getMaterialsStrings() {
	// getBundle throws MissingResourceException when the bundle is absent; the lookups below catch
	// it and fall back.
	if (lazzyMaterialsStrings==null) lazzyMaterialsStrings = ResourceBundle.getBundle("materials");
	return lazzyMaterialsStrings;
}

public static String getNameFromZ(int Z) {
    try {
		// A missing key or bundle falls back: Z above 100 uses the IUPAC name, which throws
		// IllegalArgumentException above 999, and a lower Z gives "NoName".
		return getMaterialsStrings().getString(getResourceKeyFromZ(Z) + KEY_NAME_SUFFIX);
	}
	catch(MissingResourceException e) {
		if (Z>100) {		
			return IUPAC.generateName(Z);
		}
		else {	
			return "NoName";
		}
	}
}

protected static String getResourceKeyFromZ(int Z) {
	return KEY_PREFIX + Integer.toString(Z);
}

public static String getSymbolFromZ(int Z) {
	try {
		return getMaterialsStrings().getString(getResourceKeyFromZ(Z) + KEY_SYMBOL_SUFFIX);
	}
	catch(MissingResourceException e) {
		// Same fallback as getNameFromZ, except that a low Z gives text like "(Z=5)".
		if (Z>100) {		
			return IUPAC.generateSymbol(Z);
		}
		else {
			return "(Z=" + Z + ")";
		}
	}
}

public abstract int getType();

public static int getZFromName(String name) {
	// Uses the resource file of names to find the corresponding atomic number
	String nameTrim = name.trim();
	ResourceBundle materialsStrings = MaterialId.getMaterialsStrings();
	Enumeration keys = materialsStrings.getKeys();
	// Name and symbol entries are scanned together, ignoring case. The first match in enumeration
	// order wins, and its key yields Z.
	while(keys.hasMoreElements()) {
		String key = (String)keys.nextElement();
		String s = materialsStrings.getString(key);
		if (s.equalsIgnoreCase(nameTrim)) {
			return getZFromResourceKey(key);
		}
	}
	
	// Then try the IUPAC rules
	int iupacZ = IUPAC.getZFromName(nameTrim);
	// IUPAC parsing signals failure with Integer.MIN_VALUE, so any non-negative result is taken.
	if (iupacZ>=0) {
		return iupacZ;
	}
	
	return Integer.MIN_VALUE;
}

protected static int getZFromResourceKey(String key) {
	try {
		// "z92.n" gives 92, the digits between the "z" prefix and the first dot.
		int zValue = Integer.parseInt(key.substring(KEY_PREFIX.length(), key.indexOf('.')));
		return zValue;
	}
	catch(NumberFormatException e) {
		return Integer.MIN_VALUE;
	}	
}

public static int getZFromSymbol(String symbol) {
	String symbolTrim = symbol.trim();
	// Handled before the case-insensitive scan, which cannot tell the neutron "n" from nitrogen
	// "N".
	if (symbolTrim.equals("n")) {
		return 0;
	}
	else if (symbolTrim.equals("N")) {
		return 7;
	}
	
	// Uses the resource file of names to find the atomic number
	// corresponding to this symbol
	ResourceBundle materialsStrings = MaterialId.getMaterialsStrings();
	Enumeration keys = materialsStrings.getKeys();
	while(keys.hasMoreElements()) {
		String key = (String)keys.nextElement();
		String s = materialsStrings.getString(key);
		if (s.equalsIgnoreCase(symbolTrim)) {
			return getZFromResourceKey(key);
		}
	}
	
	// Then try the IUPAC rules
	int iupacZ = IUPAC.getZFromSymbol(symbolTrim);
	if (iupacZ>=0) {
		return iupacZ;
	}
	return Integer.MIN_VALUE;
}

/**
 * Abstract because equals is overridden here; subclasses must hash only what their comparison
 * treats as equal.
 */
abstract public int hashCode();

public static boolean isValidCompoundCode(String compoundCode) {
	try {
		String compoundCodeTrimmed = compoundCode.trim();
		// Fetch the codes list
		String codesList = getMaterialsStrings().getString(KEY_COMPOUNDS_CODES);
		// Tries to find its code among this list
		StringTokenizer st = new StringTokenizer(codesList, ",");
		// The "compounds" entry is a comma-separated list; entries are trimmed and compared
		// ignoring case. A missing entry or bundle makes every code invalid.
		while(st.hasMoreTokens()) {
			String t = st.nextToken();
			if (t.trim().equalsIgnoreCase(compoundCodeTrimmed)) {
				return true;
			}
		}
		return false;
	}
	catch(MissingResourceException e) {
		return false;
	}
}

/**
 * Hook for overriding resource file names and symbols; does nothing here.
 */
public static void overridesResourceNamesAndSymbols() {
}

public void streamSave(DataOutputStream stream) throws IOException {
	// Subclasses that support saving must override this.
	throw new UnsupportedOperationException(this.getClass().toString() + ".streamSave");
}

public abstract String toShortString();

public abstract String toString();



}
