package janus.gui.viewer.decaypath;

import janus.database.IsotopeMaterialId;

/**
 * Places the cells of a decay path with N along the horizontal axis.
 */
public class NZCoordinateManager extends CoordinateManager {

	public NZCoordinateManager(DecayPathPane pane) {
		super(pane);
	}

	/**
	 * The column of a cell is its N.
	 */
	protected int getX(IsotopeMaterialId id) {
		return id.getN();
	}

	/**
	 * N bounds the horizontal axis and Z the vertical one.
	 */
	public void setDimensions(int minN, int maxN, int minZ, int maxZ) {
		minX = minN;
		maxX = maxN;
		minY = minZ;
		maxY = maxZ;
	}
}
