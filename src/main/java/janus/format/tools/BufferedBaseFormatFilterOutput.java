/*
 * Wraps an output so that a failing put is logged with its format refs and location instead of
 * thrown. This lets an import continue past records that the underlying output rejects. All other
 * calls are forwarded by the decorator.
 */
package janus.format.tools;

import janus.data.Data;
import janus.database.BaseFormatFilterOutput;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

public class BufferedBaseFormatFilterOutput extends BaseFormatFilterOutputDecorator {
    private ImportLogger logger;

    public BufferedBaseFormatFilterOutput(BaseFormatFilterOutput baseFormatFilterOutput, ImportLogger logger) {
        super(baseFormatFilterOutput);
        this.logger = logger;
    }

    /**
     * The throws clause is dropped, so callers need not handle FormatFilterOutputException. A
     * rejected record only goes to the logger.
     */
    public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) {
        try {
            baseFormatFilterOutput.put(refs, data, formatRefs, location);
        } catch (FormatFilterOutputException e) {
            logger.exception(e, formatRefs, location);
        }
    }
}
