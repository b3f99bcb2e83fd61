/*
 * Chart state for interaction data that shows the cs2200 and ri values it is given, each only when
 * it is a number. It also records a natural or isotopic type taken from the material id.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;

import java.util.ArrayList;
import java.util.List;

public class CrossMiniMaterialState extends InteractionMiniMaterialState {
	public static final long serialVersionUID = 5350643909130537284L;
	
	public static final int ISOTOPIC = 1;
	public static final int NATURAL = 2;
	
	private int type;
	private double cs2200;
	private double ri;
public CrossMiniMaterialState(ChartableMaterialId materialId, double cs2200, double ri) {
	super(materialId);
	if (materialId.getType()==1) this.type = NATURAL;
	else if (materialId.getType()==2) this.type = ISOTOPIC;
	else throw new RuntimeException("TODO");
	this.cs2200 = cs2200;
	this.ri = ri;
}
public String[] getChartStrings() {
	List l = new ArrayList();
	// NaN drops that line. For example, cs2200=2.5 and ri=NaN give {"cs(2200)=2.5"}, and two NaNs
	// give an empty array.
	if (!Double.isNaN(cs2200)) l.add("cs(2200)="+Double.toString(cs2200));
	if (!Double.isNaN(ri)) l.add("ri="+Double.toString(ri));
	return (String[]) l.toArray(new String[0]);
}
public int getType() {
	return type;
}
}
