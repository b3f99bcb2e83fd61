package janus.math.units;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A physical unit: a product of named units with integer exponents (e.g. b.eV^-1).
 * Each unit knows its value in the base units (its factor) and the exponents of
 * the base dimensions (length, mass, time, angle), so that compatible units (same
 * dimensions) can be converted into one another.
 */
public class Unit implements Serializable {

	/**
	 * Serial UID for Serialization
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/** Number of base dimensions: length, mass, time, plane angle. */
	protected static final int DIMENSIONS_COUNT = 4;

	/** The unit of a pure number. */
	public static final Unit DIMENSIONLESS = new Unit();

	/** Value of one of this unit expressed in the base units. */
	private double factor;

	/** Exponents of the base dimensions. */
	private int[] dimensions;

	/** Named units (String symbol) and their exponents (Integer) composing this unit. */
	private TreeMap terms;

	/**
	 * The dimensionless unit.
	 */
	private Unit() {
		factor = 1.;
		dimensions = new int[DIMENSIONS_COUNT];
		terms = new TreeMap();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param unit unit to copy
	 */
	public Unit(Unit unit) {
		factor = unit.factor;
		// The array and the map are copied because multiply and pow change those of the copy in
		// place.
		dimensions = unit.dimensions.clone();
		terms = new TreeMap(unit.terms);
	}

	/**
	 * A named unit, worth <code>factor</code> times the given unit.
	 * 
	 * @param symbol symbol of the new unit
	 * @param factor value of the new unit in <code>unit</code>
	 * @param unit unit it is defined from
	 */
	protected Unit(String symbol, double factor, Unit unit) {
		// E.g. for b: 1e-28 times the factor 1 of m^2; the dimensions come from m^2 but the terms
		// hold only "b", so b and m^2 are compatible yet not equal.
		this.factor = factor * unit.factor;
		dimensions = unit.dimensions.clone();
		terms = new TreeMap();
		terms.put(symbol, new Integer(1));
	}

	/**
	 * A named base unit of the given dimension.
	 * 
	 * @param symbol symbol of the base unit
	 * @param dimension index of its dimension
	 */
	protected Unit(String symbol, int dimension) {
		// A base unit keeps the factor 1 set by the dimensionless constructor.
		this();
		dimensions[dimension] = 1;
		terms.put(symbol, new Integer(1));
	}

	/**
	 * Product of this unit by another one.
	 * 
	 * @param unit other unit
	 * @return this.unit
	 */
	public Unit multiply(Unit unit) {
		Unit result = new Unit(this);
		result.factor *= unit.factor;
		for (int i = 0; i < DIMENSIONS_COUNT; i++) {
			result.dimensions[i] += unit.dimensions[i];
		}
		for (Iterator it = unit.terms.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			// Exponents of the same symbol add up; a sum of zero removes the symbol, so b.b^-1 has
			// no terms and equals DIMENSIONLESS.
			Integer exp = (Integer)result.terms.get(entry.getKey());
			int sum = (exp == null ? 0 : exp.intValue()) + ((Integer)entry.getValue()).intValue();
			if (sum == 0) {
				result.terms.remove(entry.getKey());
			}
			else {
				result.terms.put(entry.getKey(), new Integer(sum));
			}
		}
		return result;
	}

	/**
	 * Quotient of this unit by another one.
	 * 
	 * @param unit other unit
	 * @return this/unit
	 */
	public Unit divide(Unit unit) {
		return multiply(unit.pow(-1));
	}

	/**
	 * This unit to an integer power.
	 * 
	 * @param n exponent
	 * @return this^n
	 */
	public Unit pow(int n) {
		Unit result = new Unit(this);
		// E.g. b^-1 has the factor 1e28 and m^2 the factor 1.
		result.factor = Math.pow(factor, n);
		for (int i = 0; i < DIMENSIONS_COUNT; i++) {
			result.dimensions[i] *= n;
		}
		// For n = 0 no term is left, the factor is 1 and the dimensions are 0, as for
		// DIMENSIONLESS.
		result.terms.clear();
		if (n != 0) {
			for (Iterator it = terms.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry)it.next();
				result.terms.put(entry.getKey(), new Integer(((Integer)entry.getValue()).intValue() * n));
			}
		}
		return result;
	}

	/**
	 * Returns true if the values of both units can be converted into one
	 * another, i.e. if they have the same dimensions.
	 * 
	 * @param unit other unit
	 * @return true if compatible
	 */
	public boolean isCompatible(Unit unit) {
		// Only the dimensions are compared, not the factor or the symbols: b and m^2 are
		// compatible.
		return Arrays.equals(dimensions, unit.dimensions);
	}

	/**
	 * Converts a value given in this unit into another unit.
	 * 
	 * @param value value in this unit
	 * @param unit unit of the result
	 * @return the value in <code>unit</code>
	 * @throws UnitException if the units are not compatible
	 */
	public double convert(double value, Unit unit) throws UnitException {
		if (!isCompatible(unit)) {
			throw new UnitException("Can't convert " + this + " into " + unit);
		}
		// E.g. 2 b into m^2: 2 * 1e-28 / 1 = 2e-28.
		return value * factor / unit.factor;
	}

	/**
	 * Returns the symbol of this unit, e.g. <code>b.eV^-1</code>
	 * (empty for a dimensionless unit).
	 * 
	 * @return symbol
	 */
	public String getSymbol() {
		StringBuffer sb = new StringBuffer();
		// The TreeMap sorts the symbols, so b.eV^-1 is written the same whatever the order of the
		// product.
		for (Iterator it = terms.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			if (sb.length() > 0) {
				sb.append(".");
			}
			sb.append(entry.getKey());
			int exp = ((Integer)entry.getValue()).intValue();
			if (exp != 1) {
				sb.append("^").append(exp);
			}
		}
		return sb.toString();
	}

	/**
	 * Two units are equal when they are made of the same named units
	 * with the same exponents.
	 * 
	 * @param o other object
	 * @return true if equal
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Unit)) {
			return false;
		}
		// Equality looks at the symbols only: eV and kg.m^2.s^-2 have the same dimensions but are
		// not equal. hashCode uses the terms too, to agree with this.
		return terms.equals(((Unit)o).terms);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return terms.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "[" + getSymbol() + "]";
	}
}
