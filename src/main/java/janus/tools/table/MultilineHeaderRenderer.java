package janus.tools.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer that shows the header text on several lines, one per '\n', each line
 * centered. The line height can be fixed with <code>setFixedCellHeight</code>.
 */
public class MultilineHeaderRenderer
  extends JList
  implements TableCellRenderer
{
  /**
   * Each line is one list item, so centering the item renderer centers each line.
   */
  public MultilineHeaderRenderer()
  {
    super();
    setOpaque(true);
    DefaultListCellRenderer renderer = new DefaultListCellRenderer();
    renderer.setHorizontalAlignment(JLabel.CENTER);
    setCellRenderer(renderer);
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
    // The colors and font follow the table header so this cell looks like the others; with no
    // table, the previous ones stay.
    JTableHeader header = (table == null) ? null : table.getTableHeader();
    if(header != null) {
      setForeground(header.getForeground());
      setBackground(header.getBackground());
      setFont(header.getFont());
    }
    // The header cell border comes from the look and feel, which a list doesn't draw by itself.
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    String text = (value == null) ? "" : value.toString();
    // The -1 limit keeps empty trailing lines: "a\n" gives the two lines "a" and "".
    setListData(text.split("\n", -1));
    // The tooltip shows the whole text on one line.
    setToolTipText(text.replace('\n', ' '));
    return this;
  }

}
