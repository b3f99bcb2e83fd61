/*
 * Measures text for a given Graphics and Font, and wraps text to a pixel width. getStringBounds is
 * the single measurement that the other size methods build on, taking per-string maximums or sums
 * of its width and height. wrapString instead hands TextWrapper a FontWidthLengthFactory that
 * measures with font metrics. Sizes are whole pixels cut down from floating-point bounds.
 */
package janus.tools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

public class FontToolbox
{
  /**
   * Provide a String bounds depending the Font Metrics. The graphics parameter allows
   * to retrieve font metrics and depending on graphics implementation to provide
   * desired effect.
   */
  public static Dimension getStringBounds(final Graphics graphics,
                                          final String   string,
                                          final Font     font)
  {
    // On a Graphics2D the glyph vector's visual bounds give the tight extent of the drawn shapes,
    // not the full line height.
    if (graphics instanceof Graphics2D) {
      FontRenderContext fontRenderContext = ((Graphics2D) graphics).getFontRenderContext();
      GlyphVector glyphVector             = font.createGlyphVector(fontRenderContext, string);
      Rectangle2D rect2D                  = glyphVector.getVisualBounds();

      // The casts truncate, so a width of 12.9 becomes 12.
      return new Dimension( (int) rect2D.getWidth(), (int)rect2D.getHeight());
    }

    // Other Graphics fall back to the font metrics' logical bounds, which include the full ascent
    // and descent.
    Rectangle2D rect2D = graphics.getFontMetrics(font).getStringBounds(string, graphics);
    return new Dimension( (int) rect2D.getWidth(), (int)rect2D.getHeight());
  }

  public static int getStringHeight(final Graphics graphics,
                                    final String   string,
                                    final Font     font)
  {
    return getStringBounds(graphics, string, font).height;
  }
  
  public static int getStringsHeight(final Graphics graphics,
                                     final String[] strings,
                                     final Font     font)
  {
    // Adds the height of every string as if they were stacked one per line; an empty array gives
    // 0.
    int result = 0;
    for (int i = 0 ; i < strings.length ; i++) {
      result += getStringHeight(graphics, strings[i], font);
    }
    
    return result;
  }
  
  /**
   * Returns the largest width and the largest height among the given strings.
   */
  public static Dimension getStringsMaxBounds(final Graphics graphics,
                                          	  final String[] strings,
                                          	  final Font     font)
  {
	
    // Width and height maxima are tracked separately and may come from different strings: bounds
    // 30x8 and 10x12 give 30x12.
    int w = 0, h = 0;
    Dimension d;
    for (int i=0 ; i<strings.length ; i++) {
      d = FontToolbox.getStringBounds(graphics, strings[i], font);
      if (d.width > w)
        w = d.width;
      if (d.height > h)
        h = d.height;
    }
	
    return new Dimension(w, h);
  }
  
  /**
   * Returns the largest width and the summed height of the given strings.
   */
  public static Dimension getStringsBounds(final Graphics graphics,
                                           final String[] strings,
                                           final Font     font)
  {
    // Width is the maximum and height is the sum: bounds 30x8 and 10x12 give 30x20, and an empty
    // array gives 0x0.
    int w = 0, h = 0;
    Dimension d;
    for (int i =0 ; i<strings.length ; i++) {
      d = FontToolbox.getStringBounds(graphics, strings[i], font);
      if (d.width > w)
        w = d.width;
      h += d.height;
    }

    return new Dimension(w, h);
  }

  public static int getStringsMaxWidth(final Graphics graphics,
                                       final String[] strings,
                                       final Font     font)
  {
    int result = 0;
    int w;
    for (int i = 0 ; i < strings.length ; i++) {
      w = getStringWidth(graphics, strings[i], font);
      if (w > result)
        result = w;
    }
    
    return result;
  }

  public static int getStringWidth(final Graphics graphics,
                                   final String   string,
                                   final Font     font)
  {
    return getStringBounds(graphics, string, font).width;
  }

  public static String[] wrapString(final Graphics graphics,
                                    final String   str,
                                    final Font     font,
                                    final int      maxWidth)
  {
    // Wrapping widths come from font-metric logical bounds, which can differ from the visual
    // bounds getStringWidth uses on a Graphics2D.
    final TextWrapper.StringLengthFactory fontWidthLengthFactory = new FontWidthLengthFactory(graphics, font);
    
    return TextWrapper.wrapString(str, fontWidthLengthFactory, maxWidth);
  }
  
  private static class FontWidthLengthFactory
    implements TextWrapper.StringLengthFactory
  {
    /**
     * Kept for every getLength call, so the Graphics must stay usable while wrapping runs.
     */
    private Graphics g;
    private Font     font;

    public FontWidthLengthFactory(final Graphics g, final Font font)
    {
      this.g    = g;
      this.font = font;
    }

    public int getLength(String str)
    {
      // Fetches font metrics on each call and truncates the width to whole pixels.
      return (int) g.getFontMetrics(font).getStringBounds(str, g).getWidth();
    }
  }
  
  private FontToolbox()
  {
    // Not designed to be instantiated
  }

}
