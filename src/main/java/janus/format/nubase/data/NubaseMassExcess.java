/*
 * Parses the mass excess column into a double while the superclass keeps the raw text. A '#' marks
 * a value derived partly from systematic trends; it is recorded and replaced by '.' before
 * parsing, so '-1234#5' becomes -1234.5. An empty column stores NaN and no marker.
 */
package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

//--------------------------------------------------------------
/**
 * Implements the mass excess property of a NUBASE line.
 *
 */
public class NubaseMassExcess extends NubaseStringCode {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------

    // Constructor
    public NubaseMassExcess (String nubaseString) throws NUBASE_Exception {
        super(nubaseString);
	// The string must be non-null. A value that still fails to parse throws NUBASE_Exception
	// quoting the raw text.
	if (nubaseString.length() > 0) {

	    systematicTrends = nubaseString.indexOf('#') >= 0;
	    String valueStr = nubaseString.replace('#','.');
	    try {
	        value = Double.parseDouble(valueStr);
	    }
	    catch(NumberFormatException e) {
		throw new NUBASE_Exception("Invalid mass excess: ["+nubaseString+"]");
	    }
	} else {
	    this.value = Double.NaN;
	    this.systematicTrends = false;
	}
    }
    //--------------------------------------------------------------
    /**
     * @return mass excess in keV
     */
    public double getValue() {
	return value;
    }

    //-PRIVATE-VARIABLES--------------------------------------------
    private double value;
    private boolean systematicTrends;

} // end NubaseMassExcess
