/*
 * Renders a table cell holding a DisplayedData as a row of colored vertical stripes, one per valid
 * plot layer in that layer's plot color, with a centered "T" on top when table data is present.
 * getTableCellRendererComponent stores the stripe colors in a field and returns this same label,
 * and paintComponent later reads that field to fill the stripes before JLabel paints the text. The
 * two calls must therefore run in that order for each cell. Cells with no value, or with neither
 * plot nor table data, get a new plain opaque label instead.
 */
package janus.gui.module.selection;

import janus.tools.ColorToolbox;
import janus.view.plot.PlotProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * This class display the data producers in a visible manner
 */

public class DisplayedDataRenderer extends JLabel
    implements TableCellRenderer {

  /**
   * Each matte border is built once, the first time it is needed, with the table's colors at that
   * moment, and reused for later cells.
   */
  private Border unselectedBorder = null;

  private Border selectedBorder = null;

  /**
   * When false, the renderer never sets a border.
   */
  private boolean isBordered = true;

  /**
   * Stripe colors for the cell being rendered; rebuilt on each getTableCellRendererComponent call
   * and read by paintComponent.
   */
  private List backgroundColorsList = null;

  public DisplayedDataRenderer(boolean isBordered) {
    super();
    this.isBordered = isBordered;
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {

    DisplayedData displayedData = (DisplayedData) value;
    Color tableBackgroundColor;

    // Selected rows use the table's selection background, which also feeds empty cells and the
    // contrast color of the "T".
    if (isSelected)
      tableBackgroundColor = table.getSelectionBackground();
    else
      tableBackgroundColor = table.getBackground();

    if (displayedData == null) {
      JLabel result = new JLabel("");
      result.setOpaque(true);
      result.setBackground(tableBackgroundColor);
      return result;
    }

    // A DisplayedData with neither part is drawn like an empty cell.
    if ((displayedData.getPlotData() == null)
        && (displayedData.getTableData() == null)) {
      JLabel result = new JLabel("");
      result.setOpaque(true);
      result.setBackground(tableBackgroundColor);
      return result;
    }

    // Starts with the table background as the only stripe, so table-only data paints one
    // full-width stripe under the "T".
    backgroundColorsList = new ArrayList();
    backgroundColorsList.add(tableBackgroundColor);

    if (displayedData.getPlotData() != null) {
      int nbLayers = displayedData.getPlotData().getLayersCount();
      // With plot data the list is replaced, so only layer colors appear; layers whose isValid()
      // is false are skipped, so three layers with one invalid give two stripes of half width
      // each.
      backgroundColorsList = new ArrayList();

      for (int i = 0; i < nbLayers; i++) {
        if (displayedData.getPlotData().getPlotDataLayer(i).isValid()) {
          PlotProperty plotProperty = displayedData.getPlotData()
              .getPlotDataLayer(i).getPlotProperty();
          backgroundColorsList.add(plotProperty.getColor());
        }
      }
    }

    if (displayedData.getTableData() != null) {
      // The text color is derived from the cell background by ColorToolbox.getContrastColor.
      setForeground(ColorToolbox.getContrastColor(tableBackgroundColor));
      setText("T");
      setHorizontalAlignment(SwingConstants.CENTER);
    }
    else
      setText("");

    if (isBordered) {
      if (isSelected) {
        if (selectedBorder == null) {
          selectedBorder = BorderFactory.createMatteBorder(2,
              5,
              2,
              5,
              table.getSelectionBackground());
        }
        setBorder(selectedBorder);
      }
      else {
        if (unselectedBorder == null) {
          unselectedBorder = BorderFactory.createMatteBorder(2,
              5,
              2,
              5,
              table.getBackground());
        }
        setBorder(unselectedBorder);
      }
    }

    // The same label instance is reused for every cell, which is why the text is reset to empty
    // when there is no table data.
    return this;

  }

  /**
   * Paint the cell
   * 
   * @param g
   *          the graphic context
   */
  public void paintComponent(Graphics g) {

    // bounds computation
    Dimension dim = getSize();
    Insets insets = getInsets();
    // Drawing area inside the border insets; width and height are one pixel short, and the fill
    // adds that pixel back.
    Rectangle drawingArea = new Rectangle(insets.left,
                                          insets.top,
                                          dim.width - insets.right
                                              - insets.left - 1,
                                          dim.height - insets.bottom
                                              - insets.top - 1);

    int nbParts = backgroundColorsList.size();
    // Stripe starts use the fractional width: with 100 pixels and 3 colors partWidth is 33.33, and
    // the stripes start at x 0, 34 and 67.
    double partWidth = (double) (drawingArea.width)
        / (double) nbParts;

    // iterator creation
    Iterator it = backgroundColorsList.iterator();

    // loop over data values
    for (int i = 0; i < nbParts; i++) {
      Color c = (Color) it.next();
      g.setColor(c);

      int x = (int) (Math.ceil(partWidth * (double) (i)));
      int y = drawingArea.y;
      // Each stripe is the integer width plus one, here 33 + 1 = 34, so rounding leaves no gap and
      // neighbors overlap by at most one pixel.
      int width = (drawingArea.width / nbParts) + 1;
      int height = drawingArea.height + 1;
      g.fillRect(drawingArea.x + x, y, width, height);

    }

    // super graphics paint with transparency.
    super.paintComponent(g);
  }

}// DisplayedDataRenderer
