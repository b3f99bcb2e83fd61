package janus.filters;

import java.io.IOException;

/**
 * An exportable image encoder is able to export <tt>ImageExportable</tt> object.<br>
 *
 */
public interface ExportImageEncoder {

	/**
	 * Encode a image exportable <tt>toExport</tt>
	 * @param toExport image to code
	 * @param imageParameters format, dimensions, output file...
	 * @throws IOException
	 */
	public void encode(ImageExportable toExport, ExportImageParameters imageParameters) 
	throws IOException;

}
