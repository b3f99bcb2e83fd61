package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;
import janus.tools.StringToolbox;

import java.math.BigDecimal;

/**
 * Build a NubaseDecayMode from a single NUBASE format decay mode string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> B-n=4.2 20
 * <li> A= ?
 * </ul>
 * <p>
 * The string is split into three regions : 
 * <ul>
 * <li> decay : the decay mode code (A, EC, B+, etc...), or a heavy cluster
 * emission starting with a digit
 * <li> confidence : level of confidence (=, ~, &lt;, &gt;, etc...)
 * <li> intensity : intensity in %, optionally followed by its uncertainty
 * </ul>
 */
public class NubaseDecayMode extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;
    
    /** Code of an isotopic abundance. */
    private static final int CODE_ISOTOPIC_ABUNDANCE = 0;
    
    /** NUBASE decay codes and their unicode names. */
    private static final String[][] decayCodes = {
	{"IS",	"isotopic abundance"},
	{"A",	"\u03b1 emission"},
	{"p",	"proton emission"},
	{"P",	"proton emission"},
	{"2p",	"2-proton emission"},
	{"3p",	"3-proton emission"},
	{"4p",	"4-proton emission"},
	{"n",	"neutron emission"},
	{"2n",	"2-neutron emission"},
	{"3n",	"3-neutron emission"},
	{"4n",	"4-neutron emission"},
	{"EC",	"\u03b5 capture"},
	{"e+",	"positron emission"},
	{"B+",	"\u03b2+ decay"},
	{"B-",	"\u03b2- decay"},
	{"2B+",	"double \u03b2+ decay"},     
	{"2B-",	"double \u03b2- decay"},    
	{"B-n",	"\u03b2- delayed neutron emission"},
	{"B-2n",	"\u03b2- delayed 2-neutron emission"},
	{"B-3n",	"\u03b2- delayed 3-neutron emission"},
	{"B-4n",	"\u03b2- delayed 4-neutron emission"},
	{"B-nA",	"\u03b2- delayed neutron and \u03b1 emission"},
	{"B+p",	"\u03b2+ delayed proton emission"},
	{"B+2p",	"\u03b2+ delayed 2-proton emission"},
	{"B+3p",	"\u03b2+ delayed 3-proton emission"},
	{"B+pA",	"\u03b2+ delayed proton and \u03b1 emission"},
	{"B-A",	"\u03b2- delayed \u03b1 emission"},      
	{"B+A",	"\u03b2+ delayed \u03b1 emission"},   
	{"B-d",	"\u03b2- delayed deuteron emission"},
	{"B-t",	"\u03b2- delayed triton emission"},
	{"IT",	"internal transition"},
	{"SF",	"spontaneous fission"},
	{"B+SF",	"\u03b2+ delayed fission"},
	{"B-SF",	"\u03b2- delayed fission"}};
    
    /** NUBASE decay code, -1 for a heavy cluster emission. */
    private int decayCode;
    
    /**
     * String for heavy cluster emission.
     * @see #decayCode
     */
    private String heavyClusterEmission;
    
    /**
     * Confidence code of an uncertain decay mode, written "= ?".
     */
    private static final int UNCERTAIN_DECAY_MODE = 0;
    
    /** NUBASE confidence codes. */
    private static final String[][] confidenceCodes = {
	{" ?",	" ?"},
	{"=",	"="},
	{"~",	"~"},
	{">",	">"},
	{"<",	"<"},
	{" GE ",">="},
	{" LE ","<="}};
    
    /** NUBASE confidence code. */
    private int confidenceCode;
    
    /** NUBASE intensity value, in %; NubaseDecayModes reads it for the isotopic abundance */
    String intensityStr;
    
    /** NUBASE uncertainty value, in % */
    private String uncertaintyStr;
    
    /** ENSDF-style uncertainty value, or -1; NubaseDecayModes reads it too */
    int ensdfStyleUncertainty;
    
    /**
     * Builds a new NUBASE Decay Mode string interface.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseDecayMode(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	String remainder = a_nubaseString;
	
	// Where is the '='
	String decayModeStr = "";
	// "= ?" is tested before the table, because the table's " ?" entry would match first and leave
	// "A=" as the decay mode for "A= ?".
	int iBug = remainder.indexOf("= ?");
	if (iBug > 0) {
	    // Uncertain decay mode, written "= ?"
	    decayModeStr = remainder.substring(0, iBug);
	    remainder = remainder.substring(iBug+"= ?".length());
	    confidenceCode = UNCERTAIN_DECAY_MODE;
	} else {
	    confidenceCode = -1;
	    // Codes are tried in table order, and the first one found after index 0 wins. For example,
	    // "B-n=4.2 20" gives decay "B-n" and remainder "4.2 20".
	    for(int i=0; i<confidenceCodes.length; i++) {
		int iConfCode = remainder.indexOf(confidenceCodes[i][0]);
		if (iConfCode <= 0)
		    continue;
		confidenceCode = i;
		decayModeStr = remainder.substring(0, iConfCode);
		remainder = 
		    remainder.substring(
			    iConfCode+confidenceCodes[i][0].length());
		break;
	    }
	    if (confidenceCode < 0) {
		throw new NUBASE_Exception(
			"Invalid decay ["+a_nubaseString+"]"
			+", can't find confidence");
	    }
	}
	
	decayCode = -1;
	for(int i=0; i<decayCodes.length; i++) {
	    // An exact match is required, so "B-n" is never taken as "B-".
	    if (decayModeStr.equals(decayCodes[i][0])) {
		decayCode = i;
		break;
	    }
	}
	// decayModeStr is non-empty here because its separator was found after index 0, so charAt(0)
	// cannot fail.
	if (decayCode < 0) {
	    // Heavy cluster emissions start with a digit
	    if (Character.isDigit(decayModeStr.charAt(0)) == false) {
		throw new NUBASE_Exception(
			"Invalid decay ["+a_nubaseString+"]"
			+ ", unknown decay mode ["+decayModeStr+"]");
	    }
	    decayCode = -1;
	    heavyClusterEmission = decayModeStr;
	}
	
	// Anything after "= ?" is ignored, and intensity and uncertainty stay null.
	if (confidenceCode == UNCERTAIN_DECAY_MODE) {
	    // The string MAY end here...
	    intensityStr = null;
	    ensdfStyleUncertainty = -1;
	} else if (remainder.equals("?")) {
	    intensityStr = "?";
	    ensdfStyleUncertainty = -1;
	} else {
	    // intensityStr and uncertaintyStr are separated by a space char
	    int iSpace = remainder.indexOf(' ');
	    if (iSpace > 0) {
		intensityStr = remainder.substring(0, iSpace);
		uncertaintyStr = remainder.substring(iSpace+1);
	    } else {
		intensityStr = remainder;
		uncertaintyStr = null;
	    }
	    try {
		// '#' is blanked only for this check, so "30#" is accepted and stored as "30#". An empty
		// intensity, as in "A=", fails here.
		String testIntensity = 
		    intensityStr.replace('#', ' ').trim();
		Double.parseDouble(testIntensity);
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception(
			"Invalid decay ["+a_nubaseString+"]"
			+ ", can't parse intensity ["+intensityStr+"]");
	    }
	    if (uncertaintyStr != null) {
		try {
		    // A plain integer counts units of the intensity's last digit for toUnicodeString,
		    // e.g. "20" on 4.2 prints as "2.0". Other forms are kept only as text.
		    ensdfStyleUncertainty = Integer.parseInt(uncertaintyStr);
		} catch (NumberFormatException nfe) {
		    // Uncertainty is not a plain integer. 
		    ensdfStyleUncertainty = -1;
		}
	    } else {
		ensdfStyleUncertainty = -1; 
	    }
	}
    }

    /**
     * Returns NUBASE decay code.
     * <p>
     * For a heavy cluster emission, the heavy cluster emission string
     * is returned.
     * @return NUBASE decay code.
     */
    public String getNubaseDecayCodeStr() {
	// A negative code means heavy cluster emission, and only then is heavyClusterEmission set.
	if (decayCode < 0)
	    return heavyClusterEmission;
	return decayCodes[decayCode][0];
    }

    /**
     * Test if the decay mode corresponds to an isotopic abundance.
     * 
     * @return If the actual decay mode does correspond to an isotpic
     * abundance.
     */
    public boolean isIsotopicAbundance() {
	// This relies on "IS" staying at index 0 of decayCodes.
	return (decayCode == CODE_ISOTOPIC_ABUNDANCE);
    }
 
    /**
     * Returns the short decay mode in unicode characters.
     * @return the short decay mode in unicode readable characters.
     */
    public String toUnicodeShortString() {
	StringBuffer sb = new StringBuffer();
	if (decayCode ==  CODE_ISOTOPIC_ABUNDANCE) {
	    sb.append("Abndnc");
	} else if (decayCode < 0) {
	    sb.append(heavyClusterEmission); // heavy cluster emission
	} else {
	    String unicodeCode = decayCodes[decayCode][0];
	    // The letter replacement covers the whole code, e.g. "B-nA" becomes "β-nα" and "2B+"
	    // becomes "2β+".
	    unicodeCode = unicodeCode.replace('A', '\u03b1');
	    unicodeCode = unicodeCode.replace('B', '\u03b2');
	    unicodeCode = StringToolbox.replace(unicodeCode, "EC", "\u03b5");
	    sb.append(unicodeCode);
	}
	// confidenceCode is always a valid index here, since the constructor throws otherwise. The
	// uncertain mode prints " ?".
	sb.append(confidenceCodes[confidenceCode][1]); 
	if (intensityStr != null) {
	    sb.append(intensityStr); sb.append("%");
	    if (uncertaintyStr != null) { 
		sb.append(" ("); sb.append(uncertaintyStr); sb.append(")");
	    }
	}
	return sb.toString();
    }

    /**
     * Returns the full decay mode in unicode characters.
     * @return the decay mode in unicode readable characters.
     */
    public String toUnicodeString() {
	StringBuffer sb = new StringBuffer();
	if (decayCode ==  CODE_ISOTOPIC_ABUNDANCE) {
	    sb.append(decayCodes[decayCode][1]); // isotopic abundance
	} else if (decayCode < 0) {
	    sb.append(heavyClusterEmission); // heavy cluster emission
	    sb.append(" (heavy cluster emission)");
	} else {
	    sb.append(decayCodes[decayCode][1]);
	}
	sb.append(' ');
	sb.append(confidenceCodes[confidenceCode][1]); 
	if (intensityStr != null) {
	    sb.append(intensityStr); sb.append("%");
	    if (ensdfStyleUncertainty >= 0) {
		sb.append(" +/- ");
		// In units of the intensity's last digit: 20 on 4.2 prints as "2.0", 6 on 5.19 as "0.06".
		sb.append(lastDigitUncertainty(intensityStr, ensdfStyleUncertainty));
		sb.append(" %");
	    } else if (uncertaintyStr != null) { 
		sb.append(" ("); sb.append(uncertaintyStr); sb.append(")");
	    }
	}
	return sb.toString();
    }

    /**
     * An ENSDF-style uncertainty in units of the last digit of a NUBASE value, e.g. 6 on "5.19"
     * as "0.06"; NubaseDecayModes prints the isotopic abundance's with it too.
     */
    static String lastDigitUncertainty(String value, int uncertainty) {
	return BigDecimal.valueOf(uncertainty,
		new BigDecimal(value.replace('#', ' ').trim()).scale()).toPlainString();
    }
}
