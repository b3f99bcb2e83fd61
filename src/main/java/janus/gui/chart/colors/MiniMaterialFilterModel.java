package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Colour filter of the chart for one category. It offers a list of colour modes (the colour
 * code tables that suit the states of the category) and a list of parity masks, which keep only
 * the nuclides of one parity of Z and N. The chart is painted with the chosen mode and mask;
 * listeners are told of every change.
 */
public abstract class MiniMaterialFilterModel implements MiniMaterialFilter {

	/** Parity masks: none, then the parities of Z and N. */
	private static final String[] parityMasks = {"INACTIVE", "EVEN/EVEN", "EVEN/ODD", "ODD/EVEN", "ODD/ODD"};

	private ComboBoxModel colorModeList;

	private ComboBoxModel parityMaskModeList = new DefaultComboBoxModel(parityMasks);

	private ColorCodeTableModel colorFilterTableModel;

	/** Index in parityMasks of the mask in use. */
	private int parityMask = 0;

	private EventListenerList listenerList = new EventListenerList();

	/** Edits of the colour table change the filter. */
	private TableModelListener tableListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			fireStateChanged();
		}
	};

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	protected void fireStateChanged() {
		ChangeEvent e = new ChangeEvent(this);
		// getListeners returns a new array, so a listener may remove itself while the event is
		// fired.
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].stateChanged(e);
		}
	}

	public ComboBoxModel getColorModeList() {
		return colorModeList;
	}

	protected void setColorModeList(ComboBoxModel newColorModeList) {
		colorModeList = newColorModeList;
	}

	public ColorCodeTableModel getColorFilterTableModel() {
		return colorFilterTableModel;
	}

	public void setColorFilterTableModel(ColorCodeTableModel newModel) {
		// The table listener moves from the old mode to the new one, so only edits of the shown
		// mode fire changes. Listeners are told even for a null or unchanged model.
		if (colorFilterTableModel != null) {
			colorFilterTableModel.removeTableModelListener(tableListener);
		}
		colorFilterTableModel = newModel;
		if (colorFilterTableModel != null) {
			colorFilterTableModel.addTableModelListener(tableListener);
		}
		fireStateChanged();
	}

	public ComboBoxModel getParityMaskModeList() {
		return parityMaskModeList;
	}

	/**
	 * Takes the mode and the mask selected in the two lists.
	 */
	public void updateInternalState() {
		Object parity = parityMaskModeList.getSelectedItem();
		// An item that matches no mask leaves the previous mask in use.
		for (int i = 0; i < parityMasks.length; i++) {
			if (parityMasks[i].equals(parity)) {
				parityMask = i;
			}
		}
		ColorCodeTableModel mode = (ColorCodeTableModel) colorModeList.getSelectedItem();
		// A new mode fires through setColorFilterTableModel. Otherwise one event is still fired,
		// so a change of the parity mask alone is seen. A null selection keeps the current mode.
		if (mode != null && mode != colorFilterTableModel) {
			setColorFilterTableModel(mode);
		} else {
			fireStateChanged();
		}
	}

	public Color getGroundColor(MiniMaterial miniMaterial) {
		return getColor(miniMaterial, miniMaterial.getGroundState());
	}

	public Color getFisrtMetastableColor(MiniMaterial miniMaterial) {
		MiniMaterialState state = miniMaterial.getFisrtMetastableState();
		// A cell without a metastable state gets null, not the no-data colour.
		return (state == null) ? null : getColor(miniMaterial, state);
	}

	private Color getColor(MiniMaterial miniMaterial, MiniMaterialState state) {
		// The parity mask is tested before the colour table, so a cell it hides is never coloured,
		// whatever its state.
		if (!isParityShown(miniMaterial)) {
			return null;
		}
		// A table must be set first. The filter models shown set their first mode in their
		// constructors.
		return colorFilterTableModel.getStateColor(state);
	}

	/**
	 * True if the parity mask keeps the cell. With a mask, a cell without N (a natural element)
	 * is not kept.
	 */
	protected boolean isParityShown(MiniMaterial miniMaterial) {
		if (parityMask == 0) {
			return true;
		}
		if (miniMaterial.getNString().length() == 0) {
			return false;
		}
		// Example: Z 8 and N 9 are even/odd, so only mask 2 keeps the cell.
		boolean zEven = miniMaterial.getChartZ() % 2 == 0;
		boolean nEven = miniMaterial.getChartN() % 2 == 0;
		// The cases follow the order of parityMasks: 1 EVEN/EVEN, 2 EVEN/ODD, 3 ODD/EVEN, and 4
		// ODD/ODD as the default.
		switch (parityMask) {
			case 1 :
				return zEven && nEven;
			case 2 :
				return zEven && !nEven;
			case 3 :
				return !zEven && nEven;
			default :
				return !zEven && !nEven;
		}
	}
}
