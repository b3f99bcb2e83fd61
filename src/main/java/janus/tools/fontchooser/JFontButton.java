/*
 * Displays a font as the button's label and, when pressed, opens a modal JFontChooser to pick a
 * new one. The chosen font is kept in selectedFont, and setSelectedFont renders it both as text
 * and as the button's own face. One chooser is created lazily and reused on every press.
 */
package janus.tools.fontchooser;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Button that shows the selected font and opens a font chooser when pressed.
 */
@SuppressWarnings("serial")

public class JFontButton extends JButton {
	private Font selectedFont;
	private JFontChooser lazzyFontChooser = null;

	public JFontButton() {
		super();
		initialize();
	}

	public JFontButton(String text) {
		super(text);
		initialize();
	}

	public JFontButton(Icon icon) {
		super(icon);
		initialize();
	}

	public JFontButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	private void initialize() {
		// Starts from the button's own font, so before any choice the label reads like "Dialog,
		// 12".
		setSelectedFont(this.getFont());
		setSize(280, 33);
		addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rootActionPerformed(evt);
			}
		});
	}

	/**
	 * Demo entry point; it opens a JFontChooser directly, not a button.
	 */
	public static void main(java.lang.String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
			JFontChooser aJFontChooser;
			aJFontChooser = new JFontChooser();
			aJFontChooser.setModal(true);
			aJFontChooser.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aJFontChooser.show();
			java.awt.Insets insets = aJFontChooser.getInsets();
			aJFontChooser.setSize(aJFontChooser.getWidth() + insets.left
					+ insets.right, aJFontChooser.getHeight() + insets.top
					+ insets.bottom);
			aJFontChooser.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	private JFontChooser getFontChooser() {
		if (lazzyFontChooser == null) {
			lazzyFontChooser = new JFontChooser();
			lazzyFontChooser.setModal(true);
			// The dialog is widened by its insets only once, when it is first created.
			Insets insets = lazzyFontChooser.getInsets();
			lazzyFontChooser.setSize(lazzyFontChooser.getWidth() + insets.left
					+ insets.right, lazzyFontChooser.getHeight() + insets.top
					+ insets.bottom);

		}
		return lazzyFontChooser;
	}

	private void showDialog() {
		// Preloads the chooser with the current font. Only a result of 0 applies the chooser's
		// font; any other result leaves the selection unchanged.
		if (selectedFont != null)
			getFontChooser().setSelectedFont(selectedFont);
		int choice = getFontChooser().showDialog(this);
		if (choice == 0) {
			Font font = getFontChooser().getSelectedFont();
			setSelectedFont(font);
		}
		// Disposed after each use, but the instance is kept and shown again on the next press.
		getFontChooser().dispose();
	}

	public Font getSelectedFont() {
		return selectedFont;
	}

	public void setSelectedFont(Font selectedFont) {
		this.selectedFont = selectedFont;
		// With null, the text becomes "None" and the button font is left as it was.
		if (selectedFont != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(selectedFont.getName());
			if (selectedFont.isBold())
				sb.append(" Bold");
			if (selectedFont.isItalic())
				sb.append(" Italic");
			sb.append(", ");
			sb.append(Integer.toString(selectedFont.getSize()));
			setText(sb.toString());
			// Keeps the button's current point size, so a 48-point choice shows its face at the
			// button's size while the text still reads 48.
			setFont(selectedFont.deriveFont(getFont().getSize2D()));
		} else
			setText("None");
	}

	private void rootActionPerformed(ActionEvent evt) {
		showDialog();
	}
}
