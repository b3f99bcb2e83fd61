package janus.database.local;

import janus.tools.io.ChunkInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * <p>Description : 
 * Service class ; reuses the open zip stream when the requested chunk
 * directly follows the previous one in the same entry.
 *
 */


public class LocalStreamProviderZip
{
	private File                 lastFile           = null;
	private String               lastZipEntryName   = null;
	private long                 lastChunkEndPos    = -1;
	private ChunkInputStream     chunkInputStream   = null;
	
	public LocalStreamProviderZip()
	{
	}

	public InputStream openStream(File file, String zip_entry, long offset, long length) throws IOException
	{
	    // A call reuses the open stream only when it asks for the same entry of the same file,
	    // starting where the last chunk ended. For example, offset 0 with length 100 sets the end
	    // to 100, so a following offset 100 with length 50 reuses it and moves the end to 150. The
	    // first call always takes the else branch, since lastFile is null.
	    if ( file.equals( lastFile ) && zip_entry.equals( lastZipEntryName ) && offset == lastChunkEndPos ) {
			// Skips any unread remainder of the previous chunk before starting the next one.
			chunkInputStream.skipChunkEnd();
			chunkInputStream.beginNewChunk( length );
			lastChunkEndPos += length;
		} else {
			// Any other request closes the old stream and scans the archive again from its first
			// entry.
			if (chunkInputStream != null)
				chunkInputStream.close();

			FileInputStream fileInputStream = new FileInputStream( file );
			ZipInputStream  zipInputStream = new ZipInputStream( fileInputStream );
			ZipEntry        zipEntry;
			boolean         entryFound = false;

			while ( !entryFound )
			{
				zipEntry = zipInputStream.getNextEntry();
				if ( zipEntry == null ) {
					// The archive is closed before the error is thrown.
					zipInputStream.close();
					throw new IOException( "Zip entry not found: " + zip_entry );
				}
				if ( zipEntry.getName().equals( zip_entry ) ) entryFound = true;
			}

			lastFile           = file;
			lastZipEntryName   = zip_entry;
			chunkInputStream   = new ChunkInputStream( zipInputStream, offset, length );
			lastChunkEndPos    = offset + length;
		}

		// The next chunk of the entry may be read from this same stream, so closing a chunk leaves
		// it open; it is closed when another entry or file is asked for.
		return new FilterInputStream( chunkInputStream ) {
			public void close() {
			}
		};
	}

}
