package janus.filters;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Encodes an image into the bytes of a PNG file, through the image I/O of the JDK.
 */
public class PngEncoder {

	private static final Logger logger = Logger.getLogger(PngEncoder.class);

	private Image image;

	/**
	 * @param image the image to encode, fully loaded
	 */
	public PngEncoder(Image image) {
		this.image = image;
	}

	/**
	 * @return the PNG bytes of the image, or null if there is no image or it can't be encoded
	 */
	public byte[] pngEncode() {
		if (image == null)
			return null;
		BufferedImage buffered;
		if (image instanceof BufferedImage) {
			// A BufferedImage is encoded as it is, without a copy.
			buffered = (BufferedImage) image;
		} else {
			// getWidth and getHeight return -1 while the image is not loaded, which is why the
			// image must be fully loaded.
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			if (width <= 0 || height <= 0)
				return null;
			// ARGB keeps the transparency of the source image.
			buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics g = buffered.getGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// ImageIO.write returns false when no PNG writer accepts the image.
			if (!ImageIO.write(buffered, "png", out))
				return null;
			return out.toByteArray();
		} catch (IOException e) {
			logger.error("Can't encode image", e);
			return null;
		}
	}
}
