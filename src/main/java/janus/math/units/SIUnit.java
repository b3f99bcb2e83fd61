package janus.math.units;

/**
 * Base units of the International System used by the program.
 */
public class SIUnit extends Unit {

	/**
	 * Serial UID for Serialization
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/** metre */
	public static final SIUnit METER = new SIUnit("m", 0);

	/** kilogram */
	public static final SIUnit KILOGRAM = new SIUnit("kg", 1);

	/** second */
	public static final SIUnit SECOND = new SIUnit("s", 2);

	/** radian */
	public static final SIUnit RADIAN = new SIUnit("rad", 3);

	/**
	 * A base unit.
	 * 
	 * @param symbol symbol
	 * @param dimension index of its dimension
	 */
	private SIUnit(String symbol, int dimension) {
		// The index is the slot in Unit.dimensions: 0 length, 1 mass, 2 time, 3 angle; it must
		// stay below DIMENSIONS_COUNT.
		super(symbol, dimension);
	}
}
