package janus.format.endf.data.energydistrib;

import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;

/**
 * Data node which associates a <code>FractionnalProbability</code> and a
 * <code>PartialEnergyDistribution</code>.
 */
public class EnergyDistributionComposant extends DataNode {
	
// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

	
// ========================================================================
// Attributes
// ========================================================================	
	
	/* The object associates */
	private FractionnalProbability fractionnalProbability = null;
	/**
	 * Kept as fields for direct access, and also added as child data in the constructor.
	 */
	private PartialEnergyDistribution partialDistribution = null;
	
// ========================================================================
// ID Pattern implementation
// ========================================================================
	/**
	 * ID pattern implementation
	 */
	public static class Id extends DataNodeId {
		
		public static final long serialVersionUID = 5350643909130537284L;
		
		/* The order number of this component in all components */
		private int componentIndex;
		/* The total number of components */
		private int componentTotal;
		
		public Id(int componentIndex, int componentTotal) {
			super();
			this.componentIndex = componentIndex;
			this.componentTotal = componentTotal;
		}

		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(
				EnergyDistributionComposant.class
			);
		}

		/**
		 * Two Ids are equal only when both index and total match. Component 0 of 3 and component 0
		 * of 4 differ.
		 */
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id) o;
			if (this.componentIndex != oId.componentIndex) return false;
			if (this.componentTotal != oId.componentTotal) return false;
			return true;
		}

		public String toString() {
			// componentIndex is zero-based and displayed one-based. Index 0 of 3 prints "component
			// #1/3".
			return "component #" + (componentIndex + 1) + "/" + componentTotal;
		}
	}
// ========================================================================
// Contructors
// ========================================================================

	/**
	 * Creates a new <CODE>EnergyDistributionComposant</CODE>.
	 * @param componentIndex	order number of this component
	 * @param componentTotal	total number of components
	 * @param partial	partial distribution
	 * @param fractProba	yield data
	 */
	public EnergyDistributionComposant(
		int componentIndex,
		int componentTotal,
		PartialEnergyDistribution partial,
		FractionnalProbability fractProba
	) {
		super(new Id(componentIndex, componentTotal));
		
		fractionnalProbability = fractProba;
		
		partialDistribution = partial;
		
		// Add components as data
		addData(fractProba);
		addData(partial);
	}
	
// ========================================================================
// Accessors
// ========================================================================

	public ENDF_Function getDistributionFunction() {
		return partialDistribution.getDistribution();
	}

	public FractionnalProbability getFractionnalProbability() {
		return fractionnalProbability;
	}

	public ENDF_Tabulated1 getYieldTabulated1() {
		// The yield table comes from the fractional probability, not from the partial
		// distribution.
		return fractionnalProbability.getFractionnalProbability();
	}
}
