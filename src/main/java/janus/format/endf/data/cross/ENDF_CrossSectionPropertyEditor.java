/*
 * Builds a read-only Swing panel that shows the Q value of an ENDF_CrossSection as text followed
 * by " eV". Both constructors end in initialize, which adds a lazily built top panel; that panel
 * pulls in the label and the text field through their own lazy getters. The text field reads the
 * cross section once, when it is first built, so the reference has to be set before initialize
 * runs. Each builder catches any Throwable and passes it to handleException instead of letting it
 * leave the constructor.
 */
package janus.format.endf.data.cross;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import javax.swing.JPanel;

/**
 * This class shows a property editor panel for an ENDF_CrossSection
 */
public class ENDF_CrossSectionPropertyEditor
	extends JPanel
	implements HelpBroker {

	//-------------------------------------------------------- Variables

	private ENDF_CrossSection crossSection;

	//---------------------------------------- Constructors

	public ENDF_CrossSectionPropertyEditor() {
		super();
		initialize();
	}

	public ENDF_CrossSectionPropertyEditor(ENDF_CrossSection crossSection) {
		super();
		// Assigned before initialize because the text field reads getQI from this reference when
		// it is first built and never refreshes it afterwards.
		this.crossSection = crossSection;
		initialize();
	}

	//---------------------------------------- public method

	/**
	 * @see HelpBroker#getHelpId()
	 */
	public String getHelpId() {
		return "endf_cross_section_property_editor";
	}

	//--------------------------------------- UI
	
	private javax.swing.JPanel ivjJPanelTop = null;
	private javax.swing.JLabel ivjJLabelQValue = null;
	private javax.swing.JTextField ivjJTextFieldQValue = null;

	/**
	 * Return the JLabelQValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelQValue() {
		// Created on the first call and cached in the field, so later calls return the same label
		// instance.
		if (ivjJLabelQValue == null) {
			try {
				ivjJLabelQValue = new javax.swing.JLabel();
				ivjJLabelQValue.setName("JLabelQValue");
				ivjJLabelQValue.setText("Reaction Q value :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelQValue;
	}
	/**
	 * Return the JPanelTop property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelTop() {
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new javax.swing.JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsJLabelQValue = new java.awt.GridBagConstraints();
				constraintsJLabelQValue.gridx = 0;
				constraintsJLabelQValue.gridy = 0;
				constraintsJLabelQValue.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelQValue.insets = new java.awt.Insets(4, 4, 4, 4);
				// This inner getJPanelTop call returns the panel already stored in the field
				// rather than building another one, because the field was assigned a few lines
				// above.
				getJPanelTop().add(getJLabelQValue(), constraintsJLabelQValue);

				java.awt.GridBagConstraints constraintsJTextFieldQValue = new java.awt.GridBagConstraints();
				constraintsJTextFieldQValue.gridx = 0;
				constraintsJTextFieldQValue.gridy = 1;
				constraintsJTextFieldQValue.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// Only the text field gets horizontal weight, so extra width goes to it while the
				// label stays above it in row 0.
				constraintsJTextFieldQValue.weightx = 1.0;
				constraintsJTextFieldQValue.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(getJTextFieldQValue(), constraintsJTextFieldQValue);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}
	
	/**
	 * Return the JTextFieldQValue property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldQValue() {
		if (ivjJTextFieldQValue == null) {
			try {
				ivjJTextFieldQValue = new javax.swing.JTextField();
				ivjJTextFieldQValue.setName("JTextFieldQValue");
				// Not editable, because the panel only displays the value and has no path to write
				// it back.
				ivjJTextFieldQValue.setEditable(false);
				// Formats with Double.toString, so a QI of -2500000.0 shows as "-2500000.0 eV",
				// while a magnitude of 1e7 or more switches to exponent form such as "1.2E7 eV".
				ivjJTextFieldQValue.setText(new StringBuffer()
					.append(Double.toString(crossSection.getQI()))
					.append(" eV")
					.toString());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldQValue;
	}

	/**
	 * Single route for every Throwable caught in the builders, delegating to
	 * JanisErrorHandler.catchError.
	 */
	private void handleException(java.lang.Throwable exception) {

		JanisErrorHandler.catchError(exception);

	}
	/**
	 * Initialize class.
	 */
	private void initialize() {
		try {
			setName("ENDF_CrossSectionPropertyEditor");
			setLayout(new java.awt.BorderLayout());
			// This 160 by 120 size is what main copies to its frame.
			setSize(160, 120);
			// Placed at North so the BorderLayout keeps the top panel at its preferred height
			// instead of stretching it over the whole editor.
			add(getJPanelTop(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Standalone launcher that shows the panel in its own frame; closing the window ends the JVM
	 * through System.exit(0).
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			ENDF_CrossSectionPropertyEditor aENDF_CrossSectionPropertyEditor =
				new ENDF_CrossSectionPropertyEditor();
			frame.setContentPane(aENDF_CrossSectionPropertyEditor);
			frame.setSize(aENDF_CrossSectionPropertyEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
}
