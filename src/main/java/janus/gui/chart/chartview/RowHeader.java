package janus.gui.chart.chartview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The row header of the chart table. It draws the number of each row step.
 *
 */
public class RowHeader extends AbstractHeader {

  private static int MARK_SIZE = 5;
  private static int SIZE = 25;     // Header width

  public RowHeader() {
    // The very large preferred height makes the header span any realistic chart height.
    setPreferredHeight(1000000);
  }

  public RowHeader(int unit, int step, int direction, int orig) {
    setUnit(unit);
    setStep(step);
    setOrigin(orig);
    setDirection(direction);
    setPreferredHeight(1000000);
  }

  /**
   * Paints the RowHeader by drawing the number of each step as a string
   * within the clip bounds.
   * 
   * @param g - the Graphics object used for drawing.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setFont(font);
    g.getFontMetrics();

    Rectangle rect = g.getClipBounds();

// Number of first row and its location are computed
    int increment = unit * step;
    // Rounds the clip top down to a multiple of one step, so a label just above the clip is still
    // drawn. Unit 20 and step 5 give increment 100, so y 250 starts at 200. Unit and step must be
    // non-zero.
    int startTickLocation = (rect.y / increment) * increment;
    int startTickNumber = origin + direction * startTickLocation / unit;
    int limit = rect.y + rect.height;

// Drawing row numbers
    int x = 4;
    String str;
    // The baseline sits half a unit into the row, which places the number at the row's middle.
    int tickLoc = startTickLocation + unit / 2;
    int tickNum = startTickNumber;
    while (tickLoc <= limit) {
      str = Integer.toString(tickNum);
      g.drawString(str, x, tickLoc);
      tickLoc += increment;
      tickNum += direction * step;
    }
  }

  public void setPreferredHeight(int ph) {
    setPreferredSize(new Dimension(SIZE, ph));
  }
}
