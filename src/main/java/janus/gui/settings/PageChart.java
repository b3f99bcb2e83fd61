/*
 * Builds a settings page with two titled groups: color buttons for the chart cursor and
 * background, and zoom options to restore the previous value or enter a preferred one in a text
 * field. The no-argument constructor runs initialize, which lays out widgets created lazily by
 * getters that cache them in fields, then attaches the shared EventHandler as a focus listener on
 * the zoom text field. initialValues loads the colors stored under chart.color.cursor and
 * chart.color.background into the two color buttons, and saveValues writes the buttons' current
 * colors back under those same keys. Throwables raised while building the page or handling focus
 * are passed to JanisErrorHandler.catchError.
 */
package janus.gui.settings;

import janus.JanisErrorHandler;
import janus.settings.Settings;
import janus.tools.colorchooser.JColorButton;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PageChart extends JPanel implements SettingsPage {
	/**
	 * Classe implémentant les écouteurs d'évènements*
	 */
	class EventHandler implements FocusListener {
		/**
		 * Identity comparison works because the getter returns the same cached text field on every
		 * call after the first.
		 */
		public void focusGained(FocusEvent e) {
			if (e.getSource() == PageChart.this.getJTextFieldZoomPreferred())
				handleZoomPreferredFocusGained(e);
		}

		/**
		 * Losing focus is ignored, so only gaining focus on the zoom field reaches a handler.
		 */
		public void focusLost(FocusEvent e) {
		}
	}

	/**
	 * Each widget field starts null and is filled by its getter on first call, so other code
	 * reaches the widgets through the getters rather than reading the fields directly.
	 */
	private JColorButton colorButtonBackground = null;

	private JColorButton colorButtonCursor = null;

	private JPanel panelColors = null;

	private JPanel panelZoom = null;

	private JRadioButton radioButtonZoomPreferred = null;

	private JRadioButton radioButtonZoomPrevious = null;

	private JTextField textFieldZoomPreferred = null;

	/**
	 * Déclaration des écouteurs d'évènements*
	 */
	EventHandler eventHandler = new EventHandler();

	/**
	 * PageChart default constructor
	 */
	public PageChart() {
		super();
		// Only this constructor calls initialize; the other three constructors just call the
		// JPanel constructor, leaving the page without children or listeners.
		initialize();
	}

	/**
	 * PageChart constructor with a layout manager
	 * 
	 * @param layout
	 */
	public PageChart(LayoutManager layout) {
		super(layout);
	}

	/**
	 * 
	 * PageChart constructor with a layout manager and specification of
	 * double-buffering
	 * 
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public PageChart(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * PageChart constructor with specified double-buffering
	 * 
	 * 
	 * @param isDoubleBuffered
	 */
	public PageChart(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Handles the focus gained by the preferred zoom text field.
	 * 
	 * @param event
	 *            FocusEvent
	 */
	private void handleZoomPreferredFocusGained(FocusEvent event) {
		try {
			// Any Throwable from the focus logic, Errors included, goes to handleException instead
			// of propagating out of focusGained.
			onTextFieldZoomPreferredFocusGained();
		} catch (Throwable exception) {
			handleException(exception);
		}

	}

	/**
	 * This method initializes colorButtonBackground
	 * 
	 * @return janus.tools.colorchooser.JColorButton
	 */
	private JColorButton getColorButtonBackground() {
		// If the JColorButton constructor itself throws, the field stays null, the error is
		// reported and null is returned, so the next call tries again.
		if (colorButtonBackground == null) {
			try {
				colorButtonBackground = new JColorButton();
				colorButtonBackground.setName("ColorButtonBackground");
				// With no fill set in the colors panel, GridBagLayout gives each color button its
				// 150x20 preferred size, which keeps the two stacked buttons the same width.
				colorButtonBackground.setPreferredSize(new Dimension(150, 20));
				colorButtonBackground.setText("Background");
				colorButtonBackground.setMaximumSize(new Dimension(150, 20));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return colorButtonBackground;
	}

	/**
	 * This method initializes colorButtonCursor
	 * 
	 * @return janus.tools.colorchooser.JColorButton
	 */
	private JColorButton getColorButtonCursor() {
		if (colorButtonCursor == null) {
			try {
				colorButtonCursor = new JColorButton();
				colorButtonCursor.setName("ColorButtonCursor");
				colorButtonCursor.setPreferredSize(new Dimension(150, 20));
				colorButtonCursor.setText("Cursor");
				colorButtonCursor.setMaximumSize(new Dimension(150, 20));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return colorButtonCursor;
	}

	/**
	 * This method initializes JPanelColors
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelColors() {
		if (panelColors == null) {
			try {
				panelColors = new JPanel();
				panelColors.setName("JPanelColors");
				panelColors.setBorder(new TitledBorder("Colors"));
				panelColors.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsColorButtonCursor = new java.awt.GridBagConstraints();
				constraintsColorButtonCursor.gridx = 0;
				constraintsColorButtonCursor.gridy = 0;
				constraintsColorButtonCursor.insets = new java.awt.Insets(4, 4, 4, 4);
				// panelColors is already assigned, so this nested getter call returns the same
				// panel; the cursor button goes in row 0 and the background button in row 1.
				getJPanelColors().add(getColorButtonCursor(), constraintsColorButtonCursor);
				java.awt.GridBagConstraints constraintsColorButtonBackground = new java.awt.GridBagConstraints();
				constraintsColorButtonBackground.gridx = 0;
				constraintsColorButtonBackground.gridy = 1;
				constraintsColorButtonBackground.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelColors().add(getColorButtonBackground(), constraintsColorButtonBackground);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelColors;
	}

	/**
	 * This method initializes JPanelZoom
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelZoom() {
		if (panelZoom == null) {
			try {
				panelZoom = new JPanel();
				panelZoom.setName("JPanelZoom");
				panelZoom.setBorder(new TitledBorder("Zoom"));
				panelZoom.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsJRadioButtonZoomPrevious = new java.awt.GridBagConstraints();
				constraintsJRadioButtonZoomPrevious.gridx = 0;
				constraintsJRadioButtonZoomPrevious.gridy = 0;
				// The restore-previous option spans both columns of row 0, while row 1 holds the
				// preferred-value option in column 0 and its text field in column 1.
				constraintsJRadioButtonZoomPrevious.gridwidth = 2;
				constraintsJRadioButtonZoomPrevious.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonZoomPrevious.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelZoom().add(getJRadioButtonZoomPrevious(), constraintsJRadioButtonZoomPrevious);
				java.awt.GridBagConstraints constraintsJRadioButtonZoomPreferred = new java.awt.GridBagConstraints();
				constraintsJRadioButtonZoomPreferred.gridx = 0;
				constraintsJRadioButtonZoomPreferred.gridy = 1;
				constraintsJRadioButtonZoomPreferred.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelZoom().add(getJRadioButtonZoomPreferred(), constraintsJRadioButtonZoomPreferred);
				java.awt.GridBagConstraints constraintsJTextFieldZoomPreferred = new java.awt.GridBagConstraints();
				constraintsJTextFieldZoomPreferred.gridx = 1;
				constraintsJTextFieldZoomPreferred.gridy = 1;
				// weightx 1.0 hands column 1 all surplus width, but with no fill the field keeps
				// its preferred width, and WEST pins it beside the radio button instead of
				// centering it in the wider cell.
				constraintsJTextFieldZoomPreferred.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJTextFieldZoomPreferred.weightx = 1.0D;
				constraintsJTextFieldZoomPreferred.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelZoom().add(getJTextFieldZoomPreferred(), constraintsJTextFieldZoomPreferred);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelZoom;
	}

	/**
	 * This method initializes radioButtonZoomPreferred
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonZoomPreferred() {
		if (radioButtonZoomPreferred == null) {
			try {
				radioButtonZoomPreferred = new JRadioButton();
				radioButtonZoomPreferred.setName("JRadioButtonZoomPreferred");
				radioButtonZoomPreferred.setText("preferred value : ");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return radioButtonZoomPreferred;
	}

	/**
	 * This method initializes radioButtonZoomPrevious
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonZoomPrevious() {
		if (radioButtonZoomPrevious == null) {
			try {
				radioButtonZoomPrevious = new JRadioButton();
				radioButtonZoomPrevious.setName("JRadioButtonZoomPrevious");
				radioButtonZoomPrevious.setText("restore previous");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return radioButtonZoomPrevious;
	}

	/**
	 * This method initializes textFieldZoomPreferred
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldZoomPreferred() {
		if (textFieldZoomPreferred == null) {
			try {
				textFieldZoomPreferred = new JTextField();
				textFieldZoomPreferred.setName("JTextFieldZoomPreferred");
				// Six columns set the field's preferred width to six column widths of its font,
				// which is the width the zoom panel gives it.
				textFieldZoomPreferred.setColumns(6);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return textFieldZoomPreferred;
	}

	/**
	 * Cette méthode gère les exceptions
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Registers the event listeners on the preferred zoom text field.
	 */
	private void initConnections() throws Exception {
		getJTextFieldZoomPreferred().addFocusListener(eventHandler);
	}

	/**
	 * Builds the page layout.
	 */
	private void initialize() {
		try {
			setName("PageChart");
			setLayout(new GridBagLayout());
			// This 434x282 size is what main copies onto its preview frame before adding the
			// window decorations.
			setSize(434, 282);
			java.awt.GridBagConstraints constraintsJPanelColors = new java.awt.GridBagConstraints();
			constraintsJPanelColors.gridx = 0;
			constraintsJPanelColors.gridy = 0;
			constraintsJPanelColors.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelColors.weightx = 1.0D;
			// Both groups use weights of 1.0 on both axes, so surplus space on the page is split
			// evenly between the colors and zoom panels.
			constraintsJPanelColors.weighty = 1.0D;
			constraintsJPanelColors.insets = new java.awt.Insets(4, 4, 4, 4);
			this.add(getJPanelColors(), constraintsJPanelColors);
			java.awt.GridBagConstraints constraintsJPanelZoom = new java.awt.GridBagConstraints();
			constraintsJPanelZoom.gridx = 0;
			constraintsJPanelZoom.gridy = 1;
			constraintsJPanelZoom.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelZoom.weightx = 1.0D;
			constraintsJPanelZoom.weighty = 1.0D;
			constraintsJPanelZoom.insets = new java.awt.Insets(4, 4, 4, 4);
			this.add(getJPanelZoom(), constraintsJPanelZoom);
			// Registration is inside the same try, so a Throwable thrown earlier in the layout
			// skips attaching the focus listener.
			initConnections();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	public void initialValues() {
		// The cursor and background colors are read from separate keys; saveValues writes to these
		// same keys, so the two calls round-trip the values.
		getColorButtonCursor().setColor(Settings.getColor("chart.color.cursor"));
		getColorButtonBackground().setColor(Settings.getColor("chart.color.background"));
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Shows the page alone in a frame as a standalone preview.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PageChart aPageChart;
			aPageChart = new PageChart();
			frame.setContentPane(aPageChart);
			frame.setSize(aPageChart.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			// Insets are read after show because they are only known once the frame is
			// displayable; adding them grows the frame so the content pane keeps the page's
			// 434x282 size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top
							+ insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	private void onTextFieldZoomPreferredFocusGained() {
		return;
	}

	public void saveValues() throws SettingsPageException {
		// Writes each button's current color under the key initialValues reads it from.
		Settings.setColor("chart.color.cursor", getColorButtonCursor().getColor());
		Settings.setColor("chart.color.background", getColorButtonBackground().getColor());
	}
}
