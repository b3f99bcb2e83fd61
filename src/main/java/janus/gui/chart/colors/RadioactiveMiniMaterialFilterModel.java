/*
 * Offers five colour modes for radioactive decay states in the mode list and starts with the
 * first, the continuous half-life mode. The nested modes read states through radioactive, which
 * rejects other state kinds. They turn this state's unknown markers, a NaN spin and an
 * Integer.MIN_VALUE parity, into the -1 spin and the 0 parity that the shared modes expect.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.RadioactiveMiniMaterialState;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;

/**
 * The concrete implementation of the MiniMaterialFilterModel for the radioactive decay states
 * (RadioactiveMiniMaterialState): half-life, main decay mode, spin, parity and spin/parity.
 */
public class RadioactiveMiniMaterialFilterModel extends MiniMaterialFilterModel {

	private ColorCodeTableModel[] colorModes = {new HalfLifeMode(), new BranchingMode(), new SpinMode(),
			new ParityMode(), new SpinParityMode()};

	public RadioactiveMiniMaterialFilterModel() {
		super();
		setColorModeList(new DefaultComboBoxModel<ColorCodeTableModel>(colorModes));
		// The combo model built from an array selects its first element, so the active table and
		// the list start in step.
		setColorFilterTableModel((ColorCodeTableModel) this.getColorModeList().getElementAt(0));
	}

	/**
	 * The state as a radioactive one, or an IllegalArgumentException.
	 */
	static RadioactiveMiniMaterialState radioactive(MiniMaterialState miniMatState) {
		if (!(miniMatState instanceof RadioactiveMiniMaterialState)) {
			throw new IllegalArgumentException("incompatible mini material type");
		}
		return (RadioactiveMiniMaterialState) miniMatState;
	}

	/**
	 * Spin, negative when unknown.
	 */
	static double spin(MiniMaterialState miniMatState) {
		double spin = radioactive(miniMatState).getSpin();
		return Double.isNaN(spin) ? -1.0 : spin;
	}

	/**
	 * Uses the continuous half-life mode unchanged.
	 */
	static class HalfLifeMode extends AbstractHalfLifeContinuousMode {
	}

	static class BranchingMode extends AbstractBranchingMode {
		public Color getStateColor(MiniMaterialState miniMatState) {
			if (miniMatState == null) {
				// A null state takes the last colour and mask entry.
				return masks[colors.length - 1].booleanValue() ? colors[colors.length - 1] : null;
			}
			int branching = radioactive(miniMatState).getMainDecayType();
			for (int i = 0; i < branchingTypes.length; i++) {
				if (branchingTypes[i] == branching) {
					return masks[i].booleanValue() ? colors[i] : null;
				}
			}
			// A main decay type found in no entry of branchingTypes is painted white, whatever the
			// masks.
			return Color.white;
		}
	}

	static class SpinMode extends AbstractSpinMode {
		protected double getSpin(MiniMaterialState miniMatState) {
			return spin(miniMatState);
		}
	}

	static class ParityMode extends AbstractParityMode {
		protected int getParity(MiniMaterialState miniMatState) {
			int parity = radioactive(miniMatState).getParity();
			return (parity == Integer.MIN_VALUE) ? 0 : parity;
		}
	}

	static class SpinParityMode extends AbstractSpinParityMode {
		public double getSpinParity(MiniMaterialState miniMatState) {
			double spin = spin(miniMatState);
			int parity = radioactive(miniMatState).getParity();
			// Both the 0 and the Integer.MIN_VALUE parities count as unknown; spin 2 with parity
			// -1 gives -2.
			if (spin < 0 || parity == 0 || parity == Integer.MIN_VALUE) {
				return Double.NaN;
			}
			return (parity > 0) ? spin : -spin;
		}
	}
}
