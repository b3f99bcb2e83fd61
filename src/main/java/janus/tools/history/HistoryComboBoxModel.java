package janus.tools.history;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Combo box model showing the entries of a history, most recent first. It follows the changes
 * of the history.
 */
public class HistoryComboBoxModel extends AbstractListModel implements ComboBoxModel, ChangeListener {

	private final History history;
	private Object selectedItem;
	/**
	 * The size last told to the combo box. The history does not say what changed, so the size
	 * difference is used.
	 */
	private int shownSize;

	/**
	 * @param history the history to show
	 */
	public HistoryComboBoxModel(History history) {
		this.history = history;
		this.shownSize = history.size();
		history.addChangeListener(this);
	}

	public int getSize() {
		return history.size();
	}

	public Object getElementAt(int index) {
		return history.get(index);
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object item) {
		// An event is sent only on a real change. The index -1 is the Swing way of telling a
		// selection change.
		if (item == null ? selectedItem != null : !item.equals(selectedItem)) {
			selectedItem = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 * The history changed: the whole list is told to the combo box.
	 */
	public void stateChanged(ChangeEvent e) {
		int oldSize = shownSize;
		shownSize = history.size();
		// For example, going from 5 to 3 entries removes rows 3 to 4, then tells the combo box
		// that rows 0 to 2 changed.
		if (oldSize > shownSize)
			fireIntervalRemoved(this, shownSize, oldSize - 1);
		else if (shownSize > oldSize)
			fireIntervalAdded(this, oldSize, shownSize - 1);
		if (shownSize > 0)
			fireContentsChanged(this, 0, shownSize - 1);
	}
}
