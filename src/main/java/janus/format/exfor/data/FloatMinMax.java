/*
 * Value given as an interval. The constructor orders the two ends, so the inherited value holds
 * the minimum and max holds the maximum. getValue returns the midpoint and getError the
 * half-width. For example, (8, 4) gives min 4, max 8, value 6 and error 2.
 */
package janus.format.exfor.data;

/**
 * Class floatMinMax implementation
 */
public class FloatMinMax extends GenericFloat {
	/** for serialisation */
	public final static long serialVersionUID = 5350643909130537284L;
	private float max;

public FloatMinMax( float newMin, float newMax ) {
	// Ends given in either order give the same object.
	super( Math.min( newMin, newMax ));
	max = Math.max( newMin, newMax );
}

public Object[] buildTableCells( double cst ){
	// The cells are the scaled ends of the interval, not the midpoint.
	return new Double[] { new Double( cst * value ), new Double( cst * max ) };
}

public String[] buildTableHeaders( String varName ) {
	return new String[] { varName + " min", varName + " max" };
}

public float getError() {
	return ( max - value ) / 2.0f;
}

public double getMaxValue() {
	return max;
}

public double getMinValue() {
	return value;
}

public int getType() {
	return FLOAT_MIN_MAX;
}
/**
 * Returns the middle of the range.
 */
public float getValue() {
	return ( value + max ) / 2.0f;
}

public String toString() {
	return "FloatMinMax(min=" + value + " max=" + max + ")";
}
}
