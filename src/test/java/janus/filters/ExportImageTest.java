package janus.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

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
}
