/*
 * Checks that the systematic element names and symbols built from an atomic number read back to
 * the same number for every Z from 101 to 999, and that spellings off the rules are refused.
 */
package janus.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The systematic names and symbols that MaterialId gives the elements past Z=100. */
public class IUPACTest {

@Test
public void namesAndSymbolsRoundTrip() {
	assertEquals("Ununbium", IUPAC.generateName(112));
	// As the expected names show, a doubled letter where two parts meet is written once: bi with
	// ium gives bium, enn with nil gives ennil.
	assertEquals("Unennilium", IUPAC.generateName(190));
	assertEquals("Uuo", IUPAC.generateSymbol(118));
	for (int z=101; z<=999; z++) {
		assertEquals(z, IUPAC.getZFromName(IUPAC.generateName(z)));
		assertEquals(z, IUPAC.getZFromSymbol(IUPAC.generateSymbol(z)));
	}
}

@Test
public void namesNotBuiltByTheRulesAreRefused() {
	// Integer.MIN_VALUE marks a refused name or symbol; the doubled i here breaks the rule above.
	assertEquals(Integer.MIN_VALUE, IUPAC.getZFromName("Ununbiium"));
	assertEquals(Integer.MIN_VALUE, IUPAC.getZFromName("Iron"));
	assertEquals(Integer.MIN_VALUE, IUPAC.getZFromSymbol("Fe"));
}

@Test(expected=IllegalArgumentException.class)
public void zBelowTheSystematicRangeIsRefused() {
	IUPAC.generateName(100);
}
}
