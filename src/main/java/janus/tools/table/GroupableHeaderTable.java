/*
 * JTable whose default header is a GroupableTableHeader built on the table's column model.
 */
package janus.tools.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GroupableHeaderTable
   extends JTable
{
  protected JTableHeader createDefaultTableHeader() 
  {
    return new GroupableTableHeader(columnModel);
  }
}
