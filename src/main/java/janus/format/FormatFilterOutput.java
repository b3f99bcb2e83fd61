/*
 * Takes each datum a filter produces, with its references and location.
 */
package janus.format;

import janus.data.Data;
import janus.db.AbsoluteRefs;

public interface FormatFilterOutput {

	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs,
			Location location) throws FormatFilterOutputException;
}
