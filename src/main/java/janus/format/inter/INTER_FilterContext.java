/*
 * Per-parse state shared by the INTER filters: the input stream and the refs for the record being
 * read, exposed through the generic context accessors.
 */
package janus.format.inter;

import janus.format.FormatFilterContext;
import janus.format.FormatRefs;
import janus.format.Position;
import janus.format.inter.filters.INTER_InputStream;

public class INTER_FilterContext extends FormatFilterContext {
    public INTER_InputStream in;
    public INTER_Refs currentINTERRefs = new INTER_Refs();

    public FormatRefs getCurrentFormatRefs() {
        return currentINTERRefs;
    }

    public Position getCurrentFormatStreamPosition() {
        return in.getCurrentPosition();
    }
}
