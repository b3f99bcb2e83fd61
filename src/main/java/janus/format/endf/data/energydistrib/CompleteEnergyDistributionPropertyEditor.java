/*
 * Builds a Swing panel whose only content is a fixed text stating that the complete energy
 * distribution is the sum of its partial distributions weighted by their fractional probabilities.
 */
package janus.format.endf.data.energydistrib;

import janus.format.endf.data.energyangledistrib.RepresentationPropertyEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Property editor of a CompleteEnergyDistribution: it tells how the distribution is built.
 */
public class CompleteEnergyDistributionPropertyEditor extends JPanel {

	public CompleteEnergyDistributionPropertyEditor(CompleteEnergyDistribution distribution) {
		setName("CompleteEnergyDistributionPropertyEditor");
		setLayout(new BorderLayout());
		RepresentationPropertyEditor representation = new RepresentationPropertyEditor();
		representation.setRepresentation("Sum of the partial distributions weighted by their fractionnal probabilities");
		// In the north area of the border layout, the representation editor sits at the top and
		// keeps its preferred height.
		add(representation, BorderLayout.NORTH);
	}
}
