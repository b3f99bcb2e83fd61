/*
 * Shows a JLightColorChooser above a label in a small frame and keeps three values linked: the
 * chooser's selected color, the content pane's background, and the label's text and foreground.
 * One PropertyChangeListener receives events from all three components and dispatches them by
 * source and property name to the connPtoP methods. Each link copies its value in one direction
 * under a guard flag, so the change it causes does not bounce back. Components are built lazily by
 * their getters; initialize lays them out, then initConnections registers the listener and pushes
 * the chooser's color to both targets.
 */
package janus.tools.colorchooser;

import janus.JanisErrorHandler;
import janus.tools.ColorToolbox;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Test frame that acts as the container for the ColorChooser.
 *
 */
@SuppressWarnings("serial")

public class JTestLightColorChooser extends JFrame {
	private JPanel ivjJFrameContentPane = null;
	private JLightColorChooser ivjColorChooser = null;
	/**
	 * Shared by all three components and registered only in initConnections, so property changes
	 * fired while the components are being built in initialize are not seen.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	// these are here to prevent "link stacking"
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * Each flag is true only while its link is copying a value, and both directions of that link
	 * skip their work while it is set. For example, connPtoP1SetTarget calls setBackground, which
	 * fires "background", which would otherwise run connPtoP1SetSource and write the background
	 * back into the chooser.
	 */
	private boolean ivjConnPtoP2Aligning = false;

	class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Both links start from the chooser's selectedColor, so one color change runs
			// connPtoP1SetTarget and then connPtoP2SetTarget; the other two checks receive the
			// events those writes fire back.
			if (evt.getSource() == JTestLightColorChooser.this.getColorChooser()
					&& (evt.getPropertyName().equals("selectedColor")))
				connPtoP1SetTarget();
			if (evt.getSource() == JTestLightColorChooser.this.getJFrameContentPane()
					&& (evt.getPropertyName().equals("background")))
				connPtoP1SetSource();
			if (evt.getSource() == JTestLightColorChooser.this.getColorChooser()
					&& (evt.getPropertyName().equals("selectedColor")))
				connPtoP2SetTarget();
			if (evt.getSource() == JTestLightColorChooser.this.getJLabelSelectedColor()
					&& (evt.getPropertyName().equals("text")))
				connPtoP2SetSource();
		}
	}
	private JLabel ivjJLabelSelectedColor = null;

	public JTestLightColorChooser() {
		super();
		initialize();
	}
	/**
	 * connPtoP1SetSource:  (ColorChooser.selectedColor --> JFrameContentPane.background)
	 */
	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				// Set before the write so that any selectedColor event the chooser fires from it
				// is ignored by connPtoP1SetTarget.
				ivjConnPtoP1Aligning = true;
				getColorChooser().setSelectedColor(
						getJFrameContentPane().getBackground());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// Reset on failure as well, otherwise one exception would leave this link disabled in
			// both directions for good.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetTarget:  (ColorChooser.selectedColor --> JFrameContentPane.background)
	 */
	private void connPtoP1SetTarget() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				// setBackground fires a "background" event that reaches connPtoP1SetSource, which
				// returns at once because the flag is still set.
				getJFrameContentPane().setBackground(
						getColorChooser().getSelectedColor());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetSource:  (ColorChooser.selectedColor --> JLabelSelectedColor.text)
	 */
	private void connPtoP2SetSource() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;
				getColorChooser().setSelectedColor(
						Color.getColor(getJLabelSelectedColor().getText()));
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetTarget:  (ColorChooser.selectedColor --> JLabelSelectedColor.text)
	 */
	private void connPtoP2SetTarget() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;
				// The label shows the Color's toString, for example java.awt.Color[r=255,g=0,b=0]
				// for red; the "text" event this fires is stopped by the flag in
				// connPtoP2SetSource.
				getJLabelSelectedColor().setText(
						String.valueOf(getColorChooser().getSelectedColor()));
				// The foreground is recomputed by ColorToolbox.getContrastColor on every change of
				// the selected color.
				getJLabelSelectedColor().setForeground(
						ColorToolbox.getContrastColor(getColorChooser().getSelectedColor()));
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * Return the ColorChooser property value.
	 */
	private JLightColorChooser getColorChooser() {
		// Built once; if construction throws, the error goes to handleException and null is
		// returned, so a later call tries again.
		if (ivjColorChooser == null) {
			try {
				ivjColorChooser = new JLightColorChooser();
				ivjColorChooser.setName("ColorChooser");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorChooser;
	}
	/**
	 * Return the JFrameContentPane property value.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintsColorChooser = new GridBagConstraints();
				constraintsColorChooser.gridx = 0;
				constraintsColorChooser.gridy = 0;
				// The chooser sits in row 0 and takes all extra space through its weights of 1.0;
				// the label in row 1 keeps its preferred size. Both have 4-pixel insets.
				constraintsColorChooser.weightx = 1.0;
				constraintsColorChooser.weighty = 1.0;
				constraintsColorChooser.insets = new Insets(4, 4, 4, 4);
				// The getter is called from inside itself, but the field is already assigned, so
				// it just returns the new panel.
				getJFrameContentPane().add(getColorChooser(),
						constraintsColorChooser);
				GridBagConstraints constraintsJLabelSelectedColor = new GridBagConstraints();
				constraintsJLabelSelectedColor.gridx = 0;
				constraintsJLabelSelectedColor.gridy = 1;
				constraintsJLabelSelectedColor.insets = new Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelSelectedColor(),
						constraintsJLabelSelectedColor);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Return the JLabelSelectedColor property value.
	 */
	private JLabel getJLabelSelectedColor() {
		if (ivjJLabelSelectedColor == null) {
			try {
				ivjJLabelSelectedColor = new JLabel();
				ivjJLabelSelectedColor.setName("JLabelSelectedColor");
				// Placeholder text only; initConnections replaces it with the chooser's color
				// through connPtoP2SetTarget.
				ivjJLabelSelectedColor.setText("JLabel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelSelectedColor;
	}

	/**
	 * Called whenever the part throws an exception.
	 */
	private void handleException(java.lang.Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// The listener is added before the two SetTarget calls, so the initial color reaches both
		// targets and the events those writes fire back are already guarded.
		getColorChooser().addPropertyChangeListener(ivjEventHandler);
		getJFrameContentPane().addPropertyChangeListener(ivjEventHandler);
		getJLabelSelectedColor().addPropertyChangeListener(ivjEventHandler);
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}
	/**
	 * Initializes the frame.
	 */
	private void initialize() {
		try {
			setName("JTestPanel");
			// On its own, closing only disposes the frame; main adds a listener that exits the JVM
			// instead.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(587, 233);
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Entrypoint - starts the part when it is run as an application.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JTestLightColorChooser aJTestPanel = new JTestLightColorChooser();
			aJTestPanel.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aJTestPanel.show();
			java.awt.Insets insets = aJTestPanel.getInsets();
			// Grows the frame by its border insets, read after show so they belong to the
			// displayed window, which leaves about 587 by 233 pixels inside the borders.
			aJTestPanel.setSize(aJTestPanel.getWidth() + insets.left
					+ insets.right, aJTestPanel.getHeight() + insets.top
					+ insets.bottom);
			aJTestPanel.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

}
