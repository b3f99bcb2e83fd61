/*
 * Holds one energy group as the range over which a spectrum is integrated, and prints it as "Group
 * : " followed by that range.
 */
package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

public class Group {
	
	private DoubleRange integrationRange;

	public Group(DoubleRange range) {
		integrationRange = range;
	}


	public DoubleRange getIntegrationRange() {
		return integrationRange;
	}

	private void setIntegrationRange(DoubleRange newIntegrationRange) {
		integrationRange = newIntegrationRange;
	}
	
	public String toString() {
		return new StringBuffer().append("Group : ").append(integrationRange.toString()).toString();
	}
}
