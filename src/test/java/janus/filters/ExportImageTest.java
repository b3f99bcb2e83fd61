package janus.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.JanisErrorHandler;
import janus.error.ErrorHandler;
import janus.format.tools.Import;
import janus.format.tools.ImportParameters;
import janus.gui.Components;
import janus.gui.PathEditor;
import janus.gui.filters.ExportParametersPanel;
import janus.gui.filters.GenericExportDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Saving a plot or decay path writes a PNG or PostScript file that other programs can read. */
public class ExportImageTest {

@Rule
public TemporaryFolder folder = new TemporaryFolder();

private final ImageExportable drawing = new ImageExportable() {
	public void imageRender(Graphics g, Dimension size) {
		g.setColor(Color.white);
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(Color.red);
		g.fillRect(10, 10, 20, 20);
		g.setColor(Color.black);
		g.setFont(new Font("Helvetica", Font.PLAIN, 12));
		g.drawString("sigma", 40, 25);
		g.drawLine(0, size.height - 1, size.width - 1, 0);
	}
};

private File export(int format, String name) throws Exception {
	ExportImageParameters parameters = new ExportImageParameters();
	parameters.setFormat(format);
	parameters.setDimension(new Dimension(120, 80));
	parameters.setOutputFile(new File(folder.getRoot(), name));
	new ExportImage(drawing).export(parameters);
	return parameters.getOutputFile();
}

@Test
public void pngFileHoldsTheRenderedImage() throws Exception {
	BufferedImage image = ImageIO.read(export(ExportImageParameters.FORMAT_PNG, "plot.png"));
	assertEquals(120, image.getWidth());
	assertEquals(80, image.getHeight());
	assertEquals(Color.red.getRGB(), image.getRGB(15, 15));
	assertEquals(Color.white.getRGB(), image.getRGB(15, 60));
}

@Test
public void postScriptFileIsOneCompletePage() throws Exception {
	String ps = new String(Files.readAllBytes(export(ExportImageParameters.FORMAT_PS, "plot.ps").toPath()), "ISO-8859-1");
	assertTrue(ps.startsWith("%!PS-Adobe-2.0 EPSF-2.0"));
	assertTrue(ps.trim().endsWith("showpage\n%%Trailer\n%%EOF".replace("\n", System.lineSeparator())));
	// the drawing comes after the page transform and before the end of the page
	int transform = ps.indexOf(" rotate");
	int fill = ps.indexOf("\nf" + System.lineSeparator());
	int line = ps.lastIndexOf(" l" + System.lineSeparator() + "S");
	assertTrue(transform > 0 && fill > transform && line > fill && line < ps.indexOf("showpage"));
	// red is written as a gray level: the encoder asks for no color
	assertTrue(ps.contains(".298039 .298039 .298039 RG"));
}

/**
 * The command line plots a datablock of a base built by the batch import to a PNG of the given size.
 * It runs in a JVM of its own, as from a shell, away from the pool listeners of other tests.
 */
@Test
public void commandLineWritesThePlotOfADatablock() throws Exception {
	File tape = new File(folder.getRoot(), "fe56.endf");
	try (InputStream in = getClass().getResourceAsStream("/janus/database/fe56.endf")) {
		Files.copy(in, tape.toPath());
	}
	String base = "SERIALIZED:label=R|file=" + new File(folder.getRoot(), "base");
	Import engine = new Import();
	engine.setParameters(ImportParameters.parseCmdLine(new String[] {base, "ENDF", "TEST-1", tape.getPath()}));
	engine.run();
	File out = new File(folder.getRoot(), "total.png");
	String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	Process process = new ProcessBuilder(java, "-Duser.home=" + folder.newFolder("home"), "-cp",
		System.getProperty("java.class.path"), "janus.filters.ExportImage", base, "N", "TEST-1", "SIG", "26-56",
		"MT1", "300", "200", "2", "1e-5", "2e7", "2", "1e-3", "100", out.getPath()).inheritIO().start();
	assertEquals(0, process.waitFor());

	BufferedImage image = ImageIO.read(out);
	assertEquals(300, image.getWidth());
	assertEquals(200, image.getHeight());
	// the total cross section (30 b at 1e-5 eV down to 2.5 b at 2e7 eV) is drawn in red across the
	// plot, falling, and in the upper half of a 1e-3 to 100 b axis
	int left = -1, leftY = 0, right = -1, rightY = 0;
	for (int x = 0; x < 300; x++)
		for (int y = 0; y < 200; y++) {
			Color c = new Color(image.getRGB(x, y));
			if (c.getRed() > 150 && c.getGreen() < 100 && c.getBlue() < 100) {
				assertTrue(y < 100);
				if (left < 0) {
					left = x;
					leftY = y;
				}
				right = x;
				rightY = y;
			}
		}
	assertTrue(left >= 0 && left < 40 && right > 235 && leftY < rightY);
}

/** An export whose bean gives no specific panel is handed the file named in the dialog (run under Xvfb). */
@Test
public void exportWithoutSpecificPanelGetsTheFileName() throws Exception {
	System.setProperty("user.home", folder.newFolder("dialog").getPath());
	final File[] exported = new File[1];
	final Throwable[] error = new Throwable[1];
	JanisErrorHandler.setErrorHandler(new ErrorHandler() {
		public void assertionFailed(String stackTrace, String message) {
		}

		public void catchError(Throwable throwable) {
			error[0] = throwable;
		}
	});
	GenericExportDialog dialog = new GenericExportDialog(new Export() {
		public void export(ExportParameters parameters) {
			exported[0] = parameters.getOutputFile();
		}

		public ExportParametersPanel getSpecificPanel() {
			return null;
		}

		public String getSettingsKey() {
			return "export.txt.last_rep";
		}

		public FileFilter getFileFilter() {
			return null;
		}
	});
	try {
		File out = new File(folder.getRoot(), "plain.txt");
		((PathEditor) Components.find(dialog.getContentPane(), PathEditor.class, null)).setFile(out);
		final JButton export = (JButton) Components.find(dialog.getContentPane(), JButton.class, "JButtonExport");
		SwingUtilities.invokeLater(export::doClick);
		for (int i = 0; i < 100 && exported[0] == null && error[0] == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(null, error[0]);
		assertEquals(out, exported[0]);
	} finally {
		// the message that the file is exported
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog) w.dispose();
			}
		});
		JanisErrorHandler.setErrorHandler(null);
		dialog.dispose();
	}
}

/** A wrong argument count prints the usage and writes nothing. */
@Test
public void wrongArgumentCountWritesNoFile() {
	File out = new File(folder.getRoot(), "none.png");
	try {
		ExportImage.main(new String[] {"SERIALIZED:label=R|file=base", "N", "TEST-1", "SIG", "26-56", "MT1",
			"300", "200", "2", "1e-5", "2e7", "2", "1e-3", out.getPath()});
		fail();
	} catch (IllegalArgumentException e) {
		assertFalse(out.exists());
	}
}
}
