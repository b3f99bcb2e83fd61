package gov.sandia.postscript;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import org.freehep.graphicsio.ps.AbstractPSGraphics2D;

/**
 * Stand-in for the outside PostScript Graphics class that the program's PSGraphics extends (the
 * original is not available). It keeps the members that PSGraphics uses: the writer
 * <code>os</code> where the subclass writes its own PostScript (header, page transform, fonts,
 * trailer), the current <code>font</code>, {@link #emitThis(String)}, {@link #dispose()} and the
 * {@link #transformY(int)} hook, which gives the direction of the y axis.
 * <p>
 * The drawing itself is handed on to the PostScript Graphics2D of FreeHEP
 * (org.freehep:freehep-graphicsio-ps), writing into the same writer: at the first drawing call its
 * procedures are written, in the coordinates the subclass has set up, then each call is written
 * in order with what the subclass writes directly.
 */
public class PSGr2 extends Graphics2D {

	/** Where the PostScript is written, by this class and by its subclasses. */
	protected PrintWriter os;

	/** The current font. */
	protected Font font = new Font("Helvetica", Font.PLAIN, 12);

	/** The writer under <code>os</code>, that the drawing output goes to. */
	private Writer out;

	/** Gives the font metrics when not null. */
	private Graphics metricsGraphics;

	private boolean useColor;

	/** The FreeHEP graphics doing the drawing; started at the first drawing call. */
	private Body body;

	/**
	 * Writes to the standard output, in color.
	 */
	public PSGr2() {
		this(new OutputStreamWriter(System.out));
	}

	/**
	 * Writes to the writer, in color.
	 */
	public PSGr2(Writer os) {
		this(os, null, true);
	}

	/**
	 * @param os where the PostScript is written
	 * @param g graphics giving the font metrics, or null
	 * @param useColor false to draw in gray levels
	 */
	public PSGr2(Writer os, Graphics g, boolean useColor) {
		this.out = os;
		this.metricsGraphics = g;
		this.useColor = useColor;
		// What is written through os comes after the drawing already done.
		this.os = new PrintWriter(os) {
			public void write(int c) {
				flushBody();
				super.write(c);
			}

			public void write(char[] buf, int off, int len) {
				flushBody();
				super.write(buf, off, len);
			}

			public void write(String s, int off, int len) {
				flushBody();
				super.write(s, off, len);
			}
		};
	}

	/**
	 * Writes one line of PostScript.
	 */
	public void emitThis(String s) {
		os.println(s);
	}

	/**
	 * Maps a y of the graphics to the PostScript y. Only its value at 0 and 1 is used, so it must
	 * be affine. This one keeps y as it is; a subclass that places the page overrides it.
	 */
	protected int transformY(int y) {
		return y;
	}

	/**
	 * Ends the drawing: the FreeHEP procedures are left, the writer stays open for the subclass.
	 */
	public void dispose() {
		if (body != null) {
			flushBody();
			body = null;
			os.println("end end");
		}
		os.flush();
	}

	private void flushBody() {
		if (body != null)
			body.flushOutput();
	}

	/**
	 * The FreeHEP graphics, started on first use.
	 */
	private Body body() {
		if (body == null) {
			os.flush();
			body = new Body(new WriterOutputStream(out), transformY(0), transformY(1) - transformY(0));
			body.setFont(font);
			body.startExport();
		}
		return body;
	}

	/**
	 * Passes the bytes of the FreeHEP output to the writer, as Latin-1 characters.
	 */
	private static class WriterOutputStream extends OutputStream {
		private Writer writer;

		WriterOutputStream(Writer writer) {
			this.writer = writer;
		}

		public void write(int b) throws IOException {
			writer.write(b & 0xff);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			char[] chars = new char[len];
			for (int i = 0; i < len; i++)
				chars[i] = (char) (b[off + i] & 0xff);
			writer.write(chars);
		}

		/**
		 * The bytes are already in the writer; flushing it is left to its owner.
		 */
		public void flush() {
		}
	}

	/**
	 * FreeHEP PostScript graphics writing only its procedures and the drawing, with no document
	 * structure of its own: that is written by the subclass of PSGr2.
	 */
	private static class Body extends AbstractPSGraphics2D {
		private double yOrigin;
		private double yScale;

		Body(OutputStream stream, double yOrigin, double yScale) {
			super(new Dimension(0, 0), false);
			this.yOrigin = yOrigin;
			this.yScale = yScale;
			init(stream);
		}

		Body(Body graphics, boolean doRestoreOnDispose) {
			super(graphics, doRestoreOnDispose);
		}

		/**
		 * Writes the FreeHEP procedures, then sets the y axis and takes the resulting
		 * coordinates as the base of the later transforms.
		 */
		public void writeHeader() throws IOException {
			os = new PrintStream(ros, true);
			InputStream prolog = AbstractPSGraphics2D.class.getResourceAsStream("PSProlog.txt");
			if (prolog == null)
				throw new IOException("FreeHEP PostScript prolog not found");
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = prolog.read(buffer)) > 0)
					os.write(buffer, 0, n);
			} finally {
				prolog.close();
			}
			os.println();
			os.println("procDict begin");
			os.println("printColorMap begin");
			os.println("0 " + fixedPrecision(yOrigin) + " translate");
			os.println("1 " + fixedPrecision(yScale) + " scale");
			os.println("/defaultmatrix matrix currentmatrix def");
			os.println("defaultGraphicsState");
		}

		public void writeBackground() {
		}

		public void writeTrailer() {
		}

		void flushOutput() {
			if (os != null)
				os.flush();
		}

		public Graphics create() {
			try {
				writeGraphicsSave();
			} catch (IOException e) {
				handleException(e);
			}
			return new Body(this, true);
		}

		public Graphics create(double x, double y, double width, double height) {
			Graphics2D result = (Graphics2D) create();
			result.translate(x, y);
			result.clip(new Rectangle.Double(0, 0, width, height));
			return result;
		}
	}

	/* The Graphics2D calls, handed on to the FreeHEP graphics. */

	public Graphics create() {
		return body().create();
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		if (font != null)
			this.font = font;
	}

	public FontMetrics getFontMetrics(Font f) {
		if (metricsGraphics != null)
			return metricsGraphics.getFontMetrics(f);
		return body().getFontMetrics(f);
	}

	public void drawString(String str, int x, int y) {
		body().setFont(font);
		body().drawString(str, x, y);
	}

	public void drawString(String str, float x, float y) {
		body().setFont(font);
		body().drawString(str, x, y);
	}

	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		body().setFont(font);
		body().drawString(iterator, x, y);
	}

	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		body().setFont(font);
		body().drawString(iterator, x, y);
	}

	public void drawGlyphVector(GlyphVector g, float x, float y) {
		body().drawGlyphVector(g, x, y);
	}

	public Color getColor() {
		return body().getColor();
	}

	/**
	 * Without color, the color is replaced by the gray of the same luminance.
	 */
	public void setColor(Color c) {
		if (!useColor && c != null) {
			int gray = (int) Math.round(0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue());
			c = new Color(gray, gray, gray, c.getAlpha());
		}
		body().setColor(c);
	}

	public void setPaintMode() {
		body().setPaintMode();
	}

	public void setXORMode(Color c1) {
		body().setXORMode(c1);
	}

	public Rectangle getClipBounds() {
		return body().getClipBounds();
	}

	public void clipRect(int x, int y, int width, int height) {
		body().clipRect(x, y, width, height);
	}

	public void setClip(int x, int y, int width, int height) {
		body().setClip(x, y, width, height);
	}

	public Shape getClip() {
		return body().getClip();
	}

	public void setClip(Shape clip) {
		body().setClip(clip);
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		body().copyArea(x, y, width, height, dx, dy);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		body().drawLine(x1, y1, x2, y2);
	}

	public void fillRect(int x, int y, int width, int height) {
		body().fillRect(x, y, width, height);
	}

	public void clearRect(int x, int y, int width, int height) {
		body().clearRect(x, y, width, height);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		body().drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		body().fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void drawOval(int x, int y, int width, int height) {
		body().drawOval(x, y, width, height);
	}

	public void fillOval(int x, int y, int width, int height) {
		body().fillOval(x, y, width, height);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		body().drawArc(x, y, width, height, startAngle, arcAngle);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		body().fillArc(x, y, width, height, startAngle, arcAngle);
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		body().drawPolyline(xPoints, yPoints, nPoints);
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		body().drawPolygon(xPoints, yPoints, nPoints);
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		body().fillPolygon(xPoints, yPoints, nPoints);
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		return body().drawImage(img, x, y, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		return body().drawImage(img, x, y, width, height, observer);
	}

	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
		return body().drawImage(img, x, y, bgcolor, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		return body().drawImage(img, x, y, width, height, bgcolor, observer);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		return body().drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
		return body().drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
	}

	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
		return body().drawImage(img, xform, obs);
	}

	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		body().drawImage(img, op, x, y);
	}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		body().drawRenderedImage(img, xform);
	}

	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		body().drawRenderableImage(img, xform);
	}

	public void draw(Shape s) {
		body().draw(s);
	}

	public void fill(Shape s) {
		body().fill(s);
	}

	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		return body().hit(rect, s, onStroke);
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		return body().getDeviceConfiguration();
	}

	public void setComposite(Composite comp) {
		body().setComposite(comp);
	}

	public Composite getComposite() {
		return body().getComposite();
	}

	public void setPaint(Paint paint) {
		body().setPaint(paint);
	}

	public Paint getPaint() {
		return body().getPaint();
	}

	public void setStroke(Stroke s) {
		body().setStroke(s);
	}

	public Stroke getStroke() {
		return body().getStroke();
	}

	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		body().setRenderingHint(hintKey, hintValue);
	}

	public Object getRenderingHint(RenderingHints.Key hintKey) {
		return body().getRenderingHint(hintKey);
	}

	public void setRenderingHints(Map hints) {
		body().setRenderingHints(hints);
	}

	public void addRenderingHints(Map hints) {
		body().addRenderingHints(hints);
	}

	public RenderingHints getRenderingHints() {
		return body().getRenderingHints();
	}

	public void translate(int x, int y) {
		body().translate(x, y);
	}

	public void translate(double tx, double ty) {
		body().translate(tx, ty);
	}

	public void rotate(double theta) {
		body().rotate(theta);
	}

	public void rotate(double theta, double x, double y) {
		body().rotate(theta, x, y);
	}

	public void scale(double sx, double sy) {
		body().scale(sx, sy);
	}

	public void shear(double shx, double shy) {
		body().shear(shx, shy);
	}

	public void transform(AffineTransform tx) {
		body().transform(tx);
	}

	public void setTransform(AffineTransform tx) {
		body().setTransform(tx);
	}

	public AffineTransform getTransform() {
		return body().getTransform();
	}

	public void setBackground(Color color) {
		body().setBackground(color);
	}

	public Color getBackground() {
		return body().getBackground();
	}

	public void clip(Shape s) {
		body().clip(s);
	}

	public FontRenderContext getFontRenderContext() {
		return body().getFontRenderContext();
	}
}
