/*
 * Groups the resonance data of the ranges of one isotope under a node whose id is the isotope id
 * plus an index, and hands the range children back as a typed array.
 */
package janus.format.endf.data.resonances;

import janus.data.Data;
import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.database.IsotopeMaterialId;

import java.util.Vector;

public class IsotopeResonancesData extends DataNode {
	public static final long serialVersionUID = 5350643909130537284L;

	public static class Id extends DataNodeId {
		public static final long serialVersionUID = 5350643909130537284L;
		private IsotopeMaterialId isotopeId;
		private int iIsotope;
	
		public Id(IsotopeMaterialId isotopeId, int iIsotope) {
			this.isotopeId = isotopeId;
			this.iIsotope = iIsotope;
		}

		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface
				.isAssignableFrom(IsotopeResonancesData.class);
		}

		public boolean equals(Object o) {
			if (o==this) return true;
			if (!(o instanceof Id)) return false;
			Id oId=(Id)o;
			if (iIsotope!=oId.iIsotope) return false;
			// Ids match only when both the index and the isotope id match; isotopeId must not be
			// null here.
			if (!isotopeId.equals(oId.isotopeId)) return false;
			return true;
		}

		public String toString() {
			return "Isotope " + isotopeId.toString();
		}

	}

	private IsotopeMaterialId isotopeId;
	
	private double abundance;

public IsotopeResonancesData(
	IsotopeMaterialId isotopeId, int iIsotope,
	double abundance,
	RangeResonancesData[] rangesData
) {
	super(new Id(isotopeId, iIsotope));

	this.isotopeId = isotopeId;
	this.abundance = abundance;

	// Null entries are skipped, so the node may hold fewer ranges than the array has slots.
	for(int i = 0; i < rangesData.length; i++)
		if(rangesData[i] != null)
			addData(rangesData[i]);
}

public IsotopeMaterialId getIsotopeId() {
	return isotopeId;
}

public RangeResonancesData[] getRangesResonancesDatas() {
	Data[] datas = getDatas();
	Vector v = new Vector();
	
	// Keeps only RangeResonancesData children, in stored order; with none, an empty array is
	// returned.
	for(int i = 0; i < datas.length; i++)
		if(datas[i] instanceof RangeResonancesData)
			v.add(datas[i]);

	RangeResonancesData[] result = new RangeResonancesData[v.size()];
	
	for(int i = 0; i < v.size(); i++)
		result[i] = (RangeResonancesData)v.get(i);
	
	return result;
}}
