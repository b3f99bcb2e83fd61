package janus.gui.weighting;

import janus.math.JDouble;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout and input helpers shared by the group and spectrum panels of the weighting dialog: one
 * line per value (label, field, unit).
 */
abstract class ProducerPanel extends JPanel {

	private int rows = 0;

	ProducerPanel() {
		super(new GridBagLayout());
	}

	/**
	 * Adds a line: the label, the component and the unit (may be null).
	 */
	void addLine(String label, JComponent component, String unit) {
		GridBagConstraints c = new GridBagConstraints();
		// Each line takes the next row; gridx stays relative, so the label, component and unit
		// fill columns 0, 1 and 2.
		c.gridy = rows++;
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		add(new JLabel(label), c);
		// Only the component column grows with the panel width.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		add(component, c);
		// Reset so that the unit label keeps its own size.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		// An empty label keeps three cells on each line when there is no unit.
		add(unit == null ? new JLabel() : new JLabel(unit), c);
	}

	/**
	 * @return the number in the field; a bad number selects the field and throws.
	 */
	static double parse(JTextField field) throws NumberFormatException {
		try {
			// Spaces around the number are accepted.
			return JDouble.parseDouble(field.getText().trim());
		}
		catch (NumberFormatException e) {
			// The field is selected before it takes the focus so the user can retype at once; the
			// exception is rethrown for the caller to give its own message.
			field.selectAll();
			field.grabFocus();
			throw e;
		}
	}

	/**
	 * A "Browse..." button that puts the chosen file path into the field.
	 */
	JButton createBrowseButton(final JTextField field) {
		JButton button = new JButton("Browse...");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// The chooser opens in the folder of the path already typed, only when that path
				// has a parent; otherwise it opens in its default folder.
				File current = new File(field.getText().trim());
				if (current.getParentFile() != null)
					chooser.setCurrentDirectory(current.getParentFile());
				if (chooser.showOpenDialog(ProducerPanel.this) == JFileChooser.APPROVE_OPTION)
					field.setText(chooser.getSelectedFile().getPath());
			}
		});
		return button;
	}
}
