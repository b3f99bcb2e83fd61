/*
 * Supplies ENDF support through a single shared instance, created when the class loads and
 * returned by getInstance. getFilter hands out a new ENDF_Filter on each call. Each open overload
 * wraps its source, which may be a GZIP file, a plain file, a stream or a zip entry, in a new
 * ENDF_InputStream.
 */
package janus.format.endf;

import janus.format.Format;
import janus.format.FormatFilter;
import janus.format.FormatId;
import janus.format.FormatInputStream;
import janus.format.endf.filters.ENDF_InputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ENDF_Format
    extends Format {

    /**
     * Protected, so code outside the package gets the instance through getInstance.
     */
    protected ENDF_Format() {
        super(FormatId.ENDF);
    }

    public FormatFilter getFilter() {
        return new ENDF_Filter();
    }

    public static Format getInstance() {
        return ENDF_Format.instance;
    }

    public FormatInputStream open(GZIPFile gzipFile)
        throws IOException {

        return new ENDF_InputStream(gzipFile);
    }

    public FormatInputStream open(File file)
        throws IOException {

        return new ENDF_InputStream(file);
    }

    public FormatInputStream open(InputStream inputStream)
        throws IOException {

        return new ENDF_InputStream(inputStream);
    }

    public FormatInputStream open(ZipFile zipFile, ZipEntry zipEntry)
        throws IOException {

        return new ENDF_InputStream(zipFile, zipEntry);
    }

    private static final Format instance = new ENDF_Format();
}
