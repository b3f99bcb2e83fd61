package janus.data.calculus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.math.units.NuclearUnit;
import janus.math.units.SIUnit;
import janus.math.units.Unit;
import janus.math.units.UnitException;

import org.junit.Test;

/** The unit of an equation's result, as the computation dialog finds it. */
public class EquationResolverUnitTest {

@Test
public void unitsFollowTheOperators() throws Exception {
	// Only the operator methods are called, so the constructor arguments can be null.
	EquationResolverUnit resolver = new EquationResolverUnit(null, null);
	Unit perEV = NuclearUnit.ELECTRONVOLT.pow(-1);
	Unit distribution = (Unit)resolver.executeMult(perEV, NuclearUnit.BARN);
	assertEquals("b.eV^-1", distribution.getSymbol());
	// eV^-1 divided by b.eV^-1 leaves b.
	assertEquals(NuclearUnit.BARN, resolver.executeDiv(perEV, distribution));
	// A constant carries no unit, so 2 times b stays b.
	assertEquals(NuclearUnit.BARN, resolver.executeMult(resolver.executeConstant(2.), NuclearUnit.BARN));
	// m^2 and b share a dimension and may be added; the sum is expected in b.
	assertEquals(NuclearUnit.BARN, resolver.executePlus(SIUnit.METER.pow(2), NuclearUnit.BARN));
	try {
		// eV and b differ in dimension; the UnitException comes as the nested cause of a
		// NodeVisitorException.
		resolver.executeMinus(NuclearUnit.ELECTRONVOLT, NuclearUnit.BARN);
		fail("b - eV accepted");
	}
	catch (EquationCompiler.NodeVisitorException e) {
		assertTrue(e.getNested() instanceof UnitException);
	}
}
}
