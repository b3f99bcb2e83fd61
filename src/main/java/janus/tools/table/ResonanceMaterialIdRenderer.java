/*
 * Renders ResonanceMaterialId cells as their toString text with the long name as the tooltip; null
 * cells show "-", and values of other types are logged as errors but still displayed unchanged.
 */
package janus.tools.table;

import janus.database.endf.ResonanceMaterialId;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class ResonanceMaterialIdRenderer
  extends DefaultTableCellRenderer
      
{
  private static final Logger logger=Logger.getLogger(ResonanceMaterialIdRenderer.class);
  /**
   * Constructor for ResonanceMaterialIdRenderer.
   */
  public ResonanceMaterialIdRenderer()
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

    if(value == null) {
      v = "-";
      setToolTipText("no value");
    }
    else {
      // A wrong type is not fatal: it is logged and passed through as it is.
      if(!(value instanceof ResonanceMaterialId)) {
        logger.error("value not instance of ResonanceMaterialId ! [" + value.getClass().toString() + "]");
        v = value;
      } else {
        ResonanceMaterialId id = (ResonanceMaterialId)value;
        v = id.toString();
        setToolTipText(id.getLongName());
      }
    }
    // Delegating to the superclass keeps the default label, colors and focus border for the chosen
    // value.
    return super.getTableCellRendererComponent(table, v, isSelected, hasFocus, row, column);
  }

}
