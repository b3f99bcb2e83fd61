package janus.tools.table;

import janus.database.MaterialId;

import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Shows a MaterialId by its string form with the long name as tooltip; null shows as "-".
 */
public class MaterialIdRenderer
  extends DefaultTableCellRenderer
{
  private static final Logger logger=Logger.getLogger(MaterialIdRenderer.class);

  /**
   * <em>Override:</em> {@link javax.swing.table.DefaultTableCellRenderer#setValue(Object)}.
   */
  protected void setValue(Object value)
  {
    // The tooltip gives the long name, while the cell shows the short string form.
    if(value instanceof MaterialId) {
      MaterialId id = (MaterialId)value;
      setText(id.toString());
      setToolTipText(id.getLongName());
    }
    else if(value == null) {
      setText("-");
      setToolTipText("no value");
    }
    else {
      // Other values are logged, then shown by the default renderer.
      logger.error("value not instance of MaterialId ! [" + value.getClass().toString() + "]");
      super.setValue(value);
    }
  }

}
