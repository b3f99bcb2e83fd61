/*
 * Shows a modal dialog where the user edits a min/max range for each variable of a given map, plus
 * one value used outside all ranges, then hands the checked results back through two getters. The
 * constructor's map is read once, while the center panel is built. That build creates one
 * DoubleRangeEditor per variable, keeps it in editorsMap and then clears the map field. Pressing
 * Ok runs onButtonOk, which parses the outside value and asks each editor for its range, filling a
 * fresh map; the dialog is disposed only when every entry is valid. Because initialize forces
 * modality, a caller that shows the dialog can read getRangesMap and getOutsideValue once it
 * returns, treating a null map as no confirmed result.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.data.Variable;
import janus.gui.Frames;
import janus.math.DoubleRange;
import janus.tools.WindowToolbox;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
	 * Dialog to edit the definition range of each variable and the value taken outside of them.
	 */
	public class DefinitionRangesDialog extends JDialog {
	
		/**
		 * Passes action events from the Ok button to connEtoC1; events from any other source are
		 * ignored.
		 */
		class IvjEventHandler implements java.awt.event.ActionListener {
		
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (e.getSource() == DefinitionRangesDialog.this.getJButtonOk()) {
					DefinitionRangesDialog.this.connEtoC1(e);
				}
			}
		}
	/**
	 * Single listener instance, registered on the Ok button by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Swing children are created lazily by their getters on first call and stay null until then.
	 */
	private javax.swing.JButton ivjJButtonOk = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabelDefRanges = null;
	private javax.swing.JLabel ivjJLabelOutsideValue = null;
	private javax.swing.JPanel ivjJPanelActions = null;
	private javax.swing.JPanel ivjJPanelCenter = null;
	private javax.swing.JTextField ivjJTextFieldOutsideValue = null;

	// Variable/range map to initialize the dialog
	private Map variablesRangesMap;
	// Global default value
	private double outsideValue;

	// Current editing context : an editor for each variable range
	private Map editorsMap = new HashMap();
		
/**
 * Starts with an empty map, so no editors are built and only the heading and outside-value rows
 * appear; used by main.
 */
public DefinitionRangesDialog() {
	super();
	variablesRangesMap = new HashMap();
	outsideValue = 0.0;
	initialize();
}


/**
 * The map is read only while initialize builds the center panel, so entries added to it afterwards
 * get no editor.
 */
public DefinitionRangesDialog(java.awt.Dialog owner, boolean modal, Map variablesRangesMap) {
	super(owner,modal);
	this.variablesRangesMap = variablesRangesMap;
	outsideValue = 0.0;
	initialize();
}


/**
 * The modal argument reaches the superclass, but initialize then makes the dialog modal anyway.
 */
public DefinitionRangesDialog(java.awt.Frame owner, boolean modal, Map variablesRangesMap) {
	super(owner,modal);
	this.variablesRangesMap = variablesRangesMap;
	outsideValue = 0.0;
	initialize();
}


/**
 * connEtoC1:  (JButtonOk.action.actionPerformed(java.awt.event.ActionEvent) --> DefinitionRangesDialog.onButtonOk()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any Throwable from validation or disposal is handed to the error handler instead of escaping
	// the event thread.
	try {
		this.onButtonOk();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Return the JButtonOk property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonOk() {
	// Returns the same instance on every call, so initConnections and getJPanelActions work on one
	// shared Ok button.
	if (ivjJButtonOk == null) {
		try {
			ivjJButtonOk = new javax.swing.JButton();
			ivjJButtonOk.setName("JButtonOk");
			ivjJButtonOk.setText("Ok");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonOk;
}


/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
			// The field is assigned before these calls, so the nested getJDialogContentPane calls
			// return this panel instead of recursing.
			getJDialogContentPane().add(getJPanelActions(), "South");
			getJDialogContentPane().add(getJPanelCenter(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}


/**
 * Return the JLabelDefRanges property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelDefRanges() {
	if (ivjJLabelDefRanges == null) {
		try {
			ivjJLabelDefRanges = new javax.swing.JLabel();
			ivjJLabelDefRanges.setName("JLabelDefRanges");
			ivjJLabelDefRanges.setText("Please enter definition ranges :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelDefRanges;
}


/**
 * Return the JLabelOutsideValue property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelOutsideValue() {
	if (ivjJLabelOutsideValue == null) {
		try {
			ivjJLabelOutsideValue = new javax.swing.JLabel();
			ivjJLabelOutsideValue.setName("JLabelOutsideValue");
			ivjJLabelOutsideValue.setText("Value taken outside of operands definition range : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelOutsideValue;
}


/**
 * Return the JPanelActions property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelActions() {
	if (ivjJPanelActions == null) {
		try {
			ivjJPanelActions = new javax.swing.JPanel();
			ivjJPanelActions.setName("JPanelActions");
			ivjJPanelActions.setLayout(new java.awt.FlowLayout());
			// The button's name is passed as the constraint, which FlowLayout does not use.
			getJPanelActions().add(getJButtonOk(), getJButtonOk().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelActions;
}


/**
 * Return the JPanelCenter property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelCenter() {
	if (ivjJPanelCenter == null) {
		try {
			ivjJPanelCenter = new javax.swing.JPanel();
			ivjJPanelCenter.setName("JPanelCenter");
			ivjJPanelCenter.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelDefRanges = new java.awt.GridBagConstraints();
			constraintsJLabelDefRanges.gridx = 0; constraintsJLabelDefRanges.gridy = 0;
			constraintsJLabelDefRanges.gridwidth = 2;
			constraintsJLabelDefRanges.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelDefRanges.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJLabelDefRanges(), constraintsJLabelDefRanges);

			java.awt.GridBagConstraints constraintsJLabelOutsideValue = new java.awt.GridBagConstraints();
			// Row 10 leaves rows from 1 onward for the per-variable editors added below;
			// GridBagLayout gives unused rows no height.
			constraintsJLabelOutsideValue.gridx = 0; constraintsJLabelOutsideValue.gridy = 10;
			constraintsJLabelOutsideValue.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJLabelOutsideValue(), constraintsJLabelOutsideValue);

			java.awt.GridBagConstraints constraintsJTextFieldOutsideValue = new java.awt.GridBagConstraints();
			constraintsJTextFieldOutsideValue.gridx = 1; constraintsJTextFieldOutsideValue.gridy = 10;
			constraintsJTextFieldOutsideValue.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Only the text field takes extra width, so the label keeps its preferred size as the
			// dialog grows.
			constraintsJTextFieldOutsideValue.weightx = 1.0;
			constraintsJTextFieldOutsideValue.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJTextFieldOutsideValue(), constraintsJTextFieldOutsideValue);

			// Editor rows start at 1, just below the heading at row 0, one row per map entry.
			int gridY = 1;
			// Editors are added in the map's key iteration order; after the loop the field is
			// cleared, so getRangesMap returns null until Ok succeeds, including when the window
			// is closed without Ok.
			for (Iterator it = variablesRangesMap.keySet().iterator();it.hasNext();) {
				Variable v = (Variable)it.next();
				DoubleRange dr = (DoubleRange)variablesRangesMap.get(v);
				DoubleRangeEditor drEditor = new DoubleRangeEditor();
				// A variable whose symbol is x is labelled "x : ", and that label also appears in
				// the editor's error messages.
				drEditor.setLabel(v.getSymbol() + " : ");
				drEditor.setDoubleRange(dr);
				// Remember the editor of each variable
				editorsMap.put(v,drEditor);
				java.awt.GridBagConstraints constraintsDoubleRangeEditor = new java.awt.GridBagConstraints();
				constraintsDoubleRangeEditor.gridx = 0; constraintsDoubleRangeEditor.gridy = gridY;
				constraintsDoubleRangeEditor.gridwidth = 2;
				constraintsDoubleRangeEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsDoubleRangeEditor.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelCenter().add(drEditor, constraintsDoubleRangeEditor);
				gridY++;
			}
			// Do not keep the reference here
			variablesRangesMap = null;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelCenter;
}


/**
 * Return the JTextFieldOutsideValue property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldOutsideValue() {
	if (ivjJTextFieldOutsideValue == null) {
		try {
			ivjJTextFieldOutsideValue = new javax.swing.JTextField();
			ivjJTextFieldOutsideValue.setName("JTextFieldOutsideValue");
			// Starts as 0.0, matching the initial value of outsideValue.
			ivjJTextFieldOutsideValue.setText("0.0");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldOutsideValue;
}


/**
 * 
 * @return double
 */
public double getOutsideValue() {
	// NaN after a failed Ok, the parsed value after a successful one, and 0.0 if Ok was never
	// pressed.
	return outsideValue;
}


/**
 * 
 * @return java.util.Map
 */
public java.util.Map getRangesMap() {
	// Null until Ok succeeds; after success it is a new HashMap keyed by the same Variable objects
	// as the editors.
	return variablesRangesMap;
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
	// The Ok button is the only component connected to a listener.
	getJButtonOk().addActionListener(ivjEventHandler);
}


/**
 * Initialize the dialog
 */
private void initialize() {
	try {
		setName("DefinitionRangesDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(426, 240);
		// Forces modality whatever the constructor got, so showing the dialog blocks the caller
		// until onButtonOk disposes it or the window is closed.
		setModal(true);
		setTitle("Defitions ranges");
		// Building the content pane also builds the center panel, which reads variablesRangesMap,
		// so this must run after the constructors set that field.
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Called outside the try, so these run even when building the components failed.
	Frames.initializeJDialog(this);
	WindowToolbox.addESCHandler(this);
}


/**
 * Test launcher: uses the empty-map constructor and exits the process when the window closes.
 */
public static void main(java.lang.String[] args) {
	try {
		DefinitionRangesDialog aDefinitionRangesDialog;
		aDefinitionRangesDialog = new DefinitionRangesDialog();
		aDefinitionRangesDialog.setModal(true);
		aDefinitionRangesDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aDefinitionRangesDialog.show();
		java.awt.Insets insets = aDefinitionRangesDialog.getInsets();
		aDefinitionRangesDialog.setSize(aDefinitionRangesDialog.getWidth() + insets.left + insets.right, aDefinitionRangesDialog.getHeight() + insets.top + insets.bottom);
		aDefinitionRangesDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}


/**
 * Validates the entered values and closes the dialog; on error the ranges map is null
 * and the outside value is NaN.
 */
public void onButtonOk() {
	// A fresh map replaces any earlier result; both markers are set to failure values on each
	// error branch below.
	variablesRangesMap = new HashMap();
	outsideValue = Double.NaN;
	// The labelled block lets each failure branch skip dispose, so the dialog stays open for the
	// user to correct the focused field.
	title:{
		// Default value
		String strOutside = getJTextFieldOutsideValue().getText().trim();
		Double outside = null;
		try {
			// Accepts any text the Double constructor parses after trimming, e.g. "-1.5" or "1e3";
			// an empty field throws NumberFormatException.
			outside = new Double(strOutside);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(
				this,
				"Bad default value",
				"Definitions ranges",
				JOptionPane.ERROR_MESSAGE);
			getJTextFieldOutsideValue().requestFocus();
			variablesRangesMap = null;
			outsideValue = Double.NaN;;
			break title;
		}
		outsideValue = outside;
		// The first invalid editor stops the loop, so the user sees one error at a time.
		for (Iterator it = editorsMap.keySet().iterator();it.hasNext();) {
			Variable v = (Variable)it.next();
			DoubleRangeEditor drEditor = (DoubleRangeEditor)editorsMap.get(v);
			try {
				DoubleRange dr = drEditor.getDoubleRange();
				variablesRangesMap.put(v,dr);
			} catch (DoubleRangeEditor.EditException e) {
				JOptionPane.showMessageDialog(
					this,
					e.getMessage(),
					"Definitions ranges",
					JOptionPane.ERROR_MESSAGE);
				// Focus goes to the field named in the exception, e.g. the min field when min is
				// greater than max.
				e.getFocus().requestFocus();
				variablesRangesMap = null;
				outsideValue = Double.NaN;;
				break title;
			}
		}
		// Reached only when every editor returned a range; with no editors it is reached directly,
		// with an empty map.
		dispose();
	}
}
}
