package janus.tools.table;

import janus.database.exfor.EXFORWorkId;

import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Shows an EXFORWorkId by its work, subwork and reaction pointer with the long name as tooltip;
 * null shows as "-".
 */
public class EXFORWorkIdRenderer
  extends DefaultTableCellRenderer
{
  private static final Logger logger=Logger.getLogger(EXFORWorkIdRenderer.class);

  /**
   * <em>Override:</em> {@link javax.swing.table.DefaultTableCellRenderer#setValue(Object)}.
   */
  protected void setValue(Object value)
  {
    // The tooltip gives the long name, which the cell has no room for.
    if(value instanceof EXFORWorkId) {
      EXFORWorkId id = (EXFORWorkId)value;
      setText(id.getName());
      setToolTipText(id.getLongName());
    }
    else if(value == null) {
      setText("-");
      setToolTipText("no value");
    }
    else {
      // Other values are logged, then shown by the default renderer.
      logger.error("value not instance of EXFORWorkId ! [" + value.getClass().toString() + "]");
      super.setValue(value);
    }
  }

}
