package janus.gui.search;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * This class is the model used for the combo boxes and lists
 * in the query panels. It keeps a wildcard entry at index 0,
 * followed by the items, and can be used by a regular JComboBox.
 */
public class SearchComboModel
	extends AbstractListModel
	implements ComboBoxModel
{

	/**
	 * Always holds the wildcard at index 0, followed by the items.
	 */
	private Vector vector;
	private Vector listeners = new Vector();
	private Object selectedItem = null;
	private String wildcard;

	/**
	 * Constructor : creates a SearchComboModel with a wildcard entry at index 0.
	 */
	public SearchComboModel()
	{
		this("");
	}

	/**
	 * Constructor : creates a SearchComboModel with a wildcard entry at index 0,
	 * using a custom wildcard string.
	 */
	public SearchComboModel(String wilcard)
	{
		// The field is set from the parameter before the vector is filled, so index 0 holds the
		// given wildcard.
		this.wildcard = wilcard;
		this.vector = new Vector();
		this.vector.add(wildcard);
	}

	/**
	    * Empty a combo and re-fill it with the contents of a set object, sorted.
	    * The content of the set must be objects with a good toString() method.
	    * The combo must use a SearchComboModel.
	    *
	    * @param combobox the JComboBox to modify.
	    * @param values A Set object containing the objects to display in the combo.
	    */
	public static void fillCombo(JComboBox combobox, Set values)
	{
		// Remember the initial selection of the combo that will be
		// emptied, to reset it at the end.
		Object selection = combobox.getSelectedItem();

		// Refill the combo's model, sorting the elements.
		SearchComboModel myModel =
			(SearchComboModel) combobox.getModel();
		// TreeSet needs mutually comparable elements, merges entries that compare equal and throws
		// on a null set. The row count counts the wildcard: 5 values give 6 rows, and 19 or more
		// values give the cap of 20.
		myModel.setContent(new TreeSet(values));

		// Show up to 20 rows without a scrollbar on the combo.
		if (myModel.getSize() < 20)
			combobox.setMaximumRowCount(myModel.getSize());
		else
			combobox.setMaximumRowCount(20);

		// Make the combo keep the selection that it had before.
		combobox.setSelectedItem(selection);
	}

	/**
	    * Empty a list and re-fill it with the contents of a set object, sorted.
	    * The content of the set must be objects with a good toString() method.
	    * The list must use a SearchComboModel.
	    *
	    * @param list the JList to modify.
	    * @param values A Set object containing the objects to display in the list.
	    */
	public static void fillList(JList list, Set values)
	{
		// Refill the list's model, sorting the elements.
		SearchComboModel myModel =
			(SearchComboModel) list.getModel();
		myModel.setContent(new TreeSet(values));
	}

	public Object getElementAt(int index)
	{
		// Index 0 returns the wildcard, and items start at 1.
		return vector.get(index);
	}

	/**
	 * Gets the selected item.
	 */
	public Object getSelectedItem()
	{
		return selectedItem;
	}

	/**
	 * Gets the size of the list of possible values, wildcard included.
	 */
	public int getSize()
	{
		return vector.size();
	}

	/**
	 * Set content of the model. Sets all the vector entries using
	 * the content of the collection object, after the wildcard.
	 * The model listeners are notified.
	 */
	public void setContent(Collection collection)
	{
		// The wildcard is inserted after copying, so it is never sorted in with the items. The
		// selection is left alone and may name an item no longer listed.
		this.vector = new Vector(collection);
		this.vector.insertElementAt(wildcard, 0);
		this.fireContentsChanged(this, 0, this.getSize() - 1);
	}

	/**
	 * Selects the specified item. A string equal to the text of the
	 * current selection leaves the selection unchanged.
	 */
	public void setSelectedItem(Object anItem)
	{
		// Null-safe inequality test. Selecting the current item again fires nothing.
		if (selectedItem == null
			? anItem != null
			: !selectedItem.equals(anItem))
		{
			// An editable combo passes its typed text as a String. Matching the current item's
			// text keeps the selected object instead of swapping in the String.
			if (selectedItem != null
				&& anItem instanceof String
				&& selectedItem.toString().equals((String) anItem))
			{
				return;
			}
			selectedItem = anItem;
			// Indexes -1, -1 tell JComboBox listeners that the selection changed, not the items.
			fireContentsChanged(this, -1, -1);
		}
	}

}
