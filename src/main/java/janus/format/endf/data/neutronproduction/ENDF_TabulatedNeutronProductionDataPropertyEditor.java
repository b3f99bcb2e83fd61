/*
 * Shows a read-only form for one tabulated neutron production data object: a "Representation :"
 * label above a non-editable text field that holds the string returned by the data's
 * getRepresentation(). The constructor stores the data before initialize() runs. initialize()
 * builds the top panel, whose lazy getters create the label and the field on their first call. The
 * field reads the data only at that moment, so later changes to the data do not show. Every
 * builder catches any Throwable and passes it to JanisErrorHandler instead of throwing it.
 */
package janus.format.endf.data.neutronproduction;

import janus.JanisErrorHandler;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ENDF_TabulatedNeutronProductionDataPropertyEditor extends JPanel {
	private JLabel jLabelRepresentation = null;
	private JPanel jPanelTop = null;
	private JTextField jTextFieldRepresentation = null;

	/**
	 * Null when the no-argument constructor is used, and then the text field stays empty.
	 */
	private ENDF_TabulatedNeutronProductionData neutronProductionData = null;

public ENDF_TabulatedNeutronProductionDataPropertyEditor() {
	super();
	initialize();
}

public ENDF_TabulatedNeutronProductionDataPropertyEditor(ENDF_TabulatedNeutronProductionData neutronProductionData) {
	super();
	// Must be set before initialize(), because the text field copies the representation while it
	// is built there.
	this.neutronProductionData = neutronProductionData;
	initialize();
}
/**
 * Return the JLabelRepresentation property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelRepresentation() {
	if (jLabelRepresentation == null) {
		try {
			jLabelRepresentation = new JLabel();
			jLabelRepresentation.setName("JLabelRepresentation");
			jLabelRepresentation.setText("Representation :");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jLabelRepresentation;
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
			// The label sits in row 0 and the field in row 1 of one column, each with a 4-pixel
			// margin on every side; only the field has weightx 1.0, so any extra width goes to it.
			jPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelRepresentation = new java.awt.GridBagConstraints();
			constraintsJLabelRepresentation.gridx = 0; constraintsJLabelRepresentation.gridy = 0;
			constraintsJLabelRepresentation.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelRepresentation.insets = new java.awt.Insets(4, 4, 4, 4);
			// getJPanelTop() here returns the panel just assigned above, because the field is no
			// longer null, so no second panel is made.
			getJPanelTop().add(getJLabelRepresentation(), constraintsJLabelRepresentation);
			
			java.awt.GridBagConstraints constraintsJTextFieldRepresentation = new java.awt.GridBagConstraints();
			constraintsJTextFieldRepresentation.gridx = 0; constraintsJTextFieldRepresentation.gridy = 1;
			constraintsJTextFieldRepresentation.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldRepresentation.weightx = 1.0;
			constraintsJTextFieldRepresentation.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelTop().add(getJTextFieldRepresentation(), constraintsJTextFieldRepresentation);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jPanelTop;
}
/**
 * Return the JTextFieldRepresentation property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldRepresentation() {
	if (jTextFieldRepresentation == null) {
		try {
			jTextFieldRepresentation = new JTextField();
			jTextFieldRepresentation.setName("JTextFieldRepresentation");
			jTextFieldRepresentation.setEditable(false);
			if(neutronProductionData != null)
				jTextFieldRepresentation.setText(neutronProductionData.getRepresentation());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	};
	return jTextFieldRepresentation;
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
		setName("NeutronProductionDataPropertyEditor");
		setLayout(new BorderLayout());
		setSize(160, 136);
		// At the north, the top panel keeps its preferred height at the top however tall this
		// editor is made.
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
		ENDF_TabulatedNeutronProductionDataPropertyEditor aNeutronProductionDataPropertyEditor;
		aNeutronProductionDataPropertyEditor = new ENDF_TabulatedNeutronProductionDataPropertyEditor();
		// Runs the editor with no data, so the field shows nothing.
		frame.setContentPane(aNeutronProductionDataPropertyEditor);
		frame.setSize(aNeutronProductionDataPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.show();
		// The insets are read after show(), once the frame has its decorations, and added to the
		// size so the content area keeps the panel's 160 by 136; with insets of 30 at the top and
		// 4 on the other sides, the frame becomes 168 by 170.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}


}
