/*
 * Opens a byte range of a plain file, decompressing it first when the file name ends in ".gz" in
 * any letter case.
 */
package janus.database.local;

import janus.tools.io.ChunkInputStream;
import janus.tools.io.FileChunkInputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Description : 
 * Service class
 *
 */


public class LocalStreamProviderFlat
{
    public LocalStreamProviderFlat()
	{
	}

	public InputStream openStream( File file,
	                               long offset,
	                               long length ) throws IOException {
	    String fileName = file.getName();
	    // The index must be above 0, so a name that is just ".gz" counts as having no extension. A
	    // name like "data.GZ" does match, because the comparison ignores case.
	    int extensionIndex = fileName.lastIndexOf('.');
	    String extension = "";
	    
	    if ( extensionIndex > 0 ) {
	        extension = fileName.substring( extensionIndex );
	    }
	    
	    InputStream inputStream;
	    // For gzip files, offset and length count bytes of the decompressed content, because the
	    // chunk is cut from the decompressing stream.
	    if ( extension.compareToIgnoreCase(".gz") == 0 ) {
	        GZIPFile gzipFile = new GZIPFile( file );
	        InputStream gzipStream = gzipFile.getInputStream();
            inputStream = new ChunkInputStream(gzipStream, offset, length);
	    } else {
	        inputStream = new FileChunkInputStream( file, offset, length );
	    }

	    return inputStream;
	}

}
