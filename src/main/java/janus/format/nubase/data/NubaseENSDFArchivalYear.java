package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;
import janus.tools.Y2KToolbox;

/**
 * Build a NubaseENSDFArchivalYear from a two-digit NUBASE year string
 * or an empty string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> 04
 * <li> 98
 * <li> (empty)
 * </ul>
 * <p>
 * The year is converted to four digits; an empty string gives 0.
 */
public class NubaseENSDFArchivalYear extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Year (YYYY format). */
    private int year;
    
    /**
     * Builds a new NUBASE ENSDF archival year.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseENSDFArchivalYear(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	// Only an empty string or exactly two characters are accepted. "4" or "2004" fails here,
	// before any parsing.
	if ((a_nubaseString.length() != 0) && (a_nubaseString.length() != 2)) {
	    throw new NUBASE_Exception( 
		    "Invalid ENSDF archival year : ["+a_nubaseString+"]");
	}
	
	if (a_nubaseString.length() <= 0) {
	    // 0 means no year was given, so callers must test for it before using the year.
	    year = 0;
	} else {
	    try {
		int year2digits = Integer.parseInt(a_nubaseString);
		// The conversion from two to four digits is left to Y2KToolbox.
		year = Y2KToolbox.twoToFourDigits(year2digits);
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception( 
			"Invalid ENSDF archival year : ["+a_nubaseString+"]");
	    }
	}
    }
    
    public int getYear() {
	return year;
    }
}
