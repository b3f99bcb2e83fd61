/*
 * Colours each state by its place in fission. The state's type is looked up in types, and the row
 * with the same index gives its colour; if that row's mask is off, the result is null. A null
 * state takes the extra last row. The legend table reads and edits colors and masks in place, so
 * an edit shows in the next getStateColor call.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.FissionMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * Define the method to color the mini materials according to their place in fission: fissile
 * parent, fission product, end of chain or stable.
 */
public class FissionYieldMode extends ColorCodeTableModel {

	/**
	 * Rows 0 to 3 pair with types[0] to types[3]. The last row is for a missing state.
	 */
	Color[] colors = new Color[] {Color.red, Color.yellow, Color.orange, Color.black, noStateColor};
	/**
	 * All rows start shown; a false mask makes getStateColor return null for its row.
	 */
	Boolean[] masks = new Boolean[] {Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE};
	int[] types = new int[] {FissionMiniMaterialState.FISSION_PARENT, FissionMiniMaterialState.FISSION_PRODUCT,
			FissionMiniMaterialState.FISSION_END_OF_CHAIN, FissionMiniMaterialState.FISSION_STABLE};
	String[] descs = new String[] {" Fissile parent ", " Fission product ", " End of chain ", " Stable ",
			FissionYieldMode.noStateString};

	public int getRowCount() {
		return masks.length;
	}

	public Color getStateColor(MiniMaterialState miniMatState) {
		if (miniMatState == null) {
			int index = colors.length - 1;
			return masks[index].booleanValue() ? colors[index] : null;
		} else if (miniMatState instanceof FissionMiniMaterialState) {
			int type = ((FissionMiniMaterialState) miniMatState).getType();
			// For example, a fission product matches types[1] and gives yellow while masks[1] is
			// true.
			for (int i = 0; i < types.length; i++) {
				if (type == types[i]) {
					return masks[i].booleanValue() ? colors[i] : null;
				}
			}
			// A type outside the four in types has no row and ends here.
			throw new RuntimeException("can not find color code");
		} else {
			throw new IllegalArgumentException("incompatible mini material type");
		}
	}

	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0 :
				return colors[row];
			case 1 :
				return masks[row];
			case 2 :
				return descs[row];
			default :
				throw new IllegalArgumentException(" no such column index : " + col);
		}
	}

	public void setValueAt(Object aValue, int row, int col) {
		switch (col) {
			case 0 :
				colors[row] = (Color) aValue;
				break;
			case 1 :
				masks[row] = (Boolean) aValue;
				break;
		}
		fireTableCellUpdated(row, col);
	}

	/**
	 * Name shown for this mode in the mode list.
	 */
	public String toString() {
		return " FISSION YIELDS ";
	}
}
