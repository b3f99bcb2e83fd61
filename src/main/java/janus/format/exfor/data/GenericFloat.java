/*
 * Abstract base for a float value with an uncertainty. Subclasses supply the bounds, the error, a
 * type code and matching table cells and headers. buildGenericFloat picks the subclass from a type
 * code and a second number, which is either the error or the other end of an interval.
 */
package janus.format.exfor.data;

import janus.debug.Assertion;

import java.io.Serializable;

/**
 * Root class for encapsulation of float with ranges
 */
public abstract class GenericFloat implements Serializable {
	/** for serialisation */
	public final static long serialVersionUID = 5350643909130537284L;
	/** value attribute */
	protected float value;
	// constants
	public final static int FLOAT_WITHOUT_ERROR = 1;
	public final static int FLOAT_VALUE_DELTA = 2;
	public final static int FLOAT_MIN_MAX = 3;

public GenericFloat( float newValue ) {
	super();
	// Every subclass passes through here, so no instance can hold a NaN value.
	Assertion.verify( ! Float.isNaN( newValue ), "GenericFloat : value must'nt be NaN" );
	value = newValue;
}
/**
 * Builds the matching subclass; a NaN range gives a value without error.
 */
public static GenericFloat buildGenericFloat( float value, float range, int type ) {
	// FLOAT_MIN_MAX reads range as the other end of an interval. Every other code,
	// FLOAT_WITHOUT_ERROR included, reads it as an error. A NaN range always gives
	// FloatWithoutError. For example, (5, 1, FLOAT_VALUE_DELTA) spans 4 to 6, while (5, 1,
	// FLOAT_MIN_MAX) spans 1 to 5 with value 3.
	switch( type ) {
		case FLOAT_MIN_MAX:
			if ( Float.isNaN( range )) return new FloatWithoutError( value );
			else return new FloatMinMax( value, range );
		case FLOAT_VALUE_DELTA:
		default:
			if ( Float.isNaN( range )) return new FloatWithoutError( value );
			else return new FloatDelta( value, range );
	}
}

public abstract Object[] buildTableCells( double cst );

public abstract String[] buildTableHeaders( String varName );

public abstract float getError();

public abstract double getMaxValue();

public abstract double getMinValue();

public abstract int getType();

/**
 * FloatMinMax overrides this to return the midpoint instead of the stored minimum.
 */
public float getValue() {
	return value;
}

public abstract String toString();
}
