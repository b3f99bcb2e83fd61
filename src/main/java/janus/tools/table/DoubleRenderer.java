package janus.tools.table;

import janus.tools.DoubleFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a number right-aligned in at most a few digits, with its full value as tooltip; null
 * shows as "-".
 */
public class DoubleRenderer
  extends DefaultTableCellRenderer
{
  /** Digits shown after the decimal point. */
  public static final int DIGITS = 6;

  /**
   * One formatter per renderer; it is only used while painting cells.
   */
  private DoubleFormat format = new DoubleFormat(DoubleFormat.MODE_STANDARD, DIGITS);

  public DoubleRenderer()
  {
    super();
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  /**
   * <em>Override:</em> {@link javax.swing.table.DefaultTableCellRenderer#setValue(Object)}.
   */
  protected void setValue(Object value)
  {
    if(value instanceof Number) {
      double d = ((Number)value).doubleValue();
      setText(format.format(d));
      // The tooltip gives the full value that the shortened cell text hides.
      setToolTipText(Double.toString(d));
    }
    else {
      setText(value == null ? "-" : value.toString());
      setToolTipText(value == null ? "no value" : null);
    }
  }

}
