/*
 * Fission chart state that can be built before its decay data is known and filled in later by
 * update. Until then its cell shows "?" between two empty lines.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;

public class FissionMiniMaterialState extends RadioactiveMiniMaterialState {
	public static final long serialVersionUID = 5350643909130537284L;

	public static final int FISSION_PARENT = 1;
	public static final int FISSION_PRODUCT = 2;
	public static final int FISSION_END_OF_CHAIN = 3;
	public static final int FISSION_STABLE = 4;
	
	private int type;
	private boolean initialized;
public FissionMiniMaterialState(ChartableMaterialId materialId, DecayMiniMaterialState decayMini, int type) {
	super(materialId,decayMini);
	this.type = type;
	// A null decayMini leaves the state uninitialized until update is called.
	this.initialized = (decayMini!=null);
}
public String[] getChartStrings() {
	if (initialized) {
		return super.getChartStrings();
	}
	else {
		return new String[]{"","?",""};
	}
}
public int getType() {
	return type;
}
/**
 * Copies each decay field and marks the state initialized. The arrays are shared with decayMini,
 * not copied, and a null argument throws NullPointerException.
 */
public void update(DecayMiniMaterialState decayMini) {
	this.parity = decayMini.parity;
	this.spin = decayMini.spin;
	this.halfLife = decayMini.halfLife;
	this.eEx = decayMini.eEx;
	this.M = decayMini.M;
	this.primaryDecayTypes = decayMini.primaryDecayTypes;
	this.branchings = decayMini.branchings;
	this.isStable = decayMini.isStable;
	this.initialized = true;
}
}
