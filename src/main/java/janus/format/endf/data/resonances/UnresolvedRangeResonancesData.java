package janus.format.endf.data.resonances;

import janus.data.Variable;
import janus.data.VariableValues;
import janus.view.RenderingDataParameters;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import java.util.Collections;
import java.util.Set;

/**
 * An unresolved range resonances data.
 */

public abstract class UnresolvedRangeResonancesData
	extends	RangeResonancesData
	implements
		TableProducer                 {
	public	static final long serialVersionUID = 5350643909130537284L; 	
	
	public static class Id extends RangeResonancesData.Id {
		
		public	static final long serialVersionUID = 5350643909130537284L; 	
	
		/**
		 * Id constructor comment. Secondary constructor needed for initialization of a range
		 */
		public Id(double EL, double EH) {
			super(EL, EH);
		}
		/**
		 * Method isProducer.
		 * @param producerInterface Class
		 * @return boolean
		 */
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(UnresolvedRangeResonancesData.class);
		}
		/**
		 * Method equals.
		 * @param o Object
		 * @return boolean
		 */
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof UnresolvedRangeResonancesData.Id)) {
				return false;
			}
			UnresolvedRangeResonancesData.Id oId = (UnresolvedRangeResonancesData.Id) o;
			return super.equalsImpl(oId);
		}
		/**
		 * Method toString.
		 * @return String
		 */
		public String toString() {
			return "Unresolved parameters : " + Double.toString(EL) + " < E < " + Double.toString(EH);
		}
	}
	/**
	 * Creates the data for the given energy range.
	 */
	public UnresolvedRangeResonancesData(double EL, double EH) {
		super(new UnresolvedRangeResonancesData.Id(EL, EH), EL, EH);
	}
	/**
	 * Returns the possible natural values for E.
	 * @return the set containing the E values
	 */
	public Set getEValues() {
		// There are no individual resonance energies in this range, so the set is always empty.
		return Collections.EMPTY_SET;
	}
/**
 * @see TableProducer#getTableTypeNeeded()
 */
public abstract TableType getTableTypeNeeded();	
public abstract Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams);
/**
 * Returns the possible natural values for a given variable.
 * @return the set of double
 */
public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
	// No variable has values here, so every request fails; subclasses must override this if they
	// expose a variable.
	throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
}
/**
 * Returns the preferred value for a given variable.
 * @param requestedVariable the variable the preferred value is asked for
 * @return the preferred value
 */
public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
	// For the same reason no variable has a preferred value, and any request throws.
	throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
}
}
