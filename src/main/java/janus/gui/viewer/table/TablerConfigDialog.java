/*
 * A Swing dialog that edits how a Tabler shows its title: whether the title is shown, whether it
 * is typed by the user or generated, and the typed text. Each component is made lazily by a getter
 * that caches it in a field. Building the content pane in initialize therefore pulls in the whole
 * component tree, and initialValues then copies the tabler's current state into the controls. One
 * IvjEventHandler routes every button and radio event through a connEto method that forwards
 * failures to handleException. apply pushes the control state back to the tabler, and setTitleMode
 * keeps the radio pair and the text area in step while muting the radio handlers.
 */
package janus.gui.viewer.table;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.settings.Settings;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Config dialog for Tabler based GUIs
 */
public class TablerConfigDialog extends JDialog implements HelpBroker {

    /**
     * Used only by setTitleMode, to report a mode value other than TITLE_MANUAL or TITLE_AUTO.
     */
    private static final Logger logger = Logger.getLogger(TablerConfigDialog.class);

    /**
     * The tabler being configured. It is read while the title panel is built, and again by
     * initialValues and apply, so it must be assigned before initialize runs.
     */
    private Tabler tabler;
    /**
     * False only while setTitleMode changes the radio buttons. The item events those changes fire
     * are then dropped by the radio handlers instead of calling setTitleMode again.
     */
    private boolean swingEventsEnabled = true;

    /**
     * Modes for the title management<br>
     * TITLE_MANUAL : the title is manualy set by the user<br>
     * TITLE_AUTO  : the title is automaticaly generated depending on what is displayed
     */
    private static final int TITLE_MANUAL = 1;
    private static final int TITLE_AUTO = 2;

    /**
     * The field initializer runs before either constructor body, so the handler exists by the time
     * initConnections registers it on the four buttons and both radio buttons.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Each component field starts null and is filled once by its getter; later calls return the
     * cached instance.
     */
    private JButton ivjJButtonApply = null;
    private JButton ivjJButtonClose = null;
    private JButton ivjJButtonOK = null;
    private JButton ivjJButtonSaveAsDefaults = null;
    private JCheckBox ivjJCheckBoxShowTitle = null;
    private JPanel ivjJDialogContentPane = null;
    private JPanel ivjJPanelActions = null;
    private FlowLayout ivjJPanelActionsFlowLayout = null;
    private JPanel ivjJPanelTitle = null;
    private JRadioButton ivjJRadioButtonTitleAuto = null;
    private JRadioButton ivjJRadioButtonTitleManual = null;
    private JScrollPane ivjJScrollPaneTextAreaTitle = null;
    private JTabbedPane ivjJTabbedPane = null;
    private JTextArea ivjJTextAreaTitle = null;
    private JPanel ivjPageStrings = null;

    public TablerConfigDialog() {

        super();
        initialize();
    }

    /**
     * tabler is assigned first because initialize builds the title panel, which reads the tabler's
     * strings manager. initialValues then fills the controls from the tabler.
     */
    public TablerConfigDialog(Tabler tabler) {

        this.tabler = tabler;
        initialize();
        initialValues();
    }

    /**
     * apply the settings
     */
    private void apply() {

        // Copies the checkbox, the Manual selection and the text into the tabler and its strings
        // manager, and only then calls refreshTitle, so the refresh sees the new values. The text
        // is passed on whatever the mode.
        tabler.setShowTitle(getJCheckBoxShowTitle().isSelected());
        tabler.getStringsManager().setTitleSetByUser(getJRadioButtonTitleManual().isSelected());
        tabler.getStringsManager().setUserTitle(getJTextAreaTitle().getText());
        tabler.refreshTitle();
    }

    /**
     * Each connEto method runs one action inside a catch of Throwable, so a failure in a handler
     * goes to handleException instead of propagating into Swing's event dispatch.
     */
    private void connEtoC1(ActionEvent e) {
        try {
            this.onOK();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(ActionEvent e) {
        try {
            this.onApply();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(ActionEvent e) {
        try {
            this.onSaveAsDefaults();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(ItemEvent e) {
        try {
            this.onRadioButtonTitleAutoItemStateChanged(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(ItemEvent e) {
        try {
            this.onRadioButtonTitleManualItemStateChanged(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Close disposes the dialog without calling apply, so edits not yet applied never reach the
     * tabler.
     */
    private void connEtoM1(ActionEvent e) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * @see janus.help.HelpBroker#getHelpId()
     */
    public String getHelpId() {
        // Fixed key returned under the HelpBroker contract to identify this dialog's help entry.
        return "tabler_config_dialog";
    }

    /**
     * Return the JButtonApply property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonApply() {
        // Preferred, minimum and maximum sizes are all 75 by 27, so OK, Apply and Close share one
        // fixed size in the action row.
        if (ivjJButtonApply == null) {
            try {
                ivjJButtonApply = new JButton();
                ivjJButtonApply.setName("JButtonApply");
                ivjJButtonApply.setPreferredSize(new Dimension(75, 27));
                ivjJButtonApply.setText("Apply");
                ivjJButtonApply.setMaximumSize(new Dimension(75, 27));
                ivjJButtonApply.setMinimumSize(new Dimension(75, 27));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonApply;
    }

    /**
     * Return the JButtonClose property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonClose() {
        if (ivjJButtonClose == null) {
            try {
                ivjJButtonClose = new JButton();
                ivjJButtonClose.setName("JButtonClose");
                ivjJButtonClose.setPreferredSize(new Dimension(75, 27));
                ivjJButtonClose.setText("Close");
                ivjJButtonClose.setMaximumSize(new Dimension(75, 27));
                ivjJButtonClose.setMinimumSize(new Dimension(75, 27));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonClose;
    }

    /**
     * Return the JButtonOK property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonOK() {
        if (ivjJButtonOK == null) {
            try {
                ivjJButtonOK = new JButton();
                ivjJButtonOK.setName("JButtonOK");
                ivjJButtonOK.setPreferredSize(new Dimension(75, 27));
                ivjJButtonOK.setText("OK");
                ivjJButtonOK.setMaximumSize(new Dimension(75, 27));
                ivjJButtonOK.setMinimumSize(new Dimension(75, 27));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonOK;
    }

    /**
     * Return the JButtonSaveAsDefaults property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonSaveAsDefaults() {
        // Unlike the other three buttons it gets no size constraints, so it takes the width its
        // longer label needs.
        if (ivjJButtonSaveAsDefaults == null) {
            try {
                ivjJButtonSaveAsDefaults = new JButton();
                ivjJButtonSaveAsDefaults.setName("JButtonSaveAsDefaults");
                ivjJButtonSaveAsDefaults.setText("Save as defaults");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonSaveAsDefaults;
    }

    /**
     * Return the JCheckBoxShowTitle property value.
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJCheckBoxShowTitle() {
        if (ivjJCheckBoxShowTitle == null) {
            try {
                ivjJCheckBoxShowTitle = new JCheckBox();
                ivjJCheckBoxShowTitle.setName("JCheckBoxShowTitle");
                ivjJCheckBoxShowTitle.setText("show title");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJCheckBoxShowTitle;
    }

    /**
     * Return the JDialogContentPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new BorderLayout());
                // This call to its own getter is safe because the field is already assigned, so
                // the null check fails and the same panel comes back. The action row sits on the
                // south edge and the tabbed pane fills the rest.
                getJDialogContentPane().add(getJPanelActions(), "South");
                getJDialogContentPane().add(getJTabbedPane(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the JPanelActions property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelActions() {
        if (ivjJPanelActions == null) {
            try {
                ivjJPanelActions = new JPanel();
                ivjJPanelActions.setName("JPanelActions");
                ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
                // FlowLayout places components in add order, giving OK, Apply, Save as defaults
                // and Close from left to right, pushed to the right edge. The name passed with OK
                // is a constraint that FlowLayout does not use.
                getJPanelActions().add(getJButtonOK(), getJButtonOK().getName());
                ivjJPanelActions.add(getJButtonApply());
                ivjJPanelActions.add(getJButtonSaveAsDefaults());
                ivjJPanelActions.add(getJButtonClose());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelActions;
    }

    /**
     * Return the JPanelActionsFlowLayout property value.
     *
     * @return java.awt.FlowLayout
     */
    private FlowLayout getJPanelActionsFlowLayout() {
        // Unlike the other getters this one caches nothing and builds a new right-aligned
        // FlowLayout on each call; getJPanelActions calls it once.
        FlowLayout ivjJPanelActionsFlowLayout = null;
        try {
            ivjJPanelActionsFlowLayout = new FlowLayout();
            ivjJPanelActionsFlowLayout.setAlignment(FlowLayout.RIGHT);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanelActionsFlowLayout;
    }

    /**
     * Return the JPanelTitle property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelTitle() {
        if (ivjJPanelTitle == null) {
            try {
                ivjJPanelTitle = new JPanel();
                ivjJPanelTitle.setName("JPanelTitle");
                ivjJPanelTitle.setBorder(new TitledBorder("Title"));
                ivjJPanelTitle.setLayout(new GridBagLayout());
                // Grid plan: row 0 holds the checkbox across both columns. Row 1 holds the Manual
                // radio in column 0 beside the scrolling text area in column 1. Row 2 holds the
                // Auto radio across both columns.
                GridBagConstraints constraintsJCheckBoxShowTitle = new GridBagConstraints();
                constraintsJCheckBoxShowTitle.gridx = 0;
                constraintsJCheckBoxShowTitle.gridy = 0;
                constraintsJCheckBoxShowTitle.gridwidth = 2;
                constraintsJCheckBoxShowTitle.fill = GridBagConstraints.HORIZONTAL;
                constraintsJCheckBoxShowTitle.insets = new Insets(4, 4, 4, 4);
                getJPanelTitle().add(getJCheckBoxShowTitle(), constraintsJCheckBoxShowTitle);
                GridBagConstraints constraintsJRadioButtonTitleManual = new GridBagConstraints();
                constraintsJRadioButtonTitleManual.gridx = 0;
                constraintsJRadioButtonTitleManual.gridy = 1;
                constraintsJRadioButtonTitleManual.fill = GridBagConstraints.HORIZONTAL;
                constraintsJRadioButtonTitleManual.insets = new Insets(0, 4, 0, 4);
                getJPanelTitle().add(getJRadioButtonTitleManual(), constraintsJRadioButtonTitleManual);
                GridBagConstraints constraintsJRadioButtonTitleAuto = new GridBagConstraints();
                constraintsJRadioButtonTitleAuto.gridx = 0;
                constraintsJRadioButtonTitleAuto.gridy = 2;
                constraintsJRadioButtonTitleAuto.gridwidth = 2;
                constraintsJRadioButtonTitleAuto.fill = GridBagConstraints.HORIZONTAL;
                constraintsJRadioButtonTitleAuto.insets = new Insets(0, 4, 4, 4);
                getJPanelTitle().add(getJRadioButtonTitleAuto(), constraintsJRadioButtonTitleAuto);
                GridBagConstraints constraintsJScrollPaneTextAreaTitle = new GridBagConstraints();
                constraintsJScrollPaneTextAreaTitle.gridx = 1;
                constraintsJScrollPaneTextAreaTitle.gridy = 1;
                constraintsJScrollPaneTextAreaTitle.fill = GridBagConstraints.BOTH;
                // Only the text area cell has weight, so all extra width and height of the panel
                // go to it.
                constraintsJScrollPaneTextAreaTitle.weightx = 1.0;
                constraintsJScrollPaneTextAreaTitle.weighty = 1.0;
                constraintsJScrollPaneTextAreaTitle.insets = new Insets(0, 4, 0, 4);
                getJPanelTitle().add(getJScrollPaneTextAreaTitle(), constraintsJScrollPaneTextAreaTitle);

                // Selects the radio matching the strings manager's current mode. This runs inside
                // initialize, before initConnections adds the listeners and the ButtonGroup, so no
                // handler fires here.
                if (tabler.getStringsManager().isTitleSetByUser())
                    this.setTitleMode(TITLE_MANUAL);
                else setTitleMode(TITLE_AUTO);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelTitle;
    }

    /**
     * Return the JRadioButtonTitleAuto property value.
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButtonTitleAuto() {
        if (ivjJRadioButtonTitleAuto == null) {
            try {
                ivjJRadioButtonTitleAuto = new JRadioButton();
                ivjJRadioButtonTitleAuto.setName("JRadioButtonTitleAuto");
                ivjJRadioButtonTitleAuto.setText("Auto");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJRadioButtonTitleAuto;
    }

    /**
     * Return the JRadioButtonTitleManual property value.
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButtonTitleManual() {
        if (ivjJRadioButtonTitleManual == null) {
            try {
                ivjJRadioButtonTitleManual = new JRadioButton();
                ivjJRadioButtonTitleManual.setName("JRadioButtonTitleManual");
                ivjJRadioButtonTitleManual.setText("Manual : ");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJRadioButtonTitleManual;
    }

    /**
     * Return the JScrollPaneTextAreaTitle property value.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneTextAreaTitle() {
        if (ivjJScrollPaneTextAreaTitle == null) {
            try {
                ivjJScrollPaneTextAreaTitle = new JScrollPane();
                ivjJScrollPaneTextAreaTitle.setName("JScrollPaneTextAreaTitle");
                // No horizontal scroll bar is shown; a vertical one appears only when the text
                // outgrows the visible rows.
                ivjJScrollPaneTextAreaTitle.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                ivjJScrollPaneTextAreaTitle.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                getJScrollPaneTextAreaTitle().setViewportView(getJTextAreaTitle());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPaneTextAreaTitle;
    }

    /**
     * Return the JTabbedPane property value.
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPane() {
        if (ivjJTabbedPane == null) {
            try {
                ivjJTabbedPane = new JTabbedPane();
                ivjJTabbedPane.setName("JTabbedPane");
                // A single tab, named Strings, at index 0.
                ivjJTabbedPane.insertTab("Strings", null, getPageStrings(), null, 0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTabbedPane;
    }

    /**
     * Return the JTextAreaTitle property value.
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getJTextAreaTitle() {
        if (ivjJTextAreaTitle == null) {
            try {
                ivjJTextAreaTitle = new JTextArea();
                ivjJTextAreaTitle.setName("JTextAreaTitle");
                // Three rows set the text area's preferred height inside the scroll pane.
                ivjJTextAreaTitle.setRows(3);
                ivjJTextAreaTitle.setBounds(25, 0, 466, 40);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextAreaTitle;
    }

    /**
     * Return the PageStrings property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPageStrings() {
        if (ivjPageStrings == null) {
            try {
                ivjPageStrings = new JPanel();
                ivjPageStrings.setName("PageStrings");
                ivjPageStrings.setLayout(new GridBagLayout());
                GridBagConstraints constraintsJPanelTitle = new GridBagConstraints();
                // A RELATIVE cell with full weight in both directions lets the title panel fill
                // the whole Strings tab.
                constraintsJPanelTitle.gridx = GridBagConstraints.RELATIVE;
                constraintsJPanelTitle.gridy = GridBagConstraints.RELATIVE;
                constraintsJPanelTitle.fill = GridBagConstraints.BOTH;
                constraintsJPanelTitle.weightx = 1.0;
                constraintsJPanelTitle.weighty = 1.0;
                constraintsJPanelTitle.insets = new Insets(4, 4, 4, 4);
                getPageStrings().add(getJPanelTitle(), constraintsJPanelTitle);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPageStrings;
    }

    /**
     * Called whenever the part throws an exception.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        // Every construction and event failure in this dialog is handed to JanisErrorHandler. A
        // failing getter then returns whatever its field holds, which is null if the constructor
        // call itself threw.
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws Exception {
        // Called after the content pane exists, so each getter returns the component already
        // placed.
        getJButtonOK().addActionListener(ivjEventHandler);
        getJButtonApply().addActionListener(ivjEventHandler);
        getJButtonSaveAsDefaults().addActionListener(ivjEventHandler);
        getJButtonClose().addActionListener(ivjEventHandler);
        getJRadioButtonTitleAuto().addItemListener(ivjEventHandler);
        getJRadioButtonTitleManual().addItemListener(ivjEventHandler);
        // The ButtonGroup makes selecting one title radio deselect the other. The DESELECTED event
        // this fires on the other radio is ignored by its handler.
        ButtonGroup titleModeGroup = new ButtonGroup();
        titleModeGroup.add(getJRadioButtonTitleAuto());
        titleModeGroup.add(getJRadioButtonTitleManual());
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            // Closing disposes the window rather than hiding it, and the dialog starts at 426 by
            // 240 pixels.
            setName("TablerConfigDialog");
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            setSize(426, 240);
            setTitle("Janis - Tabler");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }

        // These calls sit outside the try, so they run even if building the components failed.
        Frames.initializeJDialog(this);
        WindowToolbox.addESCHandler(this);

        // Pressing Enter triggers OK, which applies the settings and then disposes the dialog.
        getRootPane().setDefaultButton(getJButtonOK());
    }

    /**
     * Inits the values
     */
    private void initialValues() {
        // Runs after initialize, so every control exists. The mode call repeats the selection made
        // while the title panel was built, this time with the tabler's values already loaded.
        getJCheckBoxShowTitle().setSelected(tabler.isShowTitle());
        getJTextAreaTitle().setText(tabler.getStringsManager().getUserTitle());

        if (tabler.getStringsManager().isTitleSetByUser())
            this.setTitleMode(TITLE_MANUAL);
        else setTitleMode(TITLE_AUTO);
    }

    /**
     * Starts the application.
     *
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Standalone launch: the dialog is made modal, so setVisible blocks until it closes, and
        // closing the window ends the JVM.
        try {
            TablerConfigDialog aTablerConfigDialog;
            aTablerConfigDialog = new TablerConfigDialog();
            aTablerConfigDialog.setModal(true);
            aTablerConfigDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            aTablerConfigDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * called when we apply the settings
     */
    public void onApply() {
        this.apply();
    }

    /**
     * Accepts the changes and closes the dialog
     */
    public void onOK() {
        this.apply();
        dispose();
    }

    /**
     * event when the auto radio button is selected
     */
    public void onRadioButtonTitleAutoItemStateChanged(ItemEvent itemEvent) {
        // Two guards. Events fired by setTitleMode's own setSelected calls are dropped, and so are
        // DESELECTED events such as the one the ButtonGroup sends to the other radio. Only a
        // selection made by the user switches the mode.
        if (!swingEventsEnabled)
            return;

        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
            return;

        this.setTitleMode(TITLE_AUTO);
    }

    /**
     * called when the manual radio button is selected
     */
    public void onRadioButtonTitleManualItemStateChanged(ItemEvent itemEvent) {

        // Same two guards as the Auto handler; without the first one, setTitleMode would re-enter
        // itself through this handler.
        if (!swingEventsEnabled)
            return;

        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
            return;

        this.setTitleMode(TITLE_MANUAL);
    }

    /**
     * Called when the user clicks on the save as defaults button
     */
    public void onSaveAsDefaults() {
        // Stores only the show-title checkbox, under the key tabler.strings.show_title, then saves
        // the settings. The title mode and text are not part of the defaults.
        Settings.setBoolean("tabler.strings.show_title", getJCheckBoxShowTitle().isSelected());
        Settings.save();
    }

    /**
     * set the current title mode
     */
    private void setTitleMode(int newMode) {

        // Cleared before the radio buttons change, so both handlers drop the resulting item
        // events, and set back once the switch is done.
        swingEventsEnabled = false;

        switch (newMode) {

            case TITLE_MANUAL:
                // Both states are always set together, one true and one false.
                getJRadioButtonTitleAuto().setSelected(false);
                getJRadioButtonTitleManual().setSelected(true);
                // The text area is editable only in Manual mode.
                getJTextAreaTitle().setEnabled(true);
                break;

            case TITLE_AUTO:
                getJRadioButtonTitleAuto().setSelected(true);
                getJRadioButtonTitleManual().setSelected(false);
                getJTextAreaTitle().setEnabled(false);
                break;

            // Any value other than the two constants leaves the controls unchanged and logs an
            // error.
            default:
                logger.error("setTitleMode : unknown mode !");
                break;
        }

        swingEventsEnabled = true;
    }

    /**
     * Dispatches the events of the dialog components
     */
    class IvjEventHandler implements ActionListener, ItemListener {

        /**
         * Sources are compared by identity. The getters return the cached components, so each
         * event matches at most one branch.
         */
        public void actionPerformed(ActionEvent e) {

            if (e.getSource() == TablerConfigDialog.this.getJButtonOK()) connEtoC1(e);
            if (e.getSource() == TablerConfigDialog.this.getJButtonApply()) connEtoC2(e);
            if (e.getSource() == TablerConfigDialog.this.getJButtonSaveAsDefaults()) connEtoC3(e);
            if (e.getSource() == TablerConfigDialog.this.getJButtonClose()) connEtoM1(e);
        }

        public void itemStateChanged(ItemEvent e) {
            // Routes each radio's item changes, both selections and deselections, to that radio's
            // own handler, which filters them.
            if (e.getSource() == TablerConfigDialog.this.getJRadioButtonTitleAuto()) connEtoC4(e);
            if (e.getSource() == TablerConfigDialog.this.getJRadioButtonTitleManual()) connEtoC5(e);
        };
    }
}
