/*
 * Makes GENDF available as a Format. It has one shared instance tagged FormatId.GENDF, returns a
 * new GENDF_Filter from each getFilter call, and has open overloads that wrap a file, gzip file,
 * stream or zip entry in a GENDF_InputStream. Callers should pass an opened stream to that filter,
 * because the filter casts its input to GENDF_InputStream.
 */
package janus.format.gendf;

import janus.format.Format;
import janus.format.FormatFilter;
import janus.format.FormatId;
import janus.format.FormatInputStream;
import janus.format.gendf.filters.GENDF_InputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GENDF_Format
    extends Format
{
    private static final Format instance = new GENDF_Format();

    /**
     * Protected, so outside code goes through getInstance instead of creating copies.
     */
    protected GENDF_Format()
    {
        super(FormatId.GENDF);
    }

    public FormatFilter getFilter()
    {
        return new GENDF_Filter();
    }

    public static Format getInstance()
    {
        return instance;
    }

    public FormatInputStream open(GZIPFile gzipFile)
        throws IOException
    {
        return new GENDF_InputStream(gzipFile);
    }

    public FormatInputStream open(File file)
        throws IOException
    {
        return new GENDF_InputStream(file);
    }

    public FormatInputStream open(InputStream stream)
        throws IOException
    {
        return new GENDF_InputStream(stream);
    }

    public FormatInputStream open(ZipFile zipFile, ZipEntry zipEntry)
        throws IOException
    {
        return new GENDF_InputStream(zipFile, zipEntry);
    }
}
