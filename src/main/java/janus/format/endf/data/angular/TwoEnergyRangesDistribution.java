package janus.format.endf.data.angular;

import janus.data.DataNode;
import janus.data.DataNodeId;

/**
 * Angular distribution split into a lower and a higher energy range.
 */
public class TwoEnergyRangesDistribution extends DataNode {
	
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Identifier of an angular distribution with two energy ranges.
	 */
	public static class Id extends DataNodeId {

		public static final long serialVersionUID = 5350643909130537284L;
		
		/**
		 * Method isProducer.  This method identifies the kind of data that is
		 * produced by the data node.
		 * @return boolean - True if the data node produces the data type,
		 * false otherwise.
		 * @param Class producerType - The producer type to test.
		 */
		public boolean isProducer(Class producerType) {
			// Returns true for this class and its supertypes.
			return producerType.isAssignableFrom(TwoEnergyRangesDistribution.class);
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			// All Ids of this type are equal to one another, since they carry no fields.
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Id)) {
				return false;
			}
			Id id = (Id) obj;
			return true;
		}
	    
		/* (non-Javadoc)
		 * @see janus.data.DataNodeId#toString()
		 */
		public String toString() {
			return "Angular distribution with two energy ranges";
		}

	}

	public TwoEnergyRangesDistribution(AbstractAngularDistribution lowerRangeDistribution, AbstractAngularDistribution higherRangeDistribution) {
		super(new Id());
		// Children are added with the lower range first, so the lower range always comes before
		// the higher one.
		addData(lowerRangeDistribution);
		addData(higherRangeDistribution);
	}

}
