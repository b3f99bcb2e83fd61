package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterial;

import java.awt.Color;

/**
 * Colours of the cells of the chart.
 */
public interface MiniMaterialFilter {

	/**
	 * Colour of the ground state of a cell, or null if the cell is not painted.
	 */
	public Color getGroundColor(MiniMaterial miniMaterial);

	/**
	 * Colour of the first metastable state of a cell, or null if it has none or it is not
	 * painted.
	 */
	public Color getFisrtMetastableColor(MiniMaterial miniMaterial);

}
