/*
 * Builds a Swing panel that shows "Single-level Breit-Wigner" in a read-only field under a
 * "Formalism :" label, for the URR case A data, and gives the help system a fixed page id. Each
 * constructor calls initialize, which adds a lazily created top panel to the North of a
 * BorderLayout. That panel's getter builds the label and text field through their own lazy
 * getters. Any Throwable raised while building is passed to the shared error handler, and the
 * getter still returns its field. A main method opens the panel alone in a frame for testing.
 */
package janus.format.endf.data.resonances;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import javax.swing.JPanel;

/**
 * Property editor showing the formalism of the URR case A.
 */
public class UnresolvedRangeResonancesDataCaseAPropertyEditor extends JPanel
		implements HelpBroker {
	private javax.swing.JLabel ivjJLabelFormalism = null;

	private javax.swing.JPanel ivjJPanelTop = null;

	private javax.swing.JTextField ivjJTextFieldFormalism = null;

	/**
	 * Assigned only by the data constructor and left null otherwise; no shown method reads it.
	 */
	private UnresolvedRangeResonancesDataCaseA resonancesData;

/**
 * Creates the editor without data.
 */
public UnresolvedRangeResonancesDataCaseAPropertyEditor() {
	super();
	// Builds the layout after the JPanel constructor has run.
	initialize();
}
/**
 * Creates the editor for the given data.
 * @param resonancesData the URR case A data
 */
public UnresolvedRangeResonancesDataCaseAPropertyEditor(UnresolvedRangeResonancesDataCaseA resonancesData) {
	this.resonancesData = resonancesData;
	// The layout does not depend on the data, so both constructors give the same panel.
	initialize();
}
/**
 * Gets ID of specific help page.
 * @return the help id
 */
public String getHelpId() {
	// Returns a fixed id that is the same for every instance.
	return "unresolved_resonances_range_case_A_property_editor";
}
/**
 * Return the JLabelFormalism property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelFormalism() {
	// Creates the label once and hands back the same instance afterwards.
	if (ivjJLabelFormalism == null) {
		try {
			ivjJLabelFormalism = new javax.swing.JLabel();
			ivjJLabelFormalism.setName("JLabelFormalism");
			ivjJLabelFormalism.setText("Formalism :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelFormalism;
}
/**
 * Return the JPanelTop property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelTop() {
	// The field is assigned before the nested getJPanelTop() calls, so those calls return it
	// instead of rebuilding the panel.
	if (ivjJPanelTop == null) {
		try {
			ivjJPanelTop = new javax.swing.JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelFormalism = new java.awt.GridBagConstraints();
			constraintsJLabelFormalism.gridx = 0;
			constraintsJLabelFormalism.gridy = 0;
			// No gridwidth is set, so each row has a single cell in column zero.
			constraintsJLabelFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelFormalism.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelTop().add(getJLabelFormalism(), constraintsJLabelFormalism);
			java.awt.GridBagConstraints constraintsJTextFieldFormalism = new java.awt.GridBagConstraints();
			constraintsJTextFieldFormalism.gridx = 0;
			constraintsJTextFieldFormalism.gridy = 1;
			constraintsJTextFieldFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Only the field carries a weight, so its column gets the extra width and the filled
			// label stretches with it.
			constraintsJTextFieldFormalism.weightx = 1.0;
			constraintsJTextFieldFormalism.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelTop().add(getJTextFieldFormalism(), constraintsJTextFieldFormalism);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTop;
}
/**
 * Return the JTextFieldFormalism property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldFormalism() {
	if (ivjJTextFieldFormalism == null) {
		try {
			ivjJTextFieldFormalism = new javax.swing.JTextField();
			ivjJTextFieldFormalism.setName("JTextFieldFormalism");
			ivjJTextFieldFormalism.setText("Single-level Breit-Wigner");
			// Read-only, so the formalism name is shown but cannot be edited.
			ivjJTextFieldFormalism.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldFormalism;
}
/**
 * Forwards the exception to the error handler.
 */
private void handleException(java.lang.Throwable exception) {
	// Errors from the getters and initialize all arrive here.
	JanisErrorHandler.catchError(exception);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("UnresolvedRangeResonancesDataCaseAPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		// Sets the starting size that main uses for its frame.
		setSize(160, 120);
		// In the North region the top panel keeps its preferred height, and the rest of the area
		// stays empty.
		add(getJPanelTop(), "North");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		UnresolvedRangeResonancesDataCaseAPropertyEditor aUnresolvedRangeResonancesDataCaseAPropertyEditor = new UnresolvedRangeResonancesDataCaseAPropertyEditor();
		frame.setContentPane(aUnresolvedRangeResonancesDataCaseAPropertyEditor);
		frame.setSize(aUnresolvedRangeResonancesDataCaseAPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window exits the JVM.
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
