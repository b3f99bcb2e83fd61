/*
 * Abstract leaf for one range of resonances bounded by EL and EH, whose Id orders ranges by EL and
 * then by EH.
 */
package janus.format.endf.data.resonances;

import janus.data.DataLeaf;
import janus.data.DataLeafId;

import java.util.Set;

public abstract class RangeResonancesData extends DataLeaf {
	public static final long serialVersionUID = 5350643909130537284L;
	private double EL;
	private double EH;

	public static abstract class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;
		protected double EL;
		protected double EH;

		public Id(double EL, double EH) {
			this.EL = EL;
			this.EH = EH;
		}

		protected boolean equalsImpl(Id oId) {
			// Comparing bit patterns makes NaN equal to NaN and makes 0.0 differ from -0.0.
			if (Double.doubleToLongBits(EL) != Double.doubleToLongBits(oId.EL)) return false;
			if (Double.doubleToLongBits(EH) != Double.doubleToLongBits(oId.EH)) return false;
			return true;
		}
		
		public abstract String toString();
	
		public int compareTo(Object o) {
			// Ranges (1, 5) and (1, 10) share EL, so EH decides and the first sorts before the
			// second; objects that are not an Id fall back to the parent's ordering.
			if (!(o instanceof Id)) return super.compareTo(o);
			Id oId = (Id)o;
			if (EL < oId.EL) return -1;
			if (EL > oId.EL) return 1;
			if (EH < oId.EH) return -1;
			if (EH > oId.EH) return 1;
			return 0;
		}
	}

	public RangeResonancesData(DataLeafId id, double EL, double EH) {
		super(id);
		this.EL = EL;
		this.EH = EH;
	}

	public abstract Set getEValues();

	public double getRangeEH() {
		return EH;
	}
	public double getRangeEL() {
		return EL;
	}
}
