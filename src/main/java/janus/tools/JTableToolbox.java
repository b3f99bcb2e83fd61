package janus.tools;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * Tools to manage behaviour in a <i>Swing</i> jTable widget.
 * Allows to extend default <i>Swing-JTable</i> capabilities.
 */
public class JTableToolbox
{
  private static final Logger logger = Logger.getLogger(
      JTableToolbox.class);
  
  /**
   * Cannot be instantiated.
   */
  private JTableToolbox()
  {
  }

  /**
   * Validates or cancels value updating depending validate value.
   * @param table JTable
   * @param validate Boolean
   */
  public static void closeCellEditor(final JTable  table, final boolean validate)
  {
    TableCellEditor tce    = null;     // the table cell editor which is currently editing.

    // The editor is only taken while editing, so an idle table is left unchanged.
    if (table.isEditing())
      tce = table.getCellEditor();
    if (tce != null) {
      if (validate) {
        tce.stopCellEditing();
      } else {
        tce.cancelCellEditing();
      }
    }
  }
  
  /**
   * Setup columns tooltips !
   * @param table  the table which column header tooltips will be processed.
   * @param tipsMap map which contains associations of columns (key type shall be <i>TableColumn</i>)
   * and tooltips (value type shall be <i>String</i>)
   */
  public static void setupColumnTooltips(final JTable table,
                                     final Map    tipsMap)
  {
    JTableHeader     header = table.getTableHeader();
    ColumnHeaderToolTips tips   = new ColumnHeaderToolTips();
    
    Iterator it = tipsMap.entrySet().iterator();
    while (it.hasNext()) {
      final Map.Entry mapEntry = (Map.Entry) it.next();
      final TableColumn tc = (TableColumn) mapEntry.getKey();
      final Object o = mapEntry.getValue();
      if (o != null)
        tips.setToolTip(tc, o.toString());
    }
    // Each call adds another listener; repeated calls stack listeners on the same header.
    header.addMouseMotionListener(tips);
  }

  public static class ColumnHeaderToolTips extends MouseMotionAdapter {
    // Current column whose tooltip is being displayed.
    // This variable is used to minimize the calls to setToolTipText().
    TableColumn curCol;
    // Maps TableColumn objects to tooltips
    Map        tips = new HashMap();

    // If tooltip is null, removes any tooltip text.
    public void setToolTip(final TableColumn col, final String tooltip) {
      if (tooltip == null) {
        tips.remove(col);
      } else {
        tips.put(col, tooltip);
      }
    }

    public void mouseMoved(final MouseEvent evt) {
      TableColumn col    = null;
      JTableHeader header = (JTableHeader) evt.getSource();
      JTable      table  = header.getTable();
      TableColumnModel colModel = table.getColumnModel();
      int vColIndex = colModel.getColumnIndexAtX(evt.getX());
  
      // col stays null when the mouse is not over any column header
      if (vColIndex >= 0) {
        col = colModel.getColumn(vColIndex);
      }
  
      // The tooltip is only reset when the column under the mouse changes; a null column clears
      // it.
      if (col != curCol) {
        header.setToolTipText((String) tips.get(col));
        curCol = col;
      }
    }
  }
  
  /**
   * Automatically resize a table's columns in order to accept a minimum space.
   * The computation takes into account capabilitites of "initial" renderer
   * and rendered value, table size is altered in order to display the whole values.
   */
  public static void sizeAllColumnsWidthToFit(final JTable jTable,
                                              final int iSpacingColumn,
                                              final int viewportExtendWidth)
  {
    if (jTable == null) {
      logger.warn("jTable null");
      return;
    }

    // the array which hold new widhts
    int[] newWidths = new int[jTable.getColumnCount()];

    for (int c = 0 ; c < jTable.getColumnCount() ; c++) {
      final TableColumn tc = jTable.getColumnModel().getColumn(c);
      if (tc != null) {
        // Widths start from the column's minimum, so no column shrinks below it.
        int fitWidth = tc.getMinWidth();

        // Resize from column header values
        try {
          if (tc.getHeaderValue() != null) {
            if (!(tc.getHeaderValue() instanceof String))
              logger.warn("tc.getHeaderValue() returned a " + tc.getHeaderValue().getClass());

            // A header value that is not a String makes this cast fail; the error is logged by the
            // catch and the header is skipped.
            String multiLineHeaderValue = (String)tc.getHeaderValue();
            if (multiLineHeaderValue != null) {
              // Each header line is measured on its own, so the widest line sets the width.
              StringTokenizer st = new StringTokenizer(multiLineHeaderValue, "\n");
              while (st.hasMoreTokens()) {
                String        headerValue = st.nextToken();
                TableCellRenderer     thr = tc.getHeaderRenderer(); // Try from concerned column
                if (thr == null) {
                  // Try from default
                  thr = jTable.getDefaultRenderer(String.class);
                }
                if (thr != null) {
                  final Component renderer = thr.getTableCellRendererComponent(
                  jTable, headerValue, false, false, -1, c);
                  if (renderer != null) {
                    final int w = renderer.getPreferredSize().width;
                    if (w > fitWidth)
                      fitWidth = w;
                  } else {
                    logger.warn("renderer null (c=" + c + ")");
                  }
                } else {
                  logger.warn("thr null (c=" + c + ")");
                }
              }
            }
          }
        } catch (Throwable t) {
          logger.error(t);
        }

        // Resize with rows ! We will not take too much rows, because JTables can
        // have a big number of them !
        int usedRows = Math.min(jTable.getRowCount(), 500);
        for (int r = 0 ; r < usedRows ; r++) {
          final Object cellValue = jTable.getValueAt(r, c);
          if (cellValue != null) {
            final TableCellRenderer tcr = jTable.getCellRenderer(r, c);
            if (tcr != null) {
              final Component renderer = tcr.getTableCellRendererComponent(
                  jTable, cellValue, false, false, r, c);
              if (renderer != null) {
                final int w = renderer.getPreferredSize().width;
                // widths of 1000 pixels or more are ignored
                if (	w > fitWidth &&
                		w < 1000) {
                        fitWidth = w;
                }
                if ( w > 1000 )
                	logger.debug("Col" +c+ ", Row" + r + " = " + w + " (renderer " +renderer+")");
              } else {
                logger.warn("renderer null (r=" + r + ", c=" + c + ")");
              }
            } else {
              logger.warn("tcr null (r=" + r + ", c=" + c + ")");
            }
          }
        }
        // Ten pixels of padding are added, and the result is capped at 800.
        fitWidth+=10;
        if ( fitWidth>800 )
        	fitWidth=800;
        newWidths[c] = fitWidth;
      } else {
        logger.warn("tc null (c=" + c + ")");
      }
    }

    // The spacing column takes whatever width is left in viewportExtendWidth, but never shrinks
    // below its fitted width. A negative index turns this off.
    if (iSpacingColumn >= 0) {
      int otherColumnsTotalWidth = 0;
      for (int i = 0 ; i < jTable.getColumnCount() ; i++) {
        if (i != iSpacingColumn)
          otherColumnsTotalWidth += newWidths[i];
      }
      logger.debug("viewportExtendWidth=" + viewportExtendWidth);
      logger.debug("getWidth=" + jTable.getWidth());
      logger.debug("getPreferredSize=" + jTable.getPreferredSize().width);
      logger.debug("getPreferredScrollableViewportSize=" + jTable.getPreferredScrollableViewportSize().width);
      final int spacingColumnWidth = viewportExtendWidth - otherColumnsTotalWidth;
      if (spacingColumnWidth > newWidths[iSpacingColumn])
        newWidths[iSpacingColumn] = spacingColumnWidth;
    }
    // Min and max are widened first so setWidth is not clamped back by the column's old limits.
    for (int c = 0 ; c < jTable.getColumnCount() ; c++) {
      // A null column here throws, although the first pass only logged it.
      final TableColumn tc = jTable.getColumnModel().getColumn(c);
      final TableColumn tableColumn = tc;

      if (newWidths[c] > tableColumn.getMaxWidth())
        tableColumn.setMaxWidth(newWidths[c]);

      if (newWidths[c] < tableColumn.getMinWidth())
        tableColumn.setMinWidth(newWidths[c]);

      tableColumn.setPreferredWidth(newWidths[c]);
      tableColumn.setWidth(newWidths[c]);
    }
  }
  
}
