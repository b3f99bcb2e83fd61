package janus.view.decaypath;

import janus.database.IsotopeMaterialId;

import java.util.Arrays;

/**
 * A decay mode of a decay path: an arrow from the parent nuclide to the
 * product nuclide, with the successive decay types of the mode (constants of
 * DecayConstants, the first one being the primary decay type) and its
 * branching ratio.
 */
public class DecayPathArrow {

	private IsotopeMaterialId parentId;
	private IsotopeMaterialId productId;
	private int[] decayTypes;
	private double branchingRatio;
	private double deltaBranchingRatio;

	/** Cells of the ends, set when the decay path lays out its cells. */
	private DecayPathCell parentCell = null;
	private DecayPathCell productCell = null;

	public DecayPathArrow(IsotopeMaterialId parentId, IsotopeMaterialId productId, int[] decayTypes, double branchingRatio, double deltaBranchingRatio) {
		this.parentId = parentId;
		this.productId = productId;
		this.decayTypes = decayTypes;
		this.branchingRatio = branchingRatio;
		this.deltaBranchingRatio = deltaBranchingRatio;
	}

	/**
	 * Two arrows are equal when they join the same nuclides through the same decay types.
	 */
	public boolean equals(Object o) {
		// Branching ratios and their deltas take no part in equality, so the same decay mode with
		// other ratios is equal.
		if (!(o instanceof DecayPathArrow))
			return false;
		DecayPathArrow other = (DecayPathArrow) o;
		return parentId.equals(other.parentId) && productId.equals(other.productId) && Arrays.equals(decayTypes, other.decayTypes);
	}

	public double getBranchingRatio() {
		return branchingRatio;
	}

	public int[] getDecayTypes() {
		return decayTypes;
	}

	public double getDeltaBranchingRatio() {
		return deltaBranchingRatio;
	}

	public DecayPathCell getParentCell() {
		return parentCell;
	}

	public IsotopeMaterialId getParentId() {
		return parentId;
	}

	/**
	 * @return the type of the first decay of the mode, which gives the style of the arrow.
	 */
	public int getPrimaryDecayType() {
		// The decay types must hold at least one entry.
		return decayTypes[0];
	}

	public DecayPathCell getProductCell() {
		return productCell;
	}

	public IsotopeMaterialId getProductId() {
		return productId;
	}

	public int hashCode() {
		// Uses the same fields as equals, so equal arrows hash alike.
		return 27 * parentId.hashCode() + productId.hashCode() + Arrays.hashCode(decayTypes);
	}

	/**
	 * Package-private: only the decay path binds the cells, and until then both ends are null.
	 */
	void setCells(DecayPathCell parentCell, DecayPathCell productCell) {
		this.parentCell = parentCell;
		this.productCell = productCell;
	}

	public String toString() {
		return parentId + " -> " + productId + " (BR=" + branchingRatio + ")";
	}
}
