/*
 * Holds the double ranges used to select EXFOR data by energy (E), angle (Ang) and the second
 * energy-like variable (E2). All three start unbounded. setVariableRange sends a Variable to its
 * range. E_PRIME, E_LEVEL, Q_VALUE and EXCITATION_E all share the E2 range.
 */
package janus.format.exfor.data;

import janus.data.Variable;
import janus.math.DoubleRange;

/**
 * EXFOR selection ranges
 */
public class EXFOR_SelectionRanges {
	private DoubleRange eRange = null;
	private DoubleRange angRange = null;
	private DoubleRange e2Range = null;

public EXFOR_SelectionRanges() {
	super();
	// All three fields start out pointing to the same range object. The setters replace a
	// reference and leave the others alone.
	DoubleRange infinityRange = new DoubleRange( Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY );
	eRange = infinityRange;
	e2Range = infinityRange;
	angRange = infinityRange;
}
/**
 * Restricts the variable to a single value.
 */
public void fixVariable( Variable variable, double value ) {
	// Builds the range from the single value, then routes it through setVariableRange. Variables
	// that have no range are therefore ignored here too.
	DoubleRange pointRange = new DoubleRange( value );
	setVariableRange( variable, pointRange );
}

public DoubleRange getAngRange() {
	return angRange;
}

public DoubleRange getE2Range() {
	return e2Range;
}

public DoubleRange getERange() {
	return eRange;
}

public void setAngRange( DoubleRange newAngRange ) {
	angRange = newAngRange;
}

public void setE2Range( DoubleRange newE2Range ) {
	e2Range = newE2Range;
}

public void setERange( DoubleRange newERange ) {
	eRange = newERange;
}
/**
 * Sets the range matching the variable; other variables are ignored.
 */
public void setVariableRange( Variable variable, DoubleRange newRange ) {
	// A null variable throws NullPointerException at this equals call.
	if ( variable.equals( Variable.E )) 
		eRange = newRange;
	else if ( variable.equals( Variable.ANG )) 
		angRange = newRange;
	else if  ( variable.equals( Variable.E_PRIME ) || variable.equals( Variable.E_LEVEL ) || variable.equals( Variable.Q_VALUE ) || variable.equals( Variable.EXCITATION_E )) 
		e2Range = newRange;
}
}
