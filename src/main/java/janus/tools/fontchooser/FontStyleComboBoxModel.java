/*
 * Offers the four Font styles as StyleItem entries; each one holds the int style constant and is
 * displayed by a readable name.
 */
package janus.tools.fontchooser;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model listing the selectable font styles.
 */
@SuppressWarnings("serial")

public class FontStyleComboBoxModel extends DefaultComboBoxModel {
	private String fieldFamily = "";

	/**
	 * A font style entry, shown by its display name.
	 */
	public static class StyleItem {
		private int style;

		public StyleItem(int style) {
			this.style = style;
		}

		/**
		 * Equality compares only the style value, so a new StyleItem(Font.BOLD) matches the one
		 * already in the model when it is looked up or selected.
		 */
		public boolean equals(Object o) {
			if (!(o instanceof StyleItem)) {
				return false;
			}

			StyleItem other = (StyleItem) o;
			return this.style == other.style;
		}

		public int getStyle() {
			return style;
		}

		public String toString() {
			switch (style) {
			case Font.PLAIN:
				return "Regular";
			case Font.BOLD:
				return "Bold";
			case Font.ITALIC:
				return "Italic";
			// Font.BOLD + Font.ITALIC is 3, the combined style; any other value falls through to a
			// "Style=n" label.
			case Font.BOLD + Font.ITALIC:
				return "Bold Italic";
			}
			return "Style=" + style;
		}
	}

	public FontStyleComboBoxModel() {
		super();

		// The list shows them in this order: Regular, Italic, Bold, Bold Italic.
		addElement(new StyleItem(Font.PLAIN));
		addElement(new StyleItem(Font.ITALIC));
		addElement(new StyleItem(Font.BOLD));
		addElement(new StyleItem(Font.BOLD + Font.ITALIC));
	}

	public void setFamily(String family) {
		fieldFamily = family;
		removeAllElements();

		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font[] fonts = e.getAllFonts();
	}
}
