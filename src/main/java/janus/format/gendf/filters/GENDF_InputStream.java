package janus.format.gendf.filters;

import janus.format.endf.filters.ENDF_InputStream;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.gendf.GENDF_Exception;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GENDF_InputStream extends ENDF_InputStream {

    /**
     * Negative so they stay apart from the MF*1000+MT codes returned for ordinary lines.
     */
    public static final int NEXT_LINE_IS_MEND = -1;
    public static final int NEXT_LINE_IS_FEND = -2;

    public GENDF_InputStream(GZIPFile gzipFile)
    	throws IOException {
	super(gzipFile);
    }

    public GENDF_InputStream(File file) 
	throws IOException {
	super(file);
    }

    public GENDF_InputStream(InputStream inputStream) {
	super(inputStream);
    }

    public GENDF_InputStream(ZipFile zipFile, ZipEntry zipEntry)
	throws IOException {
	super(zipFile, zipEntry);
    }

/**
   return the MF and MT of the next line.

   - If the next line is a MEND, it will return GENDF_InputStream.NEXT_LINE_IS_MEND
   - If the next line is a FEND, it will return GENDF_InputStream.NEXT_LINE_IS_FEND

   The stream is put back to its position before the call.
 */
    public int lookAtNextLine()
	throws IOException, GENDF_Exception {
	int MAT, MF, MT;

	try {
	    // The reset below only works if readENDFLine stays within this 200-character mark limit.
	    mark(200); // 200 characters should be enough to parse the first line of the next record.
	    readENDFLine();
	    
	    MAT = getLastMAT();
	    MF = getLastMF();
	    MT = getLastMT();
	    
	    reset();
	    
	    // Blank identifiers mean MEND. Any nonzero MAT with MF=MT=0, negative included, is
	    // reported as FEND. Otherwise MF 3, MT 102 gives 3102; callers split it with /1000 and
	    // %1000, so MT must stay below 1000.
	    if ((MAT==0) && (MF==0) && (MT==0))
		return NEXT_LINE_IS_MEND;
	    else if ((MAT!=0) && (MF==0) && (MT==0))
		return NEXT_LINE_IS_FEND;
	    else
		return (MF * 1000 + MT);
	} catch (ENDF_Exception e) {
	    throw new GENDF_Exception(e);
	} 
    }

}
