package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

/**
 * Build a NubaseExcitationEnergyFlags from a NUBASE format flags string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> MD
 * <li> EU
 * <li> RN *
 * </ul>
 */
public class NubaseExcitationEnergyFlags extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    
    
    /** Names of excitation methods. */
    private static final String[][] origins = {
	{"MD",	"mass doublet"},
	{"RQ",	"reaction energy difference"},
	{"AD",	"\u03b1 energy difference"},
	{"BD",	"\u03b2 energy difference"},
	{"p",	"proton decay"},
	{"XL",	"L X-rays"},
	{"Nm",	"estimated value derived with help of Nilsson model"}, 
	{"IT",	"internal transition"}
    };

    /** Code of excitation origin. */
    private int originCode;
    
    /** Under discussion. */
    private boolean isomerExistenceUnderDiscussion;
    
    /** Isomer proved not to exist. */
    private boolean isomerProvedNotToExist;
    
    /** Isomeric assignment, uncertainty larger than important half-value. */
    private boolean isomericAssignementUncertaintyLargerHalfValue;
    
    /** Isomeric assignement reversed comparing with ENSDF. */
    private boolean isomericAssignementReversedComparedENSDF;
    
    /**
     * Builds a new NUBASE Excited Energy Flags.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseExcitationEnergyFlags(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	String flags = a_nubaseString;
	
	// '*' and '&' may come with any code, e.g. "RN *". They are read first and then blanked, so
	// the remaining code can match exactly.
	isomericAssignementUncertaintyLargerHalfValue = 
	    (flags.indexOf('*') >= 0);
	isomericAssignementReversedComparedENSDF =
	    (flags.indexOf('&') >= 0);
	
	flags = flags.replace('*', ' ');
	flags = flags.replace('&', ' ');
	flags = flags.trim();
	
	isomerExistenceUnderDiscussion = false;
	isomerProvedNotToExist = false;
	
	// EU and RN carry no method. originCode -1 makes isMethodKnown return false.
	if (flags.length() > 0) {
	    if (flags.equals("EU")) {
		isomerExistenceUnderDiscussion = true;
		originCode = -1;
	    } else if (flags.equals("RN")) {
		isomerProvedNotToExist = true;
		originCode = -1;
	    } else {
		boolean found = false;
		// The match is exact and case-sensitive, so "md" or "MD RQ" is rejected.
		for(int i=0; i<origins.length; i++) {
		    if (flags.equals(origins[i][0])) {
			found = true;
			originCode = i;
			break;
		    }
		}
		if (found == false) {
		    throw new NUBASE_Exception("Invalid excitation energy "
			    + "flags ["+a_nubaseString+"], "
			    + "can't find origin code");
		}
	    }
	} else {
	    // Empty flags give no method, and every boolean stays false.
	    originCode = -1;
	}
    }

  
    /**
     * Returns the method in unicode characters.
     * @return the method in unicode readable characters.
     */
    public String getMethodUnicodeString() {
	// This throws ArrayIndexOutOfBoundsException when originCode is -1, so check isMethodKnown
	// first.
	return origins[originCode][0]+" : "+origins[originCode][1];
    }

    /**
     * Test if the the assignment of the excited level is under discussion.
     * @return <code>true</code> if the the assignment of the excited level is under discussion.
     */
    public boolean isIsomerExistenceUnderDiscussion() {
        return isomerExistenceUnderDiscussion;
    }

    /**
     * Test if the isomeric assignement is reversed comparing with ENSDF.
     * 
     * @return <code>true</code> if the isomeric assignement is reversed comparing with ENSDF.
     */
    public boolean isIsomericAssignementReversedComparedENSDF() {
        return isomericAssignementReversedComparedENSDF;
    }

    /**
     * Test if the uncertainty for the fit of this excitation energy is larger 
     * than half of the distance to the next higher 'isomer'.
     * <p>
     * In this case the assignment to a given isomeric state may not be correct.
     * 
     * @return <code>true</code> if the uncertainty for the fit of this excitation energy is larger 
     * than half of the distance to the next higher 'isomer'.
     */
    public boolean isIsomericAssignementUncertaintyLargerHalfValue() {
	return isomericAssignementUncertaintyLargerHalfValue;
    }

    /**
     * Test if the excitation energy is reported as not existing in the reported reference.
     * @return <code>true</code> if the isomer is reported as not existing.
     */
    public boolean isIsomerProvedNotToExist() {
	return isomerProvedNotToExist;
    }
     
    /**
     * Test if the method used for the excitation energy is known.
     * <p>
     * If this method returns <code>false</code>, 
     * {@link #getMethodUnicodeString} 
     * may not be called.
     * 
     * @return <code>true</code> if the method used for the excitation 
     * energy is known.
     */
    public boolean isMethodKnown() {
        return originCode >= 0;
    }
}
