/*
 * Radioactive chart state with no behaviour of its own. Each of its three constructors passes its
 * arguments unchanged to RadioactiveMiniMaterialState. Decay data comes either as arrays of decay
 * types and branchings, as DecayMode objects, or not at all, with only parity, spin and a data
 * flag.
 */
package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.format.endf.data.decay.DecayMode;

public class DecayMiniMaterialState extends RadioactiveMiniMaterialState {
	public static final long serialVersionUID = 5350643909130537284L;
public DecayMiniMaterialState(ChartableMaterialId materialId, int parity, double spin, double halfLife, double M, double eEx, int[] primaryDecayTypes, double[] branchings) {
	super(materialId,parity,spin,halfLife,M,eEx,primaryDecayTypes,branchings);
}
public DecayMiniMaterialState(ChartableMaterialId materialId, int parity, double spin, double halfLife, double M, double eEx, DecayMode[] decayModes) {
	super(materialId,parity,spin,halfLife,M,eEx,decayModes);
}
public DecayMiniMaterialState(ChartableMaterialId materialId, int parity, double spin, boolean dataAvailable) {
	super(materialId,parity,spin,dataAvailable);
}
}
