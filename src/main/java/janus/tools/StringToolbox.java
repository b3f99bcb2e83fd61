package janus.tools;

/**
 * A collection of string-related functions.
 */
public class StringToolbox {

	private StringToolbox() {
		super();
	}

	/**
	 * @return the number of occurencies of char ch in String s
	 */
	public static int count(String s, char ch) {
		int count = 0;
		for (int i = 0 ; i < s.length() ; i++) {
			if (s.charAt(i) == ch) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Justify String s to left to match fieldLength length
	 */
	public static String leftJustisfy(String s, int fieldLength) {
		return leftJustisfy(s, fieldLength, ' ');
	}

	/**
	 * Justify String s to left to match fieldLength length, using paddingChar
	 */
	public static String leftJustisfy(String s, int fieldLength, char paddingChar) {
		int sLength = s.length();
		// Strings already at or above fieldLength are returned as they are, never cut.
		if (sLength >= fieldLength) {
			return s;
		}

		StringBuffer sb = new StringBuffer(fieldLength);
		sb.append(s);
		int nbPadding = fieldLength-sLength;
		for (int i=0 ; i<nbPadding ; i++) {
			sb.append(paddingChar);
		}
		return sb.toString();
	}

	/**
	 * The replacement starts at the beginning of the string.
	 * If <code>oldPattern</code> is empty, <code>toUpdate</code> is returned unchanged.
	 *
	 * @param toUpdate String in which {@link janus.tools.StringToolbox#replace replace}
	 *                 will replace the pattern oldPattern by the pattern newPattern.
	 * @param oldPattern String searched for in toUpdate.
	 * @param newPattern String to replace oldPattern in toUpdate.
	 * @return the given toUpdate with all occurrences of
	 *         oldPattern replaced by newPattern.
	 */
	public static String replace(final String toUpdate,
	                             final String oldPattern, 
	                             final String newPattern) {

		// An empty pattern would match at every index and never advance, so the string is returned
		// unchanged.
		if (oldPattern.length() <= 0) {
			return toUpdate;
		}

		String result = toUpdate;
		for (int iPattern = result.indexOf(oldPattern, 0); 
		     iPattern >= 0;
		     iPattern = result.indexOf(oldPattern, iPattern + newPattern.length())) {

			result = result.substring(0, iPattern) + 
			         newPattern + 
			         result.substring(iPattern + oldPattern.length());
		}
		return result;
	}

	/**
	 * Replaces oldPattern by newPattern again and again, until the result
	 * no longer changes.
	 * If <code>oldPattern</code> is empty, <code>toUpdate</code> is returned unchanged.
	 *
	 * @param toUpdate String in which {@link janus.tools.StringToolbox#replace replace}
	 *                 will replace the pattern oldPattern by the pattern newPattern.
	 * @param oldPattern String searched for in toUpdate.
	 * @param newPattern String to replace oldPattern in toUpdate.
	 * @return the given toUpdate with all occurrences of
	 *         oldPattern replaced by newPattern.
	 * @throws IllegalArgumentException if <code>oldPattern</code> is included in <code>newPattern</code> 
	 *         (because it cans throw an infinite loop)
	 *         or if the result still changes after 10000 passes
	 *
	 */
	public static String replaceRecursively(final String toUpdate,
	                                        final String oldPattern, 
	                                        final String newPattern) {

		if (oldPattern.length() <= 0) {
			return toUpdate;
		}

		// If newPattern contains oldPattern, every pass would create a new match and the loop
		// could only end at the pass limit, so that case is rejected here.
		if (newPattern.indexOf(oldPattern) >= 0) {
			throw new IllegalArgumentException("Infinite recursivity : "
			                                + "toUpdate=[" + toUpdate + "] "
			                                + "oldPattern=[" + oldPattern + "] "
			                                + "newPattern=[" + newPattern + "]");
		}

		String result = toUpdate;
		// Caps the loop at 10000 passes; for example replaceRecursively("aaab","ab","b") needs
		// three passes to reach "b".
		int security = 10000;
		boolean changed;
		do {
			String before = result;
			String after = replace(result, oldPattern, newPattern);
			changed = !before.equals(after);
			result = after;

			security --;

		} while (changed && security > 0);
		// This also throws when the result stopped changing on exactly the last allowed pass.
		if (security == 0) {
			throw new IllegalArgumentException("Infinite recursivity ?? "
			                                + "toUpdate=[" + toUpdate + "] "
			                                + "oldPattern=[" + oldPattern + "] "
			                                + "newPattern=[" + newPattern + "]");
		}

		return result;
	}

	/**
	 * Justify String s to right to match fieldLength length
	 */
	public static String rightJustisfy(String s, int fieldLength) {
		return rightJustisfy(s, fieldLength, ' ');
	}

	/**
	 * Justify String s to right to match fieldLength length, using paddingChar
	 */
	public static String rightJustisfy(String s, int fieldLength, char paddingChar) {
		int sLength = s.length();
		if (sLength >= fieldLength) {
			return s;
		}

		StringBuffer sb = new StringBuffer(fieldLength);
		// Pads on the left: rightJustisfy("7", 3, '0') returns "007".
		int iInsert = fieldLength - sLength;
		for (int i=0 ; i<iInsert ; i++) {
			sb.append(paddingChar);
		}
		sb.append(s);
		return sb.toString();
	}

}
