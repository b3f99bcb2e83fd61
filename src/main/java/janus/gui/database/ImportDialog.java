/*
 * Collects the settings for importing files into a base, then starts the import on a background
 * thread. The user gives a semicolon-separated source list (typed or picked with a file chooser),
 * a target from the base chooser, a format, an evaluation name and a single-thread flag. One
 * shared handler routes button, focus and format-change events to small wrapper methods, which
 * pass any Throwable to the application error handler. Components are built on the first call of
 * their getters, so building the content pane pulls in the whole tree. Values are loaded from and
 * written back to Settings under "import.*" keys. Pressing Import saves them, turns them into
 * checked ImportParameters, hands those to an Import engine watched by a progress frame, and
 * closes the dialog.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.database.BaseId;
import janus.format.FormatId;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.settings.Settings;
import janus.tools.Java14Helper;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Answers HelpBroker with a fixed help id; all other state lives in the component fields below,
 * which are filled on demand.
 */
public class ImportDialog extends javax.swing.JDialog implements HelpBroker {
	private static final Logger logger =
		Logger.getLogger(ImportDialog.class);
    /**
     * Each component field stays null until its getter first runs, so the rest of the class
     * reaches components through the getters rather than the fields.
     */
    private JButton ivjJButtonBrowseSource = null;
    private JButton ivjJButtonCancel = null;
    private JButton ivjJButtonImport = null;
    private JLabel ivjJLabelSource = null;
    private JLabel ivjJLabelTarget = null;

    private JPanel ivjJPanelActions = null;
    private FlowLayout ivjJPanelActionsFlowLayout = null;
    private JPanel ivjJPanelFiles = null;
    private JTextField ivjJTextFieldSource = null;
    private JPanel ivjJPanelConfig = null;
    private BoxLayout ivjJPanelConfigBoxLayout = null;
    private JComboBox ivjJComboBoxLibrary = null;
    private JLabel ivjJLabelLibrary = null;
    private JPanel ivjJPanelBaseInfo = null;
    private JPanel ivjImportFrameContentPane1 = null;
    private BorderLayout ivjImportFrameContentPane1BorderLayout = null;
    /**
     * The field initializer runs before either constructor body calls initialize, so
     * initConnections can register this single instance on every source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private janus.format.tools.FormatChooserComponent ivjFormatChooser = null;
    private BaseChooserComponent ivjTargetChooser = null;
    private JCheckBox jCheckBoxMonoThreaded = null;

    /**
     * One listener instance serves all sources. Each method matches the event source against the
     * getters' cached components by identity, which works because every getter returns the same
     * object after its first call.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.beans.PropertyChangeListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == ImportDialog.this.getJButtonBrowseSource())
                connEtoC1(e);
            if (e.getSource() == ImportDialog.this.getJButtonCancel())
                connEtoC6(e);
            if (e.getSource() == ImportDialog.this.getJButtonImport())
                connEtoC7(e);
        }
        /**
         * Gaining focus is ignored; only losing focus on the source field is forwarded.
         */
        public void focusGained(java.awt.event.FocusEvent e) {
        }
        public void focusLost(java.awt.event.FocusEvent e) {
            if (e.getSource() == ImportDialog.this.getJTextFieldSource())
                connEtoC4(e);
        }
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // Only the "selectedFormat" property from the format chooser is forwarded; any other
            // property change is ignored.
            if (evt.getSource() == ImportDialog.this.getFormatChooser() && (evt.getPropertyName().equals("selectedFormat")))
                connEtoC5(evt);
        }
    }

/**
 * Builds an unowned dialog, as main does.
 */
public ImportDialog() {
	super();
	initialize();
}

/**
 * Same as the no-argument form, but parented to owner.
 */
public ImportDialog(Frame owner) {
	super(owner);
	initialize();
}

/**
 * Lets the user pick files or directories and writes them into the source field. The chooser
 * starts from the state stored under "import.last_sources_rep". That state is written back, and
 * Settings saved, only after an approved, non-empty selection.
 */
private void browseSourcesFiles() {
	JFileChooser	fc = null;
    File[]			sourceFiles;

    fc = new JFileChooser();
	Settings.restoreJFileChooserState("import.last_sources_rep", fc);
    fc.setDialogType(javax.swing.JFileChooser.OPEN_DIALOG);
	fc.setFileSelectionMode(javax.swing.JFileChooser.FILES_AND_DIRECTORIES);
    // Multi-selection is turned off only when the version string equals "1.2" ignoring case; any
    // other string, such as "1.4.2", compares nonzero and turns it on.
    if (System.getProperty("java.version").compareToIgnoreCase("1.2") == 0)
		fc.setMultiSelectionEnabled(false);
    else
    	fc.setMultiSelectionEnabled(true);
	int returnValue = fc.showDialog(this, "Select");

	if (returnValue != JFileChooser.APPROVE_OPTION)
		return ;
    // With multi-selection on, getSelectedFiles supplies the array; otherwise the single pick is
    // wrapped in a one-element array, so the code below handles both cases alike.
    if (fc.isMultiSelectionEnabled())
        sourceFiles = fc.getSelectedFiles();
    else {
        sourceFiles = new File[1];
        sourceFiles[0] = fc.getSelectedFile();
    }
    if (logger.isDebugEnabled()) {
    	logger.debug("Selected files");
	    for (int i = 0; i < sourceFiles.length; i++)
    		logger.debug(sourceFiles[i].toString());
    }

    // Returning here leaves both the source field and the stored chooser state untouched.
    if (sourceFiles.length < 1)
        return ;
    StringBuffer newTextFieldContent = new StringBuffer();
    // Every path gets a trailing separator, so two picks give "/data/a.dat;/data/b.dat;".
    // buildParameters splits on ";" and the empty tail adds nothing.
    for (int i = 0; i < sourceFiles.length; i++)
        newTextFieldContent.append(sourceFiles[i] + ";");
    getJTextFieldSource().setText(newTextFieldContent.toString());
    // Moves focus to the target chooser, the next input to fill in.
    getTargetChooser().requestFocus();

    // Save last rep
    Settings.storeJFileChooserState("import.last_sources_rep", fc);
    Settings.save();
}

/**
 * Turns the dialog's inputs into ImportParameters, or shows a warning, focuses the offending field
 * and returns null. Checks run in order: at least one source file, then a target base, then an
 * evaluation name. The first failure ends the method, so later inputs are not examined.
 */
private ImportParameters buildParameters() {
	ImportParameters	parameters = new ImportParameters();
	FormatId			format;
    File				sourceFile = null;
    int					nbFiles = 0;

	// The box is hidden on one-processor machines and starts unchecked, so there it sends false.
	parameters.setMonoThreaded(getJCheckBoxMonoThreaded().isSelected());

	format = getFormatChooser().getSelectedFormat();
	parameters.setCommonFormat(format);

    // StringTokenizer skips empty tokens, so "a.dat;;b.dat;" gives two names and extra separators
    // add none. Each token is trimmed, so " b.dat" becomes "b.dat".
    StringTokenizer	strTok = new StringTokenizer(getJTextFieldSource().getText(), ";");
    while (strTok.hasMoreTokens()) {
	    sourceFile = new File(strTok.nextToken().trim());
	    ImportFileParameters param = new ImportFileParameters(sourceFile);
		parameters.addFile(param);
        nbFiles++;
	}

	// True when the text is empty or holds only separators.
	if (nbFiles <= 0) {
		JOptionPane.showMessageDialog(this, "You should select one or more source file(s)", getTitle(), JOptionPane.WARNING_MESSAGE);
		getJTextFieldSource().requestFocus();
		return null;
	}

	// Target
	try {
		// getBaseId either returns null when nothing is selected or throws BaseIdEditorException
		// with a message and, optionally, a component to focus; both cases stop the import.
		BaseId	baseId = getTargetChooser().getBaseId();
		if (baseId == null) {
			JOptionPane.showMessageDialog(this, "You should select a target", getTitle(), JOptionPane.WARNING_MESSAGE);
			return null;
		}
		parameters.setCommonBaseId(baseId);
	} catch (BaseIdEditorException e) {
		JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.WARNING_MESSAGE);
		if (e.getFocus() != null)
			e.getFocus().requestFocus();
		return null;
	}

	// Evaluation
	String evaluation = "";
	// A format that needs an evaluation takes the name from the editable combo, which may hold a
	// newly typed name; "exfor" in any letter case is refused there. A format that needs none is
	// fixed to "exfor", so that name stays reserved for such formats.
	if (format.needEvaluation()) {
		if (getJComboBoxLibrary().getSelectedItem() != null)
			evaluation = getJComboBoxLibrary().getSelectedItem().toString();
		if (evaluation.equalsIgnoreCase("exfor")) {
			JOptionPane.showMessageDialog(this, "You should select another name for evaluation.\n" +
												"If you want to import EXFOR file(s) change format", getTitle(), JOptionPane.WARNING_MESSAGE);
			getJComboBoxLibrary().requestFocus();
			return null;
		}
	} else {
		evaluation = "exfor";
	}
	// Reached only when the combo had no item or empty text, since the other branch always sets a
	// non-empty name.
	if (evaluation.length() <= 0) {
		JOptionPane.showMessageDialog(this, "You should select an existing evaluation or enter a name for a new one", getTitle(), JOptionPane.WARNING_MESSAGE);
		getJComboBoxLibrary().requestFocus();
		return null;
	}
	parameters.setCommonEvaluationsName(evaluation);

	return parameters;
}

/**
 * Disposes without calling saveValues, so field edits are not written to Settings; a format change
 * has already been stored by formatChanged.
 */
private void cancel() {
	dispose();
}

/**
 * connEtoC1:  (JButtonBrowseSource.action.actionPerformed(java.awt.event.ActionEvent) --> ImportDialog.browseSourcesFiles()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any Throwable from the action, runtime errors included, goes to handleException instead of
	// escaping into the event thread; the other wrappers below follow the same pattern.
	try {
		this.browseSourcesFiles();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC4:  (JTextFieldSource.focus.focusLost(java.awt.event.FocusEvent) --> ImportDialog.sourceChanged()V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC4(java.awt.event.FocusEvent arg1) {
	try {
		this.sourceChanged();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC5:  (FormatChooser.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> ImportDialog.formatChanged(Ljanus/format/FormatId;)V)
 * @param evt java.beans.PropertyChangeEvent
 */
private void connEtoC5(PropertyChangeEvent evt) {
	try {
		// Reads the format from the chooser instead of from the event's new value, so it uses
		// whatever the chooser reports at call time.
		this.formatChanged(this.getFormatChooser().getSelectedFormat());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC6:  (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> ImportDialog.cancel()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try {
		this.cancel();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC7:  (JButtonImport.action.actionPerformed(java.awt.event.ActionEvent) --> ImportDialog.runImport()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	try {
		this.runImport();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Shows the library label and combo only for formats that need an evaluation, and moves focus to
 * the combo or to Import to match. The format code goes into Settings at once, but Settings.save
 * is called only in saveValues or browseSourcesFiles.
 */
public void formatChanged(FormatId newFormat) {
	setVisibleEvaluationFields(newFormat.needEvaluation());
	if (newFormat.needEvaluation())
		getJComboBoxLibrary().requestFocus();
	else
		getJButtonImport().requestFocus();
	Settings.setInt("import.format", newFormat.getCode());
}

/**
 * Return the FormatChooser property value.
 * @return janus.format.tools.FormatChooserComponent
 */
private janus.format.tools.FormatChooserComponent getFormatChooser() {
	if (ivjFormatChooser == null) {
		try {
			ivjFormatChooser = new janus.format.tools.FormatChooserComponent();
			ivjFormatChooser.setName("FormatChooser");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFormatChooser;
}

public String getHelpId()
	{return "import_frame";}

/**
 * Return the ImportFrameContentPane1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getImportFrameContentPane1() {
	// Root of the component tree: it calls the getters for the action panel and the config panel,
	// which build everything else. The field is assigned before the nested
	// getImportFrameContentPane1 calls, so those calls return this panel instead of recursing.
	if (ivjImportFrameContentPane1 == null) {
		try {
			ivjImportFrameContentPane1 = new javax.swing.JPanel();
			ivjImportFrameContentPane1.setName("ImportFrameContentPane1");
			ivjImportFrameContentPane1.setLayout(getImportFrameContentPane1BorderLayout());
			ivjImportFrameContentPane1.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			ivjImportFrameContentPane1.setMinimumSize(new java.awt.Dimension(277, 182));
			getImportFrameContentPane1().add(getJPanelActions(), "South");
			getImportFrameContentPane1().add(getJPanelConfig(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImportFrameContentPane1;
}

/**
 * Return the ImportFrameContentPane1BorderLayout property value.
 * @return java.awt.BorderLayout
 */
private BorderLayout getImportFrameContentPane1BorderLayout() {
	// Builds a new layout on each call; the local variable shadows the field of the same name, so
	// this method leaves the field unset.
	BorderLayout ivjImportFrameContentPane1BorderLayout = null;
	try {
		ivjImportFrameContentPane1BorderLayout = new BorderLayout();
		ivjImportFrameContentPane1BorderLayout.setVgap(0);
		ivjImportFrameContentPane1BorderLayout.setHgap(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjImportFrameContentPane1BorderLayout;
}

/**
 * Return the JButtonBrowseSource property value.
 * @return javax.swing.JButton
 */
private JButton getJButtonBrowseSource() {
	if (ivjJButtonBrowseSource == null) {
		try {
			ivjJButtonBrowseSource = new javax.swing.JButton();
			ivjJButtonBrowseSource.setName("JButtonBrowseSource");
			ivjJButtonBrowseSource.setText("Browse...");
			ivjJButtonBrowseSource.setMaximumSize(new java.awt.Dimension(87, 27));
			ivjJButtonBrowseSource.setMinimumSize(new java.awt.Dimension(87, 27));
			ivjJButtonBrowseSource.setActionCommand("Browse...");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonBrowseSource;
}

/**
 * Return the JButtonCancel property value.
 * @return javax.swing.JButton
 */
private JButton getJButtonCancel() {
	if (ivjJButtonCancel == null) {
		try {
			ivjJButtonCancel = new javax.swing.JButton();
			ivjJButtonCancel.setName("JButtonCancel");
			ivjJButtonCancel.setText("Cancel");
			ivjJButtonCancel.setMaximumSize(new java.awt.Dimension(73, 27));
			ivjJButtonCancel.setMinimumSize(new java.awt.Dimension(73, 27));
			ivjJButtonCancel.setActionCommand("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonCancel;
}

/**
 * Return the JButtonImport property value.
 * @return javax.swing.JButton
 */
private JButton getJButtonImport() {
	if (ivjJButtonImport == null) {
		try {
			ivjJButtonImport = new javax.swing.JButton();
			ivjJButtonImport.setName("JButtonImport");
			ivjJButtonImport.setText("Import");
			ivjJButtonImport.setMaximumSize(new java.awt.Dimension(71, 27));
			ivjJButtonImport.setMinimumSize(new java.awt.Dimension(71, 27));
			ivjJButtonImport.setActionCommand("Import");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonImport;
}

/**
 * Return the JComboBoxLibrary property value.
 * @return javax.swing.JComboBox
 */
@SuppressWarnings("unchecked")
private JComboBox getJComboBoxLibrary() {
	if (ivjJComboBoxLibrary == null) {
		try {
			ivjJComboBoxLibrary = new javax.swing.JComboBox();
			ivjJComboBoxLibrary.setName("JComboBoxLibrary");
			ivjJComboBoxLibrary.setPreferredSize(new java.awt.Dimension(130, 25));
			ivjJComboBoxLibrary.setEditable(true);
			ivjJComboBoxLibrary.setMaximumSize(new java.awt.Dimension(32767, 25));
			ivjJComboBoxLibrary.setMinimumSize(new java.awt.Dimension(120, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxLibrary;
}

/**
 * Return the JLabelLibrary property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelLibrary() {
	if (ivjJLabelLibrary == null) {
		try {
			ivjJLabelLibrary = new javax.swing.JLabel();
			ivjJLabelLibrary.setName("JLabelLibrary");
			ivjJLabelLibrary.setText("Library :");
			ivjJLabelLibrary.setMaximumSize(new java.awt.Dimension(46, 17));
			ivjJLabelLibrary.setMinimumSize(new java.awt.Dimension(46, 17));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLibrary;
}

/**
 * Return the JLabelSource property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelSource() {
	if (ivjJLabelSource == null) {
		try {
			ivjJLabelSource = new javax.swing.JLabel();
			ivjJLabelSource.setName("JLabelSource");
			ivjJLabelSource.setText("Source files :");
			ivjJLabelSource.setMaximumSize(new java.awt.Dimension(74, 17));
			ivjJLabelSource.setMinimumSize(new java.awt.Dimension(74, 17));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelSource;
}

/**
 * Return the JLabelTarget property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelTarget() {
	if (ivjJLabelTarget == null) {
		try {
			ivjJLabelTarget = new javax.swing.JLabel();
			ivjJLabelTarget.setName("JLabelTarget");
			ivjJLabelTarget.setText("Target :");
			ivjJLabelTarget.setMaximumSize(new java.awt.Dimension(43, 17));
			ivjJLabelTarget.setMinimumSize(new java.awt.Dimension(43, 17));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelTarget;
}

/**
 * Return the JPanelActions property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelActions() {
	if (ivjJPanelActions == null) {
		try {
			ivjJPanelActions = new javax.swing.JPanel();
			ivjJPanelActions.setName("JPanelActions");
			ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
			ivjJPanelActions.setMinimumSize(new java.awt.Dimension(159, 37));

			// FlowLayout ignores the name passed as a constraint, so order of adding alone puts
			// Cancel to the left of Import.
			getJPanelActions().add(getJButtonCancel(), getJButtonCancel().getName());
			getJPanelActions().add(getJButtonImport(), getJButtonImport().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelActions;
}

/**
 * Return the JPanelActionsFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout getJPanelActionsFlowLayout() {
	FlowLayout ivjJPanelActionsFlowLayout = null;
	try {
		ivjJPanelActionsFlowLayout = new FlowLayout();
		// Right alignment with 5-pixel gaps keeps the two buttons at the right of the south edge,
		// where the content pane places this panel.
		ivjJPanelActionsFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		ivjJPanelActionsFlowLayout.setVgap(5);
		ivjJPanelActionsFlowLayout.setHgap(5);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelActionsFlowLayout;
}

/**
 * Return the JPanelBaseInfo property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelBaseInfo() {
	// Row 0 holds the format chooser across columns 0 and 1, the library label in column 2 and the
	// combo in column 3; row 1 holds the single-thread box across columns 1 to 3. GridBagLayout
	// copies constraints when a component is added, so building both constraint objects before the
	// last two adds is harmless.
	if (ivjJPanelBaseInfo == null) {
		try {
			java.awt.GridBagConstraints constraintsJLabelLibrary;
			java.awt.GridBagConstraints constraintsJComboBoxLibrary;
			java.awt.GridBagConstraints constraintsFormatChooser;
			ivjJPanelBaseInfo = new javax.swing.JPanel();
			ivjJPanelBaseInfo.setName("JPanelBaseInfo");
			ivjJPanelBaseInfo.setLayout(new java.awt.GridBagLayout());
			ivjJPanelBaseInfo.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			ivjJPanelBaseInfo.setMinimumSize(new java.awt.Dimension(277, 71));

			constraintsJLabelLibrary = new java.awt.GridBagConstraints();
			constraintsJLabelLibrary.gridx = 2; constraintsJLabelLibrary.gridy = 0;
			constraintsJLabelLibrary.insets = new Insets(4, 4, 4, 4);
			getJPanelBaseInfo().add(getJLabelLibrary(), constraintsJLabelLibrary);

			constraintsJComboBoxLibrary = new java.awt.GridBagConstraints();
			constraintsJComboBoxLibrary.gridx = 3; constraintsJComboBoxLibrary.gridy = 0;
			constraintsJComboBoxLibrary.anchor = java.awt.GridBagConstraints.WEST;
			// The format chooser also has weightx 1.0, so extra width is shared between it and the
			// combo.
			constraintsJComboBoxLibrary.weightx = 1.0;
			constraintsJComboBoxLibrary.insets = new Insets(4, 4, 4, 4);
			getJPanelBaseInfo().add(getJComboBoxLibrary(), constraintsJComboBoxLibrary);

			constraintsFormatChooser = new java.awt.GridBagConstraints();
			constraintsFormatChooser.gridx = 0; constraintsFormatChooser.gridy = 0;
			constraintsFormatChooser.gridwidth = 2;
			constraintsFormatChooser.anchor = java.awt.GridBagConstraints.WEST;
			constraintsFormatChooser.weightx = 1.0;
			constraintsFormatChooser.weighty = 1.0;
			constraintsFormatChooser.insets = new Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints constraintsMonoThreaded = new java.awt.GridBagConstraints();
			constraintsMonoThreaded.gridx = 1;
			constraintsMonoThreaded.gridy = 1;
			constraintsMonoThreaded.gridwidth = 3;
			constraintsMonoThreaded.anchor = GridBagConstraints.WEST;
			constraintsMonoThreaded.fill = GridBagConstraints.HORIZONTAL;
			getJPanelBaseInfo().add(getFormatChooser(), constraintsFormatChooser);
			ivjJPanelBaseInfo.add(getJCheckBoxMonoThreaded(), constraintsMonoThreaded);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelBaseInfo;
}

/**
 * Return the JPanelConfig property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelConfig() {
	if (ivjJPanelConfig == null) {
		try {
			ivjJPanelConfig = new javax.swing.JPanel();
			ivjJPanelConfig.setName("JPanelConfig");
			ivjJPanelConfig.setAlignmentX(0.49819493F);
			// The field is already assigned here, which matters because getJPanelConfigBoxLayout
			// calls getJPanelConfig(). BoxLayout must be given the very panel it is set on;
			// without the earlier assignment the getter would recurse.
			ivjJPanelConfig.setLayout(getJPanelConfigBoxLayout());
			ivjJPanelConfig.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			ivjJPanelConfig.setMinimumSize(new java.awt.Dimension(277, 145));
			// Stacks the files panel above the format and evaluation panel along the Y axis.
			getJPanelConfig().add(getJPanelFiles(), getJPanelFiles().getName());
			getJPanelConfig().add(getJPanelBaseInfo(), getJPanelBaseInfo().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelConfig;
}

/**
 * Return the JPanelConfigBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private BoxLayout getJPanelConfigBoxLayout() {
	BoxLayout ivjJPanelConfigBoxLayout = null;
	try {
		ivjJPanelConfigBoxLayout = new BoxLayout(getJPanelConfig(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelConfigBoxLayout;
}

/**
 * Return the JPanelFiles property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelFiles() {
	// Row 0 holds the source label, the text field (stretching sideways) and the Browse button.
	// Row 1 holds the target label, anchored north-west, beside the target chooser. The chooser
	// spans columns 1 and 2, fills both ways and takes all extra height.
	if (ivjJPanelFiles == null) {
		try {
			java.awt.GridBagConstraints constraintsJLabelSource;
			java.awt.GridBagConstraints constraintsJLabelTarget;
			java.awt.GridBagConstraints constraintsJTextFieldSource;
			java.awt.GridBagConstraints constraintsJButtonBrowseSource;
			java.awt.GridBagConstraints constraintsTargetChooser;
			ivjJPanelFiles = new javax.swing.JPanel();
			ivjJPanelFiles.setName("JPanelFiles");
			ivjJPanelFiles.setLayout(new java.awt.GridBagLayout());
			ivjJPanelFiles.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			ivjJPanelFiles.setMinimumSize(new java.awt.Dimension(185, 74));

			constraintsJLabelSource = new java.awt.GridBagConstraints();
			constraintsJLabelSource.gridx = 0; constraintsJLabelSource.gridy = 0;
			constraintsJLabelSource.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabelSource.insets = new Insets(4, 4, 4, 4);
			getJPanelFiles().add(getJLabelSource(), constraintsJLabelSource);

			constraintsJLabelTarget = new java.awt.GridBagConstraints();
			constraintsJLabelTarget.gridx = 0; constraintsJLabelTarget.gridy = 1;
			constraintsJLabelTarget.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsJLabelTarget.insets = new Insets(4, 4, 4, 4);
			getJPanelFiles().add(getJLabelTarget(), constraintsJLabelTarget);

			constraintsJTextFieldSource = new java.awt.GridBagConstraints();
			constraintsJTextFieldSource.gridx = 1; constraintsJTextFieldSource.gridy = 0;
			constraintsJTextFieldSource.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldSource.weightx = 1.0;
			// Only a top inset here, unlike the 4-pixel insets on its neighbours.
			constraintsJTextFieldSource.insets = new Insets(4, 0, 0, 0);
			getJPanelFiles().add(getJTextFieldSource(), constraintsJTextFieldSource);

			constraintsJButtonBrowseSource = new java.awt.GridBagConstraints();
			constraintsJButtonBrowseSource.gridx = 2; constraintsJButtonBrowseSource.gridy = 0;
			constraintsJButtonBrowseSource.insets = new Insets(4, 4, 4, 4);
			getJPanelFiles().add(getJButtonBrowseSource(), constraintsJButtonBrowseSource);

			constraintsTargetChooser = new java.awt.GridBagConstraints();
			constraintsTargetChooser.gridx = 1; constraintsTargetChooser.gridy = 1;
			constraintsTargetChooser.gridwidth = 2;
			constraintsTargetChooser.fill = java.awt.GridBagConstraints.BOTH;
			constraintsTargetChooser.weightx = 1.0;
			constraintsTargetChooser.weighty = 1.0;
			getJPanelFiles().add(getTargetChooser(), constraintsTargetChooser);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelFiles;
}

/**
 * Return the JTextFieldSource property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldSource() {
	if (ivjJTextFieldSource == null) {
		try {
			ivjJTextFieldSource = new javax.swing.JTextField();
			ivjJTextFieldSource.setName("JTextFieldSource");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldSource;
}

/**
 * Return the TargetChooser property value.
 * @return BaseChooserComponent
 */
private BaseChooserComponent getTargetChooser() {
	if (ivjTargetChooser == null) {
		try {
			ivjTargetChooser = new BaseChooserComponent();
			ivjTargetChooser.setName("TargetChooser");
			// Configured with setOnlyWritables(true) before use; the base chosen here becomes the
			// import target in buildParameters.
			ivjTargetChooser.setOnlyWritables(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTargetChooser;
}

/**
 * Single sink for every Throwable caught in this class, including ones raised while a getter
 * builds its component.
 */
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}

/**
 * Wires the shared handler to the three buttons, to focus loss on the source field and to the
 * format chooser; calling the getters ensures each component exists before a listener is added.
 */
private void initConnections() throws java.lang.Exception {
	getJButtonBrowseSource().addActionListener(ivjEventHandler);
	getJTextFieldSource().addFocusListener(ivjEventHandler);
	getJButtonCancel().addActionListener(ivjEventHandler);
	getJButtonImport().addActionListener(ivjEventHandler);
	getFormatChooser().addPropertyChangeListener(ivjEventHandler);
}

/**
 * Order matters here. The content pane is built and listeners wired before pack sizes the dialog.
 * initialValues runs last, so stored values land in fully built components with listeners active.
 * Errors in the setup block are reported, but packing and value loading still go ahead.
 */
private void initialize() {
	try {
		setName("ImportFrame");
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		// These sizes are replaced by pack and setSize(getPreferredSize()) below.
		setBounds(new java.awt.Rectangle(0, 0, 438, 227));
		setSize(480, 340);
		setContentPane(getImportFrameContentPane1());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	pack();
	setSize(getPreferredSize());
	Frames.initializeJDialog(this);
	WindowToolbox.addESCHandler(this);
	// Enter in the dialog triggers Import, through the root pane's default button.
	getRootPane().setDefaultButton(getJButtonImport());
	initialValues();
}

/**
 * Restores what saveValues stored under the same keys. If setSelectedFormat fires
 * "selectedFormat", formatChanged runs and sets the evaluation fields' visibility to match the
 * restored format.
 */
private void initialValues() {
	getJTextFieldSource().setText(Settings.getString("import.files_in"));
	getTargetChooser().initialValues("import.last_target");
	getFormatChooser().setSelectedFormat(FormatId.getFromCode(Settings.getInt("import.format")));
	Settings.restoreJComboBoxStrings("import.last_evaluations", getJComboBoxLibrary());
}

/**
 * Standalone launch: a modal, unowned dialog whose closing ends the JVM through System.exit.
 */
public static void main(String[] args) {
	try {
		ImportDialog aImportDialog;
		aImportDialog = new ImportDialog();
		aImportDialog.setModal(true);
		aImportDialog.addWindowListener(
			new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
		aImportDialog.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of ImportDialog");
		exception.printStackTrace(System.out);
	}
}

/**
 * Values are saved before any check, so the user's input survives a failed check while the dialog
 * stays open. check returns null when there is nothing to report, otherwise a message to show.
 */
private void runImport() {
	saveValues();

	ImportParameters	parameters = buildParameters();
	if (parameters == null)
        return ;

	String problems = parameters.check();
	if (problems != null) {
		JOptionPane.showMessageDialog(this, problems, "Error", JOptionPane.ERROR_MESSAGE);
		return ;
	}

	// The progress frame and engine refer to each other: the engine reports to the frame as its
	// listener, and the frame holds the engine. The frame is started before the engine thread.
	ImportProgressFrame listener = new ImportProgressFrame();
	Import	engine = new Import();
	engine.setParameters(parameters);
	engine.addListener(listener);
	listener.setImportEngine(engine);
	logger.debug(parameters.toString());
	Thread	importThread = new Thread(engine, "ImportEngine");
	// One step below normal, so the engine thread runs at a lower priority than the
	// normal-priority GUI.
	importThread.setPriority(Thread.NORM_PRIORITY - 1);
	listener.start();
	importThread.start();
	// Closes the dialog straight after starting the thread; the import carries on with only the
	// progress frame attached.
	dispose();
}

/**
 * Writes the source text, the target, the format code and the combo strings under the keys
 * initialValues reads, then saves Settings.
 */
private void saveValues() {
	Settings.setString("import.files_in", getJTextFieldSource().getText());
	getTargetChooser().saveValues("import.last_target");
	Settings.setInt("import.format", getFormatChooser().getSelectedFormat().getCode());
	Settings.storeJComboBoxStrings("import.last_evaluations", getJComboBoxLibrary());
	Settings.save();
}

/**
 * Hides or shows only the library label and combo; nothing else in the panel changes.
 */
private void setVisibleEvaluationFields(boolean newState) {
	getJLabelLibrary().setVisible(newState);
	getJComboBoxLibrary().setVisible(newState);
}

private void sourceChanged() {
	// empty for the time
}

private void targetChanged() {
// empty for the time
}

@SuppressWarnings("unchecked")
private void updateLibraryCombo(Vector v) {
	if (getJComboBoxLibrary().getItemCount() > 0)
		getJComboBoxLibrary().removeAllItems();
	Iterator it = v.iterator();
	while (it.hasNext())
		getJComboBoxLibrary().addItem(it.next().toString());
}

	/**
	 * This method initializes jCheckBoxMonoThreaded
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxMonoThreaded() {
		// Built once. It is visible only when more than one processor is reported; otherwise it
		// stays hidden and unchecked.
		if (jCheckBoxMonoThreaded == null) {
			jCheckBoxMonoThreaded = new JCheckBox();
			jCheckBoxMonoThreaded.setText("Single thread");
			jCheckBoxMonoThreaded.setToolTipText("Use a single processor on multiprocessor machines");
			jCheckBoxMonoThreaded.setVisible(Java14Helper.Runtime_availableProcessors() > 1);
		}
		return jCheckBoxMonoThreaded;
	}

}
