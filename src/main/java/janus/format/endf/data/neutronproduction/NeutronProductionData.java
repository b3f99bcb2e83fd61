/*
 * Abstract, dimensionless base for neutron production data with one variable named "E", a shared
 * ID, and access to its stored function as a ComputableFunction.
 */
package janus.format.endf.data.neutronproduction;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.format.endf.data.weighting.Weightable;
import janus.math.units.Unit;

public abstract class NeutronProductionData  extends FissionProductionData implements Weightable, ComputableData {
	public static final long serialVersionUID = 5350643909130537284L;

	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;

		/**
		 * True when the given class or interface is NeutronProductionData or one of its
		 * supertypes.
		 */
		public boolean isProducer(Class producerInterface) {
			return 
				producerInterface
				.isAssignableFrom(NeutronProductionData.class);
		}

		public boolean equals(Object o) {
			if (o==this) return true;
			if (!(o instanceof Id)) return false;
			Id oId=(Id)o;
			// Every Id instance equals every other Id, so all neutron production ids compare as
			// one.
			return true;
		}

		public String toString() {
			return "Neutron production";
		}

		// ------------
		// -- Fields --
		// ------------

	}

	// ---------------
	// -- Constants --
	// ---------------

	public static final Id ID = new Id();

	public static final String[] variablesNames = {"E"};

	/**
	 * @param id DataLeafId
	 */
	public NeutronProductionData(DataLeafId id) {
		super(id, Unit.DIMENSIONLESS);
	}

	public ComputableFunction getComputableFunction() {
		// Throws ClassCastException if the stored function is not a ComputableFunction.
		return (ComputableFunction)function;
	}

	protected abstract String getRepresentation();
}
