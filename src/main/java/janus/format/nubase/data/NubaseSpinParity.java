package janus.format.nubase.data;

//--------------------------------------------------------------
/**
 * Implements the spin-parity property of a NUBASE line.
 *
 */
public class NubaseSpinParity extends NubaseStringCode {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------

    // Constructor
    public NubaseSpinParity (String nubaseString) {
	super(nubaseString);
    }

    //-ACCESSORS----------------------------------------------------
    /**
     * @return +1 in case of positive parity<br>
     * -1 in case of negative parity ;<br>
     *  0 in case of unknown parity
     */
    public int getParity() {
	if (isEmpty()) {
	    return 0;
	} else {
	    boolean containPlus = nubaseString.indexOf('+') >= 0;
	    boolean containMinus = nubaseString.indexOf('-') >= 0;
	    // Both signs, or neither, give unknown parity 0.
	    if (containMinus && containPlus) {
		return 0;
	    }
	    else if (!containMinus && containPlus) {
		return 1;
	    }
	    else if (containMinus && !containPlus) {
		return -1;
	    }
	}
	return 0;
    }
    //---------------------------------------------------------------
    /**
     * @return the value of the spin parsed
     */
    public double getSpinDouble() {
	// Accepts only digits with an optional "/2", e.g. "7/2+" gives 3.5 and "2+" gives 2.0; any
	// second run of digits, as in a list, gives NaN.
	if (isEmpty()) {
	    return Double.NaN;
	} else {
	    int iMax = nubaseString.length();
	    int i = 0;

	    // skip non-digit chars
	    while (i < iMax && ! Character.isDigit(nubaseString.charAt(i))) {
		++i;
	    }
	    // read digits and build a new string
	    StringBuffer numBuffer = new StringBuffer();
	    while (i < iMax
		   && Character.isDigit(nubaseString.charAt(i))) {
		numBuffer.append(nubaseString.charAt(i));
		++i;
	    }
	    boolean div2 = false;

	    // check the presence of a '/2' statement
	    if (i < iMax
		&& nubaseString.charAt(i) == '/'
		&& i < nubaseString.length()
		&& nubaseString.charAt(++i) == '2'
		&& i < nubaseString.length()) {

		div2 = true;
		// skip to next char
		++i;
	    }

	    // skip non-digit chars
	    while (i < iMax
		   && ! Character.isDigit(nubaseString.charAt(i))) {
		++i;
	    }
	    // if there is more than the digits and an optionnal '/2' statement, we return NaN
	    if (i != iMax) {
		return Double.NaN;
	    }

	    // parse the numerator of the fraction
	    try {
		if (div2) {
		    return ((double)Integer.parseInt(numBuffer.toString()))/2.;
		} else {
		    return (double)Integer.parseInt(numBuffer.toString());
		}
	    }
	    catch(NumberFormatException e) {
		return Double.NaN;
	    }
	}
    }
    //---------------------------------------------------------------
    public boolean isIsomericMixture() {
	return nubaseString.indexOf("mix") >= 0;
    }
    //---------------------------------------------------------------
    public boolean isSystematicTrends() {
	return nubaseString.indexOf('#') >= 0;
    }
    //---------------------------------------------------------------
    public String toUnicodeString() {
	// "am" is expanded into readable text; every other code is shown as is.
	if (nubaseString.equals("am")) {
	    return "same J\u03C0 as \u03B1-decay parent";
	} else {
	    return nubaseString;
	}
    }

} // end NubaseSpinParity
