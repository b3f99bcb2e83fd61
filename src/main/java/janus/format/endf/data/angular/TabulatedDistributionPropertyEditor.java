/*
 * Shows a read-only summary of a tabulated angular distribution. A label reads "Representation", a
 * locked text field reads "Tabulated", and below them sits a frame-of-reference editor initialised
 * with the distribution's LCT. initialize adds the top panel at the north edge. getJPanelTop
 * assembles that panel by calling the label, text field and frame editor getters. Each getter
 * creates its component on first use, keeps it in a field for later calls, and sends any Throwable
 * to JanisErrorHandler.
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

public class TabulatedDistributionPropertyEditor extends JPanel implements HelpBroker {
	private JLabel labelRepresentation = null;

	private JTextField textFieldRepresentation = null;

	private JPanel panelTop = null;
	
	/**
	 * Provides the LCT for the frame-of-reference editor; it is null when the panel is built with
	 * the no-argument constructor.
	 */
	private TabulatedDistribution distribution;
	private FrameOfReferencePropertyEditor frameOfReferenceEditor = null;

	public TabulatedDistributionPropertyEditor() {
		initialize();
	}

	public TabulatedDistributionPropertyEditor(TabulatedDistribution d) {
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
				// The editor field is already set when this line runs. A Throwable here, such as
				// one from a null distribution, is handled and the editor is still returned, just
				// without its LCT.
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
		return "tabulated_distribution_property_editor";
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
				// Assigning panelTop first matters because the add calls below call getJPanelTop()
				// again. The null check then returns this same panel instead of recursing
				// endlessly.
				panelTop = new JPanel();
				panelTop.setName("JPanelTop");
				panelTop.setLayout(new GridBagLayout());
				// Lays out one column with three rows: the label at gridy 0, the text field at 1
				// and the frame editor at 2.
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
				// The frame editor is the only child with weighty, so it absorbs spare vertical
				// space in this panel. It shares horizontal stretching with the text field through
				// weightx 1.0.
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
				textFieldRepresentation.setText("Tabulated");
				// Because the field is not editable, the constant "Tabulated" cannot be changed by
				// the user.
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
			setName("TabulatedDistributionPropertyEditor");
			setLayout(new BorderLayout());
			// Uses 160 by 316 pixels as the starting size, which main reuses for its window.
			setSize(160, 316);
			// Placed at NORTH, the top panel is laid out at its preferred height.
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
			TabulatedDistributionPropertyEditor aTabulatedDistributionPropertyEditor;
			// No distribution is passed here, so the frame editor's LCT lookup fails into the
			// error handler.
			aTabulatedDistributionPropertyEditor = new TabulatedDistributionPropertyEditor();
			frame.setContentPane(aTabulatedDistributionPropertyEditor);
			frame.setSize(aTabulatedDistributionPropertyEditor.getSize());
			// Closing the preview window terminates the JVM.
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
