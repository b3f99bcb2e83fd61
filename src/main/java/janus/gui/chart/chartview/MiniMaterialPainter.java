package janus.gui.chart.chartview;

import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;
import janus.gui.chart.colors.MiniMaterialFilter;
import janus.tools.ColorToolbox;
import janus.tools.FontToolbox;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Objects of this class are used to paint MiniMaterial instances with specific
 * color fills and texts.
 *
 * The painters have 5 levels of zoom, influencing paint style of MiniMaterial
 * instances. The first one simply renders a filled rectangle, the 5th one
 * renders meta and ground state texts into the box.
 *
 */
public class MiniMaterialPainter {

  /**
   * Unset until setFilter is called; every paint path and isCellPainted read it, so set it before
   * painting.
   */
  private MiniMaterialFilter filter;
  /**
   * Cell-width limits for the zoom levels, checked in ascending order by paint().
   */
  private static final int   ZOOM_1_THRESHOLD = 10;
  private static final int   ZOOM_2_THRESHOLD = 25;
  private static final int   ZOOM_3_THRESHOLD = 40;
  private static final int   ZOOM_4_THRESHOLD = 100;

  protected MiniMaterialPainter() {
  }

  /**
   * @return filter used to paint MiniMaterial instances
   */
  public MiniMaterialFilter getFilter() {
    return filter;
  }

  /**
   * @param minimaterial
   *
   * @return true if the table cell with MiniMaterial is painted
   */
  public boolean isCellPainted(MiniMaterial minimaterial) {
    // A cell counts as painted exactly when the filter gives a ground color; a null ground color
    // leaves the cell empty at level 0.
    return filter.getGroundColor(minimaterial) != null;
  }

  /**
   * Takes the zoom value (cell width) and passes the request to the one of
   * paintLevel_X_Content() methods suitable for current zoom value.
   *
   * @param miniMat MiniMaterial to paint
   * @param g Graphics surface to draw
   * @param r bounds of cell, where MiniMaterial should be rendered
   */
  public void paint(MiniMaterial miniMat, Graphics g, Rectangle r) {
    // Only the width picks the level; height is ignored. The bands are [0,10), [10,25), [25,40),
    // [40,100) and 100 and up. A width of 30 gives level 2.
    int cellWidth = r.width;
    if (cellWidth < ZOOM_1_THRESHOLD) {
      paintLevel_0_Content(miniMat, g, r);
    } else if (cellWidth < ZOOM_2_THRESHOLD) {
      paintLevel_1_Content(miniMat, g, r);
    } else if (cellWidth < ZOOM_3_THRESHOLD) {
      paintLevel_2_Content(miniMat, g, r);
    } else if (cellWidth < ZOOM_4_THRESHOLD) {
      paintLevel_3_Content(miniMat, g, r);
    } else {
      paintLevel_4_Content(miniMat, g, r);
    }
  }

  protected void paint3DBorder(Graphics g, Rectangle rect) {
  }

  /**
   * Paints a simple rectangle.
   *
   * @param minimaterial
   * @param g
   * @param r
   */
  private void paintLevel_0_Content(MiniMaterial minimaterial, Graphics g, Rectangle r) {
    // Fills the whole cell with no inset or outline, since narrow cells leave no room for detail.
    Color fg = filter.getGroundColor(minimaterial);
    if (fg != null) {
      g.setColor(fg);
      g.fillRect(r.x, r.y, r.width, r.height);
    }
  }

  /**
   * Paints a simple rectangle with mini rectangle in right upper corner for
   * the meta stable state.
   *
   * @param miniMat MiniMaterial to paint
   * @param g Graphics surface to draw
   * @param r cell bounds
   */
  private void paintLevel_1_Content(MiniMaterial miniMat, Graphics g, Rectangle r) {
    // Color is saved and restored at the end so the caller's Graphics is left as it was for the
    // next cell.
    Color colTmp = g.getColor();

    Color fg = filter.getGroundColor(miniMat);
    if (fg != null) {
      g.setColor(fg);
      // The 1 px inset keeps the outline inside the cell. With width 20 the fill covers x+1..x+18
      // and the outline's right edge lands on x+19, the cell's last column.
      g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    if (miniMat.getFisrtMetastableState() != null) {
      fg = filter.getFisrtMetastableColor(miniMat);
      if (fg != null) {
        // One third of the cell, right-aligned so its outline shares the outer right edge. With
        // width 20 it is 6 wide, starts at x+13 and its outline ends at x+19.
        int miniRectWidth = r.width / 3;
        int miniRectHeight = r.height / 3;
        Rectangle miniRect = new Rectangle(
                                           r.x + r.width -
                                           miniRectWidth - 1,
                                           r.y + 1,
                                           miniRectWidth,
                                           miniRectHeight);
        g.setColor(fg);
        g.fillRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
        g.setColor(Color.black);
        g.drawRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
      }
    }

    g.setColor(colTmp);
  }

  /**
   * Paints a rectangle filled with ground state color, mini rectangle in top
   * right corner corresponding to meta state and MiniMaterial symbol at the
   * bottom center of rectangle.
   *
   * @param miniMat MiniMaterial to paint
   * @param g Graphics surface to draw
   * @param r cell bounds
   */
  private void paintLevel_2_Content(MiniMaterial miniMat, Graphics g, Rectangle r) {
    // Font and color are saved because this level changes both.
    Color colTmp = g.getColor();
    Font fontTmp = g.getFont();

    Color gndStateBackground = filter.getGroundColor(miniMat);
    Color metaStateBackground = filter.getFisrtMetastableColor(miniMat);

    if (gndStateBackground != null) { // Ground state background
      g.setColor(gndStateBackground);
      g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    // The mini rectangle needs both a metastable state and a color for it; either one alone draws
    // nothing.
    if (miniMat.getFisrtMetastableState() != null && metaStateBackground != null) {
      int miniRectWidth = r.width / 3;
      int miniRectHeight = r.height / 3;
      Rectangle miniRect = new Rectangle(
                                         r.x + r.width -
                                         miniRectWidth - 1,
                                         r.y + 1,
                                         miniRectWidth,
                                         miniRectHeight);
      g.setColor(metaStateBackground);
      g.fillRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
      g.setColor(Color.black);
      g.drawRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
    }

    // Text is drawn only over a ground fill, in a color that contrasts with that fill.
    if (gndStateBackground != null) { // Symbol text
      g.setColor(ColorToolbox.getContrastColor(gndStateBackground));
      String sym = miniMat.getSymbol();
      g.setFont(FontFactory.getSymbolFont(r));
      FontMetrics fm = g.getFontMetrics();
      // Centered horizontally. With width 30 and a 12 px wide symbol, symX is r.x + 9.
      int symX = r.x + (r.width - fm.stringWidth(sym)) / 2;
      // Baseline 5 px above the cell bottom, so the symbol sits in the lower part.
      int symY = r.y + (r.height - 5);
      g.drawString(sym, symX, symY);
    }

    g.setFont(fontTmp);
    g.setColor(colTmp);
  }

  /**
   * Paints a rectangle filled with ground state color, mini rectangle in top
   * right corner corresponding to meta state, MiniMaterial symbol at the center
   * of rectangle and A string in left bottom corner.
   *
   * @param miniMat MiniMaterial to paint
   * @param g Graphics surface to draw
   * @param r cell bounds
   */
  private void paintLevel_3_Content(MiniMaterial miniMat, Graphics g, Rectangle r) {
    Color colTmp = g.getColor();
    Font fontTmp = g.getFont();

    Color gndStateBackground = filter.getGroundColor(miniMat);

    if (gndStateBackground != null) { // Ground state background
      g.setColor(gndStateBackground);
      g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    if (miniMat.getFisrtMetastableState() != null) {
      Color metaStateBackground = filter.getFisrtMetastableColor(miniMat);
      if (metaStateBackground != null) {
        int miniRectWidth = r.width / 3;
        int miniRectHeight = r.height / 3;
        Rectangle miniRect = new Rectangle(r.x + r.width - miniRectWidth - 1,
          r.y + 1,
          miniRectWidth,
          miniRectHeight);
        g.setColor(metaStateBackground);
        g.fillRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);

        g.setColor(Color.black);
        g.drawRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
      }
    }

    if (gndStateBackground != null) { // Symbol and A texts
      g.setColor(ColorToolbox.getContrastColor(gndStateBackground));

      String sym = miniMat.getSymbol();
      g.setFont(FontFactory.getSymbolFont(r));
      FontMetrics fm = g.getFontMetrics();
      int symX = r.x + (r.width - fm.stringWidth(sym)) / 2;
      // At this level the baseline is the vertical middle of the cell, leaving the lower half for
      // the A string.
      int symY = r.y + r.height / 2;
      g.drawString(sym, symX, symY);

      String aText = miniMat.getAString();
      FontToolbox.getStringHeight(g, "H", g.getFont());
      g.setFont(FontFactory.getNumberFont(r));
      fm = g.getFontMetrics();
      // The A string has its baseline 5 px in from the left and bottom edges.
      int aX = r.x + 5;
      int aY = r.y + r.height - 5;
      g.drawString(aText, aX, aY);

    }

    g.setFont(fontTmp);
    g.setColor(colTmp);
  }

  /**
   * Paints a rectangle filled with ground state color, mini rectangle in bottom
   * left corner corresponding to meta state, MiniMaterial symbol with A, Z and
   * N strings in the upper part and the state information in the lower part.
   *
   * @param miniMat MiniMaterial to paint
   * @param g Graphics surface to draw
   * @param r cell bounds
   */
  private void paintLevel_4_Content(MiniMaterial miniMat, Graphics g, Rectangle r) {
    Color colTmp = g.getColor();
    Font fontTmp = g.getFont();

    MiniMaterialState groundState = miniMat.getGroundState();
    MiniMaterialState metaState = miniMat.getFisrtMetastableState();
    Color gndStateBackground = filter.getGroundColor(miniMat);
    Color metaStateBackground = filter.getFisrtMetastableColor(miniMat);

    // Meta and ground states background is filled in accordance with their
    // states.
    if (gndStateBackground != null) {
      g.setColor(gndStateBackground);
      g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }
    // The outline is drawn even without a ground color when a metastable state with a color
    // exists, so a meta-only cell is still framed.
    if (gndStateBackground != null || (metaState != null && metaStateBackground != null)) {
      g.setColor(Color.black);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }

    // Mini rectangle in bottom left corner to bold out meta stable state
    if (metaState != null) {
      // At this level the meta box takes half the width and half the height, much larger than the
      // one-third box of lower levels.
      int miniRectWidth = (r.width / 2);
      int miniRectHeight = (r.height / 2);
      Rectangle miniRect = new Rectangle(r.x + 1, r.y + r.width - miniRectHeight, miniRectWidth - 1, miniRectHeight - 1);
      if (metaStateBackground != null) {
        g.setColor(metaStateBackground);
        g.fillRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);

        g.setColor(Color.black);
        g.drawRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height);
      }
    }

    // MiniMaterial construction.
    if ((gndStateBackground != null) || (metaState != null && metaStateBackground != null)) {

      // MiniMaterial symbol as a text of large font in the top center of cell.
      g.setColor(ColorToolbox.getContrastColor(gndStateBackground));
      String sym = miniMat.getSymbol();
      g.setFont(FontFactory.getSymbolFont(r));
      FontMetrics fm = g.getFontMetrics();
      int symW = fm.stringWidth(sym);
      int symX = r.x + (r.width - symW) / 2;
      // Baseline at a quarter of the height, keeping the symbol in the upper half above the state
      // texts.
      int symY = r.y + r.height / 4;
      g.drawString(sym, symX, symY);

      // A, Z and N strings around the symbol
      String aText = miniMat.getAString();
      int ascent = FontToolbox.getStringHeight(g, "H", g.getFont());
      g.setFont(FontFactory.getNumberFont(r));
      fm = g.getFontMetrics();
      int aX = symX - fm.stringWidth(aText) - 2;
      // Raises A above the symbol baseline by the difference of the two measured heights. With
      // symY 50, a symbol height of 20 and a digit height of 8, aY is 38.
      int aY = symY - ascent + FontToolbox.getStringHeight(g, "0", g.getFont());
      g.drawString(aText, aX, aY);

      String z = miniMat.getZString();
      int zX = symX - fm.stringWidth(aText) - 2;
      g.drawString(z, zX, symY);

      String n = miniMat.getNString();
      // N starts 4 px to the right of the symbol's measured width.
      int nX = symX + symW + 4;
      g.drawString(n, nX, symY);
    }

    /**
     * Content. If there is no metastable state, ground state takes the whole
     * lower half of the cell; otherwise the meta state takes the lower left
     * quarter and the ground state the lower right quarter.
     */
    if (metaState == null) {
      if (gndStateBackground != null) {
        // The full-width lower half has room for the normal text font; the split layout below uses
        // the shrunk font.
        g.setFont(FontFactory.getTextFont(r));
        paintStateInfo(g, groundState, new Rectangle(r.x, r.y + r.height / 2, r.width, r.height / 2));
      }
    } else {
      // The font is set once for both quarters. Each quarter then sets its own contrast color,
      // because the two backgrounds can differ.
      g.setFont(FontFactory.getShrinkedTextFont(r));
      if (gndStateBackground != null) {
        g.setColor(ColorToolbox.getContrastColor(gndStateBackground));
        paintStateInfo(g, groundState, new Rectangle(r.x + r.width / 2, r.y + r.height / 2, r.width / 2, r.height / 2));
      }
      if (metaStateBackground != null) {
        g.setColor(ColorToolbox.getContrastColor(metaStateBackground));
        paintStateInfo(g, metaState, new Rectangle(r.x, r.y + r.height / 2, r.width / 2, r.height / 2));
      }
    }

    // Restores the caller's font and color, which the steps above changed several times.
    g.setFont(fontTmp);
    g.setColor(colTmp);
  }

/**
     * Paints the chart strings of a MiniMaterialState.
     *
     * @param g Graphics object to paint
     * @param miniMatState MiniMaterialState, which info should be painted; may be null
     * @param r cell bounds
     */
    private void paintStateInfo(Graphics g, MiniMaterialState miniMatState, Rectangle r) {
      String[] lines = null;
      // A null state still yields one line, so paintStrings always gets a non-null array.
      if (miniMatState == null) {
        lines = new String[1];
        lines[0] = "No data";
      } else {
        lines = miniMatState.getChartStrings();
      }
      paintStrings(g, r, lines);
    }

    /**
     * Does painting of strings.
     * Looks if the space is enough for lines. If space is not enough, tries to
     * join the last shown line with the next one, appending "..." into the end.
     *
     * @param g      drawing tool
     * @param area   cell bounds, where lines should be drawn
     * @param lines  string to paint
     */
    private void paintStrings(Graphics g, Rectangle area, String[] lines) {
      FontMetrics fm = g.getFontMetrics();
      int fontHeight = fm.getHeight();
      // Whole lines only. Height 40 with a 12 px font gives 3.
      int cellCapacity = area.height / fontHeight; // Maximal number of lines
      // to paint; any attempt to paint more lines will overdraw the cell

      String[] linesToDisplay; // That's what really will be painted
      if (lines.length > cellCapacity) {
        linesToDisplay = new String[cellCapacity];
        for (int i = 0; i < cellCapacity; i++) { // First lines
          linesToDisplay[i] = lines[i];
        }
        // Last two lines goes into one last string
        String newLastDisplayedLine = lines[cellCapacity - 1] + ", " + lines[cellCapacity];
        if (lines.length - 1 > cellCapacity) {      // if more lines were truncated ...
          newLastDisplayedLine += "...";            // append "..." into last string
        }
        // The merged line is used only if it fits the width strictly; otherwise the original last
        // line just gets "...".
        if (fm.stringWidth(newLastDisplayedLine) < area.width) {  // If new last line consisting from 2 previous is smaller then cell width
          linesToDisplay[cellCapacity - 1] = newLastDisplayedLine;  // Change last line
        } else {                                           // Else
          linesToDisplay[cellCapacity - 1] += "...";            // last string gets "..." appended
        }
      } else {                                          // if we did not reach maximum capacity ...
        linesToDisplay = lines;                                   // nothing should be cut
      }

      // The first baseline is one ascent below the top, so the first line's glyphs start at the
      // area's top edge.
      int lineY = area.y + fm.getAscent();
      for (int l = 0; l < linesToDisplay.length; l++) {
        // Each line is centered on its own width.
        g.drawString(linesToDisplay[l],
                     area.x + (area.width - fm.stringWidth(linesToDisplay[l])) / 2,
                     lineY);
        lineY += fontHeight;
      }
    }

    public void setFilter(MiniMaterialFilter newFilter) {
      filter = newFilter;
    }

  }
