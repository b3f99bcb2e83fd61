package janus.filters;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Encode an ImageExportable into a PS graphic file, using <tt>PSGraphics</tt>.
 * <br>
 */

public class EncoderPS implements ExportImageEncoder {

  private final static Logger logger = Logger
      .getLogger(janus.filters.EncoderPS.class);
  
	/**
	 * Encode <tt>toExport</tt> into a PS file.<br>
	 * @param  toExport The ImageExportable you want to export in PS
	 * @param  imageParameters dimension and output file
	 * @throws IOException file problems
	 */
	public void encode(ImageExportable toExport, ExportImageParameters imageParameters)
		throws IOException {
    logger.debug("encode");
    
    // -- Init writer and graphic --
	OutputStream outputStream = null;
	Writer writer = null;
  // PSGraphics gets the writer; the prolog has to be written before any drawing, and dispose comes
  // before the writer is closed.
  PSGraphics g;
	outputStream = new FileOutputStream(imageParameters.getOutputFile());
    writer = new PrintWriter(outputStream);    
    g = new PSGraphics(writer, null, false);
    // A constructor never returns null in Java, so this branch cannot be taken.
    if (g == null) {
      logger.error("PSGraphics is null !");
      return;    	
    }
    
    // -- picture --
    g.setEncodingSize(imageParameters.getDimension());
	g.emitProlog();
    toExport.imageRender(g, imageParameters.getDimension());
	// The writer is closed only when rendering finishes without an exception.
	g.dispose();
	
	// -- close file --
	writer.close();
  }
}
