/*
 * Each format's base type: it gives the format's parse filter and opens its input from a file, a
 * plain stream, a zip entry or a gzip file. The FormatId is set once by the subclass constructor.
 */
package janus.format;

import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class Format {
    private FormatId id;

    protected Format(FormatId formatId) {
        this.id = formatId;
    }

    public abstract FormatFilter getFilter();

    public abstract FormatInputStream open(File file) throws IOException;

    public abstract FormatInputStream open(InputStream in) throws IOException;

    public abstract FormatInputStream open(ZipFile zipFile, ZipEntry entry)
            throws IOException;

    public abstract FormatInputStream open(GZIPFile gzipFile)
            throws IOException;
}
