package janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.connection.JanisConnectionId;
import janus.database.DataTypeId;
import janus.db.RelativesRefs;
import janus.db.RelativesRefsSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * The start of the program: the main window, and the rules of the command line (run under Xvfb).
 */
public class JanisTest {

	/** With no option the program opens its main window, with its icon, the chart and its five menus. */
	@Test
	public void startsToTheMainWindow() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("start").toString());
		Janis.main(new String[] {"-error:console"});
		JFrame frame = Janis.getBrowser().getFrame();
		try {
			assertTrue(frame.isVisible());
			assertNotNull(frame.getIconImage());
			JMenuBar menuBar = frame.getJMenuBar();
			String[] menus = {"File", "Database", "Tools", "Chart", "Help"};
			assertEquals(menus.length, menuBar.getMenuCount());
			for (int i = 0; i < menus.length; i++) {
				assertEquals(menus[i], menuBar.getMenu(i).getText());
			}
		} finally {
			frame.dispose();
		}
	}

	/**
	 * No option opens the main window; -open reads a connection id and the levels of each refs up
	 * to its "!", "#" leaving a level open; -log4j is taken after a scroll mode.
	 */
	@Test
	public void commandLineRules() throws Exception {
		assertNull(Janis.parseCmdLine(new String[0]));

		String dir = Files.createTempDirectory("bases").toString();
		RelativesRefsSet refsSet = Janis.parseCmdLine(new String[] {"-scrollmode:blit", "-open",
				"SERIALIZED:label=A|file=" + dir + "/a", "N", "#", "!", "SERIALIZED:label=B|file=" + dir + "/b", "#",
				"!"});
		assertEquals(2, refsSet.size());
		for (Iterator it = refsSet.iterator(); it.hasNext();) {
			RelativesRefs refs = (RelativesRefs) it.next();
			String label = ((JanisConnectionId) refs.getConnectionId()).getLabel();
			assertEquals(label.equals("A") ? DataTypeId.decode("N") : null, refs.getDatatypeId());
			assertNull(refs.getDatasetId());
		}

		File log4j = File.createTempFile("log4j", ".properties");
		log4j.deleteOnExit();
		assertNull(Janis.parseCmdLine(new String[] {"-scrollmode:simple", "-log4j=" + log4j.getPath()}));
	}

	/** An option the program does not know prints the usage and ends it with status 1. */
	@Test
	public void unknownOptionPrintsTheUsage() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-Djava.awt.headless=true", "-Duser.home="
				+ Files.createTempDirectory("usage"), "-cp", System.getProperty("java.class.path"), "janus.Janis",
				"-error:console", "-unknown");
		builder.redirectErrorStream(true);
		Process process = builder.start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuffer output = new StringBuffer();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			output.append(line).append('\n');
		}
		assertEquals(1, process.waitFor());
		assertTrue(output.toString(), output.indexOf("Usage :") >= 0);
	}
}
