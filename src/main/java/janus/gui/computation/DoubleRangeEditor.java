/*
 * Provides a one-row panel with a caption and min/max text fields that displays a DoubleRange and
 * rebuilds one from the user's text. A bound "label" property is kept in step with the caption's
 * text in both directions by a property-change listener, with a flag that stops the two updates
 * from triggering each other. setDoubleRange fills the fields, and getDoubleRange parses them
 * back, reporting bad input as an EditException that names the field to focus. Only the
 * no-argument constructor lays out the components and connects the label.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.error.JanisException;
import janus.math.DoubleRange;
import janus.math.JDouble;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
	 * A panel to edit minimum and maximum value for a DoubleRange
	 */
	public class DoubleRangeEditor extends JPanel {
		/**
		 * Backs the bound "label" property; initConnections copies the caption's initial text into
		 * it, so it reads "JLabel1" until setLabel is called.
		 */
		private String fieldLabel = "";

		/**
		 * Exception raised when the DoubleRange cannot be built.
		 */
		public static class EditException extends JanisException {

			private JComponent focus;

			public EditException(String mess,JComponent focus) {
				super(mess);
				this.focus = focus;
			}

			public JComponent getFocus() {
				return focus;
			}
		};
	
		/**
		 * Two links: a caption text change is copied into the label property, and a label property
		 * change is copied into the caption.
		 */
		class IvjEventHandler implements java.beans.PropertyChangeListener {
		
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				if (evt.getSource() == DoubleRangeEditor.this.getJLabel1() && (evt.getPropertyName().equals("text"))) {
					DoubleRangeEditor.this.connPtoP1SetTarget();
				}
				if (evt.getSource() == DoubleRangeEditor.this && (evt.getPropertyName().equals("label"))) {
					DoubleRangeEditor.this.connPtoP1SetSource();
				}
			}
		}
	/**
	 * True while one side of the label/caption link is being updated, so the event that update
	 * raises is ignored instead of echoing back.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabelMax = null;
	private javax.swing.JLabel ivjJLabelMin = null;
	private javax.swing.JTextField ivjJTextFieldMax = null;
	private javax.swing.JTextField ivjJTextFieldMin = null;

/**
 * Only this constructor calls initialize, so only it builds and links the components.
 */
public DoubleRangeEditor() {
	super();
	initialize();
}


/**
 * @param layout java.awt.LayoutManager
 */
public DoubleRangeEditor(java.awt.LayoutManager layout) {
	// Skips initialize: no fields are laid out and the label is not linked to a caption.
	super(layout);
}


/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public DoubleRangeEditor(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	// Also skips initialize.
	super(layout, isDoubleBuffered);
}


/**
 * @param isDoubleBuffered boolean
 */
public DoubleRangeEditor(boolean isDoubleBuffered) {
	// Also skips initialize.
	super(isDoubleBuffered);
}


/**
 * connPtoP1SetSource:  (DoubleRangeEditor.label --> JLabel1.text)
 */
private void connPtoP1SetSource() {
	try {
		// Example: setLabel("x : ") fires "label", this sets the caption to "x : ", and the
		// caption's text event then reaches connPtoP1SetTarget, which finds the flag set and does
		// nothing.
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			this.getJLabel1().setText(getLabel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Resets the flag on failure too, otherwise both links would stay disabled.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}


/**
 * connPtoP1SetTarget:  (JLabel1.text --> DoubleRangeEditor.label)
 */
private void connPtoP1SetTarget() {
	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			// Goes through setLabel, so a "label" event is fired as well; the flag makes the
			// handler skip copying it back.
			this.setLabel(getJLabel1().getText());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}


/**
 * 
 * @return janus.math.DoubleRange
 */
public DoubleRange getDoubleRange() throws EditException {
	String strMin = getJTextFieldMin().getText().trim();
	String strMax = getJTextFieldMax().getText().trim();
	Double min = null;
	Double max = null;
	try {
		// A NumberFormatException becomes an EditException pointing at the min field; min is
		// checked before max.
		min = JDouble.Double(strMin);
	} catch (NumberFormatException e) {
		throw new EditException(
			"Please enter valid value for " + getLabel() + " min",
			getJTextFieldMin());
	}
	try {
		max = JDouble.Double(strMax);
	} catch (NumberFormatException e) {
		throw new EditException(
			"Please enter valid value for " + getLabel() + " max",
			getJTextFieldMax());
	}
	// Equal bounds pass; min 5 with max 2 fails because 5 > 2, and the error points at the min
	// field.
	if (min != null && max != null && min.doubleValue() > max.doubleValue()) {
		throw new EditException(
			"Please enter a valid range for " + getLabel() + " (min <= max)",
			getJTextFieldMin());
	}
	return new DoubleRange(min.doubleValue(),max.doubleValue());
}


/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			// Placeholder text; initConnections copies it into the label property until setLabel
			// replaces both.
			ivjJLabel1.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}


/**
 * Return the JLabelMax property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMax() {
	if (ivjJLabelMax == null) {
		try {
			ivjJLabelMax = new javax.swing.JLabel();
			ivjJLabelMax.setName("JLabelMax");
			ivjJLabelMax.setText(", max=");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMax;
}


/**
 * Return the JLabelMin property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMin() {
	if (ivjJLabelMin == null) {
		try {
			ivjJLabelMin = new javax.swing.JLabel();
			ivjJLabelMin.setName("JLabelMin");
			ivjJLabelMin.setText("min=");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMin;
}


/**
 * Return the JTextFieldMax property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldMax() {
	if (ivjJTextFieldMax == null) {
		try {
			ivjJTextFieldMax = new javax.swing.JTextField();
			// Starts empty; setDoubleRange fills it.
			ivjJTextFieldMax.setName("JTextFieldMax");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldMax;
}


/**
 * Return the JTextFieldMin property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldMin() {
	if (ivjJTextFieldMin == null) {
		try {
			ivjJTextFieldMin = new javax.swing.JTextField();
			ivjJTextFieldMin.setName("JTextFieldMin");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldMin;
}


/**
 * 
 * @return java.lang.String
 */
public String getLabel() {
	// Kept equal to the caption text by the property link.
	return fieldLabel;
}


/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}


/**
 * Initialize the connections
 */
private void initConnections() throws java.lang.Exception {
	// Listens to both the caption and the panel itself, then copies the caption text into the
	// label once so the two start equal.
	getJLabel1().addPropertyChangeListener(ivjEventHandler);
	this.addPropertyChangeListener(ivjEventHandler);
	connPtoP1SetTarget();
}


/**
 * Initialize the panel
 */
private void initialize() {
	try {
		setName("DoubleRangeEditor");
		// One row: caption, min caption, min field, max caption, max field in columns 0 to 4.
		setLayout(new java.awt.GridBagLayout());
		setSize(327, 59);

		java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
		constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
		constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJLabel1(), constraintsJLabel1);

		java.awt.GridBagConstraints constraintsJLabelMin = new java.awt.GridBagConstraints();
		constraintsJLabelMin.gridx = 1; constraintsJLabelMin.gridy = 0;
		constraintsJLabelMin.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJLabelMin(), constraintsJLabelMin);

		java.awt.GridBagConstraints constraintsJTextFieldMin = new java.awt.GridBagConstraints();
		constraintsJTextFieldMin.gridx = 2; constraintsJTextFieldMin.gridy = 0;
		constraintsJTextFieldMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// Both text fields have weight 1.0, so extra width is split evenly between them.
		constraintsJTextFieldMin.weightx = 1.0;
		constraintsJTextFieldMin.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJTextFieldMin(), constraintsJTextFieldMin);

		java.awt.GridBagConstraints constraintsJLabelMax = new java.awt.GridBagConstraints();
		constraintsJLabelMax.gridx = 3; constraintsJLabelMax.gridy = 0;
		constraintsJLabelMax.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJLabelMax(), constraintsJLabelMax);

		java.awt.GridBagConstraints constraintsJTextFieldMax = new java.awt.GridBagConstraints();
		constraintsJTextFieldMax.gridx = 4; constraintsJTextFieldMax.gridy = 0;
		constraintsJTextFieldMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMax.weightx = 1.0;
		constraintsJTextFieldMax.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJTextFieldMax(), constraintsJTextFieldMax);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Test launcher: shows the panel in a frame sized to its 327x59 size plus the frame insets.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		DoubleRangeEditor aDoubleRangeEditor;
		aDoubleRangeEditor = new DoubleRangeEditor();
		frame.setContentPane(aDoubleRangeEditor);
		frame.setSize(aDoubleRangeEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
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
 * 
 * @param dr janus.math.DoubleRange
 */
public void setDoubleRange(DoubleRange dr) {
	// Shows bounds with Double.toString, e.g. a range from 0 to 10 shows "0.0" and "10.0".
	getJTextFieldMin().setText(Double.toString(dr.getMin()));
	getJTextFieldMax().setText(Double.toString(dr.getMax()));
}


/**
 * 
 * @param label java.lang.String
 */
public void setLabel(String label) {
	String oldValue = fieldLabel;
	fieldLabel = label;
	// Component.firePropertyChange sends nothing when the old and new values are equal and
	// non-null, so setting the same label again leaves the caption untouched.
	firePropertyChange("label", oldValue, label);
}
}
