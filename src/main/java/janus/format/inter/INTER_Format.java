/*
 * Exposes the INTER format under FormatId.INTER as one shared instance. It returns a new
 * INTER_Filter from each getFilter call. It opens gzip files, plain files, raw streams and zip
 * entries as INTER_InputStream, which is the type INTER_Filter casts its input to.
 */
package janus.format.inter;

import janus.format.Format;
import janus.format.FormatFilter;
import janus.format.FormatId;
import janus.format.FormatInputStream;
import janus.format.inter.filters.INTER_InputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class INTER_Format extends Format {
    private final static Format instance = new INTER_Format();

    /**
     * Protected, so other callers obtain the shared object through getInstance.
     */
    protected INTER_Format() {
        super(FormatId.INTER);
    }

    public FormatFilter getFilter() {
        return new INTER_Filter();
    }

    public static Format getInstance() {
        return instance;
    }

    public FormatInputStream open(GZIPFile file) throws IOException {
        return new INTER_InputStream(file);
    }

    public FormatInputStream open(File file) throws IOException {
        return new INTER_InputStream(file);
    }

    public FormatInputStream open(InputStream in) throws IOException {
        return new INTER_InputStream(in);
    }

    public FormatInputStream open(ZipFile file, ZipEntry entry) throws IOException {
        return new INTER_InputStream(file, entry);
    }
}
