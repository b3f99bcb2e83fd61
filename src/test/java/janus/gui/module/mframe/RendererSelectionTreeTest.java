/*
 * Drives a renderer window with data held in memory. Each test first points user.home at a new
 * temporary folder. It then builds refs of an iron cross section under a dummy base and stores
 * that data in the renderer's read-write connections. From there it works the selection tree and
 * checks one outcome: the viewer tabs, the plot data in the Settings cell, the reported errors, or
 * the order of the rows. Swing work that the tree posts is awaited with flush before any check
 * that depends on it. Every test disposes its renderer in a finally block.
 */
package janus.gui.module.mframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.http.client.HttpConnectionId;
import janus.connection.pool.JanisReadConnectionsMux;
import janus.connection.pool.JanisReadWriteConnections;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.dummy.DummyBaseId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.JanisId;
import janus.db.RelativesRefs;
import janus.error.ErrorHandler;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.gui.Components;
import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.viewer.plot.Plotter;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The selection of a renderer: search results open in it, and checking a producer of a data
 * shows the data in a viewer of that kind, unchecking removes it (run under Xvfb).
 */
public class RendererSelectionTreeTest {

	@Test
	public void producerBitsShowAndHideTheDataInViewers() throws Exception {
		// Each run gets an empty home directory, so anything the renderer keeps under user.home
		// starts from nothing.
		System.setProperty("user.home", Files.createTempDirectory("renderer").toString());
		// The last two fields of the CONT head give one interpolation range and two points. The
		// range ends at point 2 with law 2, which is linear in both axes in ENDF, so the section
		// is a straight line from (1, 1) to (100, 100).
		ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
		tab1.addInterpolationRange(2, 2);
		tab1.addData(1.0, 1.0);
		tab1.addData(100.0, 100.0);
		ENDF_CrossSection crossSection = new ENDF_CrossSection(tab1);
		// The levels go from the outside in: data type, library, category, material with Z=26 and
		// N=30 (iron 56), data block MT1, and the cross-section data id.
		JanisId[] path = {DataTypeId.INTER_NEUTRON, DataSetId.decode("TEST-1"), CategoryId.CROSS,
				new IsotopeMaterialId(26, 30, 0), DataBlockId.decode("MT1"), ENDF_CrossSection.ID};
		AbsoluteRefs refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
		// Each pass wraps the refs built so far in one more level, so the final refs point down to
		// the cross-section data.
		for (int i = 0; i < path.length; i++) {
			refs = new AbsoluteRefs(refs, path[i]);
		}

		// The mux starts with no read connections, so the renderer can find the data only through
		// the read-write connections filled below.
		Renderer renderer = new Renderer(new JanisReadConnectionsMux());
		try {
			JanisReadWriteConnections rw = renderer.getRendererToolsContext().getRwConnections();
			rw.addAndExploreJanisNode(refs, crossSection);

			// A search result names the material only: its data are explored into the selection.
			RelativesRefs result = new RelativesRefs(refs);
			// With the data block and the data ids cleared, the result names the material alone.
			// openRefs therefore has to explore down to the cross section again, which is what the
			// check that follows confirms.
			result.setDatablockId(null);
			result.setDataIds(new DataId[0]);
			new RendererSearchesResultsOpenStrategy(renderer.getSelectionComponent()).openRefs(result);
			RendererSelectionTree tree = renderer.getSelectionTree();
			assertTrue(tree.getAllLeavesRefs().contains(refs));

			JTabbedPane tabs = (JTabbedPane) Components.find(renderer.getContentPane(), JTabbedPane.class, null);
			// Checking the plot producer bit on every row must open exactly one viewer tab, and
			// that tab must be a Plotter.
			tree.showAll(ThreeState.PLOT_PRODUCER_BIT);
			flush();
			assertEquals(1, tabs.getTabCount());
			assertTrue(tabs.getComponentAt(0) instanceof Plotter);
			DisplayedData displayed = displayedData(tree, refs);
			assertNotNull(displayed.getPlotData());

			// The DisplayedData fetched before the clear is checked again afterwards, so the same
			// cell object has to lose its plot data when the tab closes.
			tree.producerBitsClear(refs, ThreeState.PLOT_PRODUCER_BIT);
			flush();
			assertEquals(0, tabs.getTabCount());
			assertNull(displayed.getPlotData());
		} finally {
			renderer.dispose();
		}
	}

	/**
	 * Refs opened from a server that does not answer (the -open of the command line): the error is
	 * reported once, and nothing is added to the selection.
	 */
	@Test
	public void unreachableConnectionIsReportedOnce() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("renderer").toString());
		// Port 0 asks the system for a free port. Once the socket is closed, nothing listens on
		// that port for the HTTP connection.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpConnectionId id = new HttpConnectionId(new URL("http://localhost:" + port + "/"));
		JanisReadConnectionsMux connections = new JanisReadConnectionsMux();
		// Opening the connection does not fail here. The failure only comes when the renderer
		// reads refs through it.
		connections.addReadConnection(id.openConnection());
		final List errors = new ArrayList();
		// The handler collects every caught throwable so the test can count them, and it ignores
		// assertion reports.
		JanisErrorHandler.setErrorHandler(new ErrorHandler() {
			public void assertionFailed(String stackTrace, String message) {
			}

			public void catchError(Throwable throwable) {
				errors.add(throwable);
			}
		});
		Renderer renderer = new Renderer(connections);
		try {
			renderer.openRefs(new AbsoluteRefsHashSet(new AbsoluteRefs(new AbsoluteRefs(id), DataTypeId.INTER_NEUTRON)));
			assertEquals(1, errors.size());
			assertTrue(errors.get(0) instanceof JanisConnectionException);
			assertTrue(renderer.getSelectionTree().getAllLeavesRefs().isEmpty());
		} finally {
			// The handler is set back to null even if an assertion fails, so later tests do not
			// report into this list.
			JanisErrorHandler.setErrorHandler(null);
			renderer.dispose();
		}
	}

	/**
	 * A material added to a renderer's selection takes its sorted row among the materials, and
	 * the rows the user has opened stay open.
	 */
	@Test
	public void addedMaterialTakesItsSortedRow() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("renderer").toString());
		Renderer renderer = new Renderer(new JanisReadConnectionsMux());
		try {
			JanisReadWriteConnections rw = renderer.getRendererToolsContext().getRwConnections();
			RendererSelectionTree tree = renderer.getSelectionTree();
			AbsoluteRefs fe56mt1 = crossSectionRefs(rw, 30, "MT1");
			AbsoluteRefs fe56mt2 = crossSectionRefs(rw, 30, "MT2");
			AbsoluteRefs fe58mt1 = crossSectionRefs(rw, 32, "MT1");
			// Going up two parents strips the data id and then the data block, which leaves the
			// refs of the iron 56 material.
			AbsoluteRefs fe56 = fe56mt1.getParentAbsoluteRefs().getParentAbsoluteRefs();
			tree.addAndExploreRefs(fe56);
			tree.addAndExploreRefs(fe58mt1.getParentAbsoluteRefs().getParentAbsoluteRefs());
			flush();
			tree.expandAll();
			flush();

			AbsoluteRefs fe54mt1 = crossSectionRefs(rw, 28, "MT1");
			// Iron 54 (N=28) is added after the others are expanded. The expected rows show it
			// first, as a single row holding its cross-section refs, like iron 58. Iron 56, which
			// has two data blocks, keeps its material row open with both cross sections under it.
			tree.addAndExploreRefs(fe54mt1.getParentAbsoluteRefs().getParentAbsoluteRefs());
			flush();

			// Row 0 holds the part all refs share, down to the category.
			List rows = new ArrayList();
			JTree jTree = tree.getTree();
			// Row 1 is the first row after the shared part, so collecting starts there.
			for (int row = 1; row < jTree.getRowCount(); row++) {
				rows.add(((SelectionTreeNode) jTree.getPathForRow(row).getLastPathComponent()).getRefs());
			}
			List expected = new ArrayList();
			expected.add(fe54mt1);
			expected.add(fe56);
			expected.add(fe56mt1);
			expected.add(fe56mt2);
			expected.add(fe58mt1);
			assertEquals(expected, rows);
		} finally {
			renderer.dispose();
		}
	}

	/** Refs of a cross section of iron with N neutrons, put into the renderer's connections. */
	private static AbsoluteRefs crossSectionRefs(JanisReadWriteConnections rw, int n, String datablock)
			throws Exception {
		ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
		tab1.addInterpolationRange(2, 2);
		tab1.addData(1.0, 1.0);
		tab1.addData(100.0, 100.0);
		JanisId[] path = {DataTypeId.INTER_NEUTRON, DataSetId.decode("TEST-1"), CategoryId.CROSS,
				new IsotopeMaterialId(26, n, 0), DataBlockId.decode(datablock), ENDF_CrossSection.ID};
		AbsoluteRefs refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
		for (int i = 0; i < path.length; i++) {
			refs = new AbsoluteRefs(refs, path[i]);
		}
		rw.addAndExploreJanisNode(refs, new ENDF_CrossSection(tab1));
		return refs;
	}

	/** The Settings cell of the row of refs. */
	private static DisplayedData displayedData(RendererSelectionTree tree, AbsoluteRefs refs) {
		// Every node is expanded so the scan can reach the row of refs. Column 0 holds the tree
		// node and column 1 the Settings cell.
		tree.expandAll();
		for (int row = 0; row < tree.getRowCount(); row++) {
			if (((SelectionTreeNode) tree.getValueAt(row, 0)).getRefs().equals(refs)) {
				return (DisplayedData) tree.getValueAt(row, 1);
			}
		}
		return null;
	}

	/**
	 * invokeAndWait returns only after events queued before this empty Runnable have run on the
	 * event thread.
	 */
	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}
}
