/*
 * Fills the model with 16 sizes in ascending order: 8 to 11 in steps of 1, 12 to 28 in steps of 2,
 * then 36, 48 and 72.
 */
package janus.tools.fontchooser;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model listing the selectable font sizes.
 */
@SuppressWarnings("serial")

public class FontSizeComboBoxModel extends DefaultComboBoxModel {
	public FontSizeComboBoxModel() {
		super();

		for (int sizeItem = 8; sizeItem < 12; sizeItem++) {
			addElement(new Integer(sizeItem));
		}
		for (int sizeItem = 12; sizeItem < 30; sizeItem = sizeItem + 2) {
			addElement(new Integer(sizeItem));
		}
		addElement(new Integer(36));
		addElement(new Integer(48));
		addElement(new Integer(72));
	}
}
