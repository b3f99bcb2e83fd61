/*
 * Abstract chart state of one material. It holds the material id and a data-available flag, leaves
 * the chart text to subclasses, and derives the state number that MiniMaterial uses as its key.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;

import java.io.Serializable;

public abstract class MiniMaterialState implements Serializable {
	public static final long serialVersionUID = 5350643909130537284L;
	
	private ChartableMaterialId materialId;

	private boolean dataAvailable;
	protected MiniMaterialState(ChartableMaterialId materialId, boolean dataAvailable) {
		this.materialId = materialId;
		this.dataAvailable = dataAvailable;
	}
	public abstract String[] getChartStrings();
	public ChartableMaterialId getMaterialId() {
		return materialId;
	}
	/**
	 * Only an IsotopeMaterialId supplies a state number; any other id counts as state 0, the
	 * ground state.
	 */
	public int getState() {
		if (materialId instanceof IsotopeMaterialId) {
			IsotopeMaterialId isotopeMaterialId = (IsotopeMaterialId) materialId;
			return isotopeMaterialId.getState();
		}
		else return 0;
	}
	public boolean isDataAvailable() {
		return dataAvailable;
	}
}
