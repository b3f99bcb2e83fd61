/*
 * Table cell editor that reacts to a double click instead of editing. For a Documentation whose
 * source is a Journal with a URL, it starts the external browser named by the "internet.browser"
 * setting with that URL and shows the text in a label. Any launch problem is reported in an error
 * dialog. Both branches post cancelEditing, so the cell never keeps an editor open and no value
 * reaches the model.
 */
package janus.gui.search.cinda;

import janus.data.cinda.Documentation;
import janus.data.cinda.Journal;
import janus.settings.Settings;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DocumentationCellEditor extends DefaultCellEditor {
    
    /**
     * Held as a field so the same Runnable is posted on every call; it tells the editor's
     * listeners that editing was cancelled.
     */
    private final Runnable cancelEditing = new Runnable() {
        public void run() {
            fireEditingCanceled();
        }
    };
    
    /**
     * Creates a new instance of DocumentationCellEditor
     */
    public DocumentationCellEditor() {
        super(new JTextField());
        // Requires two clicks, so a single click only selects the row and never launches the
        // browser.
        setClickCountToStart(2);
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Prepares the delegate text field even in the Documentation branch, where its returned
        // component is discarded in favour of the label.
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        
        if (value != null && value instanceof Documentation) {
            JLabel cellComponent = new JLabel();
            Documentation doc = (Documentation) value;
            
            cellComponent.setText(doc.toString());
            
            if ((doc.getSource() != null) && (doc.getSource() instanceof Journal)) {
                Journal j = (Journal) doc.getSource();
                
                if (j.getUrl() != null) {
                    cellComponent.setForeground(Color.blue);
                    
                    // opening internet browser
                    String browser = Settings.getString("internet.browser");
                    String url = j.getUrl();
                    
                    if (browser != null) {
                        try {
                            // Passing an array makes the URL a single argument, so spaces in it do
                            // not split it. exec returns without waiting for the browser.
                            String[] command =  {browser, url};
                            Runtime.getRuntime().exec(command);
                        } catch (IOException ioex) {
                            StringBuffer message = new StringBuffer();
                            message.append("An error occured while opening internet browser!");
                            message.append("\n");
                            message.append("Please check your browser settings at File -> Preferences.");                            
                            // The dialog is modal, so getTableCellEditorComponent blocks until the
                            // user dismisses it.
                            JOptionPane.showMessageDialog(null, message, "Browser Opening Error", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        StringBuffer message = new StringBuffer();
                        message.append("No internet browser found in the settings!");
                        message.append("\n");
                        message.append("Please check your browser settings at File -> Preferences.");                        
                        JOptionPane.showMessageDialog(null, message, "No Browser Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            
            // Ends editing once the table listens, which it does after this method returns, so
            // the table goes back to showing the renderer and nothing is written back.
            SwingUtilities.invokeLater(cancelEditing);
            
            return cellComponent;
        } else {
            // The other branch likewise ends editing, so non-Documentation cells are not
            // editable here.
            SwingUtilities.invokeLater(cancelEditing);
            
            // Shows the plain text-field editor briefly until the posted cancel closes it.
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }
    
}
