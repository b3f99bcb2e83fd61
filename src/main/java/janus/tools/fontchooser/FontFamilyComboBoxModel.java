package janus.tools.fontchooser;

import java.awt.GraphicsEnvironment;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model listing the font families available on this system, by name.
 */
@SuppressWarnings("serial")

public class FontFamilyComboBoxModel extends DefaultComboBoxModel {
	public FontFamilyComboBoxModel() {
		// The family names are read once, so fonts installed later are not listed.
		super(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	}
}
