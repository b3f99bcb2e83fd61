/*
 * Builds the resonance node of a material from the nodes of its isotopes and can give those
 * isotope nodes back. With two or more isotopes, each isotope node becomes a child. With exactly
 * one, its ranges are added directly and the isotope level is dropped. The containsIsotopes flag
 * records which layout was used, so getIsotopesResonancesDatas can undo it.
 */
package janus.format.endf.data.resonances;

import janus.data.Data;
import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;

import java.util.Vector;

import org.apache.log4j.Logger;

public class MaterialResonancesData extends DataNode {
	public static final long serialVersionUID = 5350643909130537284L;
	private static final Logger logger = Logger.getLogger(MaterialResonancesData.class);

	public static class Id extends DataNodeId {
		public static final long serialVersionUID = 5350643909130537284L;

		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface
				.isAssignableFrom(MaterialResonancesData.class);
		}

		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id)o;
			return true;
		}

		public String toString() {
			return "Resonances data";
		}

		// ------------
		// -- Fields --
		// ------------

	}

	/**
	 * One shared id, and every Id of this class equals every other.
	 */
	public static final Id ID = new Id();

	private MaterialId materialId;
	private boolean containsIsotopes;

public MaterialResonancesData(MaterialId materialId, IsotopeResonancesData[] isotopesData) {
	super(ID);
	
	this.materialId = materialId;
	
	// An empty array leaves the node with no children and the flag false, so a later
	// getIsotopesResonancesDatas still wraps the empty child list in one isotope node when the
	// material id is an IsotopeMaterialId.
	if(isotopesData.length <= 0) {
		logger.error("no isotope data !");
		return;
	}
	
	// Avec un seul isotope, les ranges sont placés directement au dessous de la matière (cas 1)

	if(isotopesData.length > 1) {
		for(int i = 0; i < isotopesData.length; i++) {
			if(isotopesData[i] != null) addData(isotopesData[i]);
		}
		containsIsotopes = true;
	} else { // cas 1 (un seul isotope)
		RangeResonancesData[] rangesData = isotopesData[0].getRangesResonancesDatas();

		for(int i = 0; i < rangesData.length; i++) {
			if(rangesData[i] != null) addData(rangesData[i]);
		}
		containsIsotopes = false;
	}
}
public IsotopeResonancesData[] getIsotopesResonancesDatas() {
	Data[] datas = getDatas();
	Vector v = new Vector();
	
	if(!containsIsotopes) { // cas 1 (un seul isotope)

		if(!(materialId instanceof IsotopeMaterialId)) {
			logger.error(
				"getIsotopesResonancesDatas : containsIsotopes flag not set but materialId is not instance of IsotopeMaterialId : "
				+ materialId.getClass().toString()
			);
			return new IsotopeResonancesData[0];
		}

		// The single-isotope layout is rebuilt as a new isotope node with index 0 and abundance 1,
		// not the node given to the constructor.
		IsotopeMaterialId isotopeId=(IsotopeMaterialId)materialId;
	
		RangeResonancesData[] rangesData = new RangeResonancesData[datas.length];
		
		// A child that is not a range leaves a null slot, which the IsotopeResonancesData
		// constructor skips.
		for(int i = 0; i < datas.length; i++)
			if(datas[i] instanceof RangeResonancesData)
				rangesData[i] = (RangeResonancesData)datas[i];
			else
				logger.error(
					"getIsotopesResonancesDatas : containsIsotopes flag not set but a data is not instance of RangeRD : "
					+ datas[i].getClass().toString()
				);
			
		v.add(new IsotopeResonancesData(isotopeId, 0, 1, rangesData));
	} else {
		// Children that are not isotope nodes are logged and left out of the result.
		for(int i = 0; i < datas.length; i++)
			if(datas[i] instanceof IsotopeResonancesData)
				v.add(datas[i]);
			else
				logger.error(
					"getIsotopesResonancesDatas : containsIsotopes flag set but a data is not instance of IsotopeRD : "
					+ datas[i].getClass().toString()
				);
	}
	
	IsotopeResonancesData[] result = new IsotopeResonancesData[v.size()];
	
	for(int i = 0; i < v.size(); i++)
		result[i] = (IsotopeResonancesData)v.get(i);
	
	return result;
}
public MaterialId getMaterialId() {
	return materialId;
}
}
