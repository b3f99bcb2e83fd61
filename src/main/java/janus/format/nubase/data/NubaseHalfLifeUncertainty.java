package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

/**
 * Build a NubaseHalfLifeUncertainty from a NUBASE format half-life
 * uncertainty string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> 123.4
 * <li> (empty)
 * </ul>
 */
public class NubaseHalfLifeUncertainty
	extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Uncertainty to be put on the half-life value. */
    private double value;
    
    /**
     * Builds a new NUBASE Half-Life Uncertainty.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseHalfLifeUncertainty(String a_nubaseString)
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	// Bounds such as "<5" or ">2" are kept only as text. The value is NaN and is1Sigma reports
	// false.
	if ((a_nubaseString.length() <= 0) || 
		(a_nubaseString.startsWith("<")) || 
		(a_nubaseString.startsWith(">"))) {
	    value = Double.NaN;
	} else {   
	    try {
		// No characters are stripped, so "~3" or "3#" throws.
		value = Double.parseDouble(a_nubaseString);
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception( 
			"Invalid half-life uncertainty : "
			+ "["+a_nubaseString+"]");
	    }
	}
    }

    /**
     * Test if the uncertainty has provided a good 1-sigma confidence level.
     * <p>
     * Returns <code>false</code> otherwise. 
     * @return <code>true</code> if the uncertainty has provided a good 
     * 1-sigma confidence level.
     */
     public boolean is1Sigma() {
   	// This must list the same prefixes as the constructor's NaN case, or the two will disagree.
   	return !(isEmpty()
   	    || (nubaseString.startsWith("<")) 
   	    || (nubaseString.startsWith(">")));
       }
}
