package janus.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Interval arithmetic on the ranges of the computed functions. */
public class DoubleRangeTest {

/** [-3,-2] times [-5,-4] is [8,15]. */
@Test
public void productOfTwoNegativeRanges() {
	// The ends are the least and greatest of the four end products: 8 and 15.
	assertEquals(new DoubleRange(8.0, 15.0), new DoubleRange(-3.0, -2.0).mult(new DoubleRange(-5.0, -4.0)));
}
}
