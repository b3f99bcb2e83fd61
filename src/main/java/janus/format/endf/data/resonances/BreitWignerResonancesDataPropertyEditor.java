/*
 * Shows a read-only form naming the resonance formalism: a "Formalism :" label above a
 * non-editable field that always reads "Breit-Wigner", whatever data is passed in. initialize()
 * builds the top panel, whose lazy getters create the label and the field once. Every builder
 * sends any Throwable to JanisErrorHandler instead of throwing it. Through HelpBroker, the panel
 * also supplies a fixed help id.
 */
package janus.format.endf.data.resonances;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BreitWignerResonancesDataPropertyEditor extends JPanel implements HelpBroker {
	private BreitWignerResonancesData resonancesData;
	private JLabel jLabelFormalism = null;
	private JPanel jPanelTop = null;
	private JTextField jTextFieldFormalism = null;

public BreitWignerResonancesDataPropertyEditor() {
	super();
	initialize();
}

public BreitWignerResonancesDataPropertyEditor(BreitWignerResonancesData resonancesData) {
	super();
	this.resonancesData = resonancesData;
	initialize();
}

/**
 * A fixed key, the same for every instance.
 */
public String getHelpId() { 
	return "breit_wigner_resonances_data_property_editor";
}
/**
 * Return the JLabelFormalism property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelFormalism() {
	if (jLabelFormalism == null) {
		try {
			jLabelFormalism = new JLabel();
			jLabelFormalism.setName("JLabelFormalism");
			jLabelFormalism.setText("Formalism :");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jLabelFormalism;
}
/**
 * Return the JPanelTop property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelTop() {
	if (jPanelTop == null) {
		try {
			jPanelTop = new JPanel();
			jPanelTop.setName("JPanelTop");
			jPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelFormalism = new java.awt.GridBagConstraints();
			constraintsJLabelFormalism.gridx = 0; constraintsJLabelFormalism.gridy = 0;
			constraintsJLabelFormalism.gridwidth = 3;
			constraintsJLabelFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The label has no bottom margin and the field below it has no top margin, so the two
			// touch, with 4 pixels left around the pair.
			constraintsJLabelFormalism.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelTop().add(getJLabelFormalism(), constraintsJLabelFormalism);
			
			java.awt.GridBagConstraints constraintsJTextFieldFormalism = new java.awt.GridBagConstraints();
			constraintsJTextFieldFormalism.gridx = 0; constraintsJTextFieldFormalism.gridy = 1;
			constraintsJTextFieldFormalism.gridwidth = 3;
			constraintsJTextFieldFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Only the field has weightx 1.0, so it takes any extra horizontal space.
			constraintsJTextFieldFormalism.weightx = 1.0;
			constraintsJTextFieldFormalism.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelTop().add(getJTextFieldFormalism(), constraintsJTextFieldFormalism);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jPanelTop;
}
/**
 * Return the JTextFieldFormalism property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldFormalism() {
	if (jTextFieldFormalism == null) {
		try {
			jTextFieldFormalism = new JTextField();
			jTextFieldFormalism.setName("JTextFieldFormalism");
			// The text is fixed and is not read from the data.
			jTextFieldFormalism.setText("Breit-Wigner");
			jTextFieldFormalism.setEditable(false);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jTextFieldFormalism;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("BreitWignerResonancesDataPropertyEditor");
		setLayout(new BorderLayout());
		setSize(160, 133);
		// At the north, the top panel keeps its preferred height however tall this editor is.
		add(getJPanelTop(), "North");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		BreitWignerResonancesDataPropertyEditor aBreitWignerResonancesDataPropertyEditor;
		// Runs the editor with no data; the field still shows "Breit-Wigner" because its text is
		// fixed.
		aBreitWignerResonancesDataPropertyEditor = new BreitWignerResonancesDataPropertyEditor();
		frame.setContentPane(aBreitWignerResonancesDataPropertyEditor);
		// The frame takes the panel's 160 by 133 as its outer size, so its title bar and borders
		// come out of that area.
		frame.setSize(aBreitWignerResonancesDataPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
