/*
 * Swing panel for editing an EXFOR angular distribution: a fixed-size "Variables" label sits above
 * an EXFOR_FunctionPropertyEditor, both in a GridBag panel placed at the top of a BorderLayout.
 * Each child is built on the first call to its getter and kept in a field, and initialize
 * assembles the panel through those getters. A Throwable raised while building is passed to
 * JanisErrorHandler and not rethrown, so the panel may appear with parts missing. getHelpId gives
 * the help system the page for this panel.
 */
package janus.format.exfor.data;

import janus.help.HelpBroker;

/**
 * Property editor panel for an EXFOR angular distribution.
 */
public class EXFOR_AngularDistributionPropertyEditor extends javax.swing.JPanel implements HelpBroker {
	/**
	 * Each component field stays null until its getter first builds it.
	 */
	private EXFOR_FunctionPropertyEditor ivjEXFORFunctionPropertyEditor = null;
	private javax.swing.JLabel ivjJLabelVariables = null;
    private javax.swing.JPanel ivjJPanelTop = null;
    /**
     * Supplies the event sender and the function for the embedded editor; it is null when the
     * no-argument constructor was used.
     */
    private EXFOR_AngularDistribution angularDistribution;
/**
 * EXFOR_AngularDistributionPropertyEditor constructor comment.
 */
public EXFOR_AngularDistributionPropertyEditor() {
	// With no distribution, the setExforFunction step in getEXFORFunctionPropertyEditor throws on
	// the null field, and the error handler receives that exception.
	super();
	initialize();
}

/**
 * EXFOR_AngularDistributionPropertyEditor constructor comment.
 * @param angularDistribution EXFOR_AngularDistribution
 */
public EXFOR_AngularDistributionPropertyEditor(final EXFOR_AngularDistribution angularDistribution) {
	super();
	// Must be set before initialize, because initialize builds the function editor from this
	// distribution.
	this.angularDistribution = angularDistribution;
	initialize();
}

/**
 * Return the EXFORFunctionPropertyEditor property value.
 * @return EXFOR_FunctionPropertyEditor
 */
private EXFOR_FunctionPropertyEditor getEXFORFunctionPropertyEditor() {
	if (ivjEXFORFunctionPropertyEditor == null) {
		try {
			ivjEXFORFunctionPropertyEditor = new EXFOR_FunctionPropertyEditor();
			ivjEXFORFunctionPropertyEditor.setName("EXFORFunctionPropertyEditor");
			// The editor is already stored in the field before this call, so if this call throws,
			// the cached editor stays without a function.
			ivjEXFORFunctionPropertyEditor.setExforFunction(angularDistribution.getEventSender(), (EXFOR_Function) angularDistribution.getFunction());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEXFORFunctionPropertyEditor;
}
/**
 * Return the id of the help to show for the component
 * @return java.lang.String
 */
public String getHelpId() {
	return "exfor_angular_distribution_property_editor";
}

/**
 * Return the JLabelVariables property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelVariables() {
	if (ivjJLabelVariables == null) {
		try {
			ivjJLabelVariables = new javax.swing.JLabel();
			ivjJLabelVariables.setName("JLabelVariables");
			ivjJLabelVariables.setText("Variables");
			// Minimum, preferred and maximum sizes are all 140x17, so the label's height never
			// changes.
			ivjJLabelVariables.setMaximumSize(new java.awt.Dimension(140, 17));
			ivjJLabelVariables.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			ivjJLabelVariables.setPreferredSize(new java.awt.Dimension(140, 17));
			ivjJLabelVariables.setMinimumSize(new java.awt.Dimension(140, 17));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelVariables;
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

			java.awt.GridBagConstraints constraintsJLabelVariables = new java.awt.GridBagConstraints();
			constraintsJLabelVariables.gridx = 0;
			constraintsJLabelVariables.gridy = 0;
			constraintsJLabelVariables.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelVariables.insets = new java.awt.Insets(4, 4, 4, 4);
			// The nested getJPanelTop call returns the panel assigned above and does not build a
			// second one, because the field is no longer null.
			getJPanelTop().add(getJLabelVariables(), constraintsJLabelVariables);

			java.awt.GridBagConstraints constraintsEXFORFunctionPropertyEditor = new java.awt.GridBagConstraints();
			constraintsEXFORFunctionPropertyEditor.gridx = 0;
			constraintsEXFORFunctionPropertyEditor.gridy = 1;
			// The function editor fills row 1 and takes all spare space through weights of 1.0,
			// while the label in row 0 only stretches sideways.
			constraintsEXFORFunctionPropertyEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsEXFORFunctionPropertyEditor.weightx = 1.0;
			constraintsEXFORFunctionPropertyEditor.weighty = 1.0;
			constraintsEXFORFunctionPropertyEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelTop().add(getEXFORFunctionPropertyEditor(), constraintsEXFORFunctionPropertyEditor);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTop;
}
/**
 * Passes errors raised while building the components to the error handler.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Every component getter and initialize send their failures here.
	janus.JanisErrorHandler.catchError(exception);
}
/**
 * Initializes the panel layout.
 */
private void initialize() {
	try {
		setName("EXFOR_AngularDistributionPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		// 160x277 is the starting size; main uses it to size its test frame.
		setSize(160, 277);
		// In the North slot of a BorderLayout the top panel gets its preferred height and the full
		// width.
		add(getJPanelTop(), "North");
	} catch (Throwable ivjExc) {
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
		EXFOR_AngularDistributionPropertyEditor aEXFOR_AngularDistributionPropertyEditor;
		aEXFOR_AngularDistributionPropertyEditor = new EXFOR_AngularDistributionPropertyEditor();
		frame.setContentPane(aEXFOR_AngularDistributionPropertyEditor);
		frame.setSize(aEXFOR_AngularDistributionPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the test window ends the whole JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
