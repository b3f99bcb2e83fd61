package janus.gui.filters;

import janus.JanisErrorHandler;
import janus.filters.ExportParameters;
import janus.filters.ExportText;
import janus.filters.ExportTextParameters;
import janus.settings.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 Panel for TXT or RTF exportation.
 */
public class ExportTextPanel extends JPanel implements ExportParametersPanel {
    /**
     * Routes item events from both radio buttons.
     */
    class EventHandler implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == janus.gui.filters.ExportTextPanel.this.getPlainTextButton()) {
                onPlainTextItemChanged(e);
            }
            ;
            if (e.getSource() == janus.gui.filters.ExportTextPanel.this.getRtfButton()) {
                onRtfItemChanged(e);
            }
            ;
        }
    };
    /**
     * One handler instance is shared by both buttons and tells them apart by event source.
     */
    EventHandler eventHandler = new EventHandler();
    private JRadioButton plainTextButton = null;
    private JRadioButton rtfButton = null;
    private ExportText export;

    /** Creates the panel without an export bean.
     */
    public ExportTextPanel() {
        super();
        initialize();
    }

    /** Creates the panel for the given export bean.
     @param exportTextBean
     */
    public ExportTextPanel(ExportText exportTextBean) {
        super();
        export = exportTextBean;
        initialize();
    }

    /**
     Builds the chosen export parameters.
     @return The export parameters according to the selected formatting.
     */
    public ExportParameters buildParameters() {
        ExportTextParameters result = new ExportTextParameters();
        // If neither button is selected, setFormat is never called and the parameters keep their
        // own default format.
        if (getPlainTextButton().isSelected()) {
            // Format codes are 1 for plain text and 2 for RTF. They match the codes read in
            // initialValues and written in saveValues.
            result.setFormat(1);
        } else if (getRtfButton().isSelected()) {
            result.setFormat(2);
        }
        saveValues();
        return result;
    }

    /**
     Handles a state change of the plain text button.
     @param event java.awt.event.ItemEvent
     */
    private void onPlainTextItemChanged(ItemEvent event) {
        try {
            jRadioButtonPlainText_ItemStateChanged(event);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /**
     Handles a state change of the RTF button.
     @param event java.awt.event.ItemEvent
     */
    private void onRtfItemChanged(ItemEvent event) {
        try {
            jRadioButtonRTF_ItemStateChanged(event);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /** Return the PlainTextButton property value.
     @return JRadioButton
     */
    private JRadioButton getPlainTextButton() {
        if (plainTextButton == null) {
            try {
                plainTextButton = new JRadioButton();
                plainTextButton.setName("JRadioButtonPlainText");
                plainTextButton.setText("Plain text");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return plainTextButton;
    }

    /** Return the RTFButton property value.
     @return JRadioButton
     */
    private JRadioButton getRtfButton() {
        if (rtfButton == null) {
            try {
                rtfButton = new JRadioButton();
                rtfButton.setName("JRadioButtonRTF");
                rtfButton.setText("Rich Text Format (RTF)");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return rtfButton;
    }

    /**
     Called whenever the part throws an exception.
     @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /** Initializes connections.
     */
    private void initConnections() throws java.lang.Exception {
        getPlainTextButton().addItemListener(eventHandler);
        getRtfButton().addItemListener(eventHandler);
        ButtonGroup formatGroup = new ButtonGroup();
        formatGroup.add(getPlainTextButton());
        formatGroup.add(getRtfButton());
    }

    /** Initialize the class.
     */
    private void initialize() {
        try {
            setName("ExportTextPanel");
            setBorder(new TitledBorder("Format"));
            setLayout(new GridBagLayout());
            setSize(282, 89);
            GridBagConstraints constraintsPlainTextButton = new GridBagConstraints();
            constraintsPlainTextButton.gridx = 0;
            constraintsPlainTextButton.gridy = 0;
            constraintsPlainTextButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsPlainTextButton.insets = new Insets(4, 4, 0, 4);
            add(getPlainTextButton(), constraintsPlainTextButton);

            GridBagConstraints constraintsRtfButton = new GridBagConstraints();
            constraintsRtfButton.gridx = 0;
            constraintsRtfButton.gridy = 1;
            constraintsRtfButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsRtfButton.insets = new Insets(0, 4, 4, 4);
            add(getRtfButton(), constraintsRtfButton);

            // Listeners are attached before initialValues runs, so the setSelected calls there
            // already go through the exclusion handlers.
            initConnections();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        initialValues();
    }

    /** Sets the initial components values.
     */
    private void initialValues() {
        // Any stored value other than 1 or 2, such as the -1 written by saveValues, leaves both
        // buttons unselected.
        int format = Settings.getInt("export.txt.format");
        getPlainTextButton().setSelected(format == 1);
        // At most one of these is true. Selecting it fires a SELECTED event whose handler
        // deselects a button that is already off, which changes nothing.
        getRtfButton().setSelected(format == 2);
    }

    /**
     Deselects the RTF button when the plain text button gets selected.
     */
    public void jRadioButtonPlainText_ItemStateChanged(ItemEvent itemEvent) {
        // Only selection acts. Deselect events, including the one caused by the setSelected(false)
        // below, return here, so the two handlers never bounce off each other.
        if (itemEvent.getStateChange() != ItemEvent.SELECTED) return;
        getRtfButton().setSelected(false);
        return;
    }

    /**
     Deselects the plain text button when the RTF button gets selected.
     */
    public void jRadioButtonRTF_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
        if (itemEvent.getStateChange() != ItemEvent.SELECTED) return;
        getPlainTextButton().setSelected(false);
        return;
    }

    /**
     Starts the application.
     @param args An array of command-line arguments. */
    public static void main(String[] args) {
        try {
            JFrame frame = new javax.swing.JFrame();
            ExportTextPanel panel = new ExportTextPanel();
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
        // -1 is stored when neither button is selected. initialValues reads it back as no
        // selection.
        int format = -1;
        if (getPlainTextButton().isSelected()) {
            format = 1;
        } else if (getRtfButton().isSelected()) {
            format = 2;
        }
        Settings.setInt("export.txt.format", format);
    }
}
