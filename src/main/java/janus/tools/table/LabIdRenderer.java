/*
 * Renders LabId cells as their lab code, with the full id as the tooltip; null cells show "-", and
 * values of other types are logged and shown as given.
 */
package janus.tools.table;

import janus.data.labs.LabId;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class LabIdRenderer
  extends DefaultTableCellRenderer
      
{
  private static final Logger logger=Logger.getLogger(LabIdRenderer.class);
  /**
   * Constructor for LabIdRenderer.
   */
  public LabIdRenderer()
  {
    super();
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
    Object v;

    // Null cells get a dash and a "no value" tooltip, so empty cells stay visible in the table.
    if(value == null) {
      v = "-";
      setToolTipText("no value");
    }
    else {
      if(!(value instanceof LabId)) {
        logger.error("value not instance of LabId ! [" + value.getClass().toString() + "]");
        v = value;
      } else {
        LabId id = (LabId)value;
        v = id.getLabCode();
        setToolTipText(id.toString());
      }
    }
    // The chosen text goes to the default renderer, which keeps its selection and focus styling.
    return super.getTableCellRendererComponent(table, v, isSelected, hasFocus, row, column);
  }

}
