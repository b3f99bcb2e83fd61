package janus.math;

/**
 * This class provides a Double.parseDouble() variant that also recognizes
 * scientific notation written with a separate exponent (a mantissa and an
 * exponent found at the end of the string, possibly separated by spaces).
 */

public class JDouble {

    // private constructor, as this is only a static class.
    private JDouble() {

    }

	public static Double Double(String s) throws NumberFormatException {
		return new Double(parseDouble(s));
	}
	
	public static double parseDouble(String s) throws NumberFormatException {
		String buffer = s.trim();
		// The exponent sign is taken as the last '+' or '-', so "1.5 -3" is split at the '-' and
		// becomes "1.5e-3".
		int expPlusPosition = buffer.lastIndexOf('+');
		int expMinusPosition = buffer.lastIndexOf('-');
        int expPosition = expPlusPosition>expMinusPosition?expPlusPosition:expMinusPosition;
		// With no sign after the first character, a last space separates the exponent, so "1.5 3"
		// becomes "1.5e3".
		if (expPosition<=0) { // now we search for spaces
            int lastSpacePosition = buffer.lastIndexOf(' ');
            if (lastSpacePosition != -1) { // we found it !
                expPosition = lastSpacePosition;
            } else {
                expPosition = -1;
            }
        }
		// A position of 0, such as a lone leading sign in "-5", is not treated as an exponent, and
		// the string is parsed as it is.
		if (expPosition>0) {
			String mantisse = buffer.substring(0, expPosition);
			mantisse = mantisse.trim(); // we trim surrounding spaces (just in case).
			String exponent = buffer.substring(expPosition);
			exponent = exponent.trim();
			int spacePosition = exponent.lastIndexOf(' ');
			if (spacePosition > 0) {
				// Removes one space between the sign and the digits, so "- 3" becomes "-3".
				exponent = exponent.substring(0, spacePosition) + exponent.substring(spacePosition+1);
			}
			// If the mantissa already ends in an E, as in "1e-3" or "2.0E +5", the exponent is
			// appended without another 'e'.
			if (mantisse.lastIndexOf('E')<=0 && mantisse.lastIndexOf('e')<=0) { // no E symbol
				buffer = mantisse +"e"+exponent;
			} else {
				buffer = mantisse + exponent;
			}
		}
		
		// Anything still malformed throws NumberFormatException here.
		return Double.parseDouble(buffer);
	}
    
}
