package janus.format.endf.data.energyangledistrib;

import janus.data.DataLeafId;
import janus.data.interaction.EnergyAngleDistribution;

import javax.swing.JPanel;

/**
 * Class that represents an energy-angle distribution abstract super-class.<br>
 * It basically store the LCT and A values (see ENDF manual for description)
 * The only thing it does for now is to overvide the getPropertyEditor() method. 
 */


public abstract class AbstractEnergyAngleDistribution	extends EnergyAngleDistribution {
	/**
	 * The same serialVersionUID literal is repeated on every class in this family.
	 */
	public static final long serialVersionUID = 5350643909130537284L;
	private FramesOfReferences framesOfReferences;
/**
 * The Id for an AbstractEnergyAngleDistribution.
 */
public static abstract class Id extends DataLeafId {
	public static final long serialVersionUID = 5350643909130537284L;
	public boolean isProducer(Class producerInterface) {
		// Returns true when producerInterface is this class or one of its supertypes or interfaces.
		return 	(producerInterface.isAssignableFrom(AbstractEnergyAngleDistribution.class));
	}
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Id)) return false;
    final Id oId = (Id)o;
    // No fields are compared, so any two Id instances are equal, including instances of different
    // subclasses.
    return true;
  }
  public String toString() {
    return "Energy-angle distribution";
  }
}
/**
 * @param id Object id
 */
public AbstractEnergyAngleDistribution(DataLeafId id, int LCT, int A) {
  super(id);
  // LCT and A are fixed at construction; no setter replaces framesOfReferences.
  framesOfReferences = new FramesOfReferences(LCT, A);
  return;
}
public FramesOfReferences getFramesOfReferences() {
  return framesOfReferences;
}
public abstract int getNbVariables();
public JPanel getPropertyEditor() {
  // Builds a new editor on each call, so each caller gets its own panel.
  final JPanel editor = new AbstractEnergyAngleDistributionPropertyEditor(this, getNbVariables());
  return editor;
}
public abstract String getRepresentationName();
}
