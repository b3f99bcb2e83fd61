package janus.tools.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Makes a cell shown by {@link ButtonRenderer} work as a button: pressing it ends the edit and
 * tells the listeners the row, column and value of the cell.
 */
public class ButtonEditor
  extends AbstractCellEditor
  implements TableCellEditor
{
  /**
   * Told when the button of a cell is pressed.
   */
  public interface Listener
  {
    /**
     * @param row the row of the cell, in the table
     * @param col the column of the cell, in the table
     * @param value the value of the cell
     */
    public void buttonPressed(int row, int col, Object value);
  }

  /**
   * Row, column and value are those of the cell last handed to the editor, and are passed to the
   * listeners when the button is pressed.
   */
  private JButton button = new JButton();
  private List listeners = new ArrayList();
  private int row;
  private int col;
  private Object value;

  public ButtonEditor()
  {
    super();
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The edit ends before the listeners act, so they may change the table rows.
        fireEditingStopped();
        // A copy is iterated, so a listener may add listeners while being told without breaking
        // the loop.
        for(Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
          ((Listener)it.next()).buttonPressed(row, col, value);
      }
    });
  }

  /**
   * Listeners are told in the order they were added; a listener added twice is told twice.
   */
  public void addListener(Listener listener)
  {
    listeners.add(listener);
  }

  /**
   * <em>Implement:</em> {@link javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)}.
   */
  public Component getTableCellEditorComponent(
    JTable table,
    Object value,
    boolean isSelected,
    int row,
    int column)
  {
    // Row and column are view indexes of the table, so listeners of a sorted or rearranged table
    // must convert them to the model.
    this.row = row;
    this.col = column;
    this.value = value;
    button.setText((value == null) ? "" : value.toString());
    return button;
  }

  public Object getCellEditorValue()
  {
    return value;
  }

}
