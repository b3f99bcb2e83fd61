/*
 * Paints a HalfLifeBound as a colored label in a list or a table, and returns the same label
 * object for every cell. Unselected cells use the bound's color as background with ColorToolbox's
 * contrast color for text. Selected cells use the host component's selection colors. The list form
 * shows the bound's own text, while the table form colors by the bound's numeric value and shows
 * it formatted by TimeToolbox.
 */
package janus.gui.search.decaylines;

import janus.database.endf.HalfLifeBound;
import janus.tools.ColorToolbox;
import janus.tools.TimeToolbox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * Renders a HalfLifeBound Object in a list or a table
 */
public class HalfLifeCellRenderer extends JLabel
    implements javax.swing.table.TableCellRenderer, javax.swing.ListCellRenderer
{

  /**
   * Array of colors for half-life bounds
   */
  private static Color[] colors=new Color[0];

  static
  {
    int nbColors=HalfLifeBound.getBoundsNumber();
    colors=new Color[nbColors];
    for(int i=0;i<nbColors;i++)
    {
      colors[i]=new Color(i*(255/nbColors),0,0);
    }
  }

  public HalfLifeCellRenderer()
  {
    super();
    // A JLabel is transparent by default, so without this the background set for each cell would
    // never be painted.
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus)
  {
    // The value must be a HalfLifeBound; any other object fails this cast with a
    // ClassCastException.
    HalfLifeBound hlb=(HalfLifeBound)value;
    Color backgroundColor=hlb.getColor();
    if(!isSelected)
    {
      setBackground(backgroundColor);
      setForeground(ColorToolbox.getContrastColor(backgroundColor));
    }
    else
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    setText(hlb.toString());
    // Returning the shared instance means each call overwrites the colors and text left by the
    // previous cell.
    return this;
  }

  public Component getTableCellRendererComponent(JTable table,
                                                Object halfLife,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column)
  {
    double hl = ( (HalfLifeBound) halfLife).getValue();
    // The color comes from the static lookup on the numeric value, not from the bound instance as
    // in the list form.
    Color backgroundColor = HalfLifeBound.getColor(hl);
    if(!isSelected)
    {
      setBackground(backgroundColor);
      setForeground(ColorToolbox.getContrastColor(backgroundColor));
    }
    else
    {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    }
    setText(TimeToolbox.getFormattedTime(hl));
    return this;
  }
}
