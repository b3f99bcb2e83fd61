/*
 * Holds how a boxed piece of text is drawn: font, text and background colours, border stroke and
 * colour, and integer codes for horizontal alignment and orientation. getFromSettings reads seven
 * keys beneath a prefix that ends with its separator, such as "plotter.dark.title.". The code
 * constants below name the accepted alignment and orientation values.
 */
package janus.gui.viewer.plot.settings;

import janus.settings.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

/**
 * Text drawing settings
 */
public class TextBoxSettings {

  /**
   * Alignment codes run from 1 to 3, while orientation codes start at 0.
   */
  public static final int ALIGNMENT_LEFT = 1;
  public static final int ALIGNMENT_CENTER = 2;
  public static final int ALIGNMENT_RIGHT = 3;

  public static final int ORIENTATION_0DEG = 0;
  public static final int ORIENTATION_90DEG_CW = 1;
  public static final int ORIENTATION_90DEG_CCW = 2;
  public static final int ORIENTATION_VERTICAL = 3;

  private Font font;
  private Color color;
  private Color backgroundColor;
  /**
   * Stored as a BasicStroke, unlike PlotAreaSettings, which keeps a plain Stroke.
   */
  private BasicStroke borderStroke;
  private Color borderColor;
  private int horizontalAlignment;
  private int orientation;

  public static TextBoxSettings getFromSettings(String prefix) {
    TextBoxSettings result = new TextBoxSettings();

    result.font = Settings.getFont(prefix + "font");
    result.color = Settings.getColor(prefix + "color");
    result.backgroundColor = Settings.getColor(prefix + "backgroundcolor");
    result.borderStroke = Settings.getBasicStroke(prefix + "border.stroke");
    result.borderColor = Settings.getColor(prefix + "border.color");
    // Whatever integer the setting holds is stored as is; it is not checked against the constants
    // above.
    result.horizontalAlignment = Settings.getInt(prefix + "alignment.horizontal");
    result.orientation = Settings.getInt(prefix + "orientation");

    return result;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
  }

  public BasicStroke getBorderStroke() {
    return borderStroke;
  }

  public void setBorderStroke(BasicStroke borderStroke) {
    this.borderStroke = borderStroke;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }

  public void setHorizontalAlignment(int horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
  }

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }
}
