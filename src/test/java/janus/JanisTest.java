package janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.connection.JanisConnectionId;
import janus.database.DataTypeId;
import janus.db.RelativesRefs;
import janus.db.RelativesRefsSet;
import janus.tools.AutoSelectFocusManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import update.UpdateCommon;
import update.UpdateTest;
import update.starter.UpdateConfirmDialog;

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

	/** With the program's focus manager, Tab and Shift+Tab select the whole text of the field they move to. */
	@Test
	public void tabSelectsTheTextOfTheNextField() throws Exception {
		KeyboardFocusManager previous = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		AutoSelectFocusManager.install();
		JFrame frame = new JFrame();
		JTextField first = new JTextField("first", 20);
		JTextField second = new JTextField("second", 20);
		frame.getContentPane().add(first, "North");
		frame.getContentPane().add(second, "South");
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.pack();
				frame.setVisible(true);
			});
			Robot robot = new Robot();
			robot.setAutoWaitForIdle(true);
			Point p = first.getLocationOnScreen();
			robot.mouseMove(p.x + 5, p.y + 5);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			pressTab(first, 0);
			assertTrue(second.isFocusOwner());
			assertEquals("second", second.getSelectedText());
			SwingUtilities.invokeAndWait(() -> first.select(0, 0));
			pressTab(second, InputEvent.SHIFT_DOWN_MASK);
			assertTrue(first.isFocusOwner());
			assertEquals("first", first.getSelectedText());
		} finally {
			frame.dispose();
			KeyboardFocusManager.setCurrentKeyboardFocusManager(previous);
		}
	}

	/** Presses Tab, with the given modifiers, in a field that has the focus, then waits until the focus has left it. */
	private static void pressTab(JTextField field, int modifiers) throws Exception {
		for (int i = 0; i < 50 && !field.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), modifiers, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
		for (int i = 0; i < 50 && field.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
		});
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

	/**
	 * With the automatic live update on, the start finds the newer version of the update server, and
	 * "Download now" starts the updater and ends the program; the updater then brings the file and
	 * records the new version.
	 */
	@Test
	public void automaticUpdateAtStartRunsTheUpdater() throws Exception {
		HttpServer server = UpdateTest.startUpdateServer();
		Process process = null;
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/update/";
			File home = Files.createTempDirectory("home").toFile();
			Files.writeString(new File(home, "janis_2_2_settings.txt").toPath(),
					"live_update.auto=true\nlive_update.url=" + url + "\n");
			File app = Files.createTempDirectory("app").toFile();
			Files.writeString(new File(app, "janis.version").toPath(), "631\n");
			Files.writeString(new File(app, "janis.url").toPath(), url + "\n");
			writeUpdaterJar(new File(app, "Updater.jar"));

			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			ProcessBuilder builder = new ProcessBuilder(java, "-Duser.home=" + home, "-cp",
					System.getProperty("java.class.path"), DownloadNow.class.getName(), "-error:console");
			builder.directory(app);
			builder.redirectErrorStream(true);
			builder.redirectOutput(new File(home, "output.txt"));
			process = builder.start();
			assertTrue("the program did not end for the update", process.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, process.exitValue());
			// the updater goes on once the program has ended
			Path version = new File(app, "janis.version").toPath();
			for (int i = 0; i < 600 && !Files.readString(version).equals("632"); i++) {
				Thread.sleep(100);
			}
			assertEquals("632", Files.readString(version));
			assertEquals("News of build 632\n", Files.readString(new File(app, "news.txt").toPath()));
		} finally {
			if (process != null) {
				process.destroyForcibly();
			}
			server.stop(0);
		}
	}

	/** Starts the program and, when the update dialog shows, presses its "Download now". */
	public static class DownloadNow {
		public static void main(String[] args) {
			Thread user = new Thread(() -> {
				try {
					while (true) {
						for (Window w : Window.getWindows()) {
							if (w instanceof UpdateConfirmDialog && w.isShowing()) {
								SwingUtilities.invokeLater(() -> button(w, "Download now").doClick());
								return;
							}
						}
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					// ends the search
				}
			});
			user.setDaemon(true);
			user.start();
			Janis.main(args);
		}

		private static JButton button(Container container, String text) {
			for (Component c : container.getComponents()) {
				if (c instanceof JButton && text.equals(((JButton) c).getText())) {
					return (JButton) c;
				}
				if (c instanceof Container) {
					JButton b = button((Container) c, text);
					if (b != null) {
						return b;
					}
				}
			}
			return null;
		}
	}

	/** Updater.jar as the README makes it: the update classes and URLStreamHelper. */
	private static void writeUpdaterJar(File jar) throws Exception {
		Path classes = new File(UpdateCommon.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "update.updater.Updater");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
				Stream<Path> files = Stream.concat(Files.walk(classes.resolve("update")),
						Stream.of(classes.resolve("janus/tools/URLStreamHelper.class")))) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, out);
			}
		}
	}
}
