/*
 * Wraps the half-life unit column of a NUBASE line and converts it once, in the constructor, into
 * a number of seconds through TimeToolbox.parseUnit. An empty column stores NaN instead, and a
 * parse failure becomes a NUBASE_Exception carrying the parser's message.
 */
package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;
import janus.tools.TimeToolbox;

//--------------------------------------------------------------
/**
 * Implements the half-life unit of a NUBASE line.
 *
 */
public class NubaseHalfLifeUnit extends NubaseStringCode {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------

    // Constructor
    public NubaseHalfLifeUnit(String nubaseString) throws NUBASE_Exception{
	super(nubaseString);
	// The emptiness check relies on the string stored by the superclass, so it must follow the
	// super call.
	if (isEmpty()) {
	    seconds = Double.NaN;
	} else {
	    try {
		seconds = TimeToolbox.parseUnit(nubaseString);
	    }
	    catch(IllegalArgumentException e) {
		throw new NUBASE_Exception("Ivalid half-life unit : "+e.getMessage());
	    }
	}
    }

    //--------------------------------------------------------------
    /**
     * @return the half-life unit expressed in second
     */
    public double getSecondsValue() {
	// NaN when the unit column was empty, so callers should test with Double.isNaN before using it
	// in arithmetic.
	return seconds;
    }

    //-PRIVATE-VARIABLES--------------------------------------------
    private double seconds;
}
