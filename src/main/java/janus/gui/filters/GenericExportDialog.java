/*
 * Window that runs one export through an Export bean. It shows the bean's own parameter panel, if
 * it has one, in the centre, and below it a path editor with Cancel and Export buttons. Export
 * builds the parameters from the specific panel, or a plain ExportParameters, and adds the output
 * file from the path editor. It then calls the bean's export and, on success, stores the file
 * chooser state, confirms, and closes the window. An IOException or EditorException shows a
 * message and leaves the window open so the user can retry. The bean must be assigned before
 * initialize, because building the content pane asks the bean for its panel.
 */
package janus.gui.filters;

import janus.JanisErrorHandler;
import janus.filters.Export;
import janus.filters.ExportParameters;
import janus.filters.ExportTable;
import janus.gui.Frames;
import janus.gui.PathEditor;
import janus.gui.search.EditorException;
import janus.settings.Settings;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 Dialog allowing to export data with a chosen filter.
 */
public class GenericExportDialog extends JFrame {
    /**
     * Set while the content pane is built. It stays null when the bean has no specific panel, and
     * export checks for that.
     */
    private ExportParametersPanel specificPanel = null;
    private JPanel dialogContentPane = null;

    /**
     * One listener serves both buttons and tells them apart by source identity. This works because
     * each getter returns the same cached button every time.
     */
    class EventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == janus.gui.filters.GenericExportDialog.this.getCancelButton()) {
                onCancel(e);
            }
            ;
            if (e.getSource() == janus.gui.filters.GenericExportDialog.this.getExportButton()) {
                onExport(e);
            }
            ;
        }
    };
    EventHandler eventHandler = new EventHandler();
    private JButton cancelButton = null;
    private JButton exportButton = null;
    private BorderLayout dialogContentPaneLayout = null;
    private JPanel actionsPanel = null;
    private JPanel bottomPanel = null;
    private janus.filters.Export specificExport;
    /**
     * Created only by the bean constructor. Its state is restored from the bean's settings key at
     * construction and stored back under that key after each successful export.
     */
    private JFileChooser fileChooser;
    private FlowLayout actionsPanelLayout = null;
    private PathEditor outputPathEditor = null;

    /** Creates the dialog without an export bean.
     */
    public GenericExportDialog() {
        super();
        initialize();
    }

    /** Creates the dialog for the given export bean.
     @param exportBean
     */
    public GenericExportDialog(Export exportBean) {
        super();
        specificExport = exportBean;
        fileChooser = new JFileChooser();
        // Restores the state that an earlier successful export stored under this bean's key.
        Settings.restoreJFileChooserState(exportBean.getSettingsKey(), fileChooser);
        fileChooser.setApproveButtonText("Select");
        fileChooser.setApproveButtonMnemonic('S');
        FileFilter fileFilter = specificExport.getFileFilter();
        // A filter is set only when the bean provides one, otherwise the chooser keeps its
        // default.
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
        // initialize must come after the assignment above, because building the content pane calls
        // specificExport.getSpecificPanel.
        initialize();
    }

    /**
     cancelButton action performed
     @param event java.awt.event.ActionEvent
     */
    private void onCancel(ActionEvent event) {
        try {
            // Cancel closes the window without exporting or saving the chooser state.
            dispose();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /**
     ExportButton action performed
     @param event java.awt.event.ActionEvent
     */
    private void onExport(ActionEvent event) {
        try {
            // Any Throwable other than the exceptions that export itself handles goes to the
            // application error handler here.
            export();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /** Exports the data.
     */
    private void export() {
        try {
            // buildParameters also saves the panel's values to the settings, so they persist even
            // when the export below fails. Without a specific panel only the output file is given.
            ExportParameters parameters = specificPanel != null ? specificPanel.buildParameters() : new ExportParameters();
            // The EditorException caught below carries a message and, optionally, a component to
            // focus. It ends the export before the bean is called.
            parameters.setOutputFile(getOutputPathEditor().getFile());
            // If this throws IOException, the steps below are skipped: no chooser state is stored,
            // no confirmation appears and the window stays open.
            specificExport.export(parameters);
            // Stored only after a successful export, so a failed attempt leaves the saved chooser
            // state as it was.
            Settings.storeJFileChooserState(specificExport.getSettingsKey(), fileChooser);
            JOptionPane.showMessageDialog(this, new StringBuffer().append("File ").append(parameters.getOutputFile()).append(" exported").toString(), "Janis - Export", JOptionPane.INFORMATION_MESSAGE);
            // The message dialog above blocks until the user closes it. Disposal is then queued on
            // the event thread, so it runs after the current button event finishes.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    GenericExportDialog.this.dispose();
                }
            });
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(this, new StringBuffer().append("An error has occured :\n").append(ioe).toString(), "Unable to export", JOptionPane.ERROR_MESSAGE);
        } catch (EditorException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Export", JOptionPane.WARNING_MESSAGE);
            // Moves focus to the component the exception names, so the user can correct the bad
            // input straight away.
            if (e.getFocus() != null) {
                e.getFocus().requestFocus();
            }
        }
    }

    /** Return the CancelButton property value.
     @return JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            try {
                cancelButton = new JButton();
                cancelButton.setName("JButtonCancel");
                cancelButton.setText("Cancel");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return cancelButton;
    }

    /** Return the ExportButton property value.
     @return JButton
     */
    private JButton getExportButton() {
        if (exportButton == null) {
            try {
                exportButton = new JButton();
                exportButton.setName("JButtonExport");
                exportButton.setText("Export");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return exportButton;
    }

    /** Return the JDialogContentPane property value.
     @return JPanel
     */
    private JPanel getDialogContentPane() {
        if (dialogContentPane == null) {
            try {
                dialogContentPane = new JPanel();
                dialogContentPane.setName("JDialogContentPane");
                dialogContentPane.setLayout(getDialogContentPaneLayout());
                // The bottom panel with the path editor and the buttons goes south, and any
                // specific panel fills the centre.
                getDialogContentPane().add(getBottomPanel(), BorderLayout.SOUTH);
                // Add the specific panel if any.
                specificPanel = specificExport.getSpecificPanel();
                if (specificPanel != null) {
                    // The cast requires each ExportParametersPanel implementation to be a JPanel.
                    // Otherwise the ClassCastException goes to handleException and no centre panel
                    // is added.
                    getDialogContentPane().add((JPanel) specificPanel, BorderLayout.CENTER);
                }
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return dialogContentPane;
    }

    /** Return the JDialogContentPaneLayout property value.
     @return BorderLayout
     */
    private BorderLayout getDialogContentPaneLayout() {
        // Returns a new layout with zero gaps on every call.
        BorderLayout dialogContentPaneLayout = null;
        try {
            dialogContentPaneLayout = new java.awt.BorderLayout();
            dialogContentPaneLayout.setVgap(0);
            dialogContentPaneLayout.setHgap(0);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        return dialogContentPaneLayout;
    }

    /** Return the JPanelActions property value.
     @return JPanel
     */
    private JPanel getActionsPanel() {
        if (actionsPanel == null) {
            try {
                actionsPanel = new JPanel();
                actionsPanel.setName("JPanelActions");
                actionsPanel.setLayout(getActionsPanelLayout());
                // Cancel is added before Export, so in the right-aligned flow Export ends up
                // rightmost.
                getActionsPanel().add(getCancelButton(), getCancelButton().getName());
                getActionsPanel().add(getExportButton(), getExportButton().getName());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return actionsPanel;
    }

    /**
     Return the JPanelActionsLayout property value.
     @return FlowLayout
     */
    private FlowLayout getActionsPanelLayout() {
        FlowLayout actionsPanelLayout = null;
        try {
            actionsPanelLayout = new FlowLayout();
            actionsPanelLayout.setAlignment(FlowLayout.RIGHT);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        return actionsPanelLayout;
    }

    /** Return the JPanelBottom property value.
     @return JPanel
     */
    private JPanel getBottomPanel() {
        if (bottomPanel == null) {
            try {
                bottomPanel = new JPanel();
                bottomPanel.setName("JPanelBottom");
                bottomPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsActionsPanel = new GridBagConstraints();
                // The buttons go in row 1 and the path editor in row 0, so the editor appears
                // above the buttons even though it is added second.
                constraintsActionsPanel.gridx = 0;
                constraintsActionsPanel.gridy = 1;
                constraintsActionsPanel.fill = GridBagConstraints.BOTH;
                constraintsActionsPanel.weightx = 1.0;
                constraintsActionsPanel.weighty = 1.0;
                constraintsActionsPanel.insets = new Insets(4, 4, 4, 4);
                getBottomPanel().add(getActionsPanel(), constraintsActionsPanel);
                GridBagConstraints constraintsOutputPathEditor = new GridBagConstraints();
                constraintsOutputPathEditor.gridx = 0;
                constraintsOutputPathEditor.gridy = 0;
                constraintsOutputPathEditor.fill = GridBagConstraints.BOTH;
                constraintsOutputPathEditor.weightx = 1.0;
                constraintsOutputPathEditor.weighty = 1.0;
                constraintsOutputPathEditor.insets = new Insets(4, 4, 4, 4);
                getBottomPanel().add(getOutputPathEditor(), constraintsOutputPathEditor);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return bottomPanel;
    }

    /**
     Return the OutputPathEditor property value.
     @return PathEditor
     */
    private PathEditor getOutputPathEditor() {
        if (outputPathEditor == null) {
            try {
                outputPathEditor = new PathEditor();
                outputPathEditor.setName("OutputPathEditor");
                outputPathEditor.setLabel("File name :");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return outputPathEditor;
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
        getCancelButton().addActionListener(eventHandler);
        getExportButton().addActionListener(eventHandler);
    }

    /** Initialize the class.
     */
    private void initialize() {
        try {
            setName("GenericExportDialog");
            // Closing the window only disposes of it. main adds its own listener that exits the
            // JVM.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // This size is replaced by the pack and preferred size below, which fit the window to
            // its content.
            setSize(314, 239);
            setTitle("Janis - Export");
            setContentPane(getDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        // Sizing and the extra frame setup run outside the try block, so they happen even when
        // building the content failed.
        pack();
        setSize(getPreferredSize());
        Frames.initializeJFrame(this);
        WindowToolbox.addESCHandler(this);
    }

    /**
     Starts the application.
     @param args An array of command-line arguments. */
    public static void main(String[] args) {
        try {
            // Opens the dialog for an ExportTable created with a null argument. Closing the window
            // exits the JVM.
            GenericExportDialog dialog = new GenericExportDialog(new ExportTable(null));
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }
}
