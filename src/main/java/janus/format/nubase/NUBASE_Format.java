/*
 * Describes the NUBASE format through one shared descriptor. getFilter returns a new NUBASE_Filter
 * on each call. Every open overload wraps its source in a NUBASE_InputStream, which is the type
 * NUBASE_Filter casts its input to.
 */
package janus.format.nubase;

import janus.format.Format;
import janus.format.FormatFilter;
import janus.format.FormatId;
import janus.format.FormatInputStream;
import janus.format.nubase.filters.NUBASE_InputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * NUBASE format descriptor
 */
public class NUBASE_Format extends Format {
    /**
     * Created once when the class loads. The constructor is protected, so code outside the package
     * reaches this descriptor through getInstance.
     */
    private static final Format instance = new NUBASE_Format();
    
    protected NUBASE_Format() {
        super(FormatId.NUBASE);
    }
    public FormatFilter getFilter() {
        return new NUBASE_Filter();
    }

    public static Format getInstance() {
        return instance;
    }

    public FormatInputStream open(GZIPFile f) throws IOException {
        return new NUBASE_InputStream(f);
    }
    public FormatInputStream open(File f) throws IOException {
        return new NUBASE_InputStream(f);
    }
    public FormatInputStream open(InputStream is)
	throws IOException {
	return new NUBASE_InputStream(is);
    }
    public FormatInputStream open(ZipFile zf, ZipEntry ze) throws IOException {
        return new NUBASE_InputStream(zf, ze);
    }
}
