/*
 * Parses the mass excess uncertainty column the same way: '#' is recorded as a systematic-trends
 * marker and replaced by '.' before Double.parseDouble, so '30#' becomes '30.', which parses as
 * 30.0. An empty column stores NaN.
 */
package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

//--------------------------------------------------------------
/**
 * Implements the mass excess uncertainty property of a NUBASE line.
 *
 */
public class NubaseMassExcessUncertainty extends NubaseStringCode {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------
    // Constructor
    public NubaseMassExcessUncertainty (String nubaseString) throws NUBASE_Exception{
        super(nubaseString);
	if (nubaseString.length() > 0) {
	    systematicTrends = nubaseString.indexOf('#') >= 0;
	    String valueStr = nubaseString.replace('#','.');
	    try {
	        value = Double.parseDouble(valueStr);
	    }
	    catch(NumberFormatException e) {
		// Any non-numeric text, after the '#' replacement, is rejected.
		throw new NUBASE_Exception("Invalid mass excess uncertainty : ["+nubaseString+"]");
	    }
	} else {
	    this.value = Double.NaN;
	    this.systematicTrends = false;
	}
    }

    //-ACCESSORS-----------------------------------------------------
    public boolean is1Sigma() {
	// Reports only whether the column was non-empty; the parsed value and the marker are not
	// consulted.
	return !isEmpty();
    }

    //-PRIVATE-VARIABLES---------------------------------------------
    private double value;
    private boolean systematicTrends;

} // end NubaseMassExcessUncertainty
