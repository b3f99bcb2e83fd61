package janus.math.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Units of the data functions: products, compatibility and conversion. */
public class UnitTest {

@Test
public void compatibleUnitsConvert() throws UnitException {
	Unit m2 = SIUnit.METER.pow(2);
	assertTrue(NuclearUnit.BARN.isCompatible(m2));
	assertFalse(NuclearUnit.BARN.equals(m2));
	// One barn is 1e-28 square meters; the tolerance is far below that.
	assertEquals(1e-28, NuclearUnit.BARN.convert(1., m2), 1e-40);
	Unit joule = SIUnit.KILOGRAM.multiply(m2).divide(SIUnit.SECOND.pow(2));
	// One eV is 1.602176634e-19 J, so 1.602176634e-13 J is 1e6 eV.
	assertEquals(1e6, joule.convert(1.602176634e-13, NuclearUnit.ELECTRONVOLT), 1e-6);
	// a distribution per eV is worth 1/1.602e-19 as much per joule
	assertEquals(1., NuclearUnit.ELECTRONVOLT.pow(-1).convert(1.602176634e-19, joule.pow(-1)), 1e-12);
}

@Test(expected=UnitException.class)
public void incompatibleUnitsDoNotConvert() throws UnitException {
	NuclearUnit.BARN.convert(1., NuclearUnit.ELECTRONVOLT);
}
}
