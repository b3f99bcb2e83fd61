package janus.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import janus.math.DoubleRange;

import org.junit.Test;

/** The values and ranges a function's variable can take, as the ENDF functions combine them. */
public class VariableValuesTest {

/** 11 lies in the gap between [0,10] and [12,20]; 15, in the second range, is kept. */
@Test
public void valueInTheNextRangeAfterAGapIsKept() {
	VariableValues values = new VariableValues(new double[] {11.0, 15.0});
	VariableValues ranges = new VariableValues(new DoubleRange[] {new DoubleRange(0.0, 10.0), new DoubleRange(12.0, 20.0)});
	assertArrayEquals(new double[] {15.0}, values.intersection(ranges).getValues(), 0.0);
}

/** A NaN among the values does not stop the union. */
@Test(timeout = 10000)
public void unionWithANaNValueEnds() {
	VariableValues withNaN = new VariableValues(new double[] {1.0, Double.NaN});
	VariableValues other = new VariableValues(new double[] {2.0});
	assertArrayEquals(new double[] {1.0, 2.0, Double.NaN}, withNaN.union(other).getValues(), 0.0);
}

/** Scaled by -1, the excluded first value 1 stays excluded and 3 stays selectable. */
@Test
public void excludedFirstValueStaysExcludedWhenScaledByANegativeFactor() {
	VariableValues scaled = new DiscreteVariableValues(new double[] {1.0, 2.0, 3.0}, false, false).scalarProduct(-1.0);
	assertArrayEquals(new double[] {-3.0, -2.0}, scaled.getValues(), 0.0);
	assertFalse(scaled.isValid(-1.0));
}
}
