/*
 * Shows a read-only summary of a polynomial angular distribution. It is a panel that stacks a
 * "Representation" label, a non-editable text field fixed to "Polynomial", and a
 * frame-of-reference editor seeded from the distribution's LCT. The constructor calls initialize,
 * which places the top panel from getJPanelTop at the north edge. That getter pulls in the three
 * child components through their own lazy getters. Each getter builds its component only once,
 * caches it in a field, and routes any Throwable to JanisErrorHandler so it does not escape the
 * constructor.
 */
package janus.format.endf.data.angular;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PolynomialDistributionPropertyEditor extends JPanel implements HelpBroker {
	private JLabel labelRepresentation = null;

	private JTextField textFieldRepresentation = null;

	private JPanel panelTop = null;
	
	/**
	 * Supplies the LCT shown by the frame-of-reference editor; it stays null when the no-argument
	 * constructor is used.
	 */
	private PolynomialDistribution distribution;
	private FrameOfReferencePropertyEditor frameOfReferenceEditor = null;

	public PolynomialDistributionPropertyEditor() {
		initialize();
	}

	public PolynomialDistributionPropertyEditor(PolynomialDistribution d) {
		distribution = d;
		initialize();
	}
	
	/**
	 * This method initializes frameOfReferenceEditor
	 * 
	 * @return janus.format.endf.data.angular.FrameOfReferencePropertyEditor
	 */
	private FrameOfReferencePropertyEditor getFrameOfReference() {
		if (frameOfReferenceEditor == null) {
			try {
				frameOfReferenceEditor = new FrameOfReferencePropertyEditor();
				frameOfReferenceEditor.setName("FrameOfReference");
				// frameOfReferenceEditor is assigned before this call. If the call throws, for
				// example on a null distribution, the handler runs and the getter still returns
				// the created editor, just without an LCT set.
				frameOfReferenceEditor.setLCT(distribution.getFrameOfReference());
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return frameOfReferenceEditor;
	}

	/* (non-Javadoc)
	 * @see janus.help.HelpBroker#getHelpId()
	 */
	public String getHelpId() {
		return "polynomial_distribution_property_editor";
	}

	/**
	 * This method initializes labelRepresentation
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelRepresentation() {
		if (labelRepresentation == null) {
			try {
				labelRepresentation = new JLabel();
				labelRepresentation.setName("JLabelRepresentation");
				labelRepresentation.setText("Representation");
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return labelRepresentation;
	}

	/**
	 * This method initializes panelTop
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelTop() {
		if (panelTop == null) {
			try {
				// The field must be assigned before the add calls below, because they call
				// getJPanelTop() again. The non-null check then returns this panel at once;
				// assigning it later would make the getter recurse without end.
				panelTop = new JPanel();
				panelTop.setName("JPanelTop");
				panelTop.setLayout(new GridBagLayout());
				// The grid has a single column: the label is in row 0, the text field in row 1 and
				// the frame-of-reference editor in row 2.
				GridBagConstraints constraintsJLabelRepresentation = new GridBagConstraints();
				constraintsJLabelRepresentation.gridx = 0;
				constraintsJLabelRepresentation.gridy = 0;
				constraintsJLabelRepresentation.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelRepresentation.insets = new Insets(4, 4, 0, 4);
				getJPanelTop().add(getJLabelRepresentation(), constraintsJLabelRepresentation);
				GridBagConstraints constraintsJTextFieldRepresentation = new GridBagConstraints();
				constraintsJTextFieldRepresentation.gridx = 0;
				constraintsJTextFieldRepresentation.gridy = 1;
				constraintsJTextFieldRepresentation.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldRepresentation.weightx = 1.0;
				constraintsJTextFieldRepresentation.insets = new Insets(0, 4, 4, 4);
				getJPanelTop().add(getJTextFieldRepresentation(), constraintsJTextFieldRepresentation);
				GridBagConstraints constraintsFrameOfReference = new GridBagConstraints();
				constraintsFrameOfReference.gridx = 0;
				constraintsFrameOfReference.gridy = 2;
				// Only the frame editor has a weighty, so any extra height inside this panel goes
				// to it. Its weightx of 1.0, like the text field's, lets both stretch across the
				// width.
				constraintsFrameOfReference.fill = GridBagConstraints.BOTH;
				constraintsFrameOfReference.weightx = 1.0;
				constraintsFrameOfReference.weighty = 1.0;
				constraintsFrameOfReference.insets = new Insets(4, 0, 4, 0);
				getJPanelTop().add(getFrameOfReference(), constraintsFrameOfReference);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return panelTop;
	}

	/**
	 * This method initializes textFieldRepresentation
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldRepresentation() {
		if (textFieldRepresentation == null) {
			try {
				textFieldRepresentation = new JTextField();
				textFieldRepresentation.setName("JTextFieldRepresentation");
				textFieldRepresentation.setText("Polynomial");
				// The text is a constant set here and is not read from the distribution, so the
				// field only displays it.
				textFieldRepresentation.setEditable(false);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
			}
		}
		return textFieldRepresentation;
	}

	/**
	 * Passes an exception to the application error handler.
	 * @param exception Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("PolynomialDistributionPropertyEditor");
			setLayout(new BorderLayout());
			// Sets an initial size of 160 by 326 pixels; main copies this size to its frame.
			setSize(160, 326);
			// In the NORTH region the top panel keeps its preferred height instead of filling the
			// whole editor.
			add(getJPanelTop(), java.awt.BorderLayout.NORTH);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Main entry point for the class.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			javax.swing.JFrame frame;
			frame = new javax.swing.JFrame();
			PolynomialDistributionPropertyEditor aPolynomialDistributionPropertyEditor;
			// The no-argument constructor leaves distribution null, so building the frame editor
			// goes through the error handler.
			aPolynomialDistributionPropertyEditor = new PolynomialDistributionPropertyEditor();
			frame.setContentPane(aPolynomialDistributionPropertyEditor);
			frame.setSize(aPolynomialDistributionPropertyEditor.getSize());
			// Closing the window exits the JVM, which ends this standalone preview.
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
	
}
