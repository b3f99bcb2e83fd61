/*
 * Wraps one fixed-width GENDF text line and reads numbers from its 11-character fields; field n
 * spans characters n*11 up to (n+1)*11. Doubles may be in the compact form with no E before the
 * exponent sign, and getDouble rebuilds that form before parsing. Both readers trim the field and
 * report bad numbers as GENDF_Exception.
 */
package janus.format.gendf.filters;

import janus.format.gendf.GENDF_Exception;

public class GENDF_Line {

    private String line;

    public GENDF_Line(String line) {
	this.line = line;
    }

    public double getDouble(int column) 
	throws GENDF_Exception{
	int columnBegin, columnEnd;
	String buffer;
	String mantisse, exponent;
	int expPlusPosition, expMinusPosition;
	int expPosition;
	int lastSpacePosition;
	int spacePosition;

	columnBegin = column * 11;
        columnEnd =  (column+1) * 11;
	// If the line is shorter than (column+1)*11 characters, substring throws
	// StringIndexOutOfBoundsException rather than GENDF_Exception.
	buffer = line.substring(columnBegin, columnEnd);
	buffer = buffer.trim();

	// The later of the last '+' and the last '-' is taken as the exponent sign. A mantissa minus
	// at index 0 is not counted as a split point by the test below.
	expPlusPosition = buffer.lastIndexOf('+');
	expMinusPosition = buffer.lastIndexOf('-');
	expPosition = expPlusPosition>expMinusPosition?expPlusPosition:expMinusPosition;

	// The last sign splits mantissa and exponent: "1.234567+5" becomes "1.234567e+5" and "1.5E+05"
	// keeps its E. With no sign after the first character, a last blank splits it instead, so
	// "-1.5 3" becomes "-1.5e3".
	if (expPosition <= 0) {
	    lastSpacePosition = buffer.lastIndexOf(' ');
	    if (lastSpacePosition != -1)
		expPosition = lastSpacePosition;
	    else
		expPosition = -1;
	}

	// A plain value such as "-1.5" has its only sign at index 0, so expPosition ends at -1 and the
	// text is parsed as it is. An all-blank field is empty, so parseDouble fails.
	if (expPosition > 0) {
	    mantisse = buffer.substring(0, expPosition);
	    mantisse = mantisse.trim();
	    
	    exponent = buffer.substring(expPosition);
	    exponent = exponent.trim();
	
	    // Only the last blank inside the exponent is dropped, so "+ 5" becomes "+5".
	    spacePosition = exponent.lastIndexOf(' ');
	    if (spacePosition > 0) {
		exponent = exponent.substring(0, spacePosition) + exponent.substring(spacePosition+1);
	    } 

	    // An E or e after the first character means the sign belongs to a standard exponent, so
	    // the parts are joined unchanged: "1.5E" and "+05" give "1.5E+05".
	    if ((mantisse.lastIndexOf('E') <= 0) && (mantisse.lastIndexOf('e') <= 0)) {
		// no exponent in the mantisse, placing an 'e' between the two parts
		buffer = mantisse + "e" + exponent;
	    } else {
		buffer = mantisse + exponent;
	    } 
	}
 
	try {
	    return Double.parseDouble(buffer);
	} catch (NumberFormatException e) {
	    throw new GENDF_Exception("error while trying to read a double between columns [" + columnBegin + "-" + columnEnd + "], string=[" + buffer + "]");
	}
    }

    /**
     * A blank field is not read as zero: the empty string fails Integer.parseInt and is reported
     * as GENDF_Exception.
     */
    public int getInt(int column) 
	throws GENDF_Exception{
	int columnBegin, columnEnd;
	String buffer;

	columnBegin = column * 11;
        columnEnd =  (column+1) * 11;
	buffer = line.substring(columnBegin, columnEnd);
	buffer = buffer.trim();
	try {
	    return Integer.parseInt(buffer);
	} catch (NumberFormatException e) {
	    throw new GENDF_Exception("error while trying to read an integer between columns [" + columnBegin + "-" + columnEnd + "], string=[" + buffer + "]");
	}
    }


}
