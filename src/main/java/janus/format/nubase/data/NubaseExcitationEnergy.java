package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

/**
 * Build a NubaseExcitationEnergy from a NUBASE format excitation
 * energy string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> 1130#
 * <li> 1300
 * <li> (empty)
 * <li> non-exist
 * </ul>
 * <p>
 * The Excitation energy variable interprets value that is given. For 
 * non-existing state, the state is identified but no value is given.
 */
public class NubaseExcitationEnergy extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Excitation energy. */
    private double value;
    
    /** Value is systematic trends rather than a measurement. */
    private boolean systematicTrends; 
    
    /** Value is a non existing state. */
    private boolean nonExist; 
    
    /**
     * Builds a new NUBASE Excitation Energy.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseExcitationEnergy(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	// Both the empty string and "non-exist" give NaN. Only nonExist tells them apart.
	if (a_nubaseString.length() <= 0) {
	    value = Double.NaN;
	    systematicTrends = false;	
	    nonExist = false;
	} else if (a_nubaseString.equals("non-exist")) {
	    value = Double.NaN;
	    systematicTrends = false;	
	    nonExist = true;
	} else {
	    nonExist = false;
	    systematicTrends = (a_nubaseString.indexOf('#') >= 0);
	    
	    // strip the unused part of the nubase excitation energy 
	    String valueStr = a_nubaseString.replace('#', '.');
	    // Bound and approximation signs are dropped, so "<1300" yields 1300 with no trace of the
	    // bound.
	    valueStr = valueStr.replace('<', ' ');
	    valueStr = valueStr.replace('>', ' ');
	    valueStr = valueStr.replace('~', ' ');
	    try {
		value = Double.parseDouble(valueStr.trim());
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception( 
			"Invalid excitation energy : ["+a_nubaseString+"]");
	    }
	}
    }
    
    public boolean isNonExist() {
	return nonExist;
    }
}
