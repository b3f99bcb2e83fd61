/*
 * Builds a Swing panel that shows an energy-angle distribution's representation name and its
 * frames of reference, one child editor per row in a single column. Each child component is
 * created lazily by its getter and cached in an ivj field, so repeated calls return the same
 * instance. initialize() assembles the layout, and the distribution constructor then fills the
 * child editors that are already on the panel. Any Throwable raised while building is passed to
 * handleException.
 */
package janus.format.endf.data.energyangledistrib;

import janus.JanisErrorHandler;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Property editor for AbstractEnergyAngleDistribution objects.
 */



public class AbstractEnergyAngleDistributionPropertyEditor	extends JPanel {
	private JLabel ivjJLabelVariables = null;
	private JPanel ivjJPanelTop = null;
	private RepresentationPropertyEditor ivjRepresentation = null;
	/** The energy-angle distribution to be displayed. */
	private AbstractEnergyAngleDistribution distribution;
	private int nbVariables;
	private FramesOfReferencePropertyEditor ivjFramesOfReferences = null;
/**
 * Builds the layout only, so the representation and frames editors are left unfilled; main() uses
 * this constructor.
 */
public AbstractEnergyAngleDistributionPropertyEditor() {
  initialize();
}
public AbstractEnergyAngleDistributionPropertyEditor(AbstractEnergyAngleDistribution distribution, int nbVariables) {
  // store the distribution in this editor
  this.distribution = distribution;
  this.nbVariables = nbVariables;
  // Runs before the setters below so that they fill the same cached child editors that
  // initialize() has already placed on the panel.
  initialize();
  // Set the representation property editor
  getRepresentation().setRepresentation(distribution.getRepresentationName());
  // Set the FramesOfReferences property editor
  getFramesOfReferences().setFramesOfReferences(distribution.getFramesOfReferences());
}
/**
 * Return the FramesOfReferences attribute.
 */
private FramesOfReferencePropertyEditor getFramesOfReferences() {
	// If construction throws, the error is reported and null is returned, and the field stays
	// null, so the next call tries again.
	if (ivjFramesOfReferences == null) {
		try {
			ivjFramesOfReferences = new FramesOfReferencePropertyEditor();
			ivjFramesOfReferences.setName("FramesOfReferences");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFramesOfReferences;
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
			ivjJLabelVariables.setMaximumSize(new java.awt.Dimension(140, 17));
			// The label is created hidden, although the layout still assigns it row 0.
			ivjJLabelVariables.setVisible(false);
			ivjJLabelVariables.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			ivjJLabelVariables.setPreferredSize(new java.awt.Dimension(140, 17));
			ivjJLabelVariables.setMinimumSize(new java.awt.Dimension(140, 17));
		} catch (java.lang.Throwable ivjExc) {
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
	// The field is assigned before the children are added, so the nested getJPanelTop() calls
	// below return this same panel instead of recursing.
	if (ivjJPanelTop == null) {
		try {
			ivjJPanelTop = new javax.swing.JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelVariables = new java.awt.GridBagConstraints();
			constraintsJLabelVariables.gridx = 0; constraintsJLabelVariables.gridy = 0;
			constraintsJLabelVariables.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelVariables.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelTop().add(getJLabelVariables(), constraintsJLabelVariables);

			java.awt.GridBagConstraints constraintsRepresentation = new java.awt.GridBagConstraints();
			// Rows 0, 1 and 2 form a single column; the representation and frames editors each
			// have weighty 1.0, so extra height is split equally between them.
			constraintsRepresentation.gridx = 0; constraintsRepresentation.gridy = 1;
			constraintsRepresentation.fill = java.awt.GridBagConstraints.BOTH;
			constraintsRepresentation.weightx = 1.0;
			constraintsRepresentation.weighty = 1.0;
			constraintsRepresentation.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelTop().add(getRepresentation(), constraintsRepresentation);

			java.awt.GridBagConstraints constraintsFramesOfReferences = new java.awt.GridBagConstraints();
			constraintsFramesOfReferences.gridx = 0; constraintsFramesOfReferences.gridy = 2;
			constraintsFramesOfReferences.fill = java.awt.GridBagConstraints.BOTH;
			constraintsFramesOfReferences.weightx = 1.0;
			constraintsFramesOfReferences.weighty = 1.0;
			constraintsFramesOfReferences.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelTop().add(getFramesOfReferences(), constraintsFramesOfReferences);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTop;
}
/**
 * Return the Representation property value.
 * @return janus.format.endf.data.energyangledistrib.RepresentationPropertyEditor
 */
private RepresentationPropertyEditor getRepresentation() {
	if (ivjRepresentation == null) {
		try {
			ivjRepresentation = new RepresentationPropertyEditor();
			ivjRepresentation.setName("Representation");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRepresentation;
}
/**
 * Every getter and initialize() route caught Throwables here, so failures are reported rather than
 * propagated to the caller.
 */
private void handleException(Throwable exception) {
  JanisErrorHandler.catchError(exception);
}
/**
 * Initializes the panel layout.
 */
private void initialize() {
	try {
		setName("AbstractEnergyAngleDistributionPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		// Sets the default 160 by 459 size; main() copies it into the frame size.
		setSize(160, 459);
		// Placing the top panel in the "North" region keeps it at its preferred height instead of
		// stretching to fill the editor.
		add(getJPanelTop(), "North");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Displays an unfilled editor in a standalone frame; closing the window ends the JVM through
 * System.exit.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		AbstractEnergyAngleDistributionPropertyEditor aAbstractEnerevgyAngularDistributionPropertyEditor = new AbstractEnergyAngleDistributionPropertyEditor();
		frame.setContentPane(aAbstractEnerevgyAngularDistributionPropertyEditor);
		frame.setSize(aAbstractEnerevgyAngularDistributionPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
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
