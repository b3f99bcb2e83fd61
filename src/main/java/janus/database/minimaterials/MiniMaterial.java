/*
 * Holds one chart cell, made of a Z, an N that may be unset, and its states keyed by state number.
 * Key 0 is the ground state and key 1 the first metastable state. States enter through
 * setMiniMaterialState. The string getters, isNatural and both availability checks read that map.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.database.NaturalMaterialId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chart model of a material: its states, keyed by state number,
 * together with information about data availability for each state.
 */
public class MiniMaterial implements Serializable {
	public static final long serialVersionUID = 5350643909130537284L;
	
	private int chartZ;
	private int chartN;
	/**
	 * Integer state number from MiniMaterialState.getState() mapped to its state; a later state
	 * with the same number replaces the earlier one.
	 */
	private Map statesMap = new HashMap();
	private static final Integer GROUND_STATE = new Integer(0);
	private static final Integer FIRST_METASTABLE = new Integer(1);
public MiniMaterial(int chartZ) {
	this.chartZ = chartZ;
	// Integer.MIN_VALUE marks N as unset until setChartN is called, and getChartN throws while it
	// holds.
	this.chartN = Integer.MIN_VALUE;
}
public MiniMaterial(int chartZ, int chartN) {
	this.chartZ = chartZ;
	this.chartN = chartN;
}
/**
 * Returns "Nat" for a natural material and "" when Z is not positive; otherwise it returns Z+N, so
 * Z=26 and N=30 give "56".
 */
public String getAString() {
	if (isNatural()) return "Nat";
	else if (chartZ<=0) return "";
	else return Integer.toString(chartZ+chartN);
}
public int getChartN() {
	if (chartN==Integer.MIN_VALUE) throw new RuntimeException(getClass()+toString()+
			".getChartN() : minimaterial has neither physical N nor chart N set");
	return chartN;
}
public int getChartZ() {
	return chartZ;
}
public MiniMaterialState getFisrtMetastableState() {
	return (MiniMaterialState) statesMap.get(FIRST_METASTABLE);
}
public MiniMaterialState getGroundState() {
	return (MiniMaterialState) statesMap.get(GROUND_STATE);
}
public ChartableMaterialId[] getMaterialsId() {
	List list = new ArrayList();
	// Follows HashMap order, so the ids come in no fixed order, and states without data are
	// skipped.
	for(Iterator it=statesMap.values().iterator();it.hasNext();) {
		MiniMaterialState miniState = (MiniMaterialState) it.next();
		if (miniState.isDataAvailable()) list.add(miniState.getMaterialId());
	}
	return (ChartableMaterialId[]) list.toArray(new ChartableMaterialId[0]);
}
public String getNString() {
	if (isNatural() || chartZ<=0) return "";
	else return Integer.toString(chartN);
}
public MiniMaterialState getState(int state) {
	Integer key = new Integer(state);
	if (statesMap.containsKey(key)) return (MiniMaterialState) statesMap.get(key);
	else return null;
}
public String getSymbol() {
	return ChartableMaterialId.getSymbolFromZ(chartZ);
}
public String getZString() {
	if (chartZ<=0) return "";
	else return Integer.toString(chartZ);
}
public boolean isDataAvailable() {
	if (statesMap.size()<=0) return false;
	for(Iterator it=statesMap.values().iterator();it.hasNext();) {
		MiniMaterialState miniState = (MiniMaterialState) it.next();
		if (miniState.isDataAvailable()) return true;
	}
	return false;
}
/**
 * True only when a ground state exists and its material id is a NaturalMaterialId.
 */
public boolean isNatural() {
	Integer key = new Integer(0);
	if (!statesMap.containsKey(key)) return false;
	return ( ((MiniMaterialState) statesMap.get(key)).getMaterialId() instanceof NaturalMaterialId );
}
public void setChartN(int newChartN) {
	this.chartN = newChartN;
}
public void setMiniMaterialState(MiniMaterialState miniState) {
	Integer key = new Integer(miniState.getState());
	statesMap.put(key,miniState);
}
}
