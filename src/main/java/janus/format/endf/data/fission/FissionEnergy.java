package janus.format.endf.data.fission;

import java.io.Serializable;

/**
 * The incident energy of a set of fission yields (0 for spontaneous fission, 0.0253 eV for
 * thermal fission...). Equal energies are equal keys.
 */
public class FissionEnergy implements Serializable {

	public static final long serialVersionUID = 5350643909130537284L;

	private double energy;

	public FissionEnergy(double energy) {
		this.energy = energy;
	}

	public boolean equals(Object o) {
		// Energies match on exact double equality. A NaN energy never matches, not even itself.
		return (o instanceof FissionEnergy) && ((FissionEnergy) o).energy == energy;
	}

	public double getEnergy() {
		return energy;
	}

	public int hashCode() {
		return Double.valueOf(energy).hashCode();
	}

	public String toString() {
		return "E=" + energy + " eV";
	}
}
