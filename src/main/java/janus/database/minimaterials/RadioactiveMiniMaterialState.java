package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.format.endf.data.decay.DecayConstants;
import janus.format.endf.data.decay.DecayMode;
import janus.format.endf.data.decay.DecayToolbox;
import janus.tools.TimeToolbox;

/**
 * This class contains the Radio Active Mini Material State. It will contain all
 * fields that a Mini Material contains, plus additional fields.
 * 
 */
public abstract class RadioactiveMiniMaterialState extends MiniMaterialState
		implements DecayConstants {

	public static final long serialVersionUID = 5350643909130537284L;

	protected double M;

	protected double eEx;

	protected int[] primaryDecayTypes;

	protected double[] branchings;

	protected double spin;

	protected int parity;

	protected double halfLife;

	protected boolean isStable;

	/**
	 * @param id
	 *            materialId
	 */
	public RadioactiveMiniMaterialState(ChartableMaterialId id, int parity,
			double spin, double halfLife, double M, double eEx,
			int[] primaryDecayTypes, double[] branchings) {
		super(id, true);
		this.parity = parity;
		this.spin = spin;
		this.halfLife = halfLife;
		this.eEx = eEx;
		this.M = M;

		// Both arrays must be non-null. If either is empty, the state is treated as stable and the
		// arrays are dropped.
		if ((primaryDecayTypes.length > 0) && (branchings.length > 0)) {
			this.isStable = false;
			// The arrays are stored without copying and then sorted in place, so the caller's
			// arrays are reordered. primaryDecayTypes must be at least as long as branchings.
			this.primaryDecayTypes = primaryDecayTypes;
			this.branchings = branchings;

			// sort primaryDecayTypes and branchings by branchings in ascending
			// order
			int tmpI;
			double tmpD;
			// Sorts ascending by branching and keeps the two arrays index-aligned. For example,
			// branchings {0.7, 0.3} with types {a, b} become {0.3, 0.7} with {b, a}.
			// getMainDecayType and getChartStrings rely on the largest branching being last.
			for (int i = 0; i < branchings.length; i++) {
				for (int j = i + 1; j < branchings.length; j++) {
					if (branchings[i] > branchings[j]) {
						tmpI = primaryDecayTypes[i];
						tmpD = branchings[i];

						primaryDecayTypes[i] = primaryDecayTypes[j];
						branchings[i] = branchings[j];

						primaryDecayTypes[j] = tmpI;
						branchings[j] = tmpD;
					}
				}
			}

		} else {
			this.isStable = true;
			this.primaryDecayTypes = null;
			this.branchings = null;
		}
	}

	/**
	 * @param id
	 *            materialId
	 */
	public RadioactiveMiniMaterialState(ChartableMaterialId id, int parity,
			double spin, double halfLife, double M, double eEx,
			DecayMode[] decayModes) {
		super(id, true);
		this.parity = parity;
		this.spin = spin;
		this.halfLife = halfLife;
		this.eEx = eEx;
		this.M = M;

		// Only null means stable here. An empty array gives a non-stable state with empty arrays,
		// for which getMainDecayType returns 10.
		if (decayModes != null) {
			this.isStable = false;
			this.primaryDecayTypes = new int[decayModes.length];
			this.branchings = new double[decayModes.length];

			for (int i = 0; i < decayModes.length; i++) {
				this.primaryDecayTypes[i] = decayModes[i]
						.getPrimaryDecayType();
				this.branchings[i] = decayModes[i].getBR();
			}

			// sort primaryDecayTypes and branchings by branchings in ascending
			// order
			int tmpI;
			double tmpD;
			for (int i = 0; i < branchings.length; i++) {
				for (int j = i + 1; j < branchings.length; j++) {
					if (branchings[i] > branchings[j]) {
						tmpI = primaryDecayTypes[i];
						tmpD = branchings[i];

						primaryDecayTypes[i] = primaryDecayTypes[j];
						branchings[i] = branchings[j];

						primaryDecayTypes[j] = tmpI;
						branchings[j] = tmpD;
					}
				}
			}

		} else {
			this.isStable = true;
			this.primaryDecayTypes = null;
			this.branchings = null;
		}
	}

	/**
	 * Constructor for subclasses that copies the values of another state.
	 * 
	 * @param id
	 *            Calling the TypeSafe Constructor of Mother Class
	 * @param radio
	 *            to avoid overhead by creating a new Radioactive Object
	 */
	protected RadioactiveMiniMaterialState(ChartableMaterialId id,
			RadioactiveMiniMaterialState radio) {
		super(id, true);

		if (radio != null) {
			this.parity = radio.parity;
			this.spin = radio.spin;
			this.halfLife = radio.halfLife;
			this.eEx = radio.eEx;
			this.M = radio.M;
			// The arrays are shared with the source state, not copied.
			this.primaryDecayTypes = radio.primaryDecayTypes;
			this.branchings = radio.branchings;
			this.isStable = radio.isStable;
		} else {
			// With no source, sentinels mark every value as unknown: Integer.MIN_VALUE for parity,
			// NaN for the doubles, and not stable.
			this.parity = Integer.MIN_VALUE;
			this.spin = Double.NaN;
			this.halfLife = Double.NaN;
			this.eEx = Double.NaN;
			this.M = Double.NaN;
			this.primaryDecayTypes = null;
			this.branchings = null;
			this.isStable = false;
		}
	}

	/**
	 * Constructor for subclasses describing a stable state.
	 * 
	 * @param id
	 *            Calling the TypeSafe Constructor of Mother Class
	 * @param parity
	 *            parity
	 * @param spin
	 *            spin of state
	 * @param exist
	 *            existence
	 */
	protected RadioactiveMiniMaterialState(ChartableMaterialId id,
			int parity, double spin, boolean exist) {
		super(id, exist);

		this.parity = parity;
		this.spin = spin;
		// A stable state has an infinite half-life, and its mass and excitation energy are unknown
		// (NaN).
		this.halfLife = Double.POSITIVE_INFINITY;
		this.eEx = Double.NaN;
		this.M = Double.NaN;
		this.primaryDecayTypes = null;
		this.branchings = null;
		this.isStable = true;
	}

	/**
	 * get the branchings for the primary decays
	 * 
	 * @return the array of branchings
	 */
	public double[] getBranchings() {
		return this.branchings;
	}

	/**
	 * Retrieves a nice string to display the mini material on a chart.
	 * 
	 * @return chart string
	 */
	public String[] getChartStrings() {
		// Always three entries, in display order.
		String[] result = new String[3];

		if (!this.isStable) {
			int i = 0;

			result[i++] = new StringBuffer().append(
					TimeToolbox.getFormattedTimeShort(this.halfLife)).append(
					" ").append(
					DecayToolbox.getFormattedSpinParityShort(this.spin,
							this.parity)).toString();

			// Entry 1 shows the dominant mode and its branching. Entry 2 shows the second mode,
			// with "..." added when there are more than two modes.
			if (this.primaryDecayTypes != null) {
				if (this.primaryDecayTypes.length > 0) {
					result[i] = new StringBuffer().append(
							DecayMode
									.getModeSymbol(this.primaryDecayTypes[this.primaryDecayTypes.length - 1]))
							.append(" ").append(
									this.branchings[this.primaryDecayTypes.length - 1])
							.toString();
				}
				if (this.primaryDecayTypes.length > 1) {
					result[++i] = new StringBuffer().append(
							DecayMode
									.getModeSymbol(this.primaryDecayTypes[this.primaryDecayTypes.length - 2]))
							.append(" ").append(
									this.branchings[this.primaryDecayTypes.length - 2])
							.toString();
				}
				if (this.primaryDecayTypes.length > 2) {
					result[i] = new StringBuffer().append(result[i])
							.append("...").toString();
				}
			}

			// Entries that were not written are set to empty strings.
			for (int j = (result[i] == null) ? i : i + 1; j < 3; j++)
				result[j] = "";

			return result;
		}
		result[0] = "Stable";
		result[1] = DecayToolbox.getFormattedSpinParityShort(this.spin,
				this.parity);
		result[2] = "";
		return result;
	}

	/**
	 * get energy of current state above ground state
	 * 
	 * @return energy
	 */
	public double getEEx() {
		return this.eEx;
	}

	/**
	 * get halfLife of this state
	 * 
	 * @return halfLife
	 */
	public double getHalfLife() {
		return this.halfLife;
	}

	/**
	 * get mass value of this state
	 * 
	 * @return mass
	 */
	public double getM() {
		return this.M;
	}

	/**
	 * get the main decay mode (based on highest branching value)
	 * 
	 * @return main decay type, 9 if stable, 10 if unknown
	 */
	public int getMainDecayType() {
		// Returns 9 for stable. Otherwise it returns the type with the largest branching, which is
		// last after the constructor sort, or 10 when there are no types.
		if (this.isStable) {
			return 9;
		}
		if ((this.primaryDecayTypes != null)
				&& (this.primaryDecayTypes.length > 0)) {
			return this.primaryDecayTypes[this.primaryDecayTypes.length - 1];
		}
		return 10;
	}

	/**
	 * get parity
	 * 
	 * @return parity of this state
	 */
	public int getParity() {
		return this.parity;
	}

	/**
	 * get the spin of this state
	 * 
	 * @return the spin
	 */
	public double getSpin() {
		return this.spin;
	}

}
