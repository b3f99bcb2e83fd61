package janus.tools.table;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell as a button labelled by the cell value. Goes with {@link ButtonEditor}, which
 * makes the button work.
 */
public class ButtonRenderer
  extends JButton
  implements TableCellRenderer
{
  /**
   * Opaque so that the background set for each cell is painted.
   */
  public ButtonRenderer()
  {
    super();
    setOpaque(true);
  }

  /**
   * <em>Implement:</em> {@link javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}.
   */
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {
    if(isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      // Unselected cells take the look-and-feel button color rather than the table background, so
      // they look like buttons.
      setBackground(UIManager.getColor("Button.background"));
    }
    setText((value == null) ? "" : value.toString());
    return this;
  }

}
