/*
 * Opens a byte range of a stored file. With a zip entry name the request goes to the zip provider,
 * otherwise to the flat-file provider. One instance of each is kept for the provider's lifetime,
 * so the zip provider can carry state from one call to the next.
 */
package janus.database.local;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Description : 
 * Service class
 *
 */


public class LocalStreamProvider
{
	private LocalStreamProviderFlat flatProvider;
	private LocalStreamProviderZip zipProvider;
	
	public LocalStreamProvider()
	{
		this.flatProvider = new LocalStreamProviderFlat();
		this.zipProvider = new LocalStreamProviderZip();
	}

	public InputStream openStream( File file,
	                               String zip_entry,
	                               long offset,
	                               long length ) throws IOException {
	    
		if ( zip_entry != null ) {
			return zipProvider.openStream( file, zip_entry, offset, length );
		} else {
			return flatProvider.openStream( file, offset, length );
		}
	}

}
