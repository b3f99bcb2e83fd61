/*
 * Turns AWT-style drawing calls into a one-page PostScript document. Set the encoding size, and
 * optionally the margins and orientation, before emitProlog: the prolog writes the header and
 * re-encoded fonts, then fits the drawing into the page. Drawing calls come next; dispose closes
 * the page and writes the trailer.
 */
package janus.filters;

import gov.sandia.postscript.PSGr2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.FileWriter;
import java.io.Writer;

import org.apache.log4j.Logger;


public class PSGraphics extends PSGr2 {

    private static final Logger logger = Logger
            .getLogger(PSGraphics.class);

    /**
     * Size of the area the caller draws in; computeAndOutputPSTransformation reads it, so it must
     * be set before emitProlog.
     */
    protected Dimension encodingDimension;

    public static final double PORTRAIT = 0.0;

    public static final double LANDSCAPE = 90.0;

    public static final double SEASCAPE = -90.0;

    /**
     * Rotation in degrees. Only the three constants get an orientation header and a margin-based
     * origin; any other angle puts the origin at 0 0.
     */
    protected double orientation = LANDSCAPE;

    public static final double DEFAULT_MARGIN = 30.0;

    protected double leftMargin = DEFAULT_MARGIN;

    protected double rightMargin = DEFAULT_MARGIN;

    protected double topMargin = DEFAULT_MARGIN;

    protected double bottomMargin = DEFAULT_MARGIN;

    public PSGraphics() {
        super();
    }

    public PSGraphics(Writer os) {
        super(os);
    }

    public PSGraphics(Writer os, Graphics g, boolean useColor) {
        super(os, g, useColor);
    }

    /**
     * Fits the rotated drawing into the page minus the margins. Both branches scale by the smaller
     * of the two width and height ratios, so the result always equals that factor, up or down.
     * Example: default margins give 534 by 780; a 1000 by 480 drawing in LANDSCAPE rotates to
     * about 480 by 1000, ratios 1.1125 and 0.78, so scaling is 0.78.
     */
    protected void computeAndOutputPSTransformation() {
        double drawingWidth = 594.0 - leftMargin - rightMargin;
        double drawingHeight = 840.0 - topMargin - bottomMargin;

        double wEnc = encodingDimension.getWidth();
        double hEnc = encodingDimension.getHeight();
        logger.debug("wEnc=" + wEnc + ", hEnc=" + hEnc);

        double cos = Math.cos(Math.toRadians(orientation));
        double sin = Math.sin(Math.toRadians(orientation));
        logger.debug("cos=" + cos + ", sin=" + sin);
        // Bounding size after rotation; at 90 degrees width and height swap, and abs keeps them
        // positive for negative angles.
        double wRot = Math.abs(wEnc * cos + hEnc * sin);
        double hRot = Math.abs(hEnc * cos + wEnc * sin);
        logger.debug("wRot=" + wRot + ", hRot=" + hRot);

        double hScaled = hRot;
        double wScaled = wRot;
        double scaling = 1.0;
        if ((wRot > drawingWidth) || (hRot > drawingHeight)) {
            double xScaling = drawingWidth / wRot;
            double yScaling = drawingHeight / hRot;
            scaling = Math.min(xScaling, yScaling);
            logger.debug("scaling=" + scaling);
            wScaled = wRot * scaling;
            hScaled = hRot * scaling;
        }
        if ((wRot < drawingWidth) || (hRot < drawingHeight)) {
            double xScaling = drawingWidth / wRot;
            double yScaling = drawingHeight / hRot;
            scaling = Math.min(xScaling, yScaling);
            logger.debug("scaling=" + scaling);
            wScaled = wRot * scaling;
            hScaled = hRot * scaling;
        }
        logger.debug("wScaled=" + wScaled + ", hScaled=" + hScaled);

        double xOrig = 0.0;
        double yOrig = 0.0;
        // PORTRAIT starts at the top-left margin corner, SEASCAPE at the top-right, LANDSCAPE at
        // the bottom-left, so the rotated axes run into the page.
        if (orientation == PORTRAIT) {
            xOrig = leftMargin;
            yOrig = 840 - topMargin;
        }
        if (orientation == SEASCAPE) {
            xOrig = 594 - rightMargin;
            yOrig = 840 - topMargin;
        }
        if (orientation == LANDSCAPE) {
            xOrig = leftMargin;
            yOrig = bottomMargin;
        }
        logger.debug("xOrig=" + xOrig + ", yOrig=" + yOrig);
        // Translate, then scale, then rotate; the scale is the same on both axes, so its order
        // relative to the rotation does not change the result.
        os.print(xOrig);
        os.print(" ");
        os.print(yOrig);
        os.println(" translate");
        os.print(scaling);
        os.print(" ");
        os.print(scaling);
        os.println(" scale");
        os.print(orientation);
        os.println(" rotate");
    }

    /**
     * Resets the colour to black, then ends the page and the document once the superclass has
     * finished.
     */
    public void dispose() {
        super.dispose();
        emitThis("0 0 0 setrgbcolor");
        emitThis("showpage");
        emitThis("%%Trailer");
        emitThis("%%EOF");
    }

    /**
     * Copies every entry of the named font except FID into a new dictionary, sets ISO Latin-1
     * encoding and defines the result as the name plus -ISOLatin1, the name setFont selects.
     */
    protected void emitISOLatin1Prolog(String PSFontName) {
        os.println("/" + PSFontName + " findfont");
        os.println("dup length dict begin");
        os.println("{ 1 index /FID ne");
        os.println("{def}");
        os.println("{pop pop}");
        os.println("ifelse");
        os.println("} forall");
        os.println("/Encoding ISOLatin1Encoding def");
        os.println("currentdict");
        os.println("end");
        os.println("/" + PSFontName + "-ISOLatin1 exch definefont pop");
    }

    /**
     * The header lines come before the font definitions and the page transform. All eight fonts
     * setFont can choose are defined here, so emitProlog must run before any setFont call.
     */
    protected void emitProlog() {
        os.println("%!PS-Adobe-2.0 EPSF-2.0");
        os.println("%%Creator: Janis");
        if (orientation == PORTRAIT) {
            os.println("%%Orientation: Portrait");
        }
        if (orientation == SEASCAPE) {
            os.println("%%Orientation: Seascape");
        }
        if (orientation == LANDSCAPE) {
            os.println("%%Orientation: Landscape");
        }
        os.println("%%BoundingBox: 0 0 594 840");
        os.println("%%Pages: 1");
        emitISOLatin1Prolog("Times-Roman");
        emitISOLatin1Prolog("Times-Bold");
        emitISOLatin1Prolog("Times-Italic");
        emitISOLatin1Prolog("Times-BoldItalic");
        emitISOLatin1Prolog("Helvetica");
        emitISOLatin1Prolog("Helvetica-Bold");
        emitISOLatin1Prolog("Helvetica-Oblique");
        emitISOLatin1Prolog("Helvetica-BoldOblique");
        os.println("%%BeginSetup");
        os.println("%%EndSetup");
        os.println("%%EndComments");
        os.println("%%Page: 1 1");
        // Applies the current font, if one is set, now that its re-encoded version exists.
        computeAndOutputPSTransformation();
        setFont(font);
    }

    /**
     * Test entry point that writes a rectangle and a diagonal at 10 degrees; it sets the size,
     * margins and orientation before emitProlog, as the transform needs them.
     */
    static public void main(String[] args) {
        try {
            Writer os = new FileWriter("h:\\testPSGraphics.ps");
            PSGraphics g = new PSGraphics(os, null, false);
            if (g == null) {
                System.out.println("PSGraphics is null !");
            }
            int X = 1000;
            int Y = 480;
            g.setEncodingSize(new Dimension(X, Y));
            g.setMargins(50.0, 10.0, 100.0, 50.0);
            g.setOrientation(10.0);
            g.emitProlog();
            g.setColor(Color.black);
            g.drawRect(0, 0, X, Y);
            g.drawLine(X / 2, Y / 2, X, Y);
        } catch (Throwable t) {
            System.out.println(t);
            t.printStackTrace();
        }
    }

    public void setEncodingSize(Dimension dim) {
        encodingDimension = dim;
    }

    /**
     * Maps any font whose name starts with Times to a Times face and all others to Helvetica, by
     * style. Example: a bold-italic Times font at size 12 writes Times-BoldItalic-ISOLatin1
     * findfont, then 12 scalefont setfont. A null font is ignored.
     */
    public void setFont(Font newFont) {
        if (newFont != null) {
            font = newFont;
            String fontName = font.getName();
            int fontStyle = font.getStyle();
            if (fontName.startsWith("Times")) {
                switch (fontStyle) {
                case Font.BOLD:
                    fontName = "Times-Bold";
                    break;
                case Font.ITALIC:
                    fontName = "Times-Italic";
                    break;
                case (Font.ITALIC + Font.BOLD):
                    fontName = "Times-BoldItalic";
                    break;
                default:
                    fontName = "Times-Roman";
                    break;
                }
            } else {
                switch (fontStyle) {
                case Font.BOLD:
                    fontName = "Helvetica-Bold";
                    break;
                case Font.ITALIC:
                    fontName = "Helvetica-Oblique";
                    break;
                case (Font.ITALIC + Font.BOLD):
                    fontName = "Helvetica-BoldOblique";
                    break;
                default:
                    fontName = "Helvetica";
                    break;
                }
            }
            fontName += "-ISOLatin1";
            os.println("/" + fontName + " findfont");
            os.print(font.getSize());
            os.println(" scalefont setfont");
        }
    }

    public void setMargins(double left, double right, double top, double bottom) {
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }

    public void setOrientation(double newOrientation) {
        orientation = newOrientation;
    }

    /**
     * Flips y because PostScript y grows upward while AWT y grows downward.
     */
    protected int transformY(int y) {
        return -y;
    }

}
