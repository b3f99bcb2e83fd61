package janus.gui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisConnectionsPoolListener;
import janus.database.BaseId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.ImportedBasesTest;
import janus.database.local.LocalBaseId;
import janus.database.pool.BasesTreeModel;
import janus.db.AbsoluteRefs;
import janus.format.FormatId;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;
import janus.gui.database.wizard.ImportWizard;
import janus.settings.Settings;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The bases of the main window: its recents, and a connected base that data are imported into (run under Xvfb). */
public class LoadedBasesTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void privateHome() throws Exception {
		// Points user.home at a fresh folder for this class, so each run starts from an empty
		// home.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
	}

	/** Database › Clear recents empties the saved list too, so the next start shows none. */
	@Test
	public void clearedRecentsStayCleared() {
		Vector recents = new Vector();
		// One saved recent entry, so clearing has something to empty.
		recents.add("SERIALIZED:label=old|file=" + tmp.getRoot() + "/old");
		Settings.setStringVector("browser.recents", recents);
		Browser browser = new Browser();
		try {
			browser.clearRecents();
			assertEquals(0, Settings.getStringVector("browser.recents").size());
			// A menu built after the clear reads the saved list and must show no item.
			assertEquals(0, new BasesRecentMenu().getItemCount());
		} finally {
			browser.getFrame().dispose();
		}
	}

	private static ImportParameters parameters(BaseId baseId, FormatId format, String resource) throws Exception {
		ImportParameters parameters = new ImportParameters();
		parameters.setCommonBaseId(baseId);
		parameters.setCommonFormat(format);
		parameters.setCommonEvaluationsName("TEST-1");
		// Each call copies the tape into a new folder, so two imports never share one file.
		parameters.addFile(new ImportFileParameters(ImportedBasesTest.copyTape(tmp.newFolder(), resource)));
		return parameters;
	}

	/**
	 * An EXFOR import from the wizard into a connected local base shows its Exfor dataset at once,
	 * and the node of that base in the bases tree is filled again. The pool is changed on the event
	 * thread: it tells the tree while it holds its lock, so a change from the import thread could
	 * deadlock with the tree's painting.
	 */
	@Test
	public void importIntoConnectedBaseShowsItsDataset() throws Exception {
		LocalBaseId baseId = ImportedBasesTest.localBaseId(tmp.newFolder("local"), "imported into");
		Import engine = new Import();
		engine.setParameters(parameters(baseId, FormatId.ENDF, "/janus/database/fe56.endf"));
		// The ENDF import runs to its end on this thread, before the base is connected, so the
		// base exists without an Exfor dataset.
		engine.run();
		JanisConnectionsPool.add(baseId, true, true);
		// There is no time limit: a base that stays in the connecting state hangs the test here.
		while (JanisConnectionsPool.getState(baseId) == JanisConnectionsPool.STATE_CONNECTING) {
			Thread.sleep(100);
		}
		AbsoluteRefs neutrons = new AbsoluteRefs(new AbsoluteRefs(baseId), DataTypeId.INTER_NEUTRON);
		// If Exfor were already there, the final check would prove nothing.
		assertFalse(JanisConnectionsPool.getInstance().getChildren(neutrons).contains(DataSetId.EXFOR));
		BasesTreeModel tree = new BasesTreeModel(4, null);
		// The node is taken before the import, so the check below sees this same node filled
		// again.
		TreeNode baseNode = tree.findNode(new AbsoluteRefs(baseId));
		Vector lockedOffEventThread = new Vector();
		// Records the thread that tells listeners while it holds the pool's class lock off the
		// event thread.
		JanisConnectionsPoolListener threadCheck = e -> {
			if (Thread.holdsLock(JanisConnectionsPool.class) && !EventQueue.isDispatchThread()) {
				lockedOffEventThread.add(Thread.currentThread().getName());
			}
		};
		JanisConnectionsPool.addListener(threadCheck);

		// The import result message is closed as the user would.
		Timer closer = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
				}
			}
		});
		closer.start();
		ImportWizard.launchImport(parameters(baseId, FormatId.EXFOR, "/janus/format/fe56.x4c"), null);
		boolean shown = false;
		// Polls every 200 ms for at most 60 seconds. On timeout shown stays false and the
		// assertion below fails.
		for (long end = System.currentTimeMillis() + 60000; !shown && System.currentTimeMillis() < end; Thread.sleep(200)) {
			try {
				shown = JanisConnectionsPool.getState(baseId) == JanisConnectionsPool.STATE_CONNECTED
						&& JanisConnectionsPool.getInstance().getChildren(neutrons).contains(DataSetId.EXFOR)
						&& baseNode.getChildCount() > 0;
			} catch (JanisConnectionException e) {
				// disconnected while it is opened afresh
			}
		}
		// Cleanup comes before the assertions, so a failure leaves no timer, listener or base
		// behind for other tests.
		closer.stop();
		JanisConnectionsPool.removeListener(threadCheck);
		JanisConnectionsPool.remove(baseId);
		assertTrue(shown);
		// An empty Vector prints as "[]". Any listed name is a thread that changed the pool under
		// its lock.
		assertEquals("[]", lockedOffEventThread.toString());
	}
}
