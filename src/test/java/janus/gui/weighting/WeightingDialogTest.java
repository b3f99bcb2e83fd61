/*
 * Runs the weighting dialog end to end against dynamic proxies that stand in for the connections
 * and the selection, then checks the group averages that it adds; a second test checks that the
 * integral routine ends on a curve whose integral is zero. The dialog takes the node from the
 * connections proxy and hands its result back through addAndExploreJanisNode. It then calls
 * addAndExploreRefs on the selection, which releases the latch the test waits on.
 */
package janus.gui.weighting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.connection.pool.JanisReadWriteConnections;
import janus.data.DataId;
import janus.data.DataNode;
import janus.data.Variable;
import janus.data.VariableValuesFunctionQuery;
import janus.data.calculus.Integral;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.dummy.DummyBaseId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.data.weighting.ENDF_WeightedData;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.math.DoubleRange;
import janus.settings.Settings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The weighting dialog averages a cross section over groups, weighted by a spectrum, and adds the
 * result beside the cross section, in its datablock (run under Xvfb).
 */
public class WeightingDialogTest {

/** Sigma(E) = E from 1 to 100 eV, one group by decade, constant spectrum: the averages are 5.5 and 55. */
@Test
public void groupAveragesOfTheSelectedCrossSectionAreAdded() throws Exception {
	// Each run gets its own empty home directory before any setting is written.
	System.setProperty("user.home", Files.createTempDirectory("weighting").toString());
	Settings.setInt("weighting.dialog.last_group", 0);
	Settings.setInt("weighting.dialog.last_spectrum", 0);
	// Bounds of 1 and 100 eV with one subdivision give the group boundaries 1, 10 and 100 that are
	// checked below.
	Settings.setDouble("weighting.group.uniform_in_log.lower_energy", 1.0);
	Settings.setDouble("weighting.group.uniform_in_log.upper_energy", 100.0);
	Settings.setDouble("weighting.group.uniform_in_log.subdivision", 1.0);

	ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
	// Three numbers of a TAB1: one range covering both points, with interpolation law 2, which is
	// linear-linear in ENDF.
	tab1.addInterpolationRange(2, 2);
	tab1.addData(1.0, 1.0);
	tab1.addData(100.0, 100.0);
	final ENDF_CrossSection crossSection = new ENDF_CrossSection(tab1);
	final AbsoluteRefs refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
	refs.setDatatypeId(DataTypeId.INTER_NEUTRON);
	refs.setDatasetId(DataSetId.decode("TEST-1"));
	refs.setCategoryId(CategoryId.CROSS);
	refs.setMaterialId(new IsotopeMaterialId(26, 30, 0));
	refs.setDatablockId(DataBlockId.decode("MT102"));
	refs.setDataIds(new DataId[] {ENDF_CrossSection.ID});

	// Holds the refs and the node passed to addAndExploreJanisNode, for the checks after the latch
	// opens.
	final Object[] added = new Object[2];
	final CountDownLatch done = new CountDownLatch(1);
	JanisReadWriteConnections connections = (JanisReadWriteConnections) proxy(JanisReadWriteConnections.class, new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] args) {
			if (m.getName().equals("getJanisNode")) return crossSection;
			if (m.getName().equals("addAndExploreJanisNode")) System.arraycopy(args, 0, added, 0, 2);
			// A proxy can return null only for methods with a void or reference result, so the
			// dialog must not call any method of the connections that returns a primitive.
			return null;
		}
	});
	RendererSelectionComponent selection = (RendererSelectionComponent) proxy(RendererSelectionComponent.class, new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] args) {
			if (m.getName().equals("getAllRefs")) return new AbsoluteRefsHashSet(refs);
			// Releasing the latch here lets the test go on only after the result has reached the
			// selection.
			if (m.getName().equals("addAndExploreRefs")) done.countDown();
			return null;
		}
	});

	WeightingDialog dialog = new WeightingDialog();
	dialog.setReadWriteConnections(connections);
	assertEquals(1, dialog.setSelectionComponent(selection));
	assertEquals(1, dialog.setSelectedRefs(new AbsoluteRefsHashSet(refs)));
	// The wait below allows the work started by OK to finish on another thread, for up to 30
	// seconds.
	dialog.jButtonOK_ActionPerformed(null);
	assertTrue(done.await(30, TimeUnit.SECONDS));

	// Same parent means the result lands in the cross section's own datablock.
	assertEquals(refs.getParentAbsoluteRefs(), ((AbsoluteRefs) added[0]).getParentAbsoluteRefs());
	ENDF_WeightedData weighted = (ENDF_WeightedData) ((DataNode) added[1]).getDatas()[0];
	ENDF_Tabulated1 averages = (ENDF_Tabulated1) weighted.getComputableFunction();
	assertArrayEquals(new double[] {1, 10, 100}, averages.getX(), 1e-9);
	// With sigma = E and a flat weight, [1,10] gives (100-1)/2/9 = 5.5 and [10,100] gives
	// (10000-100)/2/90 = 55. The last point repeats the last group, and the tolerance allows for
	// numerical integration.
	assertArrayEquals(new double[] {5.5, 55, 55}, averages.getY(), 0.05);
}

/** A cross section from 1 b down to -1 b at 1 eV and back up to 1 b at 3 eV integrates to 0 over [0,3]. */
@Test(timeout = 10000)
public void anIntegralOfZeroConverges() throws Exception {
	ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 3));
	// Three points under one linear-linear range. The area from 0 to 1 is 0.5 - 0.5 and from 1 to
	// 3 is -1 + 1, so the total is 0.
	tab1.addInterpolationRange(3, 2);
	tab1.addData(0.0, 1.0);
	tab1.addData(1.0, -1.0);
	tab1.addData(3.0, 1.0);
	ENDF_Tabulated1 sigma = new ENDF_Tabulated1(new Variable[] {Variable.E}, tab1);
	VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(sigma.getVariables());
	query.setRequestedVariable(Variable.E);
	assertEquals(0, Integral.getValue(sigma, query, new DoubleRange(0, 3), Integral.DEFAULT_PRECISION), 0.01);
}

/**
 * Builds an instance of the given interface whose every call goes to the given handler.
 */
private static Object proxy(Class type, InvocationHandler handler) {
	return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
}
}
