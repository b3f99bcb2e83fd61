/*
 * Shows the average decay energy and the normalization factor of a decay spectrum, each with its
 * uncertainty, in read-only text fields stacked in one column. The constructor calls initialize,
 * which lays out the six components and creates each one lazily through its private getter.
 * setSpectrum later fills the fields from a spectrum and hides the normalization rows for an empty
 * one. Every getter and initialize pass any Throwable to JanisErrorHandler through handleException
 * instead of rethrowing it. The panel also reports a help id as a HelpBroker and can be run alone
 * through main.
 */
package janus.format.endf.data.decay;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import javax.swing.JPanel;

public class DecaySpectrumPropertyEditor extends JPanel implements HelpBroker {
	/**
	 * Each component field stays null until its getter first creates it, and the getters are the
	 * only place these fields are assigned.
	 */
	private javax.swing.JLabel labelERav = null;
	private javax.swing.JTextField deltaERavField = null;
	private javax.swing.JTextField eravField = null;
	private javax.swing.JLabel labelNormalizationFactor = null;
	private javax.swing.JTextField deltaNormalizationFactorField = null;
	private javax.swing.JTextField normalizationFactorField = null;

/**
 * All six components exist once construction ends, because initialize calls every getter, so the
 * getter calls in setSpectrum reuse them.
 */
public DecaySpectrumPropertyEditor() {
	super();
	initialize();
}
/**
 * @return java.lang.String
 */
public String getHelpId() {
	return "decay_empty_spectrum_property_editor";
}
/**
 * Return the JLabelERav property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelERav() {
	// The label is created on the first call and the same label is returned on later calls; if
	// construction throws, the error goes to handleException and null may be returned.
	if(labelERav == null) {
		try {
			labelERav = new javax.swing.JLabel();
			labelERav.setName("JLabelERav");
			labelERav.setText("Average decay energy :");
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return labelERav;
}
/**
 * Return the JLabelNormalizationFactor property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelNormalizationFactor() {
	if(labelNormalizationFactor == null) {
		try {
			labelNormalizationFactor = new javax.swing.JLabel();
			labelNormalizationFactor.setName("JLabelNormalizationFactor");
			labelNormalizationFactor.setText("Normalization factor :");
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return labelNormalizationFactor;
}
/**
 * Return the JTextFieldDeltaERav property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldDeltaERav() {
	if(deltaERavField == null) {
		try {
			deltaERavField = new javax.swing.JTextField();
			deltaERavField.setName("JTextFieldDeltaERav");
			// Not editable, because the panel only displays values, which setSpectrum writes
			// through setText.
			deltaERavField.setEditable(false);
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return deltaERavField;
}
/**
 * Return the JTextFieldDeltaNormalizationFactor property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldDeltaNormalizationFactor() {
	if(deltaNormalizationFactorField == null) {
		try {
			deltaNormalizationFactorField = new javax.swing.JTextField();
			deltaNormalizationFactorField.setName("JTextFieldDeltaNormalizationFactor");
			deltaNormalizationFactorField.setEditable(false);
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return deltaNormalizationFactorField;
}
/**
 * Return the JTextFieldERav property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldERav() {
	if(eravField == null) {
		try {
			eravField = new javax.swing.JTextField();
			eravField.setName("JTextFieldERav");
			eravField.setEditable(false);
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return eravField;
}
/**
 * Return the JTextFieldNormalizationFactor property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldNormalizationFactor() {
	if(normalizationFactorField == null) {
		try {
			normalizationFactorField = new javax.swing.JTextField();
			normalizationFactorField.setName("JTextFieldNormalizationFactor");
			normalizationFactorField.setEditable(false);
		} catch(java.lang.Throwable e) {
			handleException(e);
		}
	}
	return normalizationFactorField;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Every caught Throwable, Errors included, is handed to JanisErrorHandler rather than
	// rethrown.
	JanisErrorHandler.catchError( exception );
}
/**
 * Initializes the layout and the components of the panel.
 */
private void initialize() {
try {
	setName("DecayEmptySpectrumPropertyEditor");
	// Every component sits in column 0, so GridBagLayout stacks them: label, value and uncertainty
	// for the energy in rows 0 to 2, then the same three for the normalization factor in rows 3 to
	// 5.
	setLayout(new java.awt.GridBagLayout());
	// 160 by 142 pixels is the starting size, and main sizes its frame from it.
	setSize(160, 142);

	java.awt.GridBagConstraints constraintsJLabelERav = new java.awt.GridBagConstraints();
	constraintsJLabelERav.gridx = 0; constraintsJLabelERav.gridy = 0;
	constraintsJLabelERav.fill = java.awt.GridBagConstraints.HORIZONTAL;
	// An inset of 4 above each label and 4 below each uncertainty field separates the two groups,
	// while the value and uncertainty fields sit flush under their label.
	constraintsJLabelERav.insets = new java.awt.Insets(4, 4, 0, 4);
	add(getJLabelERav(), constraintsJLabelERav);

	java.awt.GridBagConstraints constraintsJTextFieldERav = new java.awt.GridBagConstraints();
	constraintsJTextFieldERav.gridx = 0; constraintsJTextFieldERav.gridy = 1;
	constraintsJTextFieldERav.fill = java.awt.GridBagConstraints.HORIZONTAL;
	// Setting weightx 1.0 on the text fields gives the column extra width when the panel grows,
	// and HORIZONTAL fill stretches each component across it.
	constraintsJTextFieldERav.weightx = 1.0;
	constraintsJTextFieldERav.insets = new java.awt.Insets(0, 4, 0, 4);
	add(getJTextFieldERav(), constraintsJTextFieldERav);

	java.awt.GridBagConstraints constraintsJTextFieldDeltaERav = new java.awt.GridBagConstraints();
	constraintsJTextFieldDeltaERav.gridx = 0; constraintsJTextFieldDeltaERav.gridy = 2;
	constraintsJTextFieldDeltaERav.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsJTextFieldDeltaERav.weightx = 1.0;
	constraintsJTextFieldDeltaERav.insets = new java.awt.Insets(0, 4, 4, 4);
	add(getJTextFieldDeltaERav(), constraintsJTextFieldDeltaERav);

	java.awt.GridBagConstraints constraintsJLabelNormalizationFactor = new java.awt.GridBagConstraints();
	constraintsJLabelNormalizationFactor.gridx = 0; constraintsJLabelNormalizationFactor.gridy = 3;
	constraintsJLabelNormalizationFactor.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsJLabelNormalizationFactor.insets = new java.awt.Insets(4, 4, 0, 4);
	add(getJLabelNormalizationFactor(), constraintsJLabelNormalizationFactor);

	java.awt.GridBagConstraints constraintsJTextFieldNormalizationFactor = new java.awt.GridBagConstraints();
	constraintsJTextFieldNormalizationFactor.gridx = 0; constraintsJTextFieldNormalizationFactor.gridy = 4;
	constraintsJTextFieldNormalizationFactor.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsJTextFieldNormalizationFactor.weightx = 1.0;
	constraintsJTextFieldNormalizationFactor.insets = new java.awt.Insets(0, 4, 0, 4);
	add(getJTextFieldNormalizationFactor(), constraintsJTextFieldNormalizationFactor);

	java.awt.GridBagConstraints constraintsJTextFieldDeltaNormalizationFactor = new java.awt.GridBagConstraints();
	constraintsJTextFieldDeltaNormalizationFactor.gridx = 0; constraintsJTextFieldDeltaNormalizationFactor.gridy = 5;
	constraintsJTextFieldDeltaNormalizationFactor.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsJTextFieldDeltaNormalizationFactor.weightx = 1.0;
	constraintsJTextFieldDeltaNormalizationFactor.insets = new java.awt.Insets(0, 4, 4, 4);
	add(getJTextFieldDeltaNormalizationFactor(), constraintsJTextFieldDeltaNormalizationFactor);
} catch(java.lang.Throwable exception) {
	handleException(exception);
}
}
/**
 * Shows the panel alone in a frame.
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		DecaySpectrumPropertyEditor aDecayEmptySpectrumPropertyEditor;
		aDecayEmptySpectrumPropertyEditor = new DecaySpectrumPropertyEditor();
		frame.setContentPane(aDecayEmptySpectrumPropertyEditor);
		// The frame is not packed, so it takes the size set in initialize.
		frame.setSize(aDecayEmptySpectrumPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Shows the values of the given spectrum; the normalization factor is hidden for empty spectra.
 */
public void setSpectrum(DecaySpectrum spectrum){
	String s;

	// Energies use Double.toString plus an " eV" suffix, so 1500.0 shows as "1500.0 eV", its
	// uncertainty 25.0 as "+/- 25.0 eV", and 1.0E7 as "1.0E7 eV".
	s = java.lang.Double.toString(spectrum.getAverageDecayEnergy());
	getJTextFieldERav().setText(s + " eV");
	s = java.lang.Double.toString(spectrum.getDeltaAverageDecayEnergy());
	getJTextFieldDeltaERav().setText("+/- " + s + " eV");

	// The spectrum must not be null. For an empty spectrum the normalization rows are hidden, and
	// they are shown again when a reused panel is given a later non-empty spectrum.
	if (!(spectrum instanceof DecayEmptySpectrum))
	{
		getJLabelNormalizationFactor().setVisible(true);
		getJTextFieldNormalizationFactor().setVisible(true);
		getJTextFieldDeltaNormalizationFactor().setVisible(true);
		// The normalization factor gets no unit suffix, only the "+/- " prefix on its uncertainty.
		s =  java.lang.Double.toString(spectrum.getNormalizationFactor());
		getJTextFieldNormalizationFactor().setText(s);
		s =  java.lang.Double.toString(spectrum.getDeltaNormalizationFactor());
		getJTextFieldDeltaNormalizationFactor().setText("+/- " + s);
	} else
	{
		// Hiding leaves the old text in these fields, and GridBagLayout skips invisible
		// components, so the panel's preferred height shrinks to the energy rows.
		getJLabelNormalizationFactor().setVisible(false);
		getJTextFieldNormalizationFactor().setVisible(false);
		getJTextFieldDeltaNormalizationFactor().setVisible(false);
	}
}
}
