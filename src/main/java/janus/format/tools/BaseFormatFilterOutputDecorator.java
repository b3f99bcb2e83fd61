/*
 * Decorator base for BaseFormatFilterOutput. Every interface method is forwarded unchanged to the
 * wrapped output. A subclass overrides only the calls it needs to alter and can reach the wrapped
 * output through the protected field.
 */
package janus.format.tools;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

import java.io.File;

public class BaseFormatFilterOutputDecorator implements BaseFormatFilterOutput {
    /**
     * The wrapped output is set once in the constructor and receives every forwarded call. A null
     * value is accepted here and fails only when the first call is forwarded.
     */
    protected BaseFormatFilterOutput baseFormatFilterOutput;

    public BaseFormatFilterOutputDecorator(BaseFormatFilterOutput baseFormatFilterOutput) {
        this.baseFormatFilterOutput = baseFormatFilterOutput;
    }

    public void close() throws BaseException {
        baseFormatFilterOutput.close();
    }

    public void commit() throws BaseException {
        baseFormatFilterOutput.commit();
    }

    public File getLogPath() {
        return (baseFormatFilterOutput.getLogPath());
    }

    public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {
        baseFormatFilterOutput.put(refs, data, formatRefs, location);
    }

    public void rollback() throws BaseException {
        baseFormatFilterOutput.rollback();
    }

    public void setOverwriteRelativesRefs(RelativesRefs relRefs) {
        baseFormatFilterOutput.setOverwriteRelativesRefs(relRefs);
    }
}
