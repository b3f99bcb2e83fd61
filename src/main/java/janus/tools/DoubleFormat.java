/*
 * Formats a double into a short string in one of three modes, each backed by two DecimalFormat
 * instances built once in the constructor. format picks one of the two by order of magnitude, then
 * removeLeadingZeros splits the output at the first comma and the first "E", trims trailing zeros
 * from the fraction and rebuilds the string with the locale's decimal separator and a lowercase
 * "e". main, test and check run every mode over a range of digit counts and print the mean
 * relative error of parsing the output back.
 */
package janus.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Class to display a double value in a limited number of characters
 * Given a maximum length, it is possible to choose between three different formats:
 * standard format, engineering format and scientific format
 * 
 */
public class DoubleFormat {

	public static final int MODE_STANDARD 		= 1;
	public static final int MODE_SCIENTIFIC 	= 2;
	public static final int MODE_ENGINEERING 	= 3;

	private int mode;
	/**
	 * Caps the fraction digits: standard mode uses it as is, scientific uses one less and
	 * engineering three less; test accepts output up to this value plus four characters.
	 */
	private int maxDigitsNumber;

	private DecimalFormat decimalFormatSmall;		// for small numbers
	private DecimalFormat decimalFormatBig;		// for big numbers
		
	// for zeros trimming
	private DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
	
	public DoubleFormat(int mode, int maxDigitsNumber) {
		this.mode = mode;
		this.maxDigitsNumber = maxDigitsNumber;

		switch (mode) {
			case MODE_STANDARD:
				decimalFormatSmall = new DecimalFormat("0.#");
				decimalFormatBig = new DecimalFormat("0.#E0##");
				decimalFormatSmall.setMaximumFractionDigits(maxDigitsNumber);
				decimalFormatBig.setMaximumFractionDigits(maxDigitsNumber);
				break;
			case MODE_SCIENTIFIC:
			 	decimalFormatSmall = new DecimalFormat("0.#E0");
			 	decimalFormatBig = new DecimalFormat("0.#E0");
				decimalFormatSmall.setMaximumFractionDigits(maxDigitsNumber-1);
				decimalFormatBig.setMaximumFractionDigits(maxDigitsNumber-1);
				break;
			case MODE_ENGINEERING:
			 	decimalFormatSmall = new DecimalFormat("##0.#E0");
			 	decimalFormatBig = new DecimalFormat("##0.#E0");
				// The ##0 integer part makes DecimalFormat keep exponents at multiples of three
				// with one to three integer digits, so three digits come off the fraction cap.
				decimalFormatSmall.setMaximumFractionDigits(maxDigitsNumber-3);
				decimalFormatBig.setMaximumFractionDigits(maxDigitsNumber-3);
				break;
			default:
				throw new RuntimeException(getClass() + " constructor");
		}
	}
	
	/**
	 * For tests purpose
	 */
	private static double check(double d, String s, int maxLength, int mode) {
		double x;
		try {
			// Commas become points so output with a comma separator still parses; a parse failure
			// prints a note and returns NaN.
			x = Double.parseDouble(s.replace(',','.'));
		} catch (NumberFormatException e) {
			System.out.println(d + " -> " + s + " : not parsable");
			return Double.NaN;
		}
		@SuppressWarnings("unused")
		double abs = Math.abs(d - x);
		// Relative error of the round trip, e.g. 2.5 shown as "2,5" gives 0; this is what is
		// returned when every check passes.
		double rel = Math.abs(1 - d/x);
		if (s.length() > maxLength) {
			System.out.println(d + " -> " + s + " : too long... (" + (s.length() - maxLength) + " char)");
			return Double.NaN;
		}
		switch (mode) {
			case MODE_SCIENTIFIC:
				// In scientific output a comma may only sit at index 1, right after the single
				// leading digit.
				if ((s.indexOf(",") != 1) && (s.indexOf(",")>=0)) {
					System.out.println(d + " -> " + s + " : point mal place pour SCI...");
					return Double.NaN;
				}
				break;
			case MODE_ENGINEERING:
				// Looks for a lowercase e because removeLeadingZeros always writes the exponent
				// that way; the exponent must be a multiple of three.
				int iE = s.indexOf("e");
				if (iE > 0) {
					long exp = Math.round(Double.parseDouble(s.substring(iE+1)));
					if ((exp % 3) != 0)
					{
						System.out.println(d + " -> " + s + " : mauvais exposant pour ENG...");
						return Double.NaN;
					}
				}
				break;
			default:
				break;
		}
		return rel;
	}
	
	public String format(double d) {
		// The exponent format is used when |ln|d|| exceeds ln 1000, so when |d| is above 1000 or
		// below 0.001; 500 gives ln 500 ≈ 6.2 < 6.9 and uses the plain format, while 0 gives an
		// infinite log and takes the exponent format.
		if (Math.abs( Math.log(Math.abs(d)) ) > Math.log(1000) )
			return removeLeadingZeros(decimalFormatBig.format(d));
	  	else
			return removeLeadingZeros(decimalFormatSmall.format(d));
	}

	/**
	 * For tests purpose
	 */
	public static void main(String[] args) {
		int nbTests = 2000;
		int nbChiffresUtiles = 5;
		boolean onlyFoireux = false;
		// Digit caps 2 through 7 are tried for each mode, and each line prints toString followed
		// by the mean error.
		for (int i=2 ; i<8 ; i++) {
			DoubleFormat df = new DoubleFormat(MODE_STANDARD, i);
			System.out.print(df + " : ");
			double meanLog = test(df, nbTests, nbChiffresUtiles, onlyFoireux);
			System.out.println(meanLog);
		}
		for (int i=2 ; i<8 ; i++) {
			DoubleFormat df = new DoubleFormat(MODE_SCIENTIFIC, i);
			System.out.print(df + " : ");
			double meanLog = test(df, nbTests, nbChiffresUtiles, onlyFoireux);
			System.out.println(meanLog);
		}
		for (int i=2 ; i<8 ; i++) {
			DoubleFormat df = new DoubleFormat(MODE_ENGINEERING, i);
			System.out.print(df + " : ");
			double meanLog = test(df, nbTests, nbChiffresUtiles, onlyFoireux);
			System.out.println(meanLog);
		}
	}
	
	/**
	 * Used by format method
	 */
	private String removeLeadingZeros(String in) {	
		// Splits only at the first comma and the first capital E; when one is missing, the
		// fraction is empty or the exponent defaults to "0".
		int iComma = in.indexOf(",");
		int iExponent = in.indexOf("E");
		String digit, fractionnalPart, exponent;
		if (iComma == -1) {
			if (iExponent == -1) {
				digit 			= in;
				fractionnalPart = "";
				exponent 		= "0";
			}
			else {
				digit 			= in.substring(0, iExponent);
				fractionnalPart = "";
				exponent 		= in.substring(iExponent+1, in.length());
			}
		}
		else {
			if (iExponent == -1) {
				digit 			= in.substring(0, iComma);
				fractionnalPart = in.substring(iComma+1, in.length());
				exponent 		= "0";
			}
			else {
				digit 			= in.substring(0, iComma);
				fractionnalPart = in.substring(iComma+1, iExponent);
				exponent 		= in.substring(iExponent+1, in.length());
			}
		}

		// remove non significant zeros form fractionnal part
		if (fractionnalPart.length() > 0) { 
			char[] ch = new char[fractionnalPart.length()];
			fractionnalPart.getChars(0, fractionnalPart.length(), ch, 0);
			int i;
			// Steps back over trailing zeros but stops at index 0, so at least one character
			// stays: "500" becomes "5" and "000" becomes "0".
			for (i=ch.length-1 ; ch[i]=='0' && i>0 ; i--);
			fractionnalPart = fractionnalPart.substring(0, i+1);
		}
		
		// build string
		StringBuffer result = new StringBuffer();
		if (digit.length() > 0)
			result.append(digit);
		else
			result.append("0");
		if (fractionnalPart.length() > 0) {
			result.append(decimalFormatSymbols.getDecimalSeparator());
			result.append(fractionnalPart);
		}
		// A zero exponent is dropped, so "5E0" comes out as "5".
		if (!exponent.equalsIgnoreCase("0")) {
			result.append('e');
			result.append(exponent);
		}
		return result.toString();
	}

	/**
	 * For tests purpose
	 */
	private static double test(DoubleFormat df, int nbTests, int nbChiffresUtiles, boolean onlyFoireux) {
		// Each error is divided by 2*nbTests, so after both loops sumLog is the mean error; a
		// single NaN from check makes the whole result NaN.
		double sumLog = 0;
		long r1, r2;
		double x, x1, x2;
		double rel;
		String s;
		for(int i=0; i<nbTests; i++) {
			do {
				// With 5 digits r1 runs from 0 to 100000, so x lies in 0..10 in steps of 0.0001,
				// e.g. r1 = 12345 gives 1.2345.
				r1 = Math.round(Math.random() * Math.pow(10, nbChiffresUtiles));
				x1 = r1 / Math.pow(10, nbChiffresUtiles);
				x1 *= 10;
				x = x1;
			} while (onlyFoireux && (Double.toString(x).length() <= (nbChiffresUtiles+1)));
			s = df.format(x);
			rel = check(x, s, df.maxDigitsNumber+4, df.mode);
			sumLog += rel / (2*nbTests);	
		}
		for(int i=0; i<nbTests; i++) {
			// The second batch spans magnitudes up to 10^10 so that the exponent formats are
			// exercised.
			x = Math.random() * Math.pow(10, Math.random() * 10);
			s = df.format(x);
			rel = check(x, s, df.maxDigitsNumber+4, df.mode);
			sumLog += rel / (2*nbTests);	
		}
		return sumLog;
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DF");
		result.append("(");
		switch (mode) {
			case MODE_STANDARD:
				result.append("STD");
				break;
			case MODE_SCIENTIFIC:
				result.append("SCI");
				break;
			case MODE_ENGINEERING:
				result.append("ENG");
				break;
			default:
		}
		result.append("-");
		result.append(maxDigitsNumber);
		result.append(")");
		return result.toString();
	}
	
}
