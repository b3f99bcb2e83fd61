/*
 * Value with a symmetric error. The error is kept as an absolute value, so the bounds are value
 * minus error and value plus error. For example, (10, -2) stores error 2, with min 8 and max 12.
 */
package janus.format.exfor.data;

/**
 * Float value plus positive or negative error
 */
public class FloatDelta extends GenericFloat {
	/** for serialisation */
	public final static long serialVersionUID = 5350643909130537284L;
	private float error;

public FloatDelta( float newValue, float newError ) {
	super( newValue );
	// Only the size of the error is kept; its sign is dropped.
	if ( newError < 0.0f ) error = -newError;
	else error = newError;
}

public Object[] buildTableCells( double cst ) {
	// Both cells are scaled by cst and line up with the two headers from buildTableHeaders.
	return new Double[] { new Double( cst * value ), new Double( cst * error ) };
}

public String[] buildTableHeaders( String varName ) {
	return new String[] { varName, varName + " error" };
}

public float getError() {
	return error;
}

public double getMaxValue(){
	return value + error;
}

public double getMinValue(){
	return value - error;
}

public int getType() {
	return FLOAT_VALUE_DELTA;
}

public String toString() {
	return "FloatDelta(value=" + value + " delta=" + error + ")";
}
}
