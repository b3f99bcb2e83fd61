/*
 * Lets the user pick a color either from a palette or, through the "..." button, from the full
 * Swing color chooser dialog, and shows the result in a preview square. One shared handler listens
 * to the button, the palette, the preview and this panel itself. A "selectedColor" change from the
 * palette is copied into this panel's own selectedColor, and that change in turn pushes the color
 * to the preview. Only the no-argument constructor builds the children and wires these listeners,
 * through initialize.
 */
package janus.tools.colorchooser;

import janus.JanisErrorHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Compact color chooser: a palette, a preview and a button opening the full chooser.
 */
public class JLightColorChooser extends JPanel {
	/**
	 * Current selection, black until something is chosen; the preview also starts black, so the
	 * two agree before any change.
	 */
	private Color fieldSelectedColor = new Color(0x000000);

	class IvjEventHandler
		implements
			java.awt.event.ActionListener,
			java.beans.PropertyChangeListener {
		/**
		 * Dispatch by event source is needed because this one handler is registered on several
		 * components.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == JLightColorChooser.this.getJButtonMore())
				connEtoC1();
		};
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == JLightColorChooser.this.getPalette()
				&& (evt.getPropertyName().equals("selectedColor")))
				connEtoM1(evt);
			// Second step of the chain: whenever this panel's own selectedColor changes, whether
			// it was set from the palette, the dialog or outside code, the preview is updated.
			if (evt.getSource() == JLightColorChooser.this
				&& (evt.getPropertyName().equals("selectedColor")))
				connPtoP1SetSource();
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Re-entry guard for the push to the preview; it is cleared again in the catch so that one
	 * failure does not block later updates.
	 */
	private boolean ivjConnPtoP1Aligning = false;

	private JButton ivjJButtonMore = null;
	private JLightColorChooserPalette ivjPalette = null;
	private JLightColorChooserPreview ivjPreview = null;

	/**
	 * JLightColorChooser constructor comment.
	 */
	public JLightColorChooser() {
		super();
		initialize();
	}

	/**
	 * JLightColorChooser constructor comment.
	 * @param layout LayoutManager
	 */
	public JLightColorChooser(LayoutManager layout) {
		super(layout);
	}

	/**
	 * JLightColorChooser constructor comment.
	 * @param layout LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public JLightColorChooser(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * JLightColorChooser constructor comment.
	 * @param isDoubleBuffered boolean
	 */
	public JLightColorChooser(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private void connEtoC1() {
		try {
			onButtonMore();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Copies the palette's selection into this panel; setSelectedColor then fires the event that
	 * reaches connPtoP1SetSource.
	 */
	private void connEtoM1(java.beans.PropertyChangeEvent evt) {
		try {
			setSelectedColor(getPalette().getSelectedColor());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Pushes the selected color to the preview.
	 */
	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				getPreview().setColor(getSelectedColor());
				ivjConnPtoP1Aligning = false;
			};
		} catch (Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JButtonMore property value.
	 * @return JButton
	 */
	private JButton getJButtonMore() {
		// Builds the button on first call. If construction throws, the error is forwarded, the
		// field stays null and null is returned; getPalette and getPreview follow the same
		// pattern.
		if (ivjJButtonMore == null) {
			try {
				ivjJButtonMore = new JButton();
				ivjJButtonMore.setName("JButtonMore");
				ivjJButtonMore.setText("...");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJButtonMore;
	}

	/**
	 * Return the Palette property value.
	 * @return JLightColorChooserPalette
	 */
	private JLightColorChooserPalette getPalette() {
		if (ivjPalette == null) {
			try {
				ivjPalette = new JLightColorChooserPalette();
				ivjPalette.setName("Palette");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjPalette;
	}

	/**
	 * Return the Preview property value.
	 * @return JLightColorChooserPreview
	 */
	private JLightColorChooserPreview getPreview() {
		if (ivjPreview == null) {
			try {
				ivjPreview = new JLightColorChooserPreview();
				ivjPreview.setName("Preview");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjPreview;
	}

	/**
	 * return the selected color
	 * @return java.awt.Color
	 */
	public Color getSelectedColor() {
		return fieldSelectedColor;
	}

	/**
	 * Forwards exceptions to the application error handler.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws Exception {
		getJButtonMore().addActionListener(ivjEventHandler);
		getPalette().addPropertyChangeListener(ivjEventHandler);
		getPreview().addPropertyChangeListener(ivjEventHandler);
		// Listening to this panel's own events is what carries a selection on to the preview.
		this.addPropertyChangeListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("JLightColorChooser");
			setLayout(new GridBagLayout());
			setSize(343, 73);

			GridBagConstraints constraintsPalette = new GridBagConstraints();
			constraintsPalette.gridx = 0;
			constraintsPalette.gridy = 0;
			// The palette sits in column 0 spanning both rows and takes all extra width through
			// weightx, while the preview above and the button below share column 1.
			constraintsPalette.gridheight = 2;
			constraintsPalette.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPalette.weightx = 1.0;
			constraintsPalette.weighty = 1.0;
			constraintsPalette.insets = new Insets(4, 4, 4, 0);
			add(getPalette(), constraintsPalette);

			GridBagConstraints constraintsPreview = new GridBagConstraints();
			constraintsPreview.gridx = 1;
			constraintsPreview.gridy = 0;
			constraintsPreview.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPreview.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsPreview.weighty = 1.0;
			constraintsPreview.insets = new Insets(4, 4, 4, 4);
			add(getPreview(), constraintsPreview);

			GridBagConstraints constraintsJButtonMore = new GridBagConstraints();
			constraintsJButtonMore.gridx = 1;
			constraintsJButtonMore.gridy = 1;
			constraintsJButtonMore.fill =
				java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJButtonMore.anchor =
				java.awt.GridBagConstraints.SOUTHEAST;
			constraintsJButtonMore.insets = new Insets(0, 4, 4, 4);
			add(getJButtonMore(), constraintsJButtonMore);
			// Listeners are attached last, once all three children exist.
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows the chooser in a frame.
	 * @param Args String[]
	 */

	public static void main(java.lang.String[] Args) {
		try {
			JFrame aFrame;
			aFrame = new JFrame();
			javax.swing.JPanel aJPanel;
			aJPanel = new JLightColorChooser();
			aFrame.setContentPane(aJPanel);
			aFrame.setSize(aJPanel.getSize());
			aFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);};
			});
			aFrame.show();
			java.awt.Insets insets = aFrame.getInsets();
			// Insets are known only once the frame is shown, so the frame is grown by them after
			// show to keep the 343 by 73 content area. With insets of 4, 4, 30 and 4 for left,
			// right, top and bottom, the frame becomes 351 by 107.
			aFrame.setSize(aFrame.getWidth() + insets.left + insets.right, aFrame.getHeight() + insets.top + insets.bottom);
			aFrame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");exception.printStackTrace(System.out);} 
		}

		public void onButtonMore() {
			Color color =
				JColorChooser.showDialog(
					this,
					"Choose a color...",
					fieldSelectedColor);
			if (color != null)
				setSelectedColor(color);
		}

		/**
		 * mutator method.
		 * @param newColor java.awt.Color
		 */
		public void setSelectedColor(Color newColor) {
			Color oldColor = fieldSelectedColor;
			fieldSelectedColor = newColor;
			// No event is fired when old and new colors are equal and non-null, so choosing the
			// same color again does not reach the preview.
			firePropertyChange("selectedColor", oldColor, newColor);
		}

	}
