/*
 * Offers seven colour modes for NUBASE states in the mode list and starts with the first, the
 * half-life mode. The nested spin, parity and spin/parity modes read the state through nubase and
 * spin, so a state of any other kind raises an IllegalArgumentException.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;

import javax.swing.DefaultComboBoxModel;

/**
 * The concrete implementation of the MiniMaterialFilterModel for the NUBASE states
 * (NubaseMiniMaterialState): half-life, main decay mode, ENSDF archival year, spin, parity and
 * spin/parity.
 */
public class NubaseMiniMaterialFilterModel extends MiniMaterialFilterModel {

	private ColorCodeTableModel[] colorModes = {new NubaseHalfLifeMode(), new NubaseHalfLifeContinuousMode(),
			new NubaseBranchingMode(), new NubaseENSDFYearMode(), new SpinMode(), new ParityMode(),
			new SpinParityMode()};

	public NubaseMiniMaterialFilterModel() {
		super();
		setColorModeList(new DefaultComboBoxModel<ColorCodeTableModel>(colorModes));
		// A DefaultComboBoxModel built from an array selects its first element, so the active
		// table matches the list's selection.
		setColorFilterTableModel((ColorCodeTableModel) this.getColorModeList().getElementAt(0));
	}

	/**
	 * The state as a NUBASE one, or an IllegalArgumentException.
	 */
	static NubaseMiniMaterialState nubase(MiniMaterialState miniMatState) {
		if (!(miniMatState instanceof NubaseMiniMaterialState)) {
			throw new IllegalArgumentException("incompatible mini material type");
		}
		return (NubaseMiniMaterialState) miniMatState;
	}

	/**
	 * Spin, negative when unknown.
	 */
	static double spin(MiniMaterialState miniMatState) {
		Double spin = nubase(miniMatState).getSpin();
		// Returning -1 for a missing spin lets callers test spin < 0 for unknown.
		return (spin == null) ? -1.0 : spin.doubleValue();
	}

	static class SpinMode extends AbstractSpinMode {
		protected double getSpin(MiniMaterialState miniMatState) {
			return spin(miniMatState);
		}
	}

	static class ParityMode extends AbstractParityMode {
		protected int getParity(MiniMaterialState miniMatState) {
			return nubase(miniMatState).getParity();
		}
	}

	static class SpinParityMode extends AbstractSpinParityMode {
		public double getSpinParity(MiniMaterialState miniMatState) {
			double spin = spin(miniMatState);
			int parity = nubase(miniMatState).getParity();
			// An unknown spin or a parity of 0 gives NaN. Otherwise a parity above zero keeps the
			// spin and any other parity negates it, so spin 1.5 with parity -1 gives -1.5.
			if (spin < 0 || parity == 0) {
				return Double.NaN;
			}
			return (parity > 0) ? spin : -spin;
		}
	}
}
