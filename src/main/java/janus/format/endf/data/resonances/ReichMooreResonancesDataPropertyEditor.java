/*
 * Builds a Swing panel that shows the fixed text "Reich-Moore" in a read-only field under a
 * "Formalism :" label, and answers help lookups with a fixed page id. Both constructors call
 * initialize, which places the lazily built top panel in the North of a BorderLayout. The top
 * panel's getter in turn creates the label and the text field through their own lazy getters. Each
 * getter catches any Throwable, hands it to the shared error handler and still returns its field.
 * A main method opens the panel alone in a frame.
 */
package janus.format.endf.data.resonances;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import javax.swing.JPanel;

/**
 * Property editor showing the Reich-Moore formalism.
 */
public class ReichMooreResonancesDataPropertyEditor extends JPanel
		implements HelpBroker {
	/**
	 * Set only by the data constructor, so it stays null for the no-argument constructor; no shown
	 * method reads it.
	 */
	private ReichMooreResonancesData resonancesData;

	private javax.swing.JLabel ivjJLabelFormalism = null;

	private javax.swing.JPanel ivjJPanelTop = null;

	private javax.swing.JTextField ivjJTextFieldFormalism = null;

/**
 * Creates the editor without data.
 */
public ReichMooreResonancesDataPropertyEditor() {
	super();
	// Runs after the JPanel constructor so the layout can be set on a ready component.
	initialize();
}
/**
 * Creates the editor for the given data.
 * @param resonancesData the Reich-Moore resonances data
 */
public ReichMooreResonancesDataPropertyEditor(ReichMooreResonancesData resonancesData) {
	this.resonancesData = resonancesData;
	// Builds the same layout as the no-argument constructor, since nothing shown here depends on
	// the data.
	initialize();
}
/**
 * Gets ID of specific help page.
 * @return the help id
 */
public String getHelpId() {
	// Returns the same id for every instance, whatever data it holds.
	return "reich_moore_resonances_data_property_editor";
}
/**
 * Return the JLabelFormalism property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelFormalism() {
	// Creates the label on the first call and returns the same instance on later calls.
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
	// The layout block runs only once, because the field is assigned first; the getJPanelTop()
	// calls inside it then return that field instead of recursing.
	if (ivjJPanelTop == null) {
		try {
			ivjJPanelTop = new javax.swing.JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelFormalism = new java.awt.GridBagConstraints();
			constraintsJLabelFormalism.gridx = 0;
			constraintsJLabelFormalism.gridy = 0;
			// Both rows span three grid columns with horizontal fill, so the label and the field
			// line up at the same width.
			constraintsJLabelFormalism.gridwidth = 3;
			constraintsJLabelFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelFormalism.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelTop().add(getJLabelFormalism(), constraintsJLabelFormalism);
			java.awt.GridBagConstraints constraintsJTextFieldFormalism = new java.awt.GridBagConstraints();
			constraintsJTextFieldFormalism.gridx = 0;
			constraintsJTextFieldFormalism.gridy = 1;
			constraintsJTextFieldFormalism.gridwidth = 3;
			constraintsJTextFieldFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The weight makes the field's column take the panel's extra width. The 4-pixel insets
			// frame the pair at the sides, above the label and below the field, with no gap
			// between them.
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
			ivjJTextFieldFormalism.setText("Reich-Moore");
			// Read-only, so the user can see the formalism name but cannot change it.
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
	// The getters and initialize all route their failures here.
	JanisErrorHandler.catchError(exception);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("ReichMooreResonancesDataPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		// This initial size is what main copies onto its frame.
		setSize(160, 121);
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
		ReichMooreResonancesDataPropertyEditor aMenuResonances = new ReichMooreResonancesDataPropertyEditor();
		frame.setContentPane(aMenuResonances);
		frame.setSize(aMenuResonances.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the frame ends the whole JVM.
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		// The message goes to standard error but the stack trace goes to standard output.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
