/*
 * A Swing panel edits a ContinuousPlotProperty: a checkbox switches the display of Y errors on or
 * off, and two grouped radio buttons choose the Y-error drawing mode, 1 or 2. The getters create
 * each control lazily, initialize lays the controls out, and initConnections attaches one shared
 * item listener. That listener forwards each event through a wrapper that reports any Throwable to
 * JanisErrorHandler instead of letting it escape. The handlers write straight into the stored
 * property, so setPlotProperty has to run before the user touches a control. setPlotProperty also
 * copies the property's state into the controls and enables them only when Y errors are available.
 */
package janus.gui.viewer.plot.plots;

import janus.JanisErrorHandler;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

public class ContinuousPlotPropertyEditor extends javax.swing.JPanel implements PlotPropertyEditor, janus.help.HelpBroker {
	private javax.swing.JCheckBox ivjJCheckBoxShowYErrors = null;
	/**
	 * Stays null until setPlotProperty runs, and all three handlers dereference it.
	 */
	private ContinuousPlotProperty continuousPlotProperty;
	private javax.swing.JLabel ivjJLabelErrorsDrawingMode = null;
        
        /**
         * Picks the handler by comparing the event source with each getter's result. This works
         * because a getter returns the same cached instance once it has created it.
         */
        class IvjEventHandler implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == janus.gui.viewer.plot.plots.ContinuousPlotPropertyEditor.this.getJRadioButtonErrorsDrawingModeTwoPoints()) 
				connEtoC1(e);
			if (e.getSource() == janus.gui.viewer.plot.plots.ContinuousPlotPropertyEditor.this.getJRadioButtonErrorsDrawingModeLine()) 
				connEtoC2(e);
			if (e.getSource() == janus.gui.viewer.plot.plots.ContinuousPlotPropertyEditor.this.getJCheckBoxShowYErrors()) 
				connEtoC3(e);
		};
	};
	/**
	 * One instance is shared by the checkbox and both radio buttons, and is registered on each of
	 * them in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JRadioButton ivjJRadioButtonErrorsDrawingModeLine = null;
	private javax.swing.JRadioButton ivjJRadioButtonErrorsDrawingModeTwoPoints = null;

	public ContinuousPlotPropertyEditor() {
		super();
		initialize();
	}

	/**
	 * This wrapper and the two below it catch every Throwable from their handler, including a
	 * NullPointerException raised before a property is set. The error goes to handleException, so
	 * the event dispatch continues.
	 */
	private void connEtoC1(java.awt.event.ItemEvent itemEvent) {
		try {
			this.jRadioButtonErrorsDrawingModeTwoPoints_ItemStateChanged(itemEvent);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ItemEvent itemEvent) {
		try {
			this.jRadioButtonErrorsDrawingModeLine_ItemStateChanged(itemEvent);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ItemEvent itemEvent) {
		try {
			this.jCheckBoxShowYErrors_ItemStateChanged(itemEvent);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Returns a fixed key for the janus.help.HelpBroker contract.
	 */
	public String getHelpId() {
	    return "continuous_plot_property_editor";
	}	
	
	/**
	 * Creates the control on first call and caches it. If construction throws, the error is
	 * reported and the getter returns whatever was assigned, possibly null.
	 */
	private javax.swing.JCheckBox getJCheckBoxShowYErrors() {
		if (ivjJCheckBoxShowYErrors == null) {
			try {
				ivjJCheckBoxShowYErrors = new javax.swing.JCheckBox();
				ivjJCheckBoxShowYErrors.setName("JCheckBoxShowYErrors");
				ivjJCheckBoxShowYErrors.setText("show Y errors");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxShowYErrors;
	}

	private javax.swing.JLabel getJLabelErrorsDrawingMode() {
		if (ivjJLabelErrorsDrawingMode == null) {
			try {
				ivjJLabelErrorsDrawingMode = new javax.swing.JLabel();
				ivjJLabelErrorsDrawingMode.setName("JLabelErrorsDrawingMode");
				ivjJLabelErrorsDrawingMode.setText("Errors drawing mode : ");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelErrorsDrawingMode;
	}

	private javax.swing.JRadioButton getJRadioButtonErrorsDrawingModeLine() {
		if (ivjJRadioButtonErrorsDrawingModeLine == null) {
			try {
				ivjJRadioButtonErrorsDrawingModeLine = new javax.swing.JRadioButton();
				ivjJRadioButtonErrorsDrawingModeLine.setName("JRadioButtonErrorsDrawingModeLine");
				ivjJRadioButtonErrorsDrawingModeLine.setText("thickness");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonErrorsDrawingModeLine;
	}

	private javax.swing.JRadioButton getJRadioButtonErrorsDrawingModeTwoPoints() {
		if (ivjJRadioButtonErrorsDrawingModeTwoPoints == null) {
			try {
				ivjJRadioButtonErrorsDrawingModeTwoPoints = new javax.swing.JRadioButton();
				ivjJRadioButtonErrorsDrawingModeTwoPoints.setName("JRadioButtonErrorsDrawingModeTwoPoints");
				ivjJRadioButtonErrorsDrawingModeTwoPoints.setText("two lines");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonErrorsDrawingModeTwoPoints;
	}

	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Listeners are attached before the ButtonGroup is built. From then on, selecting either radio
	 * button deselects the other, and each change arrives at ivjEventHandler.
	 */
	private void initConnections() throws Exception {
		getJRadioButtonErrorsDrawingModeTwoPoints().addItemListener(ivjEventHandler);
		getJRadioButtonErrorsDrawingModeLine().addItemListener(ivjEventHandler);
		javax.swing.ButtonGroup modeGroup = new javax.swing.ButtonGroup();
		modeGroup.add(getJRadioButtonErrorsDrawingModeTwoPoints());
		modeGroup.add(getJRadioButtonErrorsDrawingModeLine());
		getJCheckBoxShowYErrors().addItemListener(ivjEventHandler);
	}

	/**
	 * Lays out a grid: row 0 is the checkbox across two columns, row 1 is the label with the "two
	 * lines" button, and row 2 is the "thickness" button under it. initConnections runs last,
	 * after every control exists, and any failure is reported rather than thrown from the
	 * constructor.
	 */
	private void initialize() {
		try {
			setName("ContinuousPlotPropertyEditor");
			setLayout(new java.awt.GridBagLayout());
			setSize(354, 106);
			java.awt.GridBagConstraints constraintsJCheckBoxShowYErrors = new java.awt.GridBagConstraints();
			constraintsJCheckBoxShowYErrors.gridx = 0; constraintsJCheckBoxShowYErrors.gridy = 0;
			constraintsJCheckBoxShowYErrors.gridwidth = 2;
			constraintsJCheckBoxShowYErrors.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxShowYErrors.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJCheckBoxShowYErrors(), constraintsJCheckBoxShowYErrors);

			java.awt.GridBagConstraints constraintsJLabelErrorsDrawingMode = new java.awt.GridBagConstraints();
			constraintsJLabelErrorsDrawingMode.gridx = 0; constraintsJLabelErrorsDrawingMode.gridy = 1;
			constraintsJLabelErrorsDrawingMode.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJLabelErrorsDrawingMode(), constraintsJLabelErrorsDrawingMode);

			java.awt.GridBagConstraints constraintsJRadioButtonErrorsDrawingModeTwoPoints = new java.awt.GridBagConstraints();
			constraintsJRadioButtonErrorsDrawingModeTwoPoints.gridx = 1; constraintsJRadioButtonErrorsDrawingModeTwoPoints.gridy = 1;
			constraintsJRadioButtonErrorsDrawingModeTwoPoints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// A zero bottom inset here and a zero top inset on the next button keep the two radio
			// buttons stacked tightly.
			constraintsJRadioButtonErrorsDrawingModeTwoPoints.insets = new java.awt.Insets(4, 4, 0, 4);
			add(getJRadioButtonErrorsDrawingModeTwoPoints(), constraintsJRadioButtonErrorsDrawingModeTwoPoints);

			java.awt.GridBagConstraints constraintsJRadioButtonErrorsDrawingModeLine = new java.awt.GridBagConstraints();
			constraintsJRadioButtonErrorsDrawingModeLine.gridx = 1; constraintsJRadioButtonErrorsDrawingModeLine.gridy = 2;
			constraintsJRadioButtonErrorsDrawingModeLine.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJRadioButtonErrorsDrawingModeLine.insets = new java.awt.Insets(0, 4, 4, 4);
			add(getJRadioButtonErrorsDrawingModeLine(), constraintsJRadioButtonErrorsDrawingModeLine);
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Maps the event directly to a boolean: SELECTED gives true, DESELECTED gives false.
	 */
	public void jCheckBoxShowYErrors_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		continuousPlotProperty.setShowYErrors(itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED);
	}

	/**
	 * Selecting a button also clears the other one. Only SELECTED events act, so the DESELECTED
	 * event this causes changes nothing, and the stored mode changes only when a button becomes
	 * selected.
	 */
	public void jRadioButtonErrorsDrawingModeLine_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
			this.getJRadioButtonErrorsDrawingModeTwoPoints().setSelected(false);
			continuousPlotProperty.setYErrorsDrawingMode(2);
		}
	}

	/**
	 * Mirrors the Line handler but stores mode 1. The value is written only when this button
	 * becomes selected.
	 */
	public void jRadioButtonErrorsDrawingModeTwoPoints_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
			this.getJRadioButtonErrorsDrawingModeLine().setSelected(false);
			continuousPlotProperty.setYErrorsDrawingMode(1);
		}
	}

	/**
	 * Shows the panel alone in a frame sized from the 354 by 106 size set in initialize, and exits
	 * when the window closes.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			ContinuousPlotPropertyEditor aContinuousPlotPropertyEditor;
			aContinuousPlotPropertyEditor = new ContinuousPlotPropertyEditor();
			frame.setContentPane(aContinuousPlotPropertyEditor);
			frame.setSize(aContinuousPlotPropertyEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); };
			});
                        frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * The instanceof check rejects both other PlotProperty types and null, since null is never an
	 * instance. The setSelected calls below fire item events only when a state actually changes,
	 * and the handlers then write the same value back into the property. For example, with mode 1,
	 * Line is set unselected and TwoPoints selected, and the TwoPoints handler stores 1 again.
	 */
	public void setPlotProperty(PlotProperty plotProperty) {
		if (!(plotProperty instanceof ContinuousPlotProperty)) 
			throw new IllegalArgumentException("plotProperty is not a ContinuousPlotProperty");
		continuousPlotProperty = (ContinuousPlotProperty) plotProperty;
		// The enabled state follows isYErrorsAvailable, but the selection still reflects the
		// stored values when the controls are disabled.
		getJCheckBoxShowYErrors().setEnabled(continuousPlotProperty.isYErrorsAvailable());
		getJCheckBoxShowYErrors().setSelected(continuousPlotProperty.isShowYErrors());
		
		getJRadioButtonErrorsDrawingModeLine().setEnabled(continuousPlotProperty.isYErrorsAvailable());
		// Mode 2 selects Line and mode 1 selects TwoPoints.
		getJRadioButtonErrorsDrawingModeLine().setSelected(continuousPlotProperty.getYErrorsDrawingMode() == 2);

		getJRadioButtonErrorsDrawingModeTwoPoints().setEnabled(continuousPlotProperty.isYErrorsAvailable());
		getJRadioButtonErrorsDrawingModeTwoPoints().setSelected(continuousPlotProperty.getYErrorsDrawingMode() == 1);
	}
}
