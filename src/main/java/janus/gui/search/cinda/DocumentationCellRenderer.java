/*
 * Renders Documentation cells as their text and builds a tooltip from the source. A Journal with a
 * URL gets link colours, a hand cursor, and a tooltip of the URL followed by the journal
 * description. Books and reports contribute their descriptions. The tooltip and cursor are reset
 * on every call first, because one renderer component is stamped for each cell.
 */
package janus.gui.search.cinda;

import janus.data.cinda.Book;
import janus.data.cinda.Documentation;
import janus.data.cinda.Journal;
import janus.data.cinda.Report;
import janus.tools.MultiLineToolTipUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DocumentationCellRenderer extends DefaultTableCellRenderer {

    public DocumentationCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer) component;

        // Without these resets, a previous journal cell's tooltip and hand cursor would carry over
        // to plain cells drawn with the same component.
        dtcr.setToolTipText(null);

        dtcr.setCursor(Cursor.getDefaultCursor());

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        
        if (value != null && value instanceof Documentation) {
            Documentation doc = (Documentation) value;

            dtcr.setText(doc.toString());

            if (doc.getSource() != null) {
                StringBuffer sbTooltip = new StringBuffer();
                
                // Journal tooltip
                Object source = doc.getSource();
                
                if (source instanceof Journal) {
                    Journal j = (Journal) source;
                }

                if (source instanceof Journal) {
                    Journal j = (Journal) source;
                    
                    if (j.getUrl() != null) {
                        // Yellow on a selected row and blue otherwise, overriding the selection
                        // colours set above.
                        dtcr.setForeground(isSelected ? Color.yellow : Color.blue);
                        dtcr.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        
                        sbTooltip.append(j.getUrl());
                    }

                    if (j.getJournalDescription() != null) {
                        if (sbTooltip.length() > 0)
                            sbTooltip.append(MultiLineToolTipUI.installed ? "\n" : ", ");
                        
                        sbTooltip.append(j.getJournalDescription());
                    }
                }

                // Book and report tooltips
                if (source instanceof Book) {
                    Book b = (Book) source;

                    // A source that is only a Book or only a Report finds sbTooltip still empty
                    // here, so its description stands alone.
                    if (b.getBookDescription() != null)
                        sbTooltip.append(b.getBookDescription());
                }

                if (source instanceof Report) {
                    Report r = (Report) source;

                    if (r.getReportDescription() != null)
                        sbTooltip.append(r.getReportDescription());
                }
                
                // With nothing collected, the tooltip stays at the null set above, so no empty
                // tooltip pops up.
                if (sbTooltip.length() > 0)
                    MultiLineToolTipUI.setTooltip(dtcr, sbTooltip.toString());
            }
        }

        return component;
    }
    
}
