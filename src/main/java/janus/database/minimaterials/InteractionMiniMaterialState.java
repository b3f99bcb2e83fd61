/*
 * Base for chart states of interaction data; each one is built with data available set to true.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;

public abstract class InteractionMiniMaterialState extends MiniMaterialState {
	public static final long serialVersionUID = 5350643909130537284L;
public InteractionMiniMaterialState(ChartableMaterialId materialId) {
	super(materialId,true);
}
}
