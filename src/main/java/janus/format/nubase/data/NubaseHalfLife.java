package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

/**
 * Build a NubaseHalfLife from a NUBASE format half-life string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> 123.4
 * <li> (empty)
 * <li> for stable isotopes, stbl
 * <li> for particle-unstable, p-unst
 * </ul>
 */
public class NubaseHalfLife extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** Empty type of half-life information. */
    private static final int EMPTY = 0;

    /** Half-life value. */
    private static final int HALFLIFE = 1;

    /** Stable isotope type of half-life information. */
    private static final int STABLE = 2;

    /** Particle-unstable type of half-life information. */
    private static final int PUNSTABLE = 3;

    /** 
     * Isomeric mixture production ratio.
     * <p>
     * Format is for example : R=3.1
     */
    private static final int RATIO = 4;

    /** Type of half-life information. */
    private int type;
    
    /** Half-life, +inf for stable isotopes, NaN when no value is given. */
    private double value;
    
    /**
     * Builds a new NUBASE Half-Life.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseHalfLife(String a_nubaseString)
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	// The prefix tests run in this order, and any string starting with "R" is taken as a ratio
	// whatever follows.
	if (a_nubaseString.length() <= 0) {
	    // no half life
	    type = EMPTY;
	    value = Double.NaN;
	} else if (a_nubaseString.startsWith("stbl")) {
	    // <halflife>stbl</halflife>
	    type = STABLE;
	    // Stable gives +infinity, so it compares above any finite half-life.
	    value = Double.POSITIVE_INFINITY;
	} else if (a_nubaseString.startsWith("p-unst")) {
	    // <halflife>p-unst</halflife> 
	    type = PUNSTABLE;
	    value = Double.NaN;
	} else if (a_nubaseString.startsWith("R")) {
	    // <halflife>R=...</halflife> 
	    type = RATIO;
	    // The ratio is not parsed. getIsomericMixtureProductionRatio returns the raw string.
	    value = Double.NaN;
	} else {
	    String valueStr = a_nubaseString;
	    // '#' is blanked here, not turned into '.' as in the excitation energy. ">300", "300#" and
	    // "~300" all give 300.0, and the qualifier is lost.
	    valueStr = valueStr.replace('>', ' ');
	    valueStr = valueStr.replace('<', ' ');
	    valueStr = valueStr.replace('#', ' ');
	    valueStr = valueStr.replace('~', ' ');
	    
	    try {
		// parseDouble ignores surrounding blanks, so a sign blanked at either end does no harm. A
		// blank in the middle fails.
		value = Double.parseDouble(valueStr); 
	    } catch (NumberFormatException nfe) {
		throw new NUBASE_Exception("Invalid half-life : "
			+ "["+a_nubaseString+"]");
	    } 			
	}
    }
    
    /** 
     * Returns the isomeric mixture production ratio, in 
     * the NUBASE format.
     * @return the isomeric mixture production ratio..
     */
    public String getIsomericMixtureProductionRatio() {
        // Any other type throws IllegalAccessError, which is an Error rather than an exception.
        if (type != RATIO)
	    throw new IllegalAccessError("Bad type : "+type);
        return nubaseString;
    }
    
    /** Returns the half-life, or +inf for stable isotopes.
     * @return the half-life.
     */
    public double getValue() {
        // The value is NaN for empty, p-unst and ratio entries.
        return value;
    }
    
    /**
     * Test if the half-life information is {@link #PUNSTABLE}. 
     * @return <code>true</code> if the half-life mode is a particle-unstable.
     */
    public boolean isPUnstable() {
        return (type == PUNSTABLE);
    }
    
    /**
     * Test if the half-life information is {@link #STABLE}. 
     * @return <code>true</code> if the half-life mode is a stable.
     */
    public boolean isStable() {
        return (type == STABLE);
    }
}
