package janus.tools.table;

import janus.data.Code;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Code in a table or in a list. In a table it shows its concise table string, in a list
 * its more explicit list string, each with the matching tooltip. Rarely used codes are grayed;
 * null shows as "-" in a table and as nothing in a list.
 */
public class CodeRenderer
  extends DefaultTableCellRenderer
  implements ListCellRenderer
{
  /** Color of the rarely used codes. */
  private static final Color RARELY_USED_COLOR = Color.gray;

  private boolean tableStrings;

  /**
   * A separate list renderer is needed because this object is the table cell component and can't
   * also be the component of a list.
   */
  private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();

  /**
   * @param tableStrings true to show the table strings of the codes, false for the list strings
   */
  public CodeRenderer(boolean tableStrings)
  {
    super();
    this.tableStrings = tableStrings;
  }

  /**
   * <em>Override:</em> {@link javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}.
   */
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {
    // The super call sets the foreground again for each cell, so the gray of the previous cell
    // never carries over.
    Component result = super.getTableCellRendererComponent(table, getText(value), isSelected, hasFocus, row, column);
    setToolTipText(getTooltip(value));
    // Selected cells keep the selection colors so their text stays readable.
    if(!isSelected && value instanceof Code && ((Code)value).isRarelyUsed())
      result.setForeground(RARELY_USED_COLOR);
    return result;
  }

  /**
   * <em>Implement:</em> {@link javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)}.
   */
  public Component getListCellRendererComponent(
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus)
  {
    // The list renderer also sets the foreground again for each cell, so the gray is applied
    // afresh each time.
    Component result = listRenderer.getListCellRendererComponent(list, getText(value), index, isSelected, cellHasFocus);
    listRenderer.setToolTipText(getTooltip(value));
    if(!isSelected && value instanceof Code && ((Code)value).isRarelyUsed())
      result.setForeground(RARELY_USED_COLOR);
    return result;
  }

  /**
   * Values that are not codes are shown as they are.
   */
  private Object getText(Object value)
  {
    if(value == null)
      return tableStrings ? "-" : "";
    if(!(value instanceof Code))
      return value;
    Code code = (Code)value;
    return tableStrings ? code.toTableString() : code.toListString();
  }

  /**
   * In a list, null and non-code values get no tooltip, so the tooltip of the previous cell is
   * cleared.
   */
  private String getTooltip(Object value)
  {
    if(value == null)
      return tableStrings ? "no value" : null;
    if(!(value instanceof Code))
      return null;
    Code code = (Code)value;
    return tableStrings ? code.toTableTooltip() : code.toListTooltip();
  }

}
