package janus.format.tools;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * File › Open (run under Xvfb): the file is imported into a temporary base in the temp directory.
 */
public class OpenFileTest {

	/** A file that is no ENDF ends in the "Errors" dialog, and no temporary base is left behind. */
	@Test
	public void badFileLeavesNoTemporaryBase() throws Exception {
		// A fresh, empty home directory for this run.
		System.setProperty("user.home", Files.createTempDirectory("open").toString());
		File bad = File.createTempFile("notendf", ".txt");
		bad.deleteOnExit();
		Files.write(bad.toPath(), "this is no ENDF tape\n".getBytes());
		String[] before = temporaryBases();

		// Runs off the test thread, since the dialogs it opens wait for the input that this thread
		// gives.
		new Thread(() -> {
			try {
				new OpenFile(null).chooseAndOpen(false);
			} catch (OpenFileException e) {
				throw new RuntimeException(e);
			}
		}).start();
		// The chooser is component 0 of the content pane of the dialog built around it.
		JFileChooser chooser = (JFileChooser) ((JDialog) waitForDialog("Open")).getContentPane().getComponent(0);
		// Swing components are changed on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(bad);
			chooser.approveSelection();
		});
		// Closing the Errors dialog lets the opening thread finish.
		waitForDialog("Errors").dispose();

		assertArrayEquals(before, temporaryBases());
	}

	private static String[] temporaryBases() {
		String[] names = new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.matches("janis\\d+base"));
		// File.list gives no fixed order, so both listings are sorted before they are compared.
		Arrays.sort(names);
		return names;
	}

	private static Window waitForDialog(String title) throws InterruptedException {
		// Up to 600 * 100 ms = 60 s.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}
}
