package janus.tools.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table header showing, when the table model is a {@link GroupableColumnsTableModel}, the name of
 * each columns group above the headers of its columns. The columns of no group take the full
 * height. The columns can't be moved, so that a group stays together.
 */
public class GroupableTableHeader
  extends JTableHeader
{
  /**
   * Columns can't be moved, because a moved column would split its group in the header.
   */
  public GroupableTableHeader(TableColumnModel columnModel)
  {
    super(columnModel);
    setReorderingAllowed(false);
  }

  public void updateUI()
  {
    // Called from the JTableHeader constructor, so the grouping UI is in place from the start.
    setUI(new GroupableTableHeaderUI());
  }

  /**
   * @return the grouping model of the table, or null if it has none
   */
  private GroupableColumnsTableModel getGroupableModel()
  {
    JTable table = getTable();
    if(table == null)
      return null;
    TableModel model = table.getModel();
    return (model instanceof GroupableColumnsTableModel) ? (GroupableColumnsTableModel)model : null;
  }

  /**
   * @return the group of the view column, or -1 if it is in none
   */
  private int getGroupOfColumn(GroupableColumnsTableModel model, int viewColumn)
  {
    // Groups hold model columns, so the view column is first converted to its model index.
    int modelColumn = getColumnModel().getColumn(viewColumn).getModelIndex();
    for(int g = 0; g < model.getColumnsGroupCount(); g++) {
      int[] columns = model.getColumnsGroup(g);
      for(int i = 0; i < columns.length; i++)
        if(columns[i] == modelColumn)
          return g;
    }
    // A column found in several groups belongs to the first one.
    return -1;
  }

  /**
   * Paints the groups row above the columns of a group, and the columns headers under it.
   */
  private class GroupableTableHeaderUI
    extends BasicTableHeaderUI
  {
    public void paint(Graphics g, JComponent c)
    {
      GroupableColumnsTableModel model = getGroupableModel();
      // Without groups, the header is painted and sized as a plain header.
      if(model == null || model.getColumnsGroupCount() == 0) {
        super.paint(g, c);
        return;
      }
      int height = header.getHeight();
      // The top half holds the group names and the bottom half the column names. For a height of
      // 41, the group row gets 20 pixels and the column row gets 21.
      int groupHeight = height / 2;
      TableColumnModel columnModel = header.getColumnModel();
      int count = columnModel.getColumnCount();
      for(int col = 0; col < count; col++) {
        Rectangle cell = header.getHeaderRect(col);
        int group = getGroupOfColumn(model, col);
        if(group < 0) {
          paintHeaderCell(g, columnModel.getColumn(col).getHeaderValue(), col, cell);
          continue;
        }
        // The group cell spans the run of neighbour columns of the same group.
        if(col == 0 || getGroupOfColumn(model, col - 1) != group) {
          Rectangle groupCell = new Rectangle(cell.x, 0, cell.width, groupHeight);
          for(int next = col + 1; next < count && getGroupOfColumn(model, next) == group; next++)
            groupCell.width += header.getHeaderRect(next).width;
          paintHeaderCell(g, model.getColumnsGroupName(group), -1, groupCell);
        }
        paintHeaderCell(g, columnModel.getColumn(col).getHeaderValue(), col,
          new Rectangle(cell.x, groupHeight, cell.width, height - groupHeight));
      }
    }

    private void paintHeaderCell(Graphics g, Object value, int col, Rectangle cell)
    {
      TableCellRenderer renderer = null;
      if(col >= 0)
        renderer = header.getColumnModel().getColumn(col).getHeaderRenderer();
      if(renderer == null)
        renderer = header.getDefaultRenderer();
      // Group cells (col -1) use the default renderer and get column 0, since renderers may not
      // accept a negative column.
      Component component = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, Math.max(col, 0));
      rendererPane.paintComponent(g, component, header, cell.x, cell.y, cell.width, cell.height, true);
    }

    /**
     * Twice the usual height when there are groups: one row for the groups, one for the columns.
     */
    public Dimension getPreferredSize(JComponent c)
    {
      Dimension size = super.getPreferredSize(c);
      GroupableColumnsTableModel model = getGroupableModel();
      if(model != null && model.getColumnsGroupCount() > 0)
        size.height *= 2;
      return size;
    }
  }
}
