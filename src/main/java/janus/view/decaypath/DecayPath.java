package janus.view.decaypath;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The decay path of a material: the cells of the materials it reaches and the
 * arrows of the decays between them, laid out on the (N,Z) chart.
 * <p>
 * Layout: the chart spans the N and Z ranges of the isotope cells; the states
 * of one nuclide share its place, split in slots, the highest state on the
 * left and the ground state on the right; each arrow is bound to the cells of
 * its parent and of its product.
 */
public class DecayPath {

	private MaterialId initialMaterialId;
	private DecayPathCell[] cells;
	private DecayPathArrow[] arrows;
	/** map<MaterialId, DecayPathCell> */
	private HashMap cellsMap = new HashMap();

	private int minN = 0;
	private int maxN = 0;
	private int minZ = 0;
	private int maxZ = 0;

	public DecayPath(MaterialId initialMaterialId, DecayPathCell[] cells, DecayPathArrow[] arrows) {
		this.initialMaterialId = initialMaterialId;
		this.cells = cells;
		this.arrows = arrows;
		// Cells are laid out first, because the arrows look up their ends in cellsMap filled here.
		layOutCells();
		layOutArrows();
	}

	/**
	 * Computes the N and Z ranges, and shares each place of the chart among the states found there.
	 */
	private void layOutCells() {
		// map<"N,Z", List<DecayPathCell>>
		HashMap places = new HashMap();
		boolean first = true;
		for (int i = 0; i < cells.length; i++) {
			// Every cell is mapped, but only isotope cells set the N and Z ranges and get a slot.
			// With no isotope cell, all ranges stay 0.
			cellsMap.put(cells[i].getMaterialId(), cells[i]);
			if (!(cells[i].getMaterialId() instanceof IsotopeMaterialId))
				continue;
			IsotopeMaterialId id = (IsotopeMaterialId) cells[i].getMaterialId();
			// The ranges start from the first isotope rather than from 0, so a chart far from the
			// origin isn't stretched to it.
			if (first) {
				minN = maxN = id.getN();
				minZ = maxZ = id.getZ();
				first = false;
			}
			minN = Math.min(minN, id.getN());
			maxN = Math.max(maxN, id.getN());
			minZ = Math.min(minZ, id.getZ());
			maxZ = Math.max(maxZ, id.getZ());
			// States of one nuclide share a key. N=10, Z=5 gives "10,5" for each of its states.
			String key = id.getN() + "," + id.getZ();
			List place = (List) places.get(key);
			if (place == null) {
				place = new ArrayList();
				places.put(key, place);
			}
			place.add(cells[i]);
		}
		for (Iterator it = places.values().iterator(); it.hasNext();) {
			DecayPathCell[] place = (DecayPathCell[]) ((List) it.next()).toArray(new DecayPathCell[0]);
			// highest state first
			Arrays.sort(place, new Comparator() {
				public int compare(Object o1, Object o2) {
					return state((DecayPathCell) o2) - state((DecayPathCell) o1);
				}
			});
			for (int i = 0; i < place.length; i++) {
				place[i].setSlot(i, place.length);
			}
		}
	}

	private static int state(DecayPathCell cell) {
		// The cast holds here because only isotope cells are put into places.
		return ((IsotopeMaterialId) cell.getMaterialId()).getState();
	}

	private void layOutArrows() {
		for (int i = 0; i < arrows.length; i++) {
			// An end the path doesn't reach gets a null cell.
			arrows[i].setCells(getCell(arrows[i].getParentId()), getCell(arrows[i].getProductId()));
		}
	}

	public DecayPathArrow[] getArrows() {
		return arrows;
	}

	/**
	 * @return the cell of the given material, or null if the path does not reach it.
	 */
	public DecayPathCell getCell(MaterialId materialId) {
		// Cells are found by MaterialId equality, so a cell given twice for one material maps to
		// the last one.
		return (DecayPathCell) cellsMap.get(materialId);
	}

	public DecayPathCell[] getCells() {
		return cells;
	}

	/**
	 * @return the cell of the material whose decay path this is.
	 */
	public DecayPathCell getInitialCell() {
		return getCell(initialMaterialId);
	}

	public MaterialId getInitialMaterialId() {
		return initialMaterialId;
	}

	public int getMaxN() {
		return maxN;
	}

	public int getMaxZ() {
		return maxZ;
	}

	public int getMinN() {
		return minN;
	}

	public int getMinZ() {
		return minZ;
	}

	public String toString() {
		return "DecayPath " + initialMaterialId + " : " + cells.length + " cells, " + arrows.length + " arrows";
	}
}
