/*
 * Checks EquationResolverUnit, which derives the unit of an equation's result by applying each
 * operator to units instead of values, and checks that a DataFunctionLink reports its new state to
 * listeners. The first test combines units by multiplication, division, a constant and addition,
 * and expects incompatible units under subtraction to fail with a NodeVisitorException wrapping a
 * UnitException. The second builds a two-point ENDF cross section, serves it through a proxy
 * connection, and records the link's state from inside its listener.
 */
package janus.data.calculus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.connection.JanisReadConnection;
import janus.data.DataEvent;
import janus.data.DataListener;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.dummy.DummyBaseId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.RelativesRefs;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.units.NuclearUnit;
import janus.math.units.SIUnit;
import janus.math.units.Unit;
import janus.math.units.UnitException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The unit of an equation's result, as the computation dialog finds it, and the state of computed data. */
public class EquationResolverUnitTest {

/**
 * Example: eV^-1 times b gives the symbol b.eV^-1; a plain constant adds no unit, and adding m^2
 * to b gives b.
 */
@Test
public void unitsFollowTheOperators() throws Exception {
	EquationResolverUnit resolver = new EquationResolverUnit(null, null);
	Unit perEV = NuclearUnit.ELECTRONVOLT.pow(-1);
	Unit distribution = (Unit)resolver.executeMult(perEV, NuclearUnit.BARN);
	assertEquals("b.eV^-1", distribution.getSymbol());
	assertEquals(NuclearUnit.BARN, resolver.executeDiv(perEV, distribution));
	assertEquals(NuclearUnit.BARN, resolver.executeMult(resolver.executeConstant(2.), NuclearUnit.BARN));
	assertEquals(NuclearUnit.BARN, resolver.executePlus(SIUnit.METER.pow(2), NuclearUnit.BARN));
	// Energy and area cannot be subtracted, so the resolver must refuse them.
	try {
		resolver.executeMinus(NuclearUnit.ELECTRONVOLT, NuclearUnit.BARN);
		fail("b - eV accepted");
	}
	catch (EquationCompiler.NodeVisitorException e) {
		// The unit failure arrives wrapped in the visitor's exception, so the test checks the
		// nested cause.
		assertTrue(e.getNested() instanceof UnitException);
	}
}

/** A link that finds its target tells its listeners, which read state 2 from it. */
@Test
public void listenersReadTheNewState() throws Exception {
	// One interpolation range and two points, matching the single range and the two addData calls
	// below.
	ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
	tab1.addInterpolationRange(2, 2);
	tab1.addData(1.0, 1.0);
	tab1.addData(100.0, 100.0);
	JanisId[] path = {DataTypeId.INTER_NEUTRON, DataSetId.decode("TEST-1"), CategoryId.CROSS,
			new IsotopeMaterialId(26, 30, 0), DataBlockId.decode("MT1"), ENDF_CrossSection.ID};
	// The refs run from a dummy base down to the cross section data id, one level per entry of
	// path.
	AbsoluteRefs refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
	for (int i = 0; i < path.length; i++) {
		refs = new AbsoluteRefs(refs, path[i]);
	}
	final ENDF_CrossSection crossSection = new ENDF_CrossSection(tab1);
	// Every getJanisNode call returns the cross section and every other call returns null, so the
	// link can resolve its target without a real base.
	JanisReadConnection connection = (JanisReadConnection) Proxy.newProxyInstance(JanisReadConnection.class.getClassLoader(),
			new Class[] {JanisReadConnection.class}, new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] args) {
			return m.getName().equals("getJanisNode") ? crossSection : null;
		}
	});
	final DataFunctionLink link = new DataFunctionLink(new RelativesRefs(refs), NuclearUnit.BARN);
	link.setOrigin(connection, refs);
	// The state is read inside the listener, so the list shows what a listener sees when the event
	// is fired.
	final List states = new ArrayList();
	link.addListener(new DataListener() {
		public void onDataEvent(DataEvent e) {
			states.add(Integer.valueOf(link.getState()));
		}
	});
	// Resolving the function makes the link find its target; exactly one event must fire, with
	// state 2 already set.
	link.getComputableFunction();
	assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(2)}), states);
}
}
