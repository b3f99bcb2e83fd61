/*
 * Builds a read-only Swing panel for a discrete decay spectrum. Two fields show how many lines the
 * spectrum holds and the sum of their intensities, and a shared spectrum editor below them shows
 * the properties common to all spectra. The constructor calls initialize, which pulls in the top
 * panel. That panel's getter then creates each label, field and the shared editor on first use,
 * through lazy getters that cache each widget in a field. Every getter, and initialize, sends any
 * Throwable to handleException instead of letting it escape, so a failed widget comes out partly
 * built rather than aborting the panel.
 */
package janus.format.endf.data.decay;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Displays the properties of a discrete spectrum.
 */
public class DecayDiscreteSpectrumPropertyEditor extends javax.swing.JPanel implements janus.help.HelpBroker{
	/**
	 * Each widget field starts null and is filled once by its getter; a non-null value means the
	 * widget already exists and is reused.
	 */
	private JLabel ivjJLabelIntensitiesSum = null;
	private JLabel ivjJLabelNbLines = null;
	private JPanel ivjJPanelTop = null;
	private JTextField ivjJTextFieldIntensitiesSum = null;
	private JTextField ivjJTextFieldNbLines = null;
	/**
	 * Spectrum whose values are shown; it stays null when the no-argument constructor is used.
	 */
	private DecayDiscreteSpectrum discreteSpectrum;
	private DecaySpectrumPropertyEditor ivjcommonPart = null;
/**
 * Leaves discreteSpectrum null, so reading its line count or intensity sum throws. That exception
 * reaches handleException after the text field was assigned, so those fields stay blank.
 */
public DecayDiscreteSpectrumPropertyEditor() {
	super();
	initialize();
}
public DecayDiscreteSpectrumPropertyEditor(DecayDiscreteSpectrum discreteSpectrum) {
	super();
	// Must be assigned before initialize, because the widgets built there read the spectrum
	// immediately.
	this.discreteSpectrum = discreteSpectrum;
	initialize();
}
/**
 * Return the commonPart property value.
 * @return janus.format.endf.data.decay.DecaySpectrumPropertyEditor
 */
private DecaySpectrumPropertyEditor getcommonPart() {
	if (ivjcommonPart == null) {
		try {
			ivjcommonPart = new janus.format.endf.data.decay.DecaySpectrumPropertyEditor();
			ivjcommonPart.setName("commonPart");
			// Hands the same spectrum to the shared editor, which shows the properties common to
			// spectrum types.
			ivjcommonPart.setSpectrum(discreteSpectrum);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcommonPart;
}
/**
 * @see HelpBroker#getHelpId
 */
public String getHelpId() {
	return "decay_discrete_spectrum_property_editor";
}
/**
 * Return the JLabelIntensitiesSum property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelIntensitiesSum() {
	if (ivjJLabelIntensitiesSum == null) {
		try {
			ivjJLabelIntensitiesSum = new javax.swing.JLabel();
			ivjJLabelIntensitiesSum.setName("JLabelIntensitiesSum");
			ivjJLabelIntensitiesSum.setText("Sum of intensities :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIntensitiesSum;
}
/**
 * Return the JLabelNbLines property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelNbLines() {
	if (ivjJLabelNbLines == null) {
		try {
			ivjJLabelNbLines = new javax.swing.JLabel();
			ivjJLabelNbLines.setName("JLabelNbLines");
			ivjJLabelNbLines.setText("Number of lines :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelNbLines;
}
/**
 * Return the JPanelTop property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelTop() {
	if (ivjJPanelTop == null) {
		try {
			// The field is assigned before the constraints below call getJPanelTop again; that
			// call then returns this panel instead of creating another one and recursing without
			// end.
			ivjJPanelTop = new javax.swing.JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelIntensitiesSum = new java.awt.GridBagConstraints();
			// Rows are fixed by gridy, not by the order of the add calls: lines label 0, lines
			// field 1, intensity label 2, intensity field 3, shared editor 4.
			constraintsJLabelIntensitiesSum.gridx = 0; constraintsJLabelIntensitiesSum.gridy = 2;
			constraintsJLabelIntensitiesSum.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabelIntensitiesSum.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelTop().add(getJLabelIntensitiesSum(), constraintsJLabelIntensitiesSum);

			java.awt.GridBagConstraints constraintsJTextFieldIntensitiesSum = new java.awt.GridBagConstraints();
			constraintsJTextFieldIntensitiesSum.gridx = 0; constraintsJTextFieldIntensitiesSum.gridy = 3;
			constraintsJTextFieldIntensitiesSum.fill = GridBagConstraints.HORIZONTAL;
			// Only the text fields and the shared editor carry weightx 1.0, so extra width goes to
			// them.
			constraintsJTextFieldIntensitiesSum.weightx = 1.0;
			constraintsJTextFieldIntensitiesSum.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelTop().add(getJTextFieldIntensitiesSum(), constraintsJTextFieldIntensitiesSum);

			java.awt.GridBagConstraints constraintsJLabelNbLines = new java.awt.GridBagConstraints();
			constraintsJLabelNbLines.gridx = 0; constraintsJLabelNbLines.gridy = 0;
			constraintsJLabelNbLines.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabelNbLines.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelTop().add(getJLabelNbLines(), constraintsJLabelNbLines);

			java.awt.GridBagConstraints constraintsJTextFieldNbLines = new java.awt.GridBagConstraints();
			constraintsJTextFieldNbLines.gridx = 0; constraintsJTextFieldNbLines.gridy = 1;
			constraintsJTextFieldNbLines.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldNbLines.weightx = 1.0;
			constraintsJTextFieldNbLines.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelTop().add(getJTextFieldNbLines(), constraintsJTextFieldNbLines);

			java.awt.GridBagConstraints constraintscommonPart = new java.awt.GridBagConstraints();
			constraintscommonPart.gridx = 0; constraintscommonPart.gridy = 4;
			constraintscommonPart.fill = GridBagConstraints.BOTH;
			constraintscommonPart.weightx = 1.0;
			// A weighty of 1.0 with BOTH fill gives the shared editor any spare height in the
			// column.
			constraintscommonPart.weighty = 1.0;
			constraintscommonPart.insets = new java.awt.Insets(4, 0, 4, 0);
			getJPanelTop().add(getcommonPart(), constraintscommonPart);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTop;
}
/**
 * Return the JTextFieldIntensitiesSum property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldIntensitiesSum() {
	if (ivjJTextFieldIntensitiesSum == null) {
		try {
			ivjJTextFieldIntensitiesSum = new javax.swing.JTextField();
			ivjJTextFieldIntensitiesSum.setName("JTextFieldIntensitiesSum");
			// The value is computed once at creation and never refreshed; for example, a sum of 1
			// shows as 1.0 through Double.toString.
			ivjJTextFieldIntensitiesSum.setEditable(false);
			ivjJTextFieldIntensitiesSum.setText(Double.toString(discreteSpectrum.getSumOfIntensities()));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldIntensitiesSum;
}
/**
 * Return the JTextFieldNbLines property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldNbLines() {
	if (ivjJTextFieldNbLines == null) {
		try {
			ivjJTextFieldNbLines = new javax.swing.JTextField();
			ivjJTextFieldNbLines.setName("JTextFieldNbLines");
			ivjJTextFieldNbLines.setEditable(false);
			// Shows the length of the decay-line array; for example, an array of 3 lines shows 3.
			ivjJTextFieldNbLines.setText(Integer.toString(discreteSpectrum.getDecayLines().length));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldNbLines;
}
/**
 * The exception throw routine. 
 * @param exception 	Throwable
 */
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * Initialize the class. 
 */
private void initialize() {
	try {
		setName("DecayDiscreteSpectrumPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		// This 160 by 282 size is what main copies onto the frame.
		setSize(160, 282);
		// Placed North in a BorderLayout, the top panel keeps its preferred height instead of
		// stretching to the full height.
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
		JFrame aFrame;
		aFrame = new javax.swing.JFrame();
		DecayDiscreteSpectrumPropertyEditor aDecayDiscreteSpectrumPropertyEditor;
		// Uses the no-argument constructor, so no spectrum is shown and the two count fields stay
		// blank.
		aDecayDiscreteSpectrumPropertyEditor = new DecayDiscreteSpectrumPropertyEditor();
		aFrame.setContentPane(aDecayDiscreteSpectrumPropertyEditor);
		aFrame.setSize(aDecayDiscreteSpectrumPropertyEditor.getSize());
		aFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		aFrame.setVisible(true);
	} catch (Throwable exception) {
		// The message goes to standard error, but the stack trace goes to standard output.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
