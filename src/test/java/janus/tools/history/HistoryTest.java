/*
 * Fills a three-entry history and reads it through a combo box model built on it. It then saves
 * the history to a file, loads that file into a smaller history, and finally loads a file that
 * does not exist.
 */
package janus.tools.history;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The search history: last used first, no duplicates, kept in a file between sessions. */
public class HistoryTest {

@Rule
public TemporaryFolder folder = new TemporaryFolder();

@Test
public void keepsLastEntriesAndSurvivesSaveAndLoad() throws Exception {
	History history = new History(3);
	HistoryComboBoxModel combo = new HistoryComboBoxModel(history);
	history.add("a");
	history.add("b");
	// Adding "a" again moves it to the front rather than adding a copy. The order goes [a], [b,a],
	// [a,b], [c,a,b], and then d pushes b out: [d,c,a].
	history.add("a");
	history.add("c");
	history.add("d");
	assertEquals(3, combo.getSize());
	assertEquals("d", combo.getElementAt(0));
	assertEquals("c", combo.getElementAt(1));
	assertEquals("a", combo.getElementAt(2));

	File file = new File(folder.getRoot(), "history.bin");
	history.save(file);
	// Loading the three saved entries into a capacity of 2 keeps d and c, so index 1 holds c.
	History reloaded = new History(2);
	reloaded.load(file);
	assertEquals(2, reloaded.size());
	assertEquals("c", reloaded.get(1));

	// Loading a missing file throws nothing and leaves the history empty.
	reloaded.load(new File(folder.getRoot(), "missing.bin"));
	assertEquals(0, reloaded.size());
}
}
