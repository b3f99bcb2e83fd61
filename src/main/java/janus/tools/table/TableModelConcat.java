/*
 * Stacks the rows of several table models into one model and inserts one extra column whose cell
 * in each row holds the value given with that row's model. Column names and classes come from the
 * first model, so the added models are expected to share its columns. Each model is listened to,
 * and its change events are re-fired with rows shifted by the row counts of the models before it
 * and columns shifted past the added column.
 */
package janus.tools.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableModelConcat
  extends AbstractTableModel              
  implements TableModelListener
        
{
  /**
   * Position of the inserted column; source columns at or after it appear one index to the right.
   */
  private int addedColumnIndex;
  private Class addedColumnClass;
  private String addedColumnName;
  private boolean addedColumnIsEditable;
  /**
   * models and values are parallel lists: values.get(i) is the added-column value for every row of
   * models.get(i).
   */
  protected ArrayList models;
  protected ArrayList values;

  /**
   * Constructor for TableModelConcat.
   */
  public TableModelConcat(int addedColumnIndex, Class addedColumnClass, String addedColumnName, boolean addedColumnIsEditable)
  {                    
    this.addedColumnIndex = addedColumnIndex;
    this.addedColumnClass = addedColumnClass;
    this.addedColumnName = addedColumnName;
    this.addedColumnIsEditable = addedColumnIsEditable;
    models = new ArrayList();
    values = new ArrayList();
  }
  
  /**
   * Appends the model's rows after those already added and subscribes to its change events.
   */
  public void addModel(Object value, TableModel model)
  {
    models.add(model);
    values.add(value);
    model.addTableModelListener(this);
  }
  
  public Class getColumnClass(int columnIndex)
  {
    if(models.isEmpty())
      throw new IllegalArgumentException();
    if(columnIndex == addedColumnIndex)
      return addedColumnClass;
    if(columnIndex < addedColumnIndex)
      return getFirstModel().getColumnClass(columnIndex);
    // Example: with addedColumnIndex 1, column 3 maps to source column 2.
    return getFirstModel().getColumnClass(columnIndex - 1);
  }

  public int getColumnCount()
  {
    if(models.isEmpty())
      return 0;
    // One more than the first model's count, for the inserted column.
    return getFirstModel().getColumnCount() + 1;
  }

  public String getColumnName(int columnIndex)
  {
    if(models.isEmpty())
      throw new IllegalArgumentException();
    if(columnIndex == addedColumnIndex)
      return addedColumnName;
    if(columnIndex < addedColumnIndex)
      return getFirstModel().getColumnName(columnIndex);
    return getFirstModel().getColumnName(columnIndex - 1);
  }

  public TableModel getFirstModel()
  {
    return (TableModel) models.get(0);
  }

  public int getRowCount()
  {
    if(models.isEmpty())
      return 0;
    
    int result = 0;
    for(Iterator it=models.iterator(); it.hasNext();)
      {
	TableModel tm = (TableModel) it.next();
	result += tm.getRowCount();
      }
    return result;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    int idx = 0, iModel = 0;
    int nb = models.size();
    // Walks the models in order, summing row counts in idx; e.g. models of 3 and 2 rows put row 4
    // in the second model at local row 1 (idx 3, and 3+2>4).
    for(int i=0; i<nb; i++)
      {
	TableModel tm = (TableModel) models.get(i);
	int tmRowCount = tm.getRowCount();
	if(idx + tmRowCount > rowIndex)
	  {
	    if(columnIndex == addedColumnIndex)
	      return values.get(iModel);
	    if(columnIndex < addedColumnIndex) 
	      return tm.getValueAt(rowIndex - idx, columnIndex);
	    return tm.getValueAt(rowIndex - idx, columnIndex - 1);
	  }
	iModel++;
	idx += tmRowCount;
      }
    // Reached when rowIndex is at or past the total row count.
    throw new IllegalArgumentException();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    int idx = 0, iModel = 0;
    for(Iterator it=models.iterator(); it.hasNext();)
      {
	TableModel tm = (TableModel) it.next();
	int tmRowCount = tm.getRowCount();
	if(idx + tmRowCount > rowIndex)
	  {
	    if(columnIndex == addedColumnIndex)
	      return addedColumnIsEditable;
	    if(columnIndex < addedColumnIndex) 
	      return tm.isCellEditable(rowIndex - idx, columnIndex);
	    return tm.isCellEditable(rowIndex - idx, columnIndex - 1);
	  }
	iModel++;
	idx += tmRowCount; 
      }
    throw new IllegalArgumentException();
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    int idx = 0, iModel = 0;
    for(Iterator it=models.iterator(); it.hasNext();)
      {
	TableModel tm = (TableModel) it.next();
	int tmRowCount = tm.getRowCount();
	if(idx + tmRowCount > rowIndex)
	  {
	    if(columnIndex == addedColumnIndex)
	      {
		// Writes to a non-editable added column are silently ignored.
		if(addedColumnIsEditable)
		  values.set(iModel, aValue);
	      }
	    else
	      {
		if(columnIndex < addedColumnIndex)
		  tm.setValueAt(aValue, rowIndex - idx, columnIndex);
		else
		  tm.setValueAt(aValue, rowIndex - idx, columnIndex - 1);
	      }
	    return;
	  }
	iModel++;
	idx += tmRowCount;
      }
    throw new IllegalArgumentException();
  }

  public void tableChanged(TableModelEvent e)
  {
    int newFirstRow;
    int newLastRow;
    // The header-row marker -1 is passed through unchanged.
    if(e.getFirstRow() == -1)
      {
	newFirstRow = -1;
	newLastRow = -1;
      }
    else
      {
	newFirstRow = -1;
	newLastRow = -1;
	int idx = 0;
	for(Iterator it=models.iterator(); it.hasNext();)
	  {
	    TableModel tm = (TableModel) it.next();
	    // If the event's source is not among the models, rows stay -1.
	    if(tm == e.getSource())
	      {
		newFirstRow = e.getFirstRow() + idx;
		// Integer.MAX_VALUE means through the last row, so it is not offset.
		newLastRow = (e.getLastRow() == Integer.MAX_VALUE) ? Integer.MAX_VALUE : e.getLastRow() + idx;
		break;
	      }
	    idx += tm.getRowCount();
	  }
      }

    int newColumn;
    if(e.getColumn() == -1)
      newColumn = -1;
    else
      {
	// Source columns map the other way from getColumnName: indexes at or past the inserted column
	// move up by one.
	if(e.getColumn() < addedColumnIndex)
	  newColumn = e.getColumn();
	else
	  newColumn = e.getColumn() + 1;
      }
    
    TableModelEvent newEvent = new TableModelEvent(this, newFirstRow, newLastRow, newColumn, e.getType());
    fireTableChanged(newEvent);
  }

}
