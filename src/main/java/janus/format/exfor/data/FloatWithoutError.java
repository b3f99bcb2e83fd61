/*
 * Exact value with zero error: min and max both equal the value, and it gives a single table cell,
 * scaled by cst, under the variable's name.
 */
package janus.format.exfor.data;

/**
 * class floatWithoutError implementation
 */
public class FloatWithoutError extends GenericFloat {
	public final static long serialVersionUID = 5350643909130537284L;

public FloatWithoutError( float newValue ) {
	super( newValue );
}

public Object[] buildTableCells( double cst ){
	return new Double[] { new Double( cst * value ) };
}

public String[] buildTableHeaders( String varName ) {
	return new String[] { varName };
}

public float getError() {
	return 0.0f;
}

public double getMaxValue() {
	return value;
}

public double getMinValue() {
	return value;
}

public int getType() {
	return FLOAT_WITHOUT_ERROR;
}

public String toString() {
	return "FloatWithoutError(value=" + value + ")";
}
}
