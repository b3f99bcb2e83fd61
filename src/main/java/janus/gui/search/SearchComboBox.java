package janus.gui.search;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * This class is the JComboBox used for most fields in the search panels.
 */
public class SearchComboBox
	extends JComboBox
{

	/**
	 * Creates an empty JComboBox.
	 */
	public SearchComboBox()
	{
		super();
	}

	/**
	 * Creates a JComboBox using an array of object to set the content.
	 */
	public SearchComboBox(Object[] items)
	{
		super(items);
	}

	/**
	 * Creates a JComboBox using a vector to set the content.
	 */
	public SearchComboBox(Vector items)
	{
		super(items);
	}

	/**
	 * Creates a JComboBox using a combo box model to set the content.
	 */
	public SearchComboBox(ComboBoxModel aModel)
	{
		// fillCombo casts the model to SearchComboModel, so a box refilled that way must be built
		// with such a model.
		super(aModel);
	}

}
