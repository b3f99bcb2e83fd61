package janus.database;

import janus.tools.StringToolbox;

/**
 * This class contains static method to support the approved IUPAC rules for
 * Elements with Z>100<br>
 * The chemical name and symbol to use shall be derived from the atomic number
 * of the element using the numerical roots 0-9 as follows :
 * <ul>
 * <li>0 - nil</li>
 * <li>1 - un</li>
 * <li>2 - bi</li>
 * <li>3 - tri</li>
 * <li>4 - quad</li>
 * <li>5 - pent</li>
 * <li>6 - hex</li>
 * <li>7 - sept</li>
 * <li>8 - oct</li>
 * <li>9 - enn</li>
 * </ul>
 * Where the concatenation produces "ii" or "nnn", one of the repeated
 * letters is omitted.
 * </p>
 * For example :
 * <ul>
 * <li>for Z=101, name and symbol are : "Unnilunium" and "Unu"</li>
 * <li>for Z=102, name and symbol are : "Unnilbium" and "Unb"</li>
 * <li>for Z=103, name and symbol are : "Unniltrium" and "Unt"</li>
 * <li>...</li>
 * </ul>
 */

public class IUPAC {

//**********************************************************************
//* Variable declaration
//**********************************************************************

private static String[] roots = {
		"nil",
		"un",
		"bi",
		"tri",
		"quad",
		"pent",
		"hex",
		"sept",
		"oct",
		"enn"
};



//**********************************************************************
//* Constructor
//**********************************************************************

private IUPAC() {
}



//**********************************************************************
//* Public methods
//**********************************************************************

public static String generateName(int z) {
	// Only three-digit numbers are encoded. Each decimal digit picks one root, so Z=119 builds
	// "un"+"un"+"enn".
	if (z<101 || z>999) {
		throw new IllegalArgumentException("Z=" + z);
	}
	StringBuffer sb = new StringBuffer();
	
	// Digits by place: for Z=190, root1=1, root2=9 and root3=0.
	int root1 = z/100;
	int root2 = z/10%10;
	int root3 = z%10;
	
	sb.append(roots[root1]);
	sb.append(roots[root2]);
	sb.append(roots[root3]);
	// Since z>=101, root1 is at least 1, so the name never starts with "nil". Capitalizing before
	// the replacements is harmless because they only touch lowercase letters.
	sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
	sb.append("ium");
	
	// No root starts with 'i', so "ii" only appears where "bi" or "tri" meets "ium", and "nnn"
	// only where "enn" meets "nil". Z=190 builds "Unennnilium" and yields "Unennilium"; Z=112
	// builds "Ununbiium" and yields "Ununbium". getZFromName undoes exactly these two collapses.
	String result = StringToolbox.replaceRecursively(sb.toString(), "nnn", "nn");
	result = StringToolbox.replaceRecursively(result, "ii", "i");
	
	return result;
}



/**
 * Same range as generateName. The symbol is the first letter of each root; the ten roots all start
 * with different letters, so Z=119 gives the unambiguous "Uue".
 */
public static String generateSymbol(int z) {
	if (z<101 || z>999) {
		throw new IllegalArgumentException("Z=" + z);
	}
	StringBuffer sb = new StringBuffer();
	
	int root1 = z/100;
	int root2 = z/10%10;
	int root3 = z%10;
	
	sb.append(Character.toUpperCase(roots[root1].charAt(0)));
	sb.append(roots[root2].charAt(0));
	sb.append(roots[root3].charAt(0));
	
	return sb.toString();
}



/**
 * This method decodes the corresponding atomic number of a given
 * <em>IUPAC</em> name.<br>
 * No control is done on this name, it simply converts the given name
 * to its corresponding number.
 * @param name The name, with the <em>IUPAC</em> rules, of the element.
 * @return The atomic number of the element decoded from the given name. The
 * returned result will be <em>Integer.MIN_VALUE</em> if the given name does
 * not follow <em>IUPAC</em> naming rules.
 */

public static int getZFromName(String name) {
	// Apply the IUPAC rules (in reverse direction) :
	// remove the trailing "ium", and nullify any pattern of two consecutive 'i'
	String nameTrim = name.trim().toLowerCase();
	
	if (!nameTrim.endsWith("ium")) {
		return Integer.MIN_VALUE;
	}
	
	// Certain names end with "ennil", others end with "ennnil"
	if (nameTrim.indexOf("ennnil")>=0) {
		// A name made by generateName never keeps "ennnil", because that is collapsed.
		return Integer.MIN_VALUE;
	}
	// Restores the 'n' dropped by the collapse, so "unennil" parses as un, enn, nil.
	nameTrim = StringToolbox.replace(nameTrim, "ennil", "ennnil");
	
	// Same thing for "bi" and "tri"
	if (nameTrim.indexOf("biium")>=0) {
		return Integer.MIN_VALUE;
	}
	// Restores the 'i' dropped where "bi" or "tri" meets "ium": "unnilbium" becomes "unnilbiium".
	// Names already holding "biium" or "triium" were rejected above as never generated.
	nameTrim = StringToolbox.replace(nameTrim, "bium", "biium");
	if (nameTrim.indexOf("triium")>=0) {
		return Integer.MIN_VALUE;
	}
	nameTrim = StringToolbox.replace(nameTrim, "trium", "triium");
	
	// Remove now the trailing "ium"
	nameTrim = nameTrim.substring(0, nameTrim.length()-"ium".length());
	
	// Extract now the root name, it should be a recursive concatenation
	// of three sub-names
	int result = 0, offset = 0;
	// Each digit must be a root starting exactly at offset. The first match is the only possible
	// one, since the roots begin with different letters. Results below 101 are possible, e.g.
	// "nilnilunium" gives 1.
	for (int i=0; i<3; i++) {
		if (offset>=nameTrim.length()) {
			return Integer.MIN_VALUE;
		}
		int found = -1;
		for (int j=0; j<roots.length; j++) {
			if (nameTrim.startsWith(roots[j], offset)) {
				found = j;
				break;
			}	
		}
		if (found<0) {
			return Integer.MIN_VALUE;
		}
		else {
			result*=10;
			result+=found;
			offset+=roots[found].length();
		}
	}
	return result;
}



/**
 * This method decodes the corresponding atomic number of a given
 * <em>IUPAC</em> symbol.<br>
 * No control is done on this symbol, it simply converts the given symbol
 * to its corresponding number.
 * @param symbol The symbol, with the <em>IUPAC</em> rules, of the element.
 * @return The atomic number of the element decoded from the given symbol. The
 * returned result will be <em>Integer.MIN_VALUE</em> if the given symbol does
 * not follow <em>IUPAC</em> symbol rules.
 */

public static int getZFromSymbol(String symbol) {
	String symbolTrim = symbol.trim().toLowerCase();
	
	// Exactly three letters, each matched to the root with that first letter: "Uuo" gives 1, 1, 8,
	// that is 118. A letter with no root gives Integer.MIN_VALUE.
	if (symbolTrim.length()!=3) {
		return Integer.MIN_VALUE;
	}
	
	int result = 0;
	for (int i=0; i<symbolTrim.length(); i++) {
		char ch = symbolTrim.charAt(i);
		int found = -1;
		for (int j=0; j<roots.length; j++) {
			if (ch == roots[j].charAt(0)) {
				found = j;
				break;
			}
		}
		if (found<0) {
			return Integer.MIN_VALUE;
		}
		else {
			result *= 10;
			result += found;
		}
	}
	return result;
}



}
