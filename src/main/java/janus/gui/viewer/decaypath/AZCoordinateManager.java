package janus.gui.viewer.decaypath;

import janus.database.IsotopeMaterialId;

/**
 * Places the cells of a decay path with A along the horizontal axis.
 */
public class AZCoordinateManager extends CoordinateManager {

	public AZCoordinateManager(DecayPathPane pane) {
		super(pane);
	}

	protected int getX(IsotopeMaterialId id) {
		return id.getA();
	}

	/**
	 * The A range is the one the N and Z ranges allow, A being N + Z.
	 */
	public void setDimensions(int minN, int maxN, int minZ, int maxZ) {
		minX = minN + minZ;
		maxX = maxN + maxZ;
		minY = minZ;
		maxY = maxZ;
	}
}
