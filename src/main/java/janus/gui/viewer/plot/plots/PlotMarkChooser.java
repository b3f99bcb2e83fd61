/*
 * A Swing panel lets the user pick a plot mark's shape and size from two combo boxes next to a
 * preview, and exposes the choice as the bound properties plotMarkShape and plotMarkSize. The sync
 * runs both ways through the panel's own property-change events. A combo selection calls a
 * SetTarget method, which writes the property through its setter. The setter's change event then
 * calls the matching SetSource method, which pushes the value into the combo, and connPtoP3 or
 * connPtoP4, which updates and repaints the preview. Each Aligning flag stays set while its pair
 * is being synced, so the echo in the other direction is skipped. Only the no-argument constructor
 * builds the controls and this wiring.
 */
package janus.gui.viewer.plot.plots;

import janus.JanisErrorHandler;
import janus.view.plot.PlotMark;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;

public class PlotMarkChooser extends javax.swing.JPanel {
	private javax.swing.JComboBox ivjJComboBoxShape = null;
	private javax.swing.JComboBox ivjJComboBoxSize = null;
	private javax.swing.JLabel ivjJLabelShape = null;
	private javax.swing.JLabel ivjJLabelSize = null;
	private PlotMarkRenderer ivjPreviewPanel = null;

	/**
	 * A selection change can deliver both DESELECTED and SELECTED events, and either kind triggers
	 * SetTarget, which reads the combo's current selection. Writing an equal non-null value again
	 * fires no property change.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == janus.gui.viewer.plot.plots.PlotMarkChooser.this.getJComboBoxSize()) 
				connPtoP1SetTarget();
			if (e.getSource() == janus.gui.viewer.plot.plots.PlotMarkChooser.this.getJComboBoxShape()) 
				connPtoP2SetTarget();
		};

		/**
		 * Each property name runs two steps in order: first the combo is aligned, then the preview
		 * is refreshed. The preview refresh has no flag guard, so it runs on every change.
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == PlotMarkChooser.this && (evt.getPropertyName().equals("plotMarkSize"))) 
				connPtoP1SetSource();
			if (evt.getSource() == PlotMarkChooser.this && (evt.getPropertyName().equals("plotMarkShape"))) 
				connPtoP2SetSource();
			if (evt.getSource() == PlotMarkChooser.this && (evt.getPropertyName().equals("plotMarkSize"))) 
				connPtoP4SetTarget();
			if (evt.getSource() == PlotMarkChooser.this && (evt.getPropertyName().equals("plotMarkShape"))) 
				connPtoP3SetTarget();
		};
	};
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Starts at 0, but initConnections replaces it with the size combo's selected item.
	 */
	private Integer fieldPlotMarkSize = new Integer(0);
	/**
	 * Starts null until initConnections copies in the shape combo's selection.
	 */
	private PlotMark.PlotMarkShape fieldPlotMarkShape = null;
	/** boolean flag used to prevent unwanted cascaded calls ***/
	private boolean ivjConnPtoP1Aligning = false;
	/** boolean flag used to prevent unwanted cascaded calls ***/
	private boolean ivjConnPtoP2Aligning = false;
	protected transient PlotMarkListener aPlotMarkListener = null;

public PlotMarkChooser() {
	super();
	initialize();
}

/**
 * This constructor and the two below it skip initialize, so the panel has no child controls or
 * listeners until a getter is called.
 */
public PlotMarkChooser(java.awt.LayoutManager layout) {
	super(layout);
}

public PlotMarkChooser(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public PlotMarkChooser(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connPtoP1SetSource:  (PlotMarkChooser.plotMarkSize <--> JComboBoxSize.selectedItem)
 */
private void connPtoP1SetSource() {
	// Reached from the property-change event. When a combo event started the change, the flag is
	// already set and this step does nothing, which avoids reselecting the combo from inside its
	// own event. For an uneditable JComboBox, a value that is not in its list leaves the current
	// selection unchanged, so the combo and the property can then disagree.
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getJComboBoxSize().setSelectedItem(getPlotMarkSize());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// The flag is reset on failure as well, so a single exception cannot block later syncing.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (PlotMarkChooser.plotMarkSize <--> JComboBoxSize.selectedItem)
 */
private void connPtoP1SetTarget() {
	// Example: the user picks a size s, the flag is set, setPlotMarkSize(s) fires plotMarkSize,
	// connPtoP1SetSource is skipped, connPtoP4SetTarget repaints the preview with s, and the flag
	// is cleared.
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			// The cast assumes that the size model holds Integer values. A ClassCastException
			// would be caught below and reported.
			setPlotMarkSize(((java.lang.Integer)getJComboBoxSize().getSelectedItem()));
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP2SetSource:  (PlotMarkChooser.plotMarkShape <--> JComboBoxShape.selectedItem)
 */
private void connPtoP2SetSource() {
	try {
		if (ivjConnPtoP2Aligning == false) {
			ivjConnPtoP2Aligning = true;
			getJComboBoxShape().setSelectedItem(getPlotMarkShape());
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP2SetTarget:  (PlotMarkChooser.plotMarkShape <--> JComboBoxShape.selectedItem)
 */
private void connPtoP2SetTarget() {
	try {
		if (ivjConnPtoP2Aligning == false) {
			ivjConnPtoP2Aligning = true;
			setPlotMarkShape(((janus.view.plot.PlotMark.PlotMarkShape)getJComboBoxShape().getSelectedItem()));
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP3SetTarget:  (PlotMarkChooser.plotMarkShape <--> PreviewPanel.PlotMarkShape)
 */
private void connPtoP3SetTarget() {
	try {
		// Repainting is requested explicitly after setting the shape, because this step asks for
		// it rather than relying on the preview to do so.
		getPreviewPanel().setPlotMarkShape(getPlotMarkShape());
		getPreviewPanel().repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetTarget:  (PlotMarkChooser.plotMarkSize <--> PreviewPanel.PlotMarkSize)
 */
private void connPtoP4SetTarget() {
	try {
		getPreviewPanel().setPlotMarkSize(getPlotMarkSize());
		getPreviewPanel().repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JComboBoxShape property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxShape() {
	// Lazily built with a fixed 70 by 23 size. The model is filled from
	// PlotMark.getAvailablesShapes, and a PlotMarkRenderer draws each entry.
	if (ivjJComboBoxShape == null) {
		try {
			ivjJComboBoxShape = new javax.swing.JComboBox();
			ivjJComboBoxShape.setName("JComboBoxShape");
			ivjJComboBoxShape.setPreferredSize(new java.awt.Dimension(70, 23));
			ivjJComboBoxShape.setMinimumSize(new java.awt.Dimension(70, 23));
			ivjJComboBoxShape.setMaximumSize(new java.awt.Dimension(70, 23));
			ivjJComboBoxShape.setModel(new DefaultComboBoxModel<>(PlotMark.getAvailablesShapes()));
			ivjJComboBoxShape.setRenderer(new PlotMarkRenderer());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxShape;
}
/**
 * Return the JComboBoxSize property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxSize() {
	// Shows at most 8 rows in the popup. A DefaultComboBoxModel built from a non-empty array
	// starts with its first element selected, and initConnections copies that element into
	// plotMarkSize.
	if (ivjJComboBoxSize == null) {
		try {
			ivjJComboBoxSize = new javax.swing.JComboBox();
			ivjJComboBoxSize.setName("JComboBoxSize");
			ivjJComboBoxSize.setPreferredSize(new Dimension(70, 23));
			ivjJComboBoxSize.setMaximumRowCount(8);
			ivjJComboBoxSize.setMinimumSize(new Dimension(70, 23));
			ivjJComboBoxSize.setMaximumSize(new Dimension(70, 23));
			ivjJComboBoxSize.setModel(new DefaultComboBoxModel<>(PlotMark.getAvailablesSizes()));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSize;
}
/**
 * Return the JLabelShape property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelShape() {
	if (ivjJLabelShape == null) {
		try {
			ivjJLabelShape = new javax.swing.JLabel();
			ivjJLabelShape.setName("JLabelShape");
			ivjJLabelShape.setText("Shape : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelShape;
}
/**
 * Return the JLabelSize property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelSize() {
	if (ivjJLabelSize == null) {
		try {
			ivjJLabelSize = new javax.swing.JLabel();
			ivjJLabelSize.setName("JLabelSize");
			ivjJLabelSize.setText("Size : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelSize;
}
/**
 * Return the PlotMark property value.
 * @return janus.view.plot.PlotMark
 */
public PlotMark getPlotMark() {
	// Builds a new PlotMark from the current shape and size on every call, so later changes in the
	// panel do not affect a mark that was already returned.
	return new PlotMark(this.getPlotMarkShape(), this.getPlotMarkSize());
}
/**
 * Get the plotMarkShape property value.
 * @return PlotMarkShape
 * @see #setPlotMarkShape
 */
public janus.view.plot.PlotMark.PlotMarkShape getPlotMarkShape() {
	return fieldPlotMarkShape;
}
/**
 * Get the plotMarkSize property value.
 * @return Integer
 * @see #setPlotMarkSize
 */
public java.lang.Integer getPlotMarkSize() {
	return fieldPlotMarkSize;
}
/**
 * Return the PreviewPanel property value.
 * @return PlotMarkRenderer
 */
private PlotMarkRenderer getPreviewPanel() {
	// Uses the same PlotMarkRenderer class as the shape list, fixed at 70 by 50, as the preview
	// area.
	if (ivjPreviewPanel == null) {
		try {
			ivjPreviewPanel = new PlotMarkRenderer();
			ivjPreviewPanel.setName("PreviewPanel");
			ivjPreviewPanel.setPreferredSize(new java.awt.Dimension(70, 50));
			ivjPreviewPanel.setMinimumSize(new Dimension(70, 50));
			ivjPreviewPanel.setMaximumSize(new Dimension(70, 50));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPreviewPanel;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}

/**
 * Listeners are registered before the SetTarget calls, so pulling the combos' initial selections
 * into the properties already refreshes the preview through the change events. The explicit
 * connPtoP4 and connPtoP3 calls then push size and shape to the preview once more.
 */
private void initConnections() throws java.lang.Exception {
	getJComboBoxSize().addItemListener(ivjEventHandler);
	this.addPropertyChangeListener(ivjEventHandler);
	getJComboBoxShape().addItemListener(ivjEventHandler);
	connPtoP1SetTarget();
	connPtoP2SetTarget();
	connPtoP4SetTarget();
	connPtoP3SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Constraints are built first and applied once the GridBagLayout is set. Column 0 holds the
	// labels and column 1 the combos, and the preview spans both rows in column 2, filling both
	// ways. The shape combo has no fill, so it keeps its 70-pixel width.
	try {
		setName("PlotMarkChooser");
		java.awt.GridBagConstraints constraintsJLabelShape = new java.awt.GridBagConstraints();
		constraintsJLabelShape.gridx = 0; constraintsJLabelShape.gridy = 0;
		constraintsJLabelShape.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJLabelShape.insets = new java.awt.Insets(4, 4, 4, 4);
		java.awt.GridBagConstraints constraintsJLabelSize = new java.awt.GridBagConstraints();
		constraintsJLabelSize.gridx = 0; constraintsJLabelSize.gridy = 1;
		constraintsJLabelSize.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJLabelSize.insets = new java.awt.Insets(4, 4, 4, 4);
		java.awt.GridBagConstraints constraintsJComboBoxShape = new java.awt.GridBagConstraints();
		constraintsJComboBoxShape.gridx = 1; constraintsJComboBoxShape.gridy = 0;
		constraintsJComboBoxShape.weightx = 1.0;
		constraintsJComboBoxShape.insets = new java.awt.Insets(4, 4, 4, 4);
		java.awt.GridBagConstraints constraintsPreviewPanel = new java.awt.GridBagConstraints();
		constraintsPreviewPanel.gridx = 2; constraintsPreviewPanel.gridy = 0;
		constraintsPreviewPanel.gridheight = 2;
		constraintsPreviewPanel.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPreviewPanel.weightx = 1.0;
		constraintsPreviewPanel.weighty = 1.0;
		constraintsPreviewPanel.insets = new java.awt.Insets(4, 4, 4, 4);
		java.awt.GridBagConstraints constraintsJComboBoxSize = new java.awt.GridBagConstraints();
		constraintsJComboBoxSize.gridx = 1; constraintsJComboBoxSize.gridy = 1;
		constraintsJComboBoxSize.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJComboBoxSize.weightx = 1.0;
		constraintsJComboBoxSize.insets = new java.awt.Insets(4, 4, 4, 4);
		setLayout(new java.awt.GridBagLayout());
		setSize(171, 58);
		add(getJLabelShape(), constraintsJLabelShape);
		add(getJLabelSize(), constraintsJLabelSize);
		add(getJComboBoxShape(), constraintsJComboBoxShape);
		add(getPreviewPanel(), constraintsPreviewPanel);
		add(getJComboBoxSize(), constraintsJComboBoxSize);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		PlotMarkChooser aPlotMarkChooser;
		aPlotMarkChooser = new PlotMarkChooser();
		frame.setContentPane(aPlotMarkChooser);
		frame.setSize(aPlotMarkChooser.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The frame's insets are known only after it is shown, so the frame is then enlarged by
		// them so that its content area keeps the panel's 171 by 58 size.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Set the plotMark property value.
 * @param plotMark PlotMark
 */
public void setPlotMark(PlotMark plotMark) {
	// The shape is set before the size, and each setter fires its own change event, which
	// refreshes its own combo and the preview separately.
	this.setPlotMarkShape(plotMark.getShape());
	this.setPlotMarkSize(plotMark.getSize());
}
/** 
 * Set the plotMarkShape property value.
 * @param plotMarkShape PlotMarkShape
 * @see #getPlotMarkShape
 */
public void setPlotMarkShape(janus.view.plot.PlotMark.PlotMarkShape plotMarkShape) {
	// The old value is captured before assigning, so the event carries it. Going from null to a
	// shape always fires, while setting an equal non-null shape fires nothing and leaves the combo
	// and preview untouched.
	janus.view.plot.PlotMark.PlotMarkShape oldValue = fieldPlotMarkShape;
	fieldPlotMarkShape = plotMarkShape;
	firePropertyChange("plotMarkShape", oldValue, plotMarkShape);
}
/** 
 * Set the plotMarkSize property value.
 * @param plotMarkSize Integer
 * @see #getPlotMarkSize
 */
public void setPlotMarkSize(java.lang.Integer plotMarkSize) {
	// Follows the same pattern as setPlotMarkShape. The fired plotMarkSize event is what moves the
	// size combo and the preview to the new value.
	java.lang.Integer oldValue = fieldPlotMarkSize;
	fieldPlotMarkSize = plotMarkSize;
	firePropertyChange("plotMarkSize", oldValue, plotMarkSize);
}
}
