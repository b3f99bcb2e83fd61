/*
 * Swing panel for the CSV export options: whether to print headers and which string separates
 * columns. Each component is built lazily by its getter and is reused after that. initialize
 * places the components and then loads their values from the settings keys export.csv.headers and
 * export.csv.separator. buildParameters turns the widgets into ExportTableParameters and writes
 * the current values back to the same keys. A tab is shown in the text field as the typed escape
 * \t and is turned back into a tab only in the parameters.
 */
package janus.gui.filters;

import janus.JanisErrorHandler;
import janus.filters.ExportParameters;
import janus.filters.ExportTable;
import janus.filters.ExportTableParameters;
import janus.settings.Settings;
import janus.tools.StringToolbox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 Panel for CSV exportation.
 */
public class ExportTablePanel extends JPanel implements ExportParametersPanel {
    private ExportTable export;
    /**
     * Each component stays null until its getter first runs, and the getter then caches it, so
     * always reach the components through the getters.
     */
    private JCheckBox enableHeadersCheckBox = null;
    private JTextField columnSeparatorField = null;
    private JLabel separatorLabel = null;

    /** Creates the panel without an export bean.
     */
    public ExportTablePanel() {
        super();
        // Both constructors end here, so the panel is laid out and filled from the settings before
        // any caller can read it.
        initialize();
    }

    /** Creates the panel for the given export bean.
     @param exportTableBean
     */
    public ExportTablePanel(ExportTable exportTableBean) {
        super();
        export = exportTableBean;
        initialize();
    }

    /**
     Builds the chosen export parameters.
     @return The export parameters according to the selected formatting.
     */
    public ExportParameters buildParameters() {
        ExportTableParameters result = new ExportTableParameters();
        result.setHeadersSaved(getEnableHeadersCheckBox().isSelected());
        String separatorStr = getColumnSeparatorField().getText();
        // The typed escape becomes a real tab for the exporter. For example, a field reading \t
        // yields a one-character tab separator, while ; passes through unchanged.
        String separator = StringToolbox.replace(separatorStr, "\\t", "\t");
        result.setSeparator(separator);
        // The raw field text is saved, not the converted separator, so the settings keep what the
        // user typed.
        saveValues();
        return result;
    }

    /** Return the EnableHeadersCheckBox property value.
     @return JCheckBox
     */
    private JCheckBox getEnableHeadersCheckBox() {
        // On first call the checkbox is created and named. If creation throws, the error goes to
        // handleException and the field stays null, so the next call tries again.
        if (enableHeadersCheckBox == null) {
            try {
                enableHeadersCheckBox = new JCheckBox();
                enableHeadersCheckBox.setName("JCheckBoxEnableHeaders");
                enableHeadersCheckBox.setText("Print headers");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return enableHeadersCheckBox;
    }

    /**
     Return the SeparatorLabel property value.
     @return JLabel
     */
    private JLabel getSeparatorLabel() {
        if (separatorLabel == null) {
            try {
                separatorLabel = new JLabel();
                separatorLabel.setName("JLabelSeparator");
                separatorLabel.setText("Columns separator : ");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return separatorLabel;
    }

    /** Return the ColumnSeparatorField property value.
     @return JTextField
     */
    private JTextField getColumnSeparatorField() {
        if (columnSeparatorField == null) {
            try {
                columnSeparatorField = new JTextField();
                columnSeparatorField.setName("JTextFieldColumnSeparator");
                columnSeparatorField.setToolTipText("\\t for tabulation");
                columnSeparatorField.setText("");
                columnSeparatorField.setHorizontalAlignment(JTextField.CENTER);
                columnSeparatorField.setColumns(4);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return columnSeparatorField;
    }

    /**
     Called whenever the part throws an exception.
     @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /** Initialize the class.
     */
    private void initialize() {
        try {
            setName("ExportTablePanel");
            setBorder(new TitledBorder("CSV file"));
            setLayout(new GridBagLayout());
            // main sizes its frame from this size, so it sets the preview window's dimensions.
            setSize(318, 58);
            GridBagConstraints constraintsEnableHeadersCheckBox = new java.awt.GridBagConstraints();
            constraintsEnableHeadersCheckBox.gridx = 0;
            constraintsEnableHeadersCheckBox.gridy = 0;
            // The checkbox spans columns 0 and 1 of row 0, above the label and field row.
            constraintsEnableHeadersCheckBox.gridwidth = 2;
            constraintsEnableHeadersCheckBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsEnableHeadersCheckBox.insets = new java.awt.Insets(4, 4, 0, 4);
            add(getEnableHeadersCheckBox(), constraintsEnableHeadersCheckBox);

            GridBagConstraints constraintsColumnSeparatorField = new java.awt.GridBagConstraints();
            // The field sits in column 2 of row 1, with the label in column 0. Weight 1.0 gives
            // this column all the extra width, and the WEST anchor keeps the four-column field at
            // the left of that space.
            constraintsColumnSeparatorField.gridx = 2;
            constraintsColumnSeparatorField.gridy = 1;
            constraintsColumnSeparatorField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsColumnSeparatorField.weightx = 1.0;
            constraintsColumnSeparatorField.insets = new java.awt.Insets(0, 4, 4, 4);
            add(getColumnSeparatorField(), constraintsColumnSeparatorField);

            GridBagConstraints constraintsSeparatorLabel = new GridBagConstraints();
            constraintsSeparatorLabel.gridx = 0;
            constraintsSeparatorLabel.gridy = 1;
            constraintsSeparatorLabel.insets = new Insets(4, 4, 4, 4);
            add(getSeparatorLabel(), constraintsSeparatorLabel);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        // Values are loaded after the try block, so the settings are applied even when the layout
        // step failed. The getters still create any component that is missing.
        initialValues();
    }

    /** Sets the initial components values.
     */
    private void initialValues() {
        getEnableHeadersCheckBox().setSelected(Settings.getBoolean("export.csv.headers"));
        String separator = Settings.getString("export.csv.separator");
        // A stored tab is shown as the visible text \t, the reverse of the conversion in
        // buildParameters. A value saved earlier as \t shows unchanged.
        String separatorStr = StringToolbox.replace(separator, "\t", "\\t");
        getColumnSeparatorField().setText(separatorStr);
    }

    /**
     Starts the application.
     @param args An array of command-line arguments. */
    public static void main(String[] args) {
        // Opens the panel alone in a frame with no export bean. Closing that frame ends the JVM.
        try {
            JFrame frame = new javax.swing.JFrame();
            ExportTablePanel panel = new ExportTablePanel();
            frame.setContentPane(panel);
            frame.setSize(panel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     Saves the current values through the <code>janus.settings.Settings</code> object.
     */
    private void saveValues() {
        // Only buildParameters calls this, so the settings change only when parameters are
        // actually built.
        Settings.setBoolean("export.csv.headers", getEnableHeadersCheckBox().isSelected());
        String separatorStr = getColumnSeparatorField().getText();
        Settings.setString("export.csv.separator", separatorStr);
    }
}
