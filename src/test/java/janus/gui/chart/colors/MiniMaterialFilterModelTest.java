package janus.gui.chart.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import janus.database.IsotopeMaterialId;
import janus.database.minimaterials.DecayMiniMaterialState;
import janus.database.minimaterials.MiniMaterial;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

/**
 * The colour filter that the chart of a decay category is painted with: the chosen colour mode
 * gives the colour of each state, an unchecked entry and the parity mask leave cells unpainted,
 * and every change asks the chart to repaint.
 */
public class MiniMaterialFilterModelTest {

	@Test
	public void modesEntriesAndParityMaskDecideTheColourOfACell() {
		RadioactiveMiniMaterialFilterModel filter = new RadioactiveMiniMaterialFilterModel();
		// An array, so the anonymous listener can count into it.
		final int[] changes = {0};
		filter.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changes[0]++;
			}
		});
		// Fe56, stable, spin 0+; and a cell of the chart without a decay state.
		MiniMaterial fe56 = new MiniMaterial(26, 30);
		fe56.setMiniMaterialState(new DecayMiniMaterialState(new IsotopeMaterialId(26, 30, 0), 1, 0.0, true));
		MiniMaterial empty = new MiniMaterial(26, 31);

		// Half-life mode, the first one: row 4 is the stable entry, the last row the cells without state.
		ColorCodeTableModel halfLife = filter.getColorFilterTableModel();
		assertEquals(halfLife.getValueAt(4, 0), filter.getGroundColor(fe56));
		assertEquals(halfLife.getValueAt(halfLife.getRowCount() - 1, 0), filter.getGroundColor(empty));
		// A stable ground state alone has no first metastable colour.
		assertNull(filter.getFisrtMetastableColor(fe56));

		// Unchecking column 1 of the stable row hides its cells and fires exactly one change.
		halfLife.setValueAt(Boolean.FALSE, 4, 1);
		assertNull(filter.getGroundColor(fe56));
		assertEquals(1, changes[0]);

		// Branching mode, chosen in the list as the filter pane does: stable is its row 7.
		filter.getColorModeList().setSelectedItem(filter.getColorModeList().getElementAt(1));
		// Selecting in the list alone is not enough. updateInternalState applies it, as the filter
		// pane does, and fires the second change.
		filter.updateInternalState();
		assertEquals(Color.black, filter.getGroundColor(fe56));
		assertEquals(2, changes[0]);

		// Fe56 is even/even: the ODD/ODD mask hides it.
		filter.getParityMaskModeList().setSelectedItem("ODD/ODD");
		filter.updateInternalState();
		assertNull(filter.getGroundColor(fe56));
		filter.getParityMaskModeList().setSelectedItem("EVEN/EVEN");
		filter.updateInternalState();
		assertEquals(Color.black, filter.getGroundColor(fe56));
	}
}
