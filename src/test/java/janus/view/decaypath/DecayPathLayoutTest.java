package janus.view.decaypath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import janus.connection.JanisReadConnection;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.db.AbsoluteRefs;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.decay.DecayPathBuilder;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.gui.viewer.decaypath.CoordinateManager;
import janus.gui.viewer.decaypath.DecayPathPane;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The decay path of Co60m, built from the decay data of a base, laid out on the (N,Z) chart of the viewer. */
public class DecayPathLayoutTest {

private static final IsotopeMaterialId CO60M = new IsotopeMaterialId(27, 33, 1);
private static final IsotopeMaterialId CO60 = new IsotopeMaterialId(27, 33, 0);
private static final IsotopeMaterialId NI60 = new IsotopeMaterialId(28, 32, 0);

/** Decay data: half-life, then per mode RTYP (1 beta-, 3 IT), RFS, Q, dQ, BR, dBR. */
private static DecayGeneralInfo decay(MaterialId id, double halfLife, double[] modes) throws Exception {
	// N1 = 6 values follow the half-life: three pairs, all zero here.
	ENDF_LIST info = new ENDF_LIST(new ENDF_CONT(halfLife, 0, 0, 0, 6, 0));
	for (int i = 0; i < 6; i++) info.addData(0.0);
	// N1 is six values per decay mode, and N2 is the number of modes.
	ENDF_LIST list = new ENDF_LIST(new ENDF_CONT(5, 1, 0, 0, modes.length, modes.length / 6));
	for (int i = 0; i < modes.length; i++) list.addData(modes[i]);
	return new DecayGeneralInfo(id, 59.0, 0.0, info, list);
}

/** A base holding the decay data of Co60m and Co60 only (Ni60 is stable). */
private static JanisReadConnection base(final Map decays) {
	return (JanisReadConnection) Proxy.newProxyInstance(JanisReadConnection.class.getClassLoader(),
		new Class[] {JanisReadConnection.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				MaterialId id = ((AbsoluteRefs) args[0]).getMaterialId();
				// Presence is checked through isJanisNodePresent; every other call gets the decay
				// data, or null for Ni60.
				if (m.getName().equals("isJanisNodePresent")) return Boolean.valueOf(decays.containsKey(id));
				return decays.get(id);
			}
		});
}

@Test
public void statesShareTheirPlaceAndArrowsJoinTheirCells() throws Exception {
	Map decays = new HashMap();
	// Co60m decays by IT to Co60 with 99.75%, and by beta- to Ni60 with 0.25%.
	decays.put(CO60M, decay(CO60M, 628.0, new double[] {3, 0, 5.9e4, 0, 0.9975, 0, 1, 0, 2.9e6, 0, 0.0025, 0}));
	// Co60 decays by beta- to Ni60 only.
	decays.put(CO60, decay(CO60, 1.66e8, new double[] {1, 0, 2.8e6, 0, 1.0, 0}));

	DecayPath path = new DecayPathBuilder(base(decays), new AbsoluteRefs()).builtDecayPathData(CO60M).getDecayPath();

	assertEquals(3, path.getCells().length);
	// The three arrows are Co60m to Co60, Co60m to Ni60, and Co60 to Ni60.
	assertEquals(3, path.getArrows().length);
	assertSame(path.getCell(CO60M), path.getInitialCell());
	assertTrue(path.getInitialCell().isInitial());
	// N runs from 32 (Ni60) to 33 (both Co60 states), and Z from 27 to 28.
	assertEquals(32, path.getMinN());
	assertEquals(33, path.getMaxN());
	assertEquals(27, path.getMinZ());
	assertEquals(28, path.getMaxZ());
	// the isomer on the left of the place of Co60, the ground state on the right
	assertEquals(2, path.getCell(CO60M).getSlotsCount());
	assertEquals(0, path.getCell(CO60M).getSlot());
	assertEquals(1, path.getCell(CO60).getSlot());
	assertEquals(1, path.getCell(NI60).getSlotsCount());
	assertTrue(path.getCell(NI60).isStable());
	// Ni60 has no decay data in the base, so it is stable with an infinite half-life.
	assertEquals(Double.POSITIVE_INFINITY, path.getCell(NI60).getHalfLife(), 0.0);
	for (int i = 0; i < path.getArrows().length; i++) {
		DecayPathArrow arrow = path.getArrows()[i];
		assertSame(path.getCell(arrow.getParentId()), arrow.getParentCell());
		assertSame(path.getCell(arrow.getProductId()), arrow.getProductCell());
	}

	// the viewer: N = 32..33 and Z = 27..28 with an empty cell around, Z growing upwards
	DecayPathPane pane = new DecayPathPane(path);
	CoordinateManager grid = pane.getCurrentCoordinateManager();
	int zoom = grid.getZoomLevel();
	// Two N columns plus an empty column on each side make 4 cells of zoom pixels.
	assertEquals(4 * zoom, grid.getPixelWidth());
	// Ni60 (N 32, Z 28) is in column 1 and row 1, because Z grows upwards.
	assertTrue(new Rectangle(zoom, zoom, zoom, zoom).contains(grid.getCellRect(path.getCell(NI60))));
	// Co60m takes the left half of the cell at N 33, Z 27.
	assertTrue(new Rectangle(2 * zoom, 2 * zoom, zoom / 2, zoom).contains(grid.getCellRect(path.getCell(CO60M))));
	assertTrue(new Rectangle(2 * zoom + zoom / 2, 2 * zoom, zoom / 2, zoom).contains(grid.getCellRect(path.getCell(CO60))));
	// A point three quarters across that cell is in its right half, which holds the ground state.
	Point inCo60 = new Point(2 * zoom + 3 * zoom / 4, 2 * zoom + zoom / 2);
	assertSame(path.getCell(CO60), grid.getClickedCell(inCo60, path.getCells()));
	// the beta- arrows are drawn in their color, the IT arrow in its own
	BufferedImage image = new BufferedImage(4 * zoom, 4 * zoom, BufferedImage.TYPE_INT_RGB);
	pane.paintComponent(image.getGraphics());
	assertTrue(contains(image, pane.getBetaMinusDecayDP().getColor()));
	assertTrue(contains(image, pane.getItDecayDP().getColor()));
	pane.toggleCoordinateManager();
	// A = 59..61 (60 for all three cells): Ni60 above Co60
	assertEquals(2, pane.getCurrentCoordinateManager().getCellRect(path.getCell(NI60)).x / zoom);
}

private static boolean contains(BufferedImage image, Color color) {
	// Alpha is masked off on both sides, so only the RGB values are compared.
	for (int x = 0; x < image.getWidth(); x++)
		for (int y = 0; y < image.getHeight(); y++)
			if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) return true;
	return false;
}
}
