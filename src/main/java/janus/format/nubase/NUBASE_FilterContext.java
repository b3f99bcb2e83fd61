/*
 * Holds the state of one NUBASE parse. NUBASE_Filter fills in the stream and reports the current
 * record references to the logger when parsing fails.
 */
package janus.format.nubase;

import janus.format.FormatFilterContext;
import janus.format.FormatRefs;
import janus.format.Position;
import janus.format.nubase.filters.NUBASE_InputStream;

/**
 * The context of a NUBASE filtering
 *
 */
public class NUBASE_FilterContext extends FormatFilterContext {
    public NUBASE_InputStream in;
    public NUBASE_Refs currentNUBASERefs;
    public NUBASE_FilterContext() {
        currentNUBASERefs = new NUBASE_Refs();
    }
    public FormatRefs getCurrentFormatRefs() {
        return currentNUBASERefs;
    }
    public Position getCurrentFormatStreamPosition() {
        // This reads from the stream, so in must be set before it is called.
        return in.getCurrentPosition();
    }
}
