/*
 * Static lookups for named group sets; both methods return null on every call.
 */
package janus.format.endf.data.weighting;

public class GroupSetProducer {

	public static String[] getAvailableXGivenGroupsSets() {
		return null;
	}
	
	public static GroupSet getXGivenGroupSet(String name) {
		return null;
	}
}
