/*
 * Paints a raised-looking corner box with an X label at its upper right and a Y label at its lower
 * left. The constructor copies the insets and four edge colors from a raised BevelBorder, and
 * paintComponent draws the bevel lines itself with those colors. The label setters store the new
 * text and call repaint so the next paint shows it.
 */
package janus.gui.chart.chartview;

import janus.tools.FontToolbox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

/**
 * The corner between column and row header in Chart area. It gives information
 * about X and Y scales.
 *
 */
public class ScrollPaneCorner extends JComponent {

  private static final Font FONT = new Font("SansSerif", Font.PLAIN, 10);
  private static final int MARGIN = 2;
  private Insets insets;
  private Color highlightOuterColor;
  private Color highlightInnerColor;
  private Color shadowOuterColor;
  private Color shadowInnerColor;
  private String xLabel;
  private String yLabel;

  public ScrollPaneCorner() {
    setBackground(new Color(192, 183, 143));
    // The border is used only as a source of insets and colors; the bevel itself is drawn line by
    // line in paintComponent.
    BevelBorder border = (BevelBorder) BorderFactory.createBevelBorder(BevelBorder.RAISED);
    insets = border.getBorderInsets(this);
    highlightOuterColor = border.getHighlightOuterColor(this);
    highlightInnerColor = border.getHighlightInnerColor(this);
    shadowOuterColor = border.getShadowOuterColor(this);
    shadowInnerColor = border.getShadowInnerColor(this);
    // Opaque tells Swing this component covers its whole area, which paintComponent does with
    // clearRect before drawing anything else.
    setOpaque(true);
    xLabel = "X";
    yLabel = "Y";
  }

  public String getXLabel() {
    return xLabel;
  }

  public String getYLabel() {
    return yLabel;
  }

  /**
   * Paints the corner border and the label texts.
   * @param g  Graphics used for drawing
   */
  protected void paintComponent(Graphics g) {
    Color oldColor = g.getColor();
    Font oldFont = g.getFont();
    int h = getHeight();
    int w = getWidth();
    g.setColor(getBackground());
    // clearRect fills with the surface background color rather than the current color, giving the
    // tan fill.
    g.clearRect(0, 0, w, h);
    // Highlight colors go on the top and left edges and shadow colors on the bottom right, which
    // makes the box look raised.
    g.setColor(highlightOuterColor);
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 1, 0);
    g.setColor(highlightInnerColor);
    g.drawLine(1, 1, 1, h - 1);
    g.drawLine(2, 1, w - 1, 1);
    g.setColor(shadowOuterColor);
    g.drawLine(w - 1, h - 1, w - 1, h - 1);
    g.setColor(shadowInnerColor);
    g.drawLine(w - 2, h - 1, w - 2, h - 2);
    g.drawLine(w - 2, h - 2, w - 1, h - 2);

// Draw labels
    g.setColor(Color.black);
    g.setFont(FONT);
    Dimension dimension = FontToolbox.getStringBounds(g,
      yLabel,
      FONT);
    // The size of the Y label, measured in the fixed font, sets both the right inset and the
    // baseline of the X label.
    g.drawString(xLabel, getWidth() - 2 - dimension.width,
                 insets.top + dimension.height + 2);
    g.drawString(yLabel, insets.left + 2, getHeight() - 2);

    g.setColor(oldColor);
    g.setFont(oldFont);
  }

  public void setXLabel(String newXLabel) {
    xLabel = newXLabel;
    repaint();
  }

  public void setYLabel(String newYLabel) {
    yLabel = newYLabel;
    repaint();
  }


}
