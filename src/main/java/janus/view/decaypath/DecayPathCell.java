package janus.view.decaypath;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.StableMaterials;
import janus.format.endf.data.decay.DecayGeneralInfo;

/**
 * A material of a decay path. Two cells are equal when they stand for the
 * same material, whatever they know of it.
 * <p>
 * Several states of one nuclide share one place of the (N,Z) chart: the
 * decay path gives each of them a slot of that place (see DecayPath).
 */
public class DecayPathCell {

	/**
	 * Defaults and the isotope branch make "stable" true only for a ground-state isotope that
	 * StableMaterials lists, or when the decay data say so.
	 */
	private boolean initial;
	private MaterialId materialId;
	/** The decay data, null for a stable material or a material without data. */
	private DecayGeneralInfo generalInfo;
	private boolean stable;

	/**
	 * Alone in its place of the chart until setSlot is called: slot 0 of 1.
	 */
	private int slot = 0;
	private int slotsCount = 1;

	/**
	 * A stable material, or a material without decay data: the table of the
	 * stable nuclides tells one from the other.
	 *
	 * @param initial true for the material whose decay path is shown.
	 */
	public DecayPathCell(boolean initial, MaterialId materialId) {
		this.initial = initial;
		this.materialId = materialId;
		this.generalInfo = null;
		// Only an isotope id can be looked up in the table of stable nuclides; any other id counts
		// as not stable, so its half-life is NaN.
		if (materialId instanceof IsotopeMaterialId) {
			IsotopeMaterialId id = (IsotopeMaterialId) materialId;
			this.stable = id.getState() == IsotopeMaterialId.GROUND && StableMaterials.isStable(id.getZ(), id.getN());
		}
		else {
			this.stable = false;
		}
	}

	/**
	 * A material with decay data.
	 *
	 * @param initial true for the material whose decay path is shown.
	 */
	public DecayPathCell(boolean initial, DecayGeneralInfo generalInfo) {
		this.initial = initial;
		this.materialId = generalInfo.getMaterialId();
		this.generalInfo = generalInfo;
		this.stable = generalInfo.isStable();
	}

	/**
	 * Equality and hashCode use the material only, so a set keeps one cell per material, whichever
	 * constructor built it and whatever its slot.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof DecayPathCell))
			return false;
		return materialId.equals(((DecayPathCell) o).materialId);
	}

	/**
	 * @return the decay data of the material, or null when unknown or stable.
	 */
	public DecayGeneralInfo getGeneralInfo() {
		return generalInfo;
	}

	/**
	 * @return the half-life in seconds: infinite for a stable material, NaN when unknown.
	 */
	public double getHalfLife() {
		if (generalInfo != null)
			return generalInfo.getHalfLife();
		return stable ? Double.POSITIVE_INFINITY : Double.NaN;
	}

	public MaterialId getMaterialId() {
		return materialId;
	}

	/**
	 * @return the slot of this cell in its place of the chart, 0 being the leftmost.
	 */
	public int getSlot() {
		return slot;
	}

	/**
	 * @return the number of cells sharing the place of this cell in the chart.
	 */
	public int getSlotsCount() {
		return slotsCount;
	}

	public int hashCode() {
		return materialId.hashCode();
	}

	/**
	 * @return true if decay data are known for this material (stable materials included).
	 */
	public boolean hasData() {
		// A stable material built from its id alone has no generalInfo but still counts as having
		// data.
		return generalInfo != null || stable;
	}

	public boolean isInitial() {
		return initial;
	}

	public boolean isStable() {
		return stable;
	}

	void setSlot(int slot, int slotsCount) {
		this.slot = slot;
		this.slotsCount = slotsCount;
	}

	public String toString() {
		return materialId.toString();
	}
}
