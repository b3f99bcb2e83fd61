/*
 * Table model that also exposes named groups of column indices, counted by getColumnsGroupCount.
 */
package janus.tools.table;

import javax.swing.table.TableModel;

public interface GroupableColumnsTableModel
  extends TableModel
  
{
  public String getColumnsGroupName(int i);
  
  public int [] getColumnsGroup(int i);
  
  public int getColumnsGroupCount(); 

}
