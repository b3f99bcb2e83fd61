/*
 * Chart state for interaction data with three empty chart lines, typed natural or isotopic from
 * its material id.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;

public class EnergeticMiniMaterialState extends InteractionMiniMaterialState {
	public static final long serialVersionUID = 5350643909130537284L;
	
	public static final int ISOTOPIC = 1;
	public static final int NATURAL = 2;
	
	private int type;
public EnergeticMiniMaterialState(ChartableMaterialId materialId) {
	super(materialId);
	// An id of type 1 gives NATURAL and type 2 gives ISOTOPIC; any other type throws at
	// construction.
	if (materialId.getType()==1) this.type = NATURAL;
	else if (materialId.getType()==2) this.type = ISOTOPIC;
	else throw new RuntimeException("TODO");
}
public String[] getChartStrings() {
	String[] result = new String[3];
	result[0]="";
	result[1]="";
	result[2]="";
	return result;
}
public int getType() {
	return type;
}
}
