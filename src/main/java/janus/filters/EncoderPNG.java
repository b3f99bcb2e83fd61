package janus.filters;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Encode an <tt>ImageExportable</tt> into a PNG graphic file.
 * <br>
 */
public class EncoderPNG implements ExportImageEncoder {

  private final static Logger logger = Logger
  .getLogger(janus.filters.EncoderPNG.class);

  /**
   * Encode <tt>toExport</tt> into a PNG file.
   * 
   * @param toExport
   *          The ImageExportable you want to export in PNG
   * @param imageParameters
   *          Its dimensions, output file...
   * @throws IOException
   *           file or writing problems
   */
  public void encode(
    ImageExportable toExport,
    ExportImageParameters imageParameters) throws IOException {
    // The file is opened before rendering; on the null path below, and on any exception, the
    // stream is not closed.
    OutputStream outputStream = new FileOutputStream(imageParameters.getOutputFile());

    Dimension size = imageParameters.getDimension();
    Image image =
      new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    // The clip covers the whole requested size, so rendering is limited to the image bounds.
    g.setClip(0, 0, size.width, size.height);
    toExport.imageRender(g, size);

    // encode the rendered image as PNG bytes
    PngEncoder png = new PngEncoder(image);
    byte[] pngbytes = png.pngEncode();
    // A null result returns with no exception, so the caller cannot tell that the file stays
    // empty.
    if (pngbytes == null) {
      logger.error("null image");
      return;
    }
    outputStream.write(pngbytes);
    outputStream.close();
  }
}
