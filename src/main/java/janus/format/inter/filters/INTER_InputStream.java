/*
 * INTER-specific FormatInputStream whose four constructors pass a gzip file, plain file, raw
 * stream or zip entry straight to the base class.
 */
package janus.format.inter.filters;

import janus.format.FormatInputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class INTER_InputStream extends FormatInputStream {
    public INTER_InputStream(GZIPFile file) throws IOException {
        super(file);
    }

    public INTER_InputStream(File file) throws IOException {
        super(file);
    }

    public INTER_InputStream(InputStream in) {
        super(in);
    }

    public INTER_InputStream(ZipFile file, ZipEntry entry) throws IOException {
        super(file, entry);
    }
}
