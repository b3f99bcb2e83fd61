/*
 * Gives each datum to two outputs in turn, first output1 then output2. An exception from output1
 * skips output2, so a datum can reach one output only. Either output may be another multicaster.
 */
package janus.format;

import janus.data.Data;
import janus.db.AbsoluteRefs;

public class FormatFilterOutputMulticaster implements FormatFilterOutput {

	private FormatFilterOutput output1, output2;

	public FormatFilterOutputMulticaster(FormatFilterOutput output1,
			FormatFilterOutput output2) {
		super();
		this.output1 = output1;
		this.output2 = output2;
	}

	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs,
			Location location) throws FormatFilterOutputException {
		output1.put(refs, data, formatRefs, location);
		output2.put(refs, data, formatRefs, location);

	}

}
