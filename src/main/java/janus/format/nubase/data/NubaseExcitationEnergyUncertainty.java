package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

/**
 * Build a NubaseExcitationEnergyUncertainty from a NUBASE format excitation
 * energy uncertainty string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> 70
 * <li> 300
 * <li> (empty)
 * </ul>
 * <p>
 * The Excitation energy uncertainty variable interprets value that is given. 
 */
public class NubaseExcitationEnergyUncertainty
	extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Excitation energy uncertainty. */
    private double value;
    
    /** Value is systematic trends rather than a measurement. */
    private boolean systematicTrends;   
    
    /**
     * Builds a new NUBASE Excitation Energy Uncertainty.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseExcitationEnergyUncertainty(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	// An empty string gives NaN, and is1Sigma then reports false.
	if (a_nubaseString.length() <= 0) {
	    value = Double.NaN;
	    systematicTrends = false;	
	} else {
	    systematicTrends = (a_nubaseString.indexOf('#') >= 0);
	    
	    // strip the unused part of the nubase excitation energy uncertainty
	    String valueStr = a_nubaseString.replace('#', '.');
	    try {
		value = Double.parseDouble(valueStr);
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception(
			"Invalid excitation energy uncertainty : "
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
	// The result depends only on isEmpty. A '#' systematic value still counts as 1-sigma.
	return !isEmpty();
    }
}
