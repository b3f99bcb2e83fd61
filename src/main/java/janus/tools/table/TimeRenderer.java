package janus.tools.table;

import janus.tools.TimeToolbox;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Time right-aligned in its most suitable unit (as "3.5 d"), with the long form as
 * tooltip; null shows as "-".
 */
public class TimeRenderer
  extends DefaultTableCellRenderer
{
  public TimeRenderer()
  {
    super();
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  /**
   * <em>Override:</em> {@link javax.swing.table.DefaultTableCellRenderer#setValue(Object)}.
   */
  protected void setValue(Object value)
  {
    if(value instanceof Time) {
      // The cell shows the short form in the best unit, and the tooltip gives the long form.
      double seconds = ((Time)value).getSeconds();
      setText(TimeToolbox.getFormattedTimeShort(seconds));
      setToolTipText(TimeToolbox.getFormattedTime(seconds));
    }
    else {
      setText(value == null ? "-" : value.toString());
      setToolTipText(value == null ? "no value" : null);
    }
  }

}
