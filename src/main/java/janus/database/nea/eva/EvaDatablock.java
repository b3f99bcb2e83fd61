/*
 * Gathers parsed data into a block attached to an EvaMaterial by acting as a format filter's
 * output. Each received item is logged at debug level; null items are skipped and the rest are
 * stored with addData. Storage errors are rethrown as FormatFilterOutputException so the filter
 * sees the failure.
 */
package janus.database.nea.eva;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

import org.apache.log4j.Logger;

/**
 * A Datablock represents an abstract MF in ENDF-6.
 */
public class EvaDatablock extends DataBlock implements FormatFilterOutput {

	private final static Logger logger = Logger.getLogger(EvaDatablock.class);
	
	public EvaDatablock(DataBlockId newId, EvaMaterial parent) {
		super(newId);
		// The parent is set after the super constructor, which only receives the id.
		setParent(parent);
	}
	
	public void put(AbsoluteRefs refs, Data data,
		FormatRefs formatRefs, Location location)
		throws FormatFilterOutputException {
		
		logger.debug(refs+" -> "+(data == null ? "<NULL>" : data.toString()));
		
		if (data == null) { return; }
		
		try {
			addData(data);
		} catch (BaseException e) {
			// Only the exception's text is passed on; its cause and stack trace are dropped.
			throw new FormatFilterOutputException(e.toString());
		}
	}
}
