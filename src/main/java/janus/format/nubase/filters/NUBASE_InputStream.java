/*
 * An input stream for NUBASE files that can be opened from a gzip file, a plain file, an existing
 * stream or a zip entry. Every constructor and readLine pass straight to FormatInputStream.
 */
package janus.format.nubase.filters;

import janus.format.FormatInputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NUBASE_InputStream extends FormatInputStream {

    public NUBASE_InputStream(GZIPFile gzipFile) throws IOException {
        super(gzipFile);
    }

    public NUBASE_InputStream(File file) throws IOException {
        super(file);
    }

    public NUBASE_InputStream(InputStream stream) {
        super(stream);
    }

    public NUBASE_InputStream(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        super(zipFile, zipEntry);
    }

    /**
     * Returns the superclass line unchanged and adds no processing of its own.
     */
    public String readLine() throws IOException {
        String result = super.readLine();
        return result;

    }

}
