/*
 * Drives the resonance search window and its table model the way a user would. Before all tests,
 * the Fe-56 tape is imported into a serialized base, which is registered with the connections
 * pool; after them it is removed. openFrame builds the window on the event thread and fills in its
 * parameters. Tests then press Search, Interrupt or Print and poll the status label through
 * waitForStatus. The printing test wraps each column renderer to record the rows painted, and
 * printAllPages and print render pages into images; the other tests work a SearchResultsTableModel
 * over a fake source, and the CINDA editors, without the base.
 */
package janus.gui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.connection.pool.JanisConnectionsPool;
import janus.data.cinda.Documentation;
import janus.database.ImportedBasesTest;
import janus.database.IsotopeMaterialId;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.database.serialized.SerializedBaseId;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.format.FormatId;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;
import janus.gui.Components;
import janus.gui.search.cinda.CindaSearchParametersEditor;
import janus.gui.search.cinda.DocumentationCellEditor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The resonances search window over a serialized base holding the two resonances of Fe-56, as the
 * user runs it: Search, Interrupt and Print (run under Xvfb).
 */
public class SearchFrameTest {

	/**
	 * A class rule, so the folder and the base in it last for every test of the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static SerializedBaseId baseId;

	@BeforeClass
	public static void loadBase() throws Exception {
		// Set before the import and the windows run, so whatever they write under the home
		// directory lands in the temporary folder.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		baseId = new SerializedBaseId(new File(tmp.getRoot(), "base"));
		baseId.setLabel("search frame test base");
		ImportParameters parameters = new ImportParameters();
		parameters.setCommonBaseId(baseId);
		parameters.setCommonFormat(FormatId.ENDF);
		parameters.setCommonEvaluationsName("TEST-1");
		parameters.addFile(new ImportFileParameters(ImportedBasesTest.copyTape(tmp.newFolder("tape"), "/janus/database/fe56.endf")));
		Import engine = new Import();
		engine.setParameters(parameters);
		engine.run();
		// A failed import would leave the searches with nothing to find.
		assertEquals(0, engine.getNbErrors());
		JanisConnectionsPool.add(baseId, true, false);
	}

	@AfterClass
	public static void unloadBase() throws Exception {
		// Undoes the registration in loadBase, so the base does not stay in the pool for later
		// test classes.
		JanisConnectionsPool.remove(baseId);
	}

	/** A window whose parameters ask for the resonances of Fe-56, as a history entry sets them. */
	private static SearchFrame openFrame() throws Exception {
		// A one-element array that carries the frame out of the lambda.
		final SearchFrame[] frame = new SearchFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new SearchFrame(SearchType.RESONANCES, new SearchesResultsOpenStrategy() {
				public void openRefs(Refs refs) {}
				public void openRefsSet(RefsSet refsSet) {}
				public void openURL(URL url) {}
			});
			ResonancesSearchParameters parameters = new ResonancesSearchParameters();
			// The energy bounds take in both resonances, and the material is Fe-56 (Z 26, N 30).
			parameters.setEnergyCriteria(new DoubleCriteria(-1.0e7, 1.0e7));
			parameters.setMaterialIdCriteria(new MaterialIdCriteria(new IsotopeMaterialId(26, 30, 0)));
			((SearchParametersPanel) Components.find(frame[0].getContentPane(), SearchParametersPanel.class, null))
				.initParametersWith(parameters);
			// The frame is shown before openFrame returns, since invokeAndWait waits for the task
			// to finish.
			frame[0].setVisible(true);
		});
		return frame[0];
	}

	private static String waitForStatus(SearchFrame frame, String status) throws Exception {
		final String[] text = new String[1];
		// Polls every 100 ms for up to 30 s, reading the label on the event thread; on timeout the
		// last text is returned, so the caller's assertion shows what was seen.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> text[0] = frame.getJLabelStatusMessage().getText());
			if (text[0].startsWith(status)) {
				break;
			}
		}
		return text[0];
	}

	/** After Interrupt, the window is ready for the next search. */
	@Test
	public void interruptedSearchLetsTheUserSearchAgain() throws Exception {
		SearchFrame frame = openFrame();
		try {
			// Both presses run in one event-thread task, so no other event on that thread runs
			// between them.
			SwingUtilities.invokeAndWait(() -> {
				frame.onButtonSearch();
				frame.onButtonCloseInterrupt();
			});
			// The full text is checked, not just the prefix that was waited for.
			assertEquals("Interrupted !", waitForStatus(frame, "Interrupted"));
			final boolean[] ready = new boolean[2];
			SwingUtilities.invokeAndWait(() -> {
				// Read on the event thread, after the interruption has been reported.
				ready[0] = Components.find(frame.getContentPane(), JButton.class, "JButtonSearch").isEnabled();
				ready[1] = "Close".equals(((JButton) Components.find(frame.getContentPane(), JButton.class, "JButtonCloseInterrupt")).getText());
			});
			assertTrue("Search enabled", ready[0]);
			assertTrue("Close, not Interrupt", ready[1]);
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/** When the first page holds one row of the two results, the other one is printed on the next page. */
	@Test
	public void printedPagesHoldEveryRow() throws Exception {
		SearchFrame frame = openFrame();
		try {
			SwingUtilities.invokeAndWait(frame::onButtonSearch);
			// Ready marks the end of the search, so the table holds every result before printing.
			assertEquals("Ready", waitForStatus(frame, "Ready"));
			// A TreeSet keeps each row once and in order, so its toString can be compared.
			final Set printed = new TreeSet();
			final int[] rowCount = new int[1];
			SwingUtilities.invokeAndWait(() -> {
				JTable table = (JTable) Components.find(frame.getContentPane(), JTable.class, null);
				rowCount[0] = table.getRowCount();
				for (int c = 0; c < table.getColumnCount(); c++) {
					// The renderer is fetched before it is replaced; the wrapper records the row
					// and then delegates, so the painted output is unchanged.
					final TableCellRenderer renderer = table.getCellRenderer(0, c);
					table.getColumnModel().getColumn(c).setCellRenderer((t, value, selected, focus, row, column) -> {
						printed.add(row);
						return renderer.getTableCellRendererComponent(t, value, selected, focus, row, column);
					});
				}
				// Printing runs in the same task as the renderer swap, so the table paints through
				// the wrappers.
				printAllPages(frame, printed);
			});
			assertEquals(2, rowCount[0]);
			// printAllPages clears the set after page 0, so this holds only the rows of later
			// pages.
			assertEquals("rows printed after the first page", "[1]", printed.toString());
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/**
	 * Results that come slower than the table is told of them, here one each 150 ms, reach it over
	 * several insert events, each telling of the rows after the last one told, with the row count.
	 */
	@Test
	public void rowsComingOverSeveralEventsAreEachReportedOnce() throws Exception {
		// A source of four null results, each coming after 150 ms, so filling takes about 600 ms.
		final SearchResultsTableModel model = new SearchResultsTableModel(new SearchResults() {
			int given = 0;
			public void close() {}
			public Class getColumnClass(int columnIndex) { return Object.class; }
			public int getColumnCount() { return 1; }
			public String getColumnName(int columnIndex) { return "Result"; }
			public boolean hasNext() { return given < 4; }
			public SearchResult next() {
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
				}
				given++;
				return null;
			}
		});
		final List events = new ArrayList();
		// Records each insert event as its first row, last row, the row count at that moment, and
		// 1 if it ran on the event thread.
		model.addTableModelListener(e -> {
			if (e.getType() == TableModelEvent.INSERT) {
				events.add(new int[] { e.getFirstRow(), e.getLastRow(), model.getRowCount(),
					SwingUtilities.isEventDispatchThread() ? 1 : 0 });
			}
		});
		final CountDownLatch ended = new CountDownLatch(1);
		// The search listener is told when filling ends; the latch lets the test wait for that.
		model.addSearchTableModelListener(e -> ended.countDown());
		model.startFilling();
		assertTrue(ended.await(30, TimeUnit.SECONDS));
		assertTrue("several insert events", events.size() >= 2);
		int nextRow = 0;
		for (Object event : events) {
			int[] rows = (int[]) event;
			// Each event must start where the previous one ended, so no row is reported twice or
			// skipped, and the count must equal last row + 1 when the event fires.
			assertEquals("first row", nextRow, rows[0]);
			assertEquals("row count", rows[1] + 1, rows[2]);
			assertEquals("on the event thread", 1, rows[3]);
			nextRow = rows[1] + 1;
		}
	}

	/** A CINDA search taken again from the history keeps its first author. */
	@Test
	public void cindaSearchFromTheHistoryKeepsTheFirstAuthor() throws Exception {
		final String[] author = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			CindaSearchParametersEditor editor = new CindaSearchParametersEditor();
			JTextField field = (JTextField) Components.find(editor, JTextField.class, "JTextFieldAuthor");
			field.setText("Smith");
			try {
				// Parameters are built from "Smith", the field is changed, then restored from
				// those parameters: the field must show the built value, upper-cased to SMITH, not
				// keep "Jones".
				SearchParameters parameters = editor.buildParameters();
				field.setText("Jones");
				editor.initParametersWith(parameters);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			author[0] = field.getText();
		});
		assertEquals("SMITH", author[0]);
	}

	/** Opening a CINDA documentation cell leaves the table out of editing, the cell unchanged. */
	@Test
	public void openedDocumentationCellIsNotLeftEditing() throws Exception {
		final Documentation documentation = new Documentation("PR", "12", "345");
		final JTable table = new JTable(new DefaultTableModel(new Object[][] { { documentation } }, new Object[] { "Reference" }));
		final Object[] state = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			table.getColumnModel().getColumn(0).setCellEditor(new DocumentationCellEditor());
			table.editCellAt(0, 0);
		});
		// A separate task, so events queued while the editor opened run before the state is read.
		SwingUtilities.invokeAndWait(() -> {
			state[0] = table.isEditing();
			state[1] = table.getValueAt(0, 0);
		});
		assertEquals("editing", false, state[0]);
		// An identity check: the cell must hold the same object, not an equal one.
		assertTrue("cell unchanged", documentation == state[1]);
	}

	/**
	 * Prints on the smallest page whose first page holds one row, then the later pages, whose rows
	 * are left in printed.
	 */
	private static void printAllPages(SearchFrame frame, Set printed) {
		try {
			// Grows the page by one from 10 until page 0 exists and at least one row has been
			// painted, up to 2000, giving the smallest page that holds one row.
			int height = 10;
			while ((print(frame, height, 0) == Printable.NO_SUCH_PAGE || printed.isEmpty()) && height < 2000) {
				height++;
			}
			// The rows of page 0 are dropped, so only the rows of later pages are left.
			printed.clear();
			// Prints pages from 1 for as long as they exist, up to page 9.
			for (int page = 1; page < 10 && print(frame, height, page) == Printable.PAGE_EXISTS; page++) {
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static int print(SearchFrame frame, int height, int page) throws Exception {
		Paper paper = new Paper();
		// The width is fixed at 2000, so only the height decides how many rows fit; the imageable
		// area is the whole paper.
		paper.setSize(2000, height);
		paper.setImageableArea(0, 0, 2000, height);
		PageFormat format = new PageFormat();
		format.setPaper(paper);
		// BufferedImage needs a positive height.
		BufferedImage image = new BufferedImage(2000, Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			return frame.print(g, format, page);
		} finally {
			// Each call disposes the graphics it created.
			g.dispose();
		}
	}
}
