package janus.math.units;

/**
 * Units of nuclear physics, defined from the SI units.
 */
public class NuclearUnit extends Unit {

	/**
	 * Serial UID for Serialization
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/** barn = 1e-28 m^2 */
	public static final NuclearUnit BARN = new NuclearUnit("b", 1e-28, SIUnit.METER.pow(2));

	/** electronvolt = 1.602176634e-19 J */
	public static final NuclearUnit ELECTRONVOLT = new NuclearUnit("eV", 1.602176634e-19,
			SIUnit.KILOGRAM.multiply(SIUnit.METER.pow(2)).divide(SIUnit.SECOND.pow(2)));

	/**
	 * A unit worth <code>factor</code> times the given unit.
	 * 
	 * @param symbol symbol
	 * @param factor value in <code>unit</code>
	 * @param unit unit it is defined from
	 */
	private NuclearUnit(String symbol, double factor, Unit unit) {
		// The unit keeps only its own symbol but the dimensions of the unit given, so eV converts
		// to kg.m^2.s^-2 and b to m^2.
		super(symbol, factor, unit);
	}
}
